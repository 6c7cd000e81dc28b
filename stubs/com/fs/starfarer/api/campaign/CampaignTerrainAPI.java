package com.fs.starfarer.api.campaign;

/** Stand-in for the game's API (stubs/): a terrain entity and its plugin's parameters. */
public class CampaignTerrainAPI extends SectorEntityToken {
    private final Object plugin;

    public CampaignTerrainAPI(String terrainId, Object plugin) {
        super(null, terrainId, terrainId, "neutral", plugin);
        this.plugin = plugin;
    }

    public Object getPlugin() { return plugin; }
}
