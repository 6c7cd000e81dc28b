/*
 * At ship creation, removes extendedshieldemitter and adaptiveshields from the variant if present,
 * showing the blocked notice once for each removal.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.util.NP_BlockedHullmodDisplayScript;

public class NP_NoExtendedShieldEmitter extends BaseHullMod {

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        if (ship.getVariant().getHullMods().contains("extendedshieldemitter")) {
            ship.getVariant().removeMod("extendedshieldemitter");
            NP_BlockedHullmodDisplayScript.showBlocked(ship);
        }

        if (ship.getVariant().getHullMods().contains("adaptiveshields")) {
            ship.getVariant().removeMod("adaptiveshields");
            NP_BlockedHullmodDisplayScript.showBlocked(ship);
        }
    }



}
