package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the game's API (stubs/): a weapon as the game reads it from its content, with the
 * class names of its effect scripts.
 */
public class WeaponSpecAPI {
    public final String weaponId;
    public final WeaponAPI.WeaponType type;
    public WeaponAPI.WeaponSize size = WeaponAPI.WeaponSize.SMALL;
    public float ordnancePoints, maxRange = 500f, projectileSpeed = 600f;
    public boolean beam;
    public final Set<WeaponAPI.AIHints> hints = EnumSet.noneOf(WeaponAPI.AIHints.class);
    public String everyFrameEffect, onHitEffect, onFireEffect;

    public WeaponSpecAPI(String weaponId, WeaponAPI.WeaponType type, float ordnancePoints) {
        this.weaponId = weaponId;
        this.type = type;
        this.ordnancePoints = ordnancePoints;
    }

    public String getWeaponId() { return weaponId; }
    public WeaponAPI.WeaponType getType() { return type; }
    public float getMaxRange() { return maxRange; }
    /**
     * The stats are ignored here, unlike the game's version, where skills can change the cost.
     */
    public float getOrdnancePointCost(MutableCharacterStatsAPI stats) { return ordnancePoints; }
}
