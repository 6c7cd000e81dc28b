package com.fs.starfarer.api.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.procgen.StarAge;
import com.fs.starfarer.api.impl.campaign.terrain.DebrisFieldTerrainPlugin;

import java.awt.Color;
import java.util.Random;

/** Stand-in for the game's API (stubs/): the helpers the mod calls. */
public class Misc {
    public static Random random = new Random();

    public static Color getBallisticMountColor() { return new Color(255, 215, 0); }
    public static Color getPositiveHighlightColor() { return new Color(100, 255, 100); }
    public static Color getNegativeHighlightColor() { return new Color(255, 85, 85); }

    public static SectorEntityToken addNebulaFromPNG(String image, float centerX, float centerY, StarSystemAPI location, String category,
                                                     String key, int tilesWide, int tilesHigh, StarAge age) {
        // Only the image is used here; the game's helper also places and sizes the nebula from the
        // centre, tile counts and age.
        return location.addTerrain("nebula", image);
    }

    public static SectorEntityToken addDebrisField(StarSystemAPI location, DebrisFieldTerrainPlugin.DebrisFieldParams params, Random random) {
        return location.addTerrain("debris_field", params);
    }

    /** A market of its own for an abandoned station, holding only storage. */
    public static void setAbandonedStationMarket(String marketId, SectorEntityToken station) {
        MarketAPI market = Global.getFactory().createMarket(marketId, station.getName(), 0);
        market.addCondition("abandoned_station");
        market.addSubmarket("storage");
        market.setPrimaryEntity(station);
        station.setMarket(market);
    }

    public static CampaignTerrainAPI getHyperspaceTerrain() { return Global.getSector().getHyperspaceTerrain(); }

    public static void setSalvageSpecial(SectorEntityToken entity, Object data) {
        entity.getMemoryWithoutUpdate().set("$salvageSpecialData", data);
    }
}
