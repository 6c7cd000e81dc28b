package com.fs.starfarer.api.combat;

/** Stand-in for the game's API (stubs/). */
public enum ShipCommand { ACCELERATE, ACCELERATE_BACKWARDS, DECELERATE, STRAFE_LEFT, STRAFE_RIGHT, TURN_LEFT, TURN_RIGHT, HOLD_FIRE }
