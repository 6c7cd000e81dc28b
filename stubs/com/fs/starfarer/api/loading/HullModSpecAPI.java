package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the game's API (stubs/): a row of hull_mods.csv and its script, made once. */
public class HullModSpecAPI {
    public final String id, displayName, description, scriptClass;
    public final int[] costs;
    public final Set<String> tags = new HashSet<>();
    private BaseHullMod effect;

    public HullModSpecAPI(String id, String displayName, String description, String scriptClass, int... costs) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.scriptClass = scriptClass;
        this.costs = costs;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public boolean hasTag(String tag) { return tags.contains(tag); }

    public int getCostFor(ShipAPI.HullSize size) {
        switch (size) {
            case DESTROYER: return costs[1];
            case CRUISER: return costs[2];
            case CAPITAL_SHIP: return costs[3];
            default: return costs[0];
        }
    }

    public BaseHullMod getEffect() {
        if (effect == null) {
            effect = scriptClass == null || scriptClass.isEmpty() ? new BaseHullMod() : (BaseHullMod) Global.instantiate(scriptClass);
        }
        return effect;
    }

    /** The description with each %s taken by the script's description params, as the refit shows it. */
    public String getFormattedDescription(ShipAPI.HullSize size) {
        String text = description;
        for (int i = 0; text.contains("%s"); i++) {
            text = text.replaceFirst("%s", String.valueOf(getEffect().getDescriptionParam(i, size)).replace("$", "\\$"));
        }
        return text;
    }
}
