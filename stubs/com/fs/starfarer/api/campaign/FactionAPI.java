package com.fs.starfarer.api.campaign;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for the game's API (stubs/): a faction, its standings and the hull mods it knows. */
public class FactionAPI {
    private final String id, displayName;
    private final Map<String, Float> relationships = new HashMap<>();
    private final Set<String> knownHullMods = new HashSet<>();

    public FactionAPI(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public void setRelationship(String factionId, float rel) { relationships.put(factionId, rel); }
    public float getRelationship(String factionId) { return relationships.getOrDefault(factionId, 0f); }
    public Map<String, Float> getRelationships() { return relationships; }
    public boolean knowsHullMod(String id) { return knownHullMods.contains(id); }
    public void addKnownHullMod(String id) { knownHullMods.add(id); }
}
