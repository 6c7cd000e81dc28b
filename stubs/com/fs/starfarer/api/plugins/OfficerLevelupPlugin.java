package com.fs.starfarer.api.plugins;

/** Stand-in for the game's API (stubs/). */
public interface OfficerLevelupPlugin {
    long getXPForLevel(int level);
}
