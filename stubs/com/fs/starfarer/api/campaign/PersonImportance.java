package com.fs.starfarer.api.campaign;

/** Stand-in for the game's API (stubs/). */
public enum PersonImportance { VERY_LOW, LOW, MEDIUM, HIGH, VERY_HIGH }
