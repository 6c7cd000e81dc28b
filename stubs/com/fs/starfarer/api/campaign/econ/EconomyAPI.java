package com.fs.starfarer.api.campaign.econ;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the game's API (stubs/): the markets of the sector by id. */
public class EconomyAPI {
    private final Map<String, MarketAPI> markets = new LinkedHashMap<>();

    public void addMarket(MarketAPI market, boolean withJunkAndChatter) {
        markets.put(market.getId(), market);
    }

    public MarketAPI getMarket(String id) { return markets.get(id); }
    public List<MarketAPI> getMarketsCopy() { return new ArrayList<>(markets.values()); }
}
