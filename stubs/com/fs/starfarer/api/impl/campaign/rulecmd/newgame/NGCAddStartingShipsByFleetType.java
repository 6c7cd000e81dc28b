package com.fs.starfarer.api.impl.campaign.rulecmd.newgame;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.CharacterCreationData;

import java.util.List;

/** Stand-in for the game's API (stubs/): the new-game steps that pick the starting fleet. */
public class NGCAddStartingShipsByFleetType {
    public static void generateFleetFromVariantIds(InteractionDialogAPI dialog, CharacterCreationData data, String fleetType, List<String> variantIds) {
        data.getStartingVariants().addAll(variantIds);
    }

    public static void addStartingDModScript(MemoryAPI memory) {
        memory.set("$addStartingDMods", true);
    }
}
