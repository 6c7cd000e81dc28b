package com.fs.starfarer.api.campaign;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): the dialog's text, kept with each %s taken by its highlight. */
public class TextPanelAPI {
    private final List<String> paragraphs = new ArrayList<>();

    public void addPara(String text) { paragraphs.add(text); }
    /**
     * The color is ignored here; the game draws the paragraph in it.
     */
    public void addPara(String text, Color color) { paragraphs.add(text); }
    public void addPara(String format, Color highlight, String... highlights) { paragraphs.add(fill(format, highlights)); }
    public void addPara(String format, Color color, Color highlight, String... highlights) { paragraphs.add(fill(format, highlights)); }
    public List<String> getParagraphs() { return paragraphs; }

    /** Each %s of the text in turn takes the next highlight. */
    public static String fill(String format, String... highlights) {
        String text = format;
        for (String highlight : highlights) text = text.replaceFirst("%s", highlight.replace("\\", "\\\\").replace("$", "\\$"));
        return text;
    }
}
