package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's API (stubs/): a new sector, with the factions listed in the mod's
 * data/world/factions/factions.csv, the player, the player's fleet and hyperspace.
 */
public class SectorAPI {
    private final Map<String, FactionAPI> factions = new LinkedHashMap<>();
    private final List<StarSystemAPI> systems = new ArrayList<>();
    private final EconomyAPI economy = new EconomyAPI();
    private final PersonAPI playerPerson = new PersonAPI(true);
    private final CampaignFleetAPI playerFleet = new CampaignFleetAPI();
    private final ImportantPeopleAPI importantPeople = new ImportantPeopleAPI();
    private final MemoryAPI memory = new MemoryAPI();
    private final CampaignUIAPI campaignUI = new CampaignUIAPI();
    private final CampaignTerrainAPI hyperspaceTerrain = new CampaignTerrainAPI("hyperspace", new HyperspaceTerrainPlugin());

    /**
     * Only the player faction and the factions listed in the mod's factions.csv are created, so
     * getFaction gives null for the game's own factions, such as the "neutral" id that the other
     * stubs give entities.
     */
    public SectorAPI() {
        factions.put("player", new FactionAPI("player", "Player"));
        playerPerson.getName().setFirst("Player");
        JSONArray rows = Global.getSettings().loadCSV("data/world/factions/factions.csv");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject faction = Global.getSettings().loadJSON(rows.getJSONObject(i).getString("faction"));
            factions.put(faction.getString("id"), new FactionAPI(faction.getString("id"), faction.getString("displayName")));
        }
    }

    public FactionAPI getFaction(String id) { return factions.get(id); }
    public FactionAPI getPlayerFaction() { return factions.get("player"); }
    public EconomyAPI getEconomy() { return economy; }
    public PersonAPI getPlayerPerson() { return playerPerson; }
    public MutableCharacterStatsAPI getPlayerStats() { return playerPerson.getStats(); }
    public CampaignFleetAPI getPlayerFleet() { return playerFleet; }
    public ImportantPeopleAPI getImportantPeople() { return importantPeople; }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public CampaignUIAPI getCampaignUI() { return campaignUI; }
    public CampaignTerrainAPI getHyperspaceTerrain() { return hyperspaceTerrain; }
    public List<StarSystemAPI> getStarSystems() { return systems; }

    public StarSystemAPI createStarSystem(String name) {
        StarSystemAPI system = new StarSystemAPI(name);
        systems.add(system);
        return system;
    }
}
