package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the game's API (stubs/). */
public interface ShipSystemAIScript {
    void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine);

    void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target);
}
