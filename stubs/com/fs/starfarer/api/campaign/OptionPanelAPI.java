package com.fs.starfarer.api.campaign;

import java.awt.Color;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the game's API (stubs/): the dialog's options, as text and data. */
public class OptionPanelAPI {
    private final List<Map.Entry<String, Object>> options = new ArrayList<>();

    public void clearOptions() { options.clear(); }
    public void addOption(String text, Object data) { options.add(new AbstractMap.SimpleEntry<>(text, data)); }
    /**
     * The color and tooltip are dropped; the game shows them.
     */
    public void addOption(String text, Object data, Color color, String tooltip) { addOption(text, data); }
    public List<Map.Entry<String, Object>> getOptions() { return new ArrayList<>(options); }
}
