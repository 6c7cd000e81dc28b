package com.fs.starfarer.api.combat;

/** Stand-in for the game's API (stubs/). */
public interface OnFireEffectPlugin {
    void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine);
}
