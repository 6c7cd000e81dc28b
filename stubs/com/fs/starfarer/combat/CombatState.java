package com.fs.starfarer.combat;

/** Stand-in for the game's combat state (stubs/): only the player's auto omni shields toggle. */
public class CombatState {
    public static boolean AUTO_OMNI_SHIELDS = false;
}
