package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the game's API (stubs/): fires a rule trigger; the triggers fired are kept. */
public class FireBest {
    public static final List<String> fired = new ArrayList<>();

    public static boolean fire(String ruleId, InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap, String params) {
        // Runs no rule and always gives true; the game's version gives true only when a rule
        // fired.
        fired.add(params);
        return true;
    }
}
