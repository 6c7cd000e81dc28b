package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;

/** Stand-in for the game's API (stubs/): adds salvageable entities. */
public class BaseThemeGenerator {
    public static SectorEntityToken addSalvageEntity(StarSystemAPI system, String type, String factionId, Object pluginParams) {
        return system.addCustomEntity(type + "_" + system.getAllEntities().size(), type, type, factionId, pluginParams);
    }
}
