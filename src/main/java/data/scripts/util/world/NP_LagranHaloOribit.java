/*
 * Plain holder of angle, radius and period for two orbit levels.
 */
package data.scripts.util.world;

public class NP_LagranHaloOribit {
    public float lv1Angle;
    public float lv1radius;
    public float lv1period;
    public float lv2Angle;
    public float lv2radius;
    public float lv2period;
}
