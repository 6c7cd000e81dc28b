package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the game's API (stubs/). */
public class Terrain {
    public static final String MAGNETIC_FIELD = "magnetic_field";
}
