package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): a fleet's ships and officers. */
public class FleetDataAPI {
    private final List<FleetMemberAPI> members = new ArrayList<>();
    private final List<PersonAPI> officers = new ArrayList<>();

    public void addFleetMember(FleetMemberAPI member) { members.add(member); }
    public List<FleetMemberAPI> getMembersListCopy() { return new ArrayList<>(members); }
    public void addOfficer(PersonAPI person) { officers.add(person); }
    /**
     * This returns the persons; the game's version returns OfficerDataAPI wrappers.
     */
    public List<PersonAPI> getOfficersCopy() { return new ArrayList<>(officers); }
}
