package com.fs.starfarer.api.campaign.rules;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's API (stubs/): keyed values. */
public class MemoryAPI {
    private final Map<String, Object> data = new HashMap<>();

    public Object get(String key) { return data.get(key); }
    /**
     * Nothing expires here, unlike the game's memory, which can set a value with an expiry.
     */
    public void set(String key, Object value) { data.put(key, value); }
    public boolean contains(String key) { return data.containsKey(key); }
    public boolean getBoolean(String key) { return Boolean.TRUE.equals(data.get(key)); }
}
