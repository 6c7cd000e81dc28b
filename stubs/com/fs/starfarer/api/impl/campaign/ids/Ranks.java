package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the game's API (stubs/). */
public class Ranks {
    public static final String FACTION_LEADER = "factionLeader";
    public static final String POST_FACTION_LEADER = "factionLeader";
    public static final String SPACE_SAILOR = "spaceSailor";
    public static final String CITIZEN = "citizen";
}
