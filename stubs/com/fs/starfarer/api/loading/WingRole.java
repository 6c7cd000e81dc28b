package com.fs.starfarer.api.loading;

/** Stand-in for the game's API (stubs/). */
public enum WingRole { FIGHTER, BOMBER, INTERCEPTOR, SUPPORT }
