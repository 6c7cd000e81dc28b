/*
 * The game's interface also declares getStatusData, absent here.
 */
package com.fs.starfarer.api.plugins;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;

/** Stand-in for the game's API (stubs/). */
public interface ShipSystemStatsScript {
    enum State { IN, ACTIVE, OUT, COOLDOWN, IDLE }

    void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel);

    void unapply(MutableShipStatsAPI stats, String id);

    boolean isUsable(ShipSystemAPI system, ShipAPI ship);

    String getInfoText(ShipSystemAPI system, ShipAPI ship);
}
