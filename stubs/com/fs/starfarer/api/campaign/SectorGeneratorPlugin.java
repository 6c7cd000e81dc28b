package com.fs.starfarer.api.campaign;

/** Stand-in for the game's API (stubs/). */
public interface SectorGeneratorPlugin {
    void generate(SectorAPI sector);
}
