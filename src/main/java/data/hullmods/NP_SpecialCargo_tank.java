/*
 * Adds a flat 200 to fuel capacity and reports that amount as description parameter 0.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class NP_SpecialCargo_tank extends BaseHullMod {

    private final static float FuelEx = 200f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

        stats.getFuelMod().modifyFlat(id, FuelEx);

    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return String.format("%d", (int) FuelEx);


        return null;
    }
}
