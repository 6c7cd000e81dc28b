package com.fs.starfarer.api.impl.campaign.shared;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for the game's API (stubs/): only the person bounty participants. */
public class SharedData {
    public static class PersonBountyEventData {
        private final Set<String> participatingFactions = new LinkedHashSet<>();

        public void addParticipatingFaction(String factionId) { participatingFactions.add(factionId); }
        public Set<String> getParticipatingFactions() { return participatingFactions; }
    }

    private static final SharedData data = new SharedData();
    private final PersonBountyEventData personBountyEventData = new PersonBountyEventData();

    public static SharedData getData() { return data; }
    public PersonBountyEventData getPersonBountyEventData() { return personBountyEventData; }
}
