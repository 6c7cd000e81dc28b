package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the game's API (stubs/). */
public class Skills {
    public static final String ELECTRONIC_WARFARE = "electronic_warfare";
}
