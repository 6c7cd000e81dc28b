package com.fs.starfarer.api.ui;

import com.fs.starfarer.api.campaign.TextPanelAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): a tooltip's lines, kept with each %s taken by its highlight. */
public class TooltipMakerAPI {
    private final List<String> lines = new ArrayList<>();

    public void addPara(String text, float pad) { lines.add(text); }
    /**
     * Pad and colours go unused here; the game's tooltip spaces and tints with them.
     */
    public void addPara(String text, Color color, float pad) { lines.add(text); }
    public void addPara(String format, float pad, Color highlight, String... highlights) { lines.add(TextPanelAPI.fill(format, highlights)); }
    public void addPara(String format, float pad, Color color, Color highlight, String... highlights) { lines.add(TextPanelAPI.fill(format, highlights)); }
    public void addSectionHeading(String text, Alignment align, float pad) { lines.add("== " + text + " =="); }
    public List<String> getLines() { return lines; }
}
