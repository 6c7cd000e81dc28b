package data.scripts.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;

/**
 * Tells the player that a conflicting hull mod was stripped from a ship.
 */
public class NP_BlockedHullmodDisplayScript {

    public static void showBlocked(ShipAPI ship) {
        // Outside a campaign (e.g. a simulator battle) there is no message display.
        if (Global.getSector() == null || Global.getSector().getCampaignUI() == null) return;
        // The text is used as a format pattern filled with the hull's name, so it may hold at most
        // one string placeholder.
        String text = Global.getSettings().getString("NP_HullmodText", "NP_BlockedHullmod");
        Global.getSector().getCampaignUI().getMessageDisplay().addMessage(String.format(text, ship.getHullSpec().getHullName()), Misc.getNegativeHighlightColor());
    }
}
