package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's API (stubs/): important people by id. */
public class ImportantPeopleAPI {
    private final Map<String, PersonAPI> people = new HashMap<>();

    public void addPerson(PersonAPI person) { people.put(person.getId(), person); }
    public PersonAPI getPerson(String id) { return people.get(id); }
}
