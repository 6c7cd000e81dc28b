package com.fs.starfarer.api.impl.campaign.procgen;

/** Stand-in for the game's API (stubs/). */
public enum StarAge { YOUNG, AVERAGE, OLD, ANY }
