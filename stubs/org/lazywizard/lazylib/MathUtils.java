package org.lazywizard.lazylib;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for LazyLib (stubs/): the angle and distance math the mod calls. */
public class MathUtils {
    /** The signed turn in degrees, within [-180, 180], from one angle to another. */
    public static float getShortestRotation(float from, float to) {
        float diff = (to - from) % 360f;
        if (diff > 180f) diff -= 360f;
        if (diff < -180f) diff += 360f;
        return diff;
    }

    public static float getDistance(Vector2f a, Vector2f b) { return (float) Math.hypot(a.x - b.x, a.y - b.y); }

    public static boolean isWithinRange(Vector2f a, Vector2f b, float range) { return getDistance(a, b) <= range; }
}
