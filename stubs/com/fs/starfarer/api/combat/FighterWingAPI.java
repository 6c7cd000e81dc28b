package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.WingRole;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): a fighter wing from a launch bay. */
public class FighterWingAPI {
    public static class ReturningFighter {
        public ShipAPI fighter;

        ReturningFighter(ShipAPI fighter) { this.fighter = fighter; }
    }

    private final WingRole role;
    private final FighterLaunchBayAPI source;
    private final List<ShipAPI> members = new ArrayList<>();
    private final List<ReturningFighter> returning = new ArrayList<>();

    public FighterWingAPI(WingRole role, FighterLaunchBayAPI source) {
        this.role = role;
        this.source = source;
        source.setWing(this);
    }

    public WingRole getRole() { return role; }
    public FighterLaunchBayAPI getSource() { return source; }
    public ShipAPI getSourceShip() { return source.getShip(); }
    public List<ShipAPI> getWingMembers() { return members; }
    public List<ReturningFighter> getReturning() { return returning; }

    public void addMember(ShipAPI fighter) {
        members.add(fighter);
        fighter.setWing(this);
    }

    /** A fighter already returning is not ordered again. */
    public void orderReturn(ShipAPI fighter) {
        if (returning.stream().noneMatch(r -> r.fighter == fighter)) returning.add(new ReturningFighter(fighter));
    }
}
