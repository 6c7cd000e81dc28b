/*
 * Motion state for one radiator panel between frames: its last map location and velocity, plus the
 * panel angle and an angular velocity that starts at zero.
 */
package data.scripts.util.weapons_Dec;

import org.lwjgl.util.vector.Vector2f;

public class NP_RadiatorPanelInfo {
    public Vector2f loc = new Vector2f(0f, 0f);
    public Vector2f vel = new Vector2f(0f, 0f);
    public float angle;
    public float angleVel;
    public NP_RadiatorPanelInfo (float angle) {
        this.angle = angle;
        this.angleVel = 0f;
    }
}
