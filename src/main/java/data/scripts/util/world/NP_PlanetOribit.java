/*
 * Stores a planet's orbit and derives five points that share its period: three on the planet's
 * line at scaled radii, and two at the same radius 60 degrees ahead and behind.
 */
package data.scripts.util.world;

public class NP_PlanetOribit {
    public float angle;
    public float radius;
    public float period;

    public NP_LagranPoint L1;
    public NP_LagranPoint L2;
    public NP_LagranPoint L3;
    public NP_LagranPoint L4;
    public NP_LagranPoint L5;

    public NP_PlanetOribit(float angle, float radius, float period) {
        this.angle = angle;    this.radius = radius;    this.period = period;
        // Example: angle 30 and radius 1000 give points at (30, 850), (30, 1200), (210, 1050),
        // (90, 1000) and (-30, 1000).
        L1 = new NP_LagranPoint(angle + 0f, radius * 0.85f, period);
        L2 = new NP_LagranPoint(angle + 0f, radius * 1.20f, period);
        L3 = new NP_LagranPoint(angle + 180f, radius * 1.05f, period);
        L4 = new NP_LagranPoint(angle + 60f, radius * 1f, period);
        L5 = new NP_LagranPoint(angle - 60f, radius * 1f, period);
    }
}
