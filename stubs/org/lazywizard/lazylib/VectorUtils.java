package org.lazywizard.lazylib;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for LazyLib (stubs/): the vector math the mod calls. */
public class VectorUtils {
    /** The vector's angle in degrees, within [0, 360). */
    public static float getFacing(Vector2f v) {
        float angle = (float) Math.toDegrees(Math.atan2(v.y, v.x));
        return angle < 0f ? angle + 360f : angle;
    }

    public static Vector2f getDirectionalVector(Vector2f source, Vector2f destination) {
        Vector2f dir = new Vector2f(destination.x - source.x, destination.y - source.y);
        return isZeroVector(dir) ? dir : (Vector2f) dir.normalise();
    }

    public static boolean isZeroVector(Vector2f v) { return v.x == 0f && v.y == 0f; }

    public static float getCrossProduct(Vector2f a, Vector2f b) { return a.x * b.y - a.y * b.x; }
}
