/*
 * Derives shield arc, radius, correction and defence-bound values from a ship's collision-bound
 * box. When the ship has no exact bounds, it falls back to the hull's shield spec. The public
 * fields are filled once at construction; the second constructor takes already computed values
 * directly.
 */
package data.scripts.util.hullmod_EllipseShield;

import com.fs.starfarer.api.combat.BoundsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

import org.lwjgl.util.vector.Vector2f;

import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.pow;

public class NP_ShipShieldInfo {
    /**
     * 初始shield弧度
     */
    public float sigmaArcBase = Float.NaN;
    /**
     * 初始shield半径
     */
    public float sigmaRadBase = Float.NaN;
    /**
     * 修正shield弧度
     */
    public float nablaArcFix = Float.NaN;
    /**
     * 修正shield弧度基础值
     */
    public float nablaArcBase = Float.NaN;
    /**
     * 修正shield半径
     */
    public float nablaRadFix = Float.NaN;
    /**
     * 修正shield半径基础值
     */
    public float nablaRadBase = Float.NaN;
    /**
     * 长宽比
     */
    public float aspRate = 1;
    /**
     * 中心点
     */
    public Vector2f center = new Vector2f(0,0);
    /**
     * 飞船大小（尺寸简写详见NP_ShipSize）
     */
    public NP_ShipSize shipSize = new NP_ShipSize(2,2,1,-1);
    /**
     * 飞船边界尺寸
     */
    public Vector2f shipBound = new Vector2f(1,1);
    /**
     * 飞船激活防御边界
     */
    public Vector2f sigmaDefenceBound = new Vector2f(1,1);
    public Vector2f sigmaLocTrailEllipse =  new Vector2f(1,1);
    public Vector2f nablaDefenceBound = new Vector2f(1,1);

    /**
     * 获取并设置护盾修正（包括设置初始护盾数据）
     */
    public NP_ShipShieldInfo(ShipAPI ship) {
        ShipHullSpecAPI shipHullSpec = ship.getHullSpec();
        // Starting at ±1 keeps the height at least 2, so the aspect ratio below never divides by
        // zero.
        float x_max = 1, y_max = 1, x_min = -1, y_min = -1;
        if (ship.getExactBounds() != null) {
            for (BoundsAPI.SegmentAPI Segment : ship.getExactBounds().getSegments()) {
                if (Segment.getP1() != null && Segment.getP2() != null) {
                    Vector2f P1 = Segment.getP1(),P2 = Segment.getP2();
                    x_max = max(x_max,max(P1.x,P2.x));
                    y_max = max(y_max,max(P1.y,P2.y));
                    x_min = min(x_min,min(P1.x,P2.x));
                    y_min = min(y_min,min(P1.y,P2.y));
                }
            }
            // For hull ids with this prefix, the x extent is replaced by the shield center plus
            // 0.9 and minus 0.8 of the shield radius.
            if (ship.getHullSpec().getHullId().startsWith("SCY_")) {
                x_max = shipHullSpec.getShieldSpec().getCenterX() + (0.9f * shipHullSpec.getShieldSpec().getRadius());
                x_min = shipHullSpec.getShieldSpec().getCenterX() - (0.8f * shipHullSpec.getShieldSpec().getRadius());
            }
            this.shipSize.xy = new Vector2f(x_max - x_min,y_max - y_min);
            // max is the box diagonal and min its shorter side.
            this.shipSize.max = this.shipSize.xy.length();
            this.shipSize.min = min(this.shipSize.xy.x,this.shipSize.xy.y);
            this.aspRate = this.shipSize.xy.x / this.shipSize.xy.y;

            // The arc peaks at 120 when width equals height, since r/(r²+1) tops out at 1/2. For a
            // 100x50 ship, r = 2, arc = 50 + 280/5 = 106 and radius = 10 + (3.2/17 + 0.6)·0.6·100
            // ≈ 57.3.
            this.sigmaArcBase = (float) (50 + (140 * this.aspRate / (pow(this.aspRate, 2) + 1)));
            this.sigmaRadBase =(float) (10 + ((0.8 * Math.pow(this.aspRate, 2) / (Math.pow(this.aspRate, 4) + 1)) + 0.6) * 0.6 * Math.max(this.shipSize.xy.x, this.shipSize.xy.y));


            // The fixes take their sign from width minus height. For the 100x50 ship the diagonal
            // is ≈ 111.8, the arc fix ≈ 11.2, the radius fix 8 and the radius base ≈ 64.7.
            this.nablaArcFix = 25 * (this.shipSize.xy.x-this.shipSize.xy.y) / this.shipSize.max;
            this.nablaArcBase = 85f;
            this.nablaRadFix = 0.16f * (this.shipSize.xy.x-this.shipSize.xy.y);
            this.nablaRadBase =  0.4f * (this.shipSize.max+this.shipSize.min);
            this.center = new Vector2f((x_max + x_min) / 2,(y_max + y_min) / 2);
            this.shipBound = new Vector2f(this.shipSize.xy.x,this.shipSize.xy.y);
            // Each bound is half the side plus 16% of the diagonal plus 15, so the 100x50 ship
            // gets about 82.9 by 57.9.
            this.sigmaDefenceBound.x = 0.5f * this.shipSize.xy.x + 0.16f * this.shipSize.max + 15;
            this.sigmaDefenceBound.y = 0.5f * this.shipSize.xy.y + 0.16f * this.shipSize.max + 15;
            this.sigmaLocTrailEllipse.x = sigmaDefenceBound.x- this.sigmaArcBase;
            this.sigmaLocTrailEllipse.y = sigmaDefenceBound.x- this.sigmaRadBase;
            this.nablaDefenceBound.x = 0.90f * (0.5f * this.shipSize.xy.x + 0.2f * this.shipSize.max) + 15;
            this.nablaDefenceBound.y = 0.90f * (0.5f * this.shipSize.xy.y + 0.2f * this.shipSize.max) + 15;
        } else {
            // Only arc, radius and center come from the shield spec here; aspRate, shipSize, the
            // nabla values and the bounds keep their field defaults.
            this.sigmaArcBase = shipHullSpec.getShieldSpec().getArc();
            this.sigmaRadBase = shipHullSpec.getShieldSpec().getRadius();
            this.center = new Vector2f(shipHullSpec.getShieldSpec().getCenterX(),shipHullSpec.getShieldSpec().getCenterY());
        }

    }

    /**
     * Stores the given objects as they are; the nabla arc and radius values stay NaN.
     */
    public NP_ShipShieldInfo(float shieldArc,float shieldRad, float aspectRatio, Vector2f center, NP_ShipSize shipSize, Vector2f shipBoundEllipse,Vector2f defenceBoundEllipse,Vector2f sigmaLocTrailEllipse,Vector2f nablaDfsBoundEllipse) {
        this.sigmaArcBase = shieldArc;
        this.sigmaRadBase = shieldRad;
        this.aspRate = aspectRatio;
        this.center = center;
        this.shipSize = shipSize;
        this.shipBound = shipBoundEllipse;
        this.sigmaDefenceBound = defenceBoundEllipse;
        this.sigmaLocTrailEllipse = sigmaLocTrailEllipse;
        this.nablaDefenceBound = nablaDfsBoundEllipse;
    }
}
