package com.fs.starfarer.api.campaign;

/** Stand-in for the game's API (stubs/). */
public class SpecialItemData {
    private final String id, data;

    public SpecialItemData(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public String getId() { return id; }
    public String getData() { return data; }
}
