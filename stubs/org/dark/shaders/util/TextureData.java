package org.dark.shaders.util;

import com.fs.starfarer.api.Global;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/** Stand-in for GraphicsLib (stubs/), a renderer: the rows of the texture data files it read. */
public class TextureData {
    public static final Map<String, JSONArray> read = new LinkedHashMap<>();

    public static void readTextureDataCSV(String path) {
        try {
            // Only keeps the rows, whereas GraphicsLib loads the textures.
            read.put(path, Global.getSettings().loadCSV(path));
        } catch (RuntimeException e) {
            Global.getLogger(TextureData.class).error("Texture data loading failed, " + e.getMessage());
        }
    }
}
