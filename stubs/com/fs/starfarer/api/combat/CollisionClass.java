package com.fs.starfarer.api.combat;

/** Stand-in for the game's API (stubs/). */
public enum CollisionClass { PROJECTILE_FF, PROJECTILE_FIGHTER }
