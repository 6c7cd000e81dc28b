package exerelin.campaign.customstart;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for Nexerelin (stubs/): a custom start, and the list of them in the mod's config. */
public abstract class CustomStart {
    public abstract void execute(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap);

    /** The starts of data/config/exerelin/customStarts.json: name to class. */
    public static Map<String, String> getStarts() {
        Map<String, String> starts = new LinkedHashMap<>();
        JSONArray list = Global.getSettings().loadJSON("data/config/exerelin/customStarts.json").getJSONArray("starts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject start = list.getJSONObject(i);
            starts.put(start.getString("name"), start.getString("className"));
        }
        return starts;
    }
}
