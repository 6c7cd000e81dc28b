package com.fs.starfarer.api.ui;

/** Stand-in for the game's API (stubs/). */
public enum Alignment { LMID, MID, RMID }
