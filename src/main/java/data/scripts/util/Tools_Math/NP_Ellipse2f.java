/*
 * Holds an ellipse as a center, intercepts along its two axes and an optional rotation. The
 * rotation is stored in both degrees and radians, so callers can read either without converting;
 * nothing else is computed.
 */
package data.scripts.util.Tools_Math;

import org.lwjgl.util.vector.Vector2f;

public class NP_Ellipse2f {
    /**
     * Defaults to the origin for the intercept-only constructor. The other constructors keep the
     * passed vector by reference, so later changes to it show here.
     */
    private Vector2f center = new Vector2f(0,0);
    private Vector2f intercept = null;
    /**
     * Stays NaN unless the rotated constructor ran, so an unrotated ellipse reports NaN here
     * rather than zero.
     */
    private float angleOffset = Float.NaN;
    private float radianOffset = Float.NaN;

    /**
     * 椭圆（中心为原点，无偏移角度）
     * @param intercept 椭圆截距(均为绝对值)
     */
    public NP_Ellipse2f(Vector2f intercept) {
        this.intercept = intercept;
    }
    /**
     * 椭圆（无偏移角度）
     * @param center 椭圆中心
     * @param intercept 椭圆截距(均为绝对值)
     */
    public NP_Ellipse2f(Vector2f center, Vector2f intercept) {
        this.center = center;
        this.intercept = intercept;
    }
    /**
     * 椭圆
     * @param center 椭圆中心
     * @param intercept 椭圆截距(均为绝对值)
     * @param dirOffset 短轴的偏移角度
     * @param isDegree 传入角度是否为degree
     */
    public NP_Ellipse2f(Vector2f center, Vector2f intercept, float dirOffset, boolean isDegree) {
        this.center = center;
        this.intercept = intercept;
        if (isDegree) {
            this.angleOffset = dirOffset;
            this.radianOffset = (float) Math.toRadians(dirOffset);
        } else {
            this.angleOffset = (float) Math.toDegrees(dirOffset);
            this.radianOffset = dirOffset;
        }
    }

    public Vector2f getCenter() { return this.center; }
    public Vector2f getIntercept() { return this.intercept; }
    public float getWidth(){ return this.intercept.x; }
    public float getHeight() { return this.intercept.y; }
    public float getAngleOffset() { return this.angleOffset; }
    public float getRadianOffset() { return this.radianOffset; }
}
