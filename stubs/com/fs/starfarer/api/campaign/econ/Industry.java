package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.SpecialItemData;

/** Stand-in for the game's API (stubs/): an industry with its AI core and special item. */
public class Industry {
    private final String id;
    private String aiCoreId;
    private SpecialItemData specialItem;

    public Industry(String id) { this.id = id; }

    public String getId() { return id; }
    public String getAICoreId() { return aiCoreId; }
    public void setAICoreId(String aiCoreId) { this.aiCoreId = aiCoreId; }
    public SpecialItemData getSpecialItem() { return specialItem; }
    public void setSpecialItem(SpecialItemData specialItem) { this.specialItem = specialItem; }
}
