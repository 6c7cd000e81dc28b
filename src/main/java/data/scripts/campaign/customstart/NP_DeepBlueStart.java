/*
 * Runs a Nexerelin custom start that sets the player's faction id and builds the starting fleet
 * from a fixed variant list. It then adds the starting d-mod script, sets a shared storage flag
 * and advances the new-game dialog to the next step.
 */
package data.scripts.campaign.customstart;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.CharacterCreationData;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireBest;
import com.fs.starfarer.api.impl.campaign.rulecmd.newgame.NGCAddStartingShipsByFleetType;

import data.scripts.util.NP_Storage;

import exerelin.campaign.PlayerFactionStore;
import exerelin.campaign.customstart.CustomStart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Nexerelin custom start beginning with the Deep Blue custom-start variant.
 */
public class NP_DeepBlueStart extends CustomStart {

    /**
     * Variant ids used to build the starting fleet; adding an id here adds that ship to the start.
     */
    protected List<String> ships = new ArrayList<>(Arrays.asList(
        "NP_deepblue_CustomStart"
    ));

    @Override
    public void execute(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
        PlayerFactionStore.setPlayerFactionIdNGC("poor");
        // Assumes the "local" memory holds the character creation data under "$characterData"; the
        // cast fails if another type is stored there.
        CharacterCreationData data = (CharacterCreationData) memoryMap.get("local").get("$characterData");

        NGCAddStartingShipsByFleetType.generateFleetFromVariantIds(dialog, data, null, ships);
        NGCAddStartingShipsByFleetType.addStartingDModScript(memoryMap.get("local"));

        // Set before the next step fires, so code reacting to that step already sees the
        // custom-start flag.
        NP_Storage.isCustomesStart = true;
        FireBest.fire(null, dialog, memoryMap, "ExerelinNGCStep4");
    }
}
