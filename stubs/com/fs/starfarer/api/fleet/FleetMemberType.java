package com.fs.starfarer.api.fleet;

/** Stand-in for the game's API (stubs/). */
public enum FleetMemberType { SHIP, FIGHTER_WING }
