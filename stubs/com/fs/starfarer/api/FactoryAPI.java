package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;

/** Stand-in for the game's API (stubs/): makes markets, jump points and people. */
public class FactoryAPI {
    public MarketAPI createMarket(String id, String name, int size) { return new MarketAPI(id, name, size); }

    public JumpPointAPI createJumpPoint(String id, String name) { return new JumpPointAPI(id, name); }

    public PersonAPI createPerson() { return new PersonAPI(); }

    /** Stand-in: the person becomes an officer. */
    public void createOfficerData(PersonAPI person) { person.setPostId("officer"); }
}
