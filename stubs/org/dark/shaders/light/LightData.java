package org.dark.shaders.light;

import com.fs.starfarer.api.Global;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/** Stand-in for GraphicsLib (stubs/), a renderer: the rows of the light data files it read. */
public class LightData {
    public static final Map<String, JSONArray> read = new LinkedHashMap<>();

    public static void readLightDataCSV(String path) {
        try {
            // Only keeps the rows, whereas GraphicsLib builds lights from them.
            read.put(path, Global.getSettings().loadCSV(path));
        } catch (RuntimeException e) {
            Global.getLogger(LightData.class).error("Light data loading failed, " + e.getMessage());
        }
    }
}
