package com.fs.starfarer.api.campaign;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): the messages shown to the player, kept. */
public class MessageDisplayAPI {
    private final List<String> messages = new ArrayList<>();

    /**
     * The color is ignored here; the game shows the message in it.
     */
    public void addMessage(String text, Color color) { messages.add(text); }
    public List<String> getMessages() { return messages; }
}
