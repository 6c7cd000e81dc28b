package com.fs.starfarer.api.combat;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's API (stubs/): stat bonuses by id. */
public class DynamicStatsAPI {
    private final Map<String, StatBonus> mods = new HashMap<>();

    public StatBonus getMod(String id) { return mods.computeIfAbsent(id, k -> new StatBonus()); }
}
