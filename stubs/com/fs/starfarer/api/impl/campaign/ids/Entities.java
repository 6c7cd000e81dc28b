package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the game's API (stubs/). */
public class Entities {
    public static final String WRECK = "wreck";
}
