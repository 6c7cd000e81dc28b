package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the game's API (stubs/). */
public class Factions {
    public static final String INDEPENDENT = "independent";
    public static final String NEUTRAL = "neutral";
}
