/*
 * Turns the ship through three hulls: cargo, then tank, then deck, then back to cargo. If the
 * variant holds none of the marker hullmods named after those hulls, the current hull id picks an
 * index, the variant gets that index's hull spec, and the hullmod with the same id is added.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

import java.util.HashMap;
import java.util.Map;

public class NP_SpecialCargo extends BaseHullMod {

    public NP_SpecialCargo() {
        // The maps pair up so that each hull id leads to the next hull in the cycle: cargo maps to
        // 1 (tank), tank maps to 2 (deck) and deck maps to 0 (cargo).
        SWITCH_TO.put("NP_FF_knight_cargo", 1);
        SWITCH_TO.put("NP_FF_knight_tank", 2);
        SWITCH_TO.put("NP_FF_knight_deck", 0);

        SWITCH_SYSTEM = new HashMap<>();
        SWITCH_SYSTEM.put(0, "NP_FF_knight_cargo");
        SWITCH_SYSTEM.put(1, "NP_FF_knight_tank");
        SWITCH_SYSTEM.put(2, "NP_FF_knight_deck");
    }

    // Hull id -> index of the hull to switch to
    private final Map<String, Integer> SWITCH_TO = new HashMap<>();

    private final Map<Integer, String> SWITCH_SYSTEM;


    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        boolean needToSwitch = true;
        for (String h : SWITCH_TO.keySet()) {

            // Any marker already on the variant means a switch has happened, so nothing is
            // changed.
            if (stats.getVariant().getHullMods().contains(h)) {
                needToSwitch = false;
                break;
            }
        }

        if (needToSwitch && stats.getEntity() != null && ((ShipAPI) stats.getEntity()).getHullSpec() != null) {
            int switchTo = SWITCH_TO.get(((ShipAPI) stats.getEntity()).getHullSpec().getHullId());

            ShipHullSpecAPI ship = Global.getSettings().getHullSpec(SWITCH_SYSTEM.get(switchTo));

            ((ShipAPI) stats.getEntity()).getVariant().setHullSpecAPI(ship);
            // Adding the marker makes later calls find it and skip the switch.
            stats.getVariant().addMod(SWITCH_SYSTEM.get(switchTo));
        }


    }

}
