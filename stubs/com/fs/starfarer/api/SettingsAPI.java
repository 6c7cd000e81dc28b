package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.api.plugins.OfficerLevelupPlugin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's API (stubs/): the settings, texts and specs the game reads from the mod's
 * folder (data/config/settings.json, data/strings/strings.json, data/hullmods/hull_mods.csv). Hulls,
 * weapons and the game's own hull mods are game content: the launcher and the tests add them.
 */
public class SettingsAPI {
    private final File modDir;
    private final JSONObject settings, strings;
    private final ModManagerAPI modManager = new ModManagerAPI();
    private final Map<String, HullModSpecAPI> hullMods = new LinkedHashMap<>();
    private final Map<String, ShipHullSpecAPI> hulls = new HashMap<>();
    private final Map<String, WeaponSpecAPI> weapons = new HashMap<>();
    /** The game's officer XP curve. */
    private final OfficerLevelupPlugin officerLevelUp = level -> 1000L * level * (level - 1);

    public SettingsAPI(File modDir) {
        this.modDir = modDir;
        settings = loadJSON("data/config/settings.json");
        strings = loadJSON("data/strings/strings.json");
        JSONArray rows = loadCSV("data/hullmods/hull_mods.csv");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            addHullModSpec(new HullModSpecAPI(row.getString("id"), row.getString("name"), row.getString("desc"), row.getString("script"),
                    row.getInt("cost_frigate"), row.getInt("cost_dest"), row.getInt("cost_cruiser"), row.getInt("cost_capital")));
        }
    }

    public ModManagerAPI getModManager() { return modManager; }
    public JSONObject getSettingsJSON() { return settings; }
    public String getString(String category, String id) { return strings.getJSONObject(category).getString(id); }
    public String getSpriteName(String category, String id) { return settings.getJSONObject("graphics").getJSONObject(category).getString(id); }
    /**
     * Only "officerLevelUp" gives a plugin here, a fixed curve (level 3 needs 1000 * 3 * 2 =
     * 6000), whereas the game builds the plugins that settings.json names.
     */
    public Object getPlugin(String id) { return id.equals("officerLevelUp") ? officerLevelUp : null; }

    public HullModSpecAPI getHullModSpec(String id) { return hullMods.get(id); }
    public List<HullModSpecAPI> getAllHullModSpecs() { return new ArrayList<>(hullMods.values()); }
    public ShipHullSpecAPI getHullSpec(String id) { return hulls.get(id); }
    public WeaponSpecAPI getWeaponSpec(String id) { return weapons.get(id); }
    public void addHullModSpec(HullModSpecAPI spec) { hullMods.put(spec.getId(), spec); }
    public void addHullSpec(ShipHullSpecAPI spec) { hulls.put(spec.getHullId(), spec); }
    public void addWeaponSpec(WeaponSpecAPI spec) { weapons.put(spec.getWeaponId(), spec); }

    /**
     * Files are read only from the mod folder, whereas the game also reads its core data.
     */
    public JSONObject loadJSON(String path) { return new JSONObject(read(path)); }

    /** A CSV file as an array of rows keyed by the header; quoted fields may hold commas. */
    public JSONArray loadCSV(String path) {
        JSONArray rows = new JSONArray();
        List<String> header = null;
        for (String line : read(path).split("\r?\n")) {
            if (line.trim().isEmpty()) continue;
            List<String> fields = new ArrayList<>();
            StringBuilder field = new StringBuilder();
            boolean quoted = false;
            for (char c : line.toCharArray()) {
                if (c == '"') quoted = !quoted;
                else if (c == ',' && !quoted) {
                    fields.add(field.toString());
                    field.setLength(0);
                } else field.append(c);
            }
            fields.add(field.toString());
            if (header == null) {
                header = fields;
                continue;
            }
            JSONObject row = new JSONObject();
            for (int i = 0; i < header.size(); i++) row.put(header.get(i), i < fields.size() ? fields.get(i) : "");
            rows.put(row);
        }
        return rows;
    }

    private String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(modDir, path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + path + ": " + e);
        }
    }
}
