package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the game's API (stubs/): a ship's engines and the pilot's motion commands. */
public class ShipEngineControllerAPI {
    public static class EngineSlotAPI {
        private final ShipHullSpecAPI.EngineSlot spec;
        private float angle;

        EngineSlotAPI(ShipHullSpecAPI.EngineSlot spec) {
            this.spec = spec;
            this.angle = spec.angle;
        }

        public float getAngle() { return angle; }
        public void setAngle(float angle) { this.angle = angle; }
        public float getWidth() { return spec.width; }
        public float getLength() { return spec.length; }
    }

    public static class ShipEngineAPI {
        private final ShipAPI ship;
        private final ShipHullSpecAPI.EngineSlot spec;
        private final EngineSlotAPI slot;
        public boolean disabled;

        ShipEngineAPI(ShipAPI ship, ShipHullSpecAPI.EngineSlot spec) {
            this.ship = ship;
            this.spec = spec;
            this.slot = new EngineSlotAPI(spec);
        }

        public Vector2f getLocation() { return ship.toWorld(spec.location); }
        public EngineSlotAPI getEngineSlot() { return slot; }
        public float getContribution() { return spec.contribution; }
        public boolean isDisabled() { return disabled; }
    }

    private final ShipAPI ship;
    private final List<ShipEngineAPI> engines = new ArrayList<>();
    public final Map<EngineSlotAPI, Float> flameLevels = new HashMap<>();
    public boolean flamedOut, flamingOut;
    public Color flameColor;
    public float flameExtension;

    public ShipEngineControllerAPI(ShipAPI ship) {
        this.ship = ship;
        for (ShipHullSpecAPI.EngineSlot spec : ship.getHullSpec().engines) engines.add(new ShipEngineAPI(ship, spec));
    }

    public List<ShipEngineAPI> getShipEngines() { return engines; }
    public boolean isFlamedOut() { return flamedOut; }
    public boolean isFlamingOut() { return flamingOut; }
    public void setFlameLevel(EngineSlotAPI slot, float level) { flameLevels.put(slot, level); }
    /**
     * This stub only stores the colour, and extendFlame below only stores the length fraction,
     * while the game blends and stretches the drawn engine flames.
     */
    public void fadeToOtherColor(Object key, Color color, Color contrailColor, float effectLevel, float maxBlend) { flameColor = color; }
    public void extendFlame(Object key, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction) { flameExtension = extendLengthFraction; }

    public boolean isAccelerating() { return ship.hasCommand(ShipCommand.ACCELERATE); }
    public boolean isAcceleratingBackwards() { return ship.hasCommand(ShipCommand.ACCELERATE_BACKWARDS); }
    public boolean isDecelerating() { return ship.hasCommand(ShipCommand.DECELERATE); }
    public boolean isStrafingLeft() { return ship.hasCommand(ShipCommand.STRAFE_LEFT); }
    public boolean isStrafingRight() { return ship.hasCommand(ShipCommand.STRAFE_RIGHT); }
    public boolean isTurningLeft() { return ship.hasCommand(ShipCommand.TURN_LEFT); }
    public boolean isTurningRight() { return ship.hasCommand(ShipCommand.TURN_RIGHT); }
}
