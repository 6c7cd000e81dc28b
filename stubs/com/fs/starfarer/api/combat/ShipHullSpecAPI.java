package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.WeaponSlotAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * Stand-in for the game's API (stubs/): a hull as the game reads it from its content; the launcher
 * and the tests fill in what a run needs.
 */
public class ShipHullSpecAPI {
    public static class ShieldSpecAPI {
        public float arc, radius, centerX, centerY;
        public Color ringColor = new Color(255, 255, 255, 255), innerColor = new Color(100, 100, 255, 75);

        public ShieldSpecAPI(float arc, float radius) {
            this.arc = arc;
            this.radius = radius;
        }

        public float getArc() { return arc; }
        public float getRadius() { return radius; }
        public float getCenterX() { return centerX; }
        public float getCenterY() { return centerY; }
        public Color getRingColor() { return ringColor; }
        public Color getInnerColor() { return innerColor; }
    }

    /** An engine nozzle: location in the ship's frame, flame angle relative to the facing. */
    public static class EngineSlot {
        public final Vector2f location;
        public final float angle, width, length, contribution;

        public EngineSlot(Vector2f location, float angle, float width, float length, float contribution) {
            this.location = location;
            this.angle = angle;
            this.width = width;
            this.length = length;
            this.contribution = contribution;
        }
    }

    public final String hullId;
    public String baseHullId, hullName;
    public final ShipAPI.HullSize hullSize;
    public int ordnancePoints;
    /**
     * These are fixed defaults here. The game takes each value from the hull's data.
     */
    public float hitpoints = 1000f, fluxCapacity = 1000f, fluxDissipation = 100f;
    public float maxSpeed = 100f, maxTurnRate = 30f, turnAcceleration = 60f, collisionRadius = 50f;
    public ShieldAPI.ShieldType shieldType = ShieldAPI.ShieldType.NONE;
    public ShieldSpecAPI shieldSpec;
    /** Outline in the ship's frame, joined into segments; empty for no exact bounds. */
    public final List<Vector2f> bounds = new ArrayList<>();
    public final List<WeaponSlotAPI> slots = new ArrayList<>();
    public final List<EngineSlot> engines = new ArrayList<>();

    public ShipHullSpecAPI(String hullId, ShipAPI.HullSize hullSize, int ordnancePoints) {
        this.hullId = hullId;
        this.baseHullId = hullId;
        this.hullName = hullId;
        this.hullSize = hullSize;
        this.ordnancePoints = ordnancePoints;
    }

    public String getHullId() { return hullId; }
    public String getBaseHullId() { return baseHullId; }
    public String getHullName() { return hullName; }
    public ShipAPI.HullSize getHullSize() { return hullSize; }
    public float getHitpoints() { return hitpoints; }
    public ShieldAPI.ShieldType getShieldType() { return shieldType; }
    public ShieldSpecAPI getShieldSpec() { return shieldSpec; }
    public List<WeaponSlotAPI> getAllWeaponSlotsCopy() { return new ArrayList<>(slots); }

    public WeaponSlotAPI getWeaponSlotAPI(String slotId) {
        for (WeaponSlotAPI slot : slots) {
            if (slot.getId().equals(slotId)) return slot;
        }
        return null;
    }
}
