package com.fs.starfarer.api.impl.combat;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

/** Stand-in for the game's API (stubs/): a ship system script that does nothing by default. */
public class BaseShipSystemScript implements ShipSystemStatsScript {
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {}

    public void unapply(MutableShipStatsAPI stats, String id) {}

    public boolean isUsable(ShipSystemAPI system, ShipAPI ship) { return true; }

    public String getInfoText(ShipSystemAPI system, ShipAPI ship) { return null; }
}
