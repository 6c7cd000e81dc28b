package com.fs.starfarer.api.impl.campaign.procgen;

import java.util.Random;

/** Stand-in for the game's API (stubs/): only the generator's random source. */
public class StarSystemGenerator {
    public static Random random = new Random();
}
