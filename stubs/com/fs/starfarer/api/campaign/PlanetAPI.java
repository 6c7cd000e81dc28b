package com.fs.starfarer.api.campaign;

/** Stand-in for the game's API (stubs/): a star or a planet. */
public class PlanetAPI extends SectorEntityToken {
    public PlanetAPI(String id, String name, String typeId, float radius) {
        super(id, name, typeId, "neutral", null);
        this.radius = radius;
    }
}
