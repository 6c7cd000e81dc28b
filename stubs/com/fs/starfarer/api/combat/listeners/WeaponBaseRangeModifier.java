package com.fs.starfarer.api.combat.listeners;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

/** Stand-in for the game's API (stubs/). */
public interface WeaponBaseRangeModifier {
    float getWeaponBaseRangePercentMod(ShipAPI ship, WeaponAPI weapon);

    float getWeaponBaseRangeMultMod(ShipAPI ship, WeaponAPI weapon);

    float getWeaponBaseRangeFlatMod(ShipAPI ship, WeaponAPI weapon);
}
