package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.CollisionClass;

import java.awt.Color;

/** Stand-in for the game's API (stubs/): the figures of a damaging explosion. */
public class DamagingExplosionSpec {
    public final float duration, radius, coreRadius, maxDamage, minDamage;

    public DamagingExplosionSpec(float duration, float radius, float coreRadius, float maxDamage, float minDamage,
                                 CollisionClass collisionClass, CollisionClass collisionClassByFighter,
                                 float particleSizeMin, float particleSizeRange, float particleDuration, int particleCount,
                                 Color particleColor, Color explosionColor) {
        // Collision classes and particle settings are dropped here; the game's spec keeps them.
        this.duration = duration;
        this.radius = radius;
        this.coreRadius = coreRadius;
        this.maxDamage = maxDamage;
        this.minDamage = minDamage;
    }
}
