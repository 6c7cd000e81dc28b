package com.fs.starfarer.api.combat;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the game's API (stubs/): a ship's shield, taken from its hull's shield spec. */
public class ShieldAPI {
    public enum ShieldType { NONE, FRONT, OMNI, PHASE }

    private final ShipAPI ship;
    private final ShieldType type;
    private boolean on;
    private float facing, arc, activeArc, radius, centerX, centerY;
    private Color innerColor, ringColor;

    public ShieldAPI(ShipAPI ship, ShieldType type, ShipHullSpecAPI.ShieldSpecAPI spec) {
        this.ship = ship;
        this.type = type;
        this.arc = spec.getArc();
        this.radius = spec.getRadius();
        this.centerX = spec.getCenterX();
        this.centerY = spec.getCenterY();
        this.innerColor = spec.getInnerColor();
        this.ringColor = spec.getRingColor();
        this.facing = ship.getFacing();
    }

    public ShieldType getType() { return type; }
    public boolean isOn() { return on; }
    public boolean isOff() { return !on; }
    /**
     * The active arc jumps to the full arc at once in this stub, while in the game a shield raised
     * from off unfolds over time at its unfold rate.
     */
    public void toggleOn() { on = true; activeArc = arc; }
    public void toggleOff() { on = false; }

    public float getFacing() { return facing; }
    public void forceFacing(float facing) { this.facing = facing; }
    public float getArc() { return arc; }
    public void setArc(float arc) { this.arc = arc; }
    public float getActiveArc() { return activeArc; }
    public void setActiveArc(float activeArc) { this.activeArc = activeArc; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public void setCenter(float x, float y) { centerX = x; centerY = y; }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public Color getInnerColor() { return innerColor; }
    public void setInnerColor(Color color) { innerColor = color; }
    public Color getRingColor() { return ringColor; }
    public void setRingColor(Color color) { ringColor = color; }

    /** The centre in world coordinates. */
    public Vector2f getLocation() { return ship.toWorld(new Vector2f(centerX, centerY)); }
}
