package com.fs.starfarer.api.characters;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): what the new-game dialog has chosen. */
public class CharacterCreationData {
    private final List<String> startingVariants = new ArrayList<>();

    public List<String> getStartingVariants() { return startingVariants; }
}
