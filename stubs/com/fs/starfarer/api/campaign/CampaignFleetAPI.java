package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

/** Stand-in for the game's API (stubs/): a fleet; its first ship is the flagship. */
public class CampaignFleetAPI {
    private final CargoAPI cargo = new CargoAPI();
    private final FleetDataAPI fleetData = new FleetDataAPI();

    public CargoAPI getCargo() { return cargo; }
    public FleetDataAPI getFleetData() { return fleetData; }
    /**
     * The first member here; the game's flagship is the player's ship.
     */
    public FleetMemberAPI getFlagship() { return fleetData.getMembersListCopy().isEmpty() ? null : fleetData.getMembersListCopy().get(0); }
}
