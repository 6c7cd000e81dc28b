package com.fs.starfarer.api.combat;

/** Stand-in for the game's API (stubs/). */
public interface EveryFrameWeaponEffectPlugin {
    void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon);
}
