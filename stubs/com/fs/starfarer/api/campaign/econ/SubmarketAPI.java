package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.CargoAPI;

/** Stand-in for the game's API (stubs/): a submarket and its cargo. */
public class SubmarketAPI {
    private final String specId;
    private final CargoAPI cargo = new CargoAPI();

    public SubmarketAPI(String specId) { this.specId = specId; }

    public String getSpecId() { return specId; }
    public CargoAPI getCargo() { return cargo; }
}
