package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

/** Stand-in for the game's API (stubs/): a ship in a fleet, with its captain and commander. */
public class FleetMemberAPI {
    private final ShipVariantAPI variant;
    private PersonAPI captain, fleetCommander;

    public FleetMemberAPI(ShipVariantAPI variant, PersonAPI captain, PersonAPI fleetCommander) {
        this.variant = variant;
        this.captain = captain;
        this.fleetCommander = fleetCommander;
    }

    public ShipVariantAPI getVariant() { return variant; }
    public String getHullId() { return variant.getHullSpec().getHullId(); }
    public PersonAPI getCaptain() { return captain; }
    public void setCaptain(PersonAPI captain) { this.captain = captain; }
    public PersonAPI getFleetCommander() { return fleetCommander; }
}
