package com.fs.starfarer.api.combat;

/** Stand-in for the game's API (stubs/). */
public enum DamageType { KINETIC, HIGH_EXPLOSIVE, FRAGMENTATION, ENERGY }
