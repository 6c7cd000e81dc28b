/*
 * At ship creation, passes the prefix "NP_" to NP_FuncKit.removeCargoWpn; the ship and id
 * arguments are not used.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.util.NP_FuncKit;

public class NP_NoSpecialWpn extends BaseHullMod {

    private static final String SpecialWpnID = "NP_";

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        NP_FuncKit.removeCargoWpn(SpecialWpnID);
    }


}
