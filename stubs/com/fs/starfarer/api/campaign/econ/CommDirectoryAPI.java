package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.characters.PersonAPI;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): the people listed at a market. */
public class CommDirectoryAPI {
    private final List<PersonAPI> people = new ArrayList<>();

    public void addPerson(PersonAPI person, int index) { people.add(Math.min(index, people.size()), person); }
}
