package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the game's API (stubs/): a carrier's launch bay and its wing. */
public class FighterLaunchBayAPI {
    private final ShipAPI ship;
    private FighterWingAPI wing;
    public int fastReplacements;

    public FighterLaunchBayAPI(ShipAPI ship) { this.ship = ship; }

    public ShipAPI getShip() { return ship; }
    public FighterWingAPI getWing() { return wing; }
    public void setWing(FighterWingAPI wing) { this.wing = wing; }
    /**
     * This gives the ship's centre, not the bay's own spot as in the game.
     */
    public Vector2f getLandingLocation(ShipAPI fighter) { return new Vector2f(ship.getLocation()); }
    public void makeCurrentIntervalFast() { fastReplacements++; }

    public void land(ShipAPI fighter) {
        wing.getWingMembers().remove(fighter);
        wing.getReturning().removeIf(r -> r.fighter == fighter);
        fighter.setFinishedLanding(true);
    }
}
