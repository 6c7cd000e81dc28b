/*
 * Bundles a ship's x/y extents with a max and a min size; NP_ShipShieldInfo fills max with the
 * bounding-box diagonal and min with its shorter side.
 */
package data.scripts.util.hullmod_EllipseShield;

import org.lwjgl.util.vector.Vector2f;

public class NP_ShipSize {
    public float max;
    public float min;
    public Vector2f xy;
    public NP_ShipSize(Vector2f xy,float max, float min) {
        this.xy = xy;
        this.max = max;
        this.min = min;
    }
    public NP_ShipSize(float x, float y, float max, float min) {
        this.xy = new Vector2f(x,y);
        this.max = max;
        this.min = min;
    }
}
