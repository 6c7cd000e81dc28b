/*
 * Multiplies engine damage taken by zero under this mod's id, applied to the stats before the ship
 * is created.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class NP_NoEngineDamage extends BaseHullMod{
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id)
    {
        stats.getEngineDamageTakenMult().modifyMult(id,0f);
    }
}
