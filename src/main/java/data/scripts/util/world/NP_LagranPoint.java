/*
 * Plain holder of the angle, radius and period of one orbital point, filled by the constructor.
 */
package data.scripts.util.world;

public class NP_LagranPoint {
    public float angle;
    public float radius;
    public float period;
    public NP_LagranPoint(float angle, float radius, float period) {
        this.angle = angle;    this.radius = radius;    this.period = period;
    }
}
