package com.fs.starfarer.api.combat.listeners;

/** Stand-in for the game's API (stubs/): the damage a hit did. */
public class ApplyDamageResultAPI {
    public float damageToHull, damageToShields;
}
