package com.fs.starfarer.api;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the game's API (stubs/): which mods the player enabled. */
public class ModManagerAPI {
    private final Set<String> enabled = new HashSet<>();

    public boolean isModEnabled(String id) { return enabled.contains(id); }

    /** Stand-in: the player enables a mod in the launcher. */
    public void setEnabled(String id, boolean isEnabled) {
        if (isEnabled) enabled.add(id);
        else enabled.remove(id);
    }
}
