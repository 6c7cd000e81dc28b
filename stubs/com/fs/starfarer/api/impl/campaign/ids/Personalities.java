package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the game's API (stubs/). */
public class Personalities {
    public static final String TIMID = "timid";
}
