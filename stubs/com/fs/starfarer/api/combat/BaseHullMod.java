package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** Stand-in for the game's API (stubs/): a hull mod script that does nothing by default. */
public class BaseHullMod {
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {}

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {}

    public void advanceInCombat(ShipAPI ship, float amount) {}

    public boolean isApplicableToShip(ShipAPI ship) { return true; }

    public String getUnapplicableReason(ShipAPI ship) { return null; }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) { return null; }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {}
}
