package com.fs.starfarer.api.impl.campaign;

/** Stand-in for the game's API (stubs/). */
public class DebugFlags {
    public static boolean BAR_DEBUG = false;
}
