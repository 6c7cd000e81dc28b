package com.fs.starfarer.api.combat;

/** Stand-in for the game's API (stubs/): a ship's flux. */
public class FluxTrackerAPI {
    private final ShipAPI ship;
    private float currFlux;
    public boolean overloaded, venting;

    public FluxTrackerAPI(ShipAPI ship) { this.ship = ship; }

    public float getCurrFlux() { return currFlux; }
    public void setCurrFlux(float flux) { currFlux = Math.min(flux, ship.getMaxFlux()); }
    public float getFluxLevel() { return currFlux / ship.getMaxFlux(); }
    public boolean isOverloaded() { return overloaded; }
    public boolean isVenting() { return venting; }
    public boolean isOverloadedOrVenting() { return overloaded || venting; }
}
