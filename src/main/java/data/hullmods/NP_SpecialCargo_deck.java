/*
 * Adds one fighter bay and 5 each to monthly supplies and deployment points, and raises minimum
 * crew by 100%, which doubles it. getDescriptionParam reports the same constants.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class NP_SpecialCargo_deck extends BaseHullMod {

    private final static float FBEx = 1;
    private final static float DPEx = 5;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

        stats.getNumFighterBays().modifyFlat(id, FBEx);
        stats.getSuppliesPerMonth().modifyFlat(id, DPEx);
        // Deployment points are changed through the dynamic stat with the id
        // "deployment_points_mod".
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, DPEx);
        stats.getMinCrewMod().modifyPercent(id, 100);

    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {

        if (index == 0) return String.format("%d", (int) FBEx);
        if (index == 1) return String.format("%d", (int) DPEx);
        if (index == 2) return "100%";

        return null;
    }
}
