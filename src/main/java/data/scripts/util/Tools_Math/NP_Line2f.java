/*
 * Models a 2D line built from a point and a direction, from two points, or from general-form
 * coefficients, and records which of these in type. Each constructor fills only what its inputs
 * give and leaves the rest NaN or null. getX, getY and isPassingBy read A, B and C, so they give
 * numbers only for the general form. The far-point getters compute once and cache. getDot1 and
 * getDot2 fall back to the far points when no point was given.
 */
package data.scripts.util.Tools_Math;

import data.scripts.util.NP_MathKit;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class NP_Line2f {
    private Vector2f dirVector = null;
    private float angleOffset = Float.NaN;
    private float radianOffset = Float.NaN;
    private boolean isHorizontal = false;
    private boolean isVertical = false;
    private NP_LineType type = null;
    private Vector2f dot1 = null;
    private Vector2f dot2 = null;
    private Vector2f dotPosInf = null;
    private Vector2f dotNegInf = null;
    /**
     * Ax + By + C = 0
     */
    private float A = Float.NaN;
    /**
     * Ax + By + C = 0
     */
    private float B = Float.NaN;
    /**
     * Ax + By + C = 0
     */
    private float C = Float.NaN;
    /**
     * x/a + y/b = 1
     */
    private float a = Float.NaN;
    /**
     * x/a + y/b = 1
     */
    private float b = Float.NaN;
    /**
     * y = kx + b
     */
    private float k = Float.NaN;



    /**
     * 点-方向确定
     * @param dot1 直线上一点
     * @param dirVector 方向向量（为零向量时不做初始化）
     */
    public NP_Line2f(Vector2f dot1, Vector2f dirVector) {
        // The type is set before the zero-vector check, so a zero direction still reports
        // PointDirection while point, direction and angles stay unset.
        this.type = NP_LineType.PointDirection;
        if (dirVector.x == 0 && dirVector.y == 0) {
            return;
        }
        this.dot1 = dot1;
        this.dirVector = dirVector;
        // A zero x marks the line vertical and a zero y marks it horizontal; both can't hold,
        // since a zero vector returned above.
        if (this.dirVector.x == 0) {
            isVertical = true;
        }
        if (this.dirVector.y == 0) {
            isHorizontal = true;
        }
        this.angleOffset = VectorUtils.getFacing(this.dirVector);
        this.radianOffset =(float) Math.toRadians(this.angleOffset);
    }

    /**
     * 点到点确定
     * @param dot1 直线上一点
     * @param dot2 直线上另一点
     * @param useLess_myLazy_NeedSpecifyPointTypeToSimplifyThisConstructor 仅用于区分构造器，不使用
     */
    public NP_Line2f(Vector2f dot1, Vector2f dot2, boolean useLess_myLazy_NeedSpecifyPointTypeToSimplifyThisConstructor) {
        this.type = NP_LineType.TwoPoint;
        this.dot1 = dot1;
        this.dot2 = dot2;
        // The direction runs from dot1 toward dot2, built by negating dot1 and adding dot2; A, B
        // and C are not derived on this path.
        this.dirVector = NP_MathKit.getAdd(NP_MathKit.getMul(dot1,-1),dot2);
        if (this.dirVector.x == 0) {
            isVertical = true;
        }
        if (this.dirVector.y == 0) {
            isHorizontal = true;
        }
        this.angleOffset = VectorUtils.getFacing(this.dirVector);
        this.radianOffset =(float) Math.toRadians(this.angleOffset);
    }

    /**
     * 一般式直线：Ax + By + C = 0（A、B不全为0）
     * @param A 系数A
     * @param B 系数B
     * @param C 常数项C
     */
    public NP_Line2f(float A, float B, float C) {
        this.type = NP_LineType.Universe;
        // With A and B both zero there is no line, so only the type is stored and every
        // coefficient stays NaN.
        if (A == 0 && B == 0) {
            return;
        }
        this.A = A;
        this.B = B;
        this.C = C;
        // A = 0 leaves By + C = 0, a horizontal line with no x-intercept; B = 0 gives a vertical
        // line with no y-intercept or slope. Example: A=1, B=-2, C=4 gives a = -4, b = 2, k = 0.5,
        // i.e. y = 0.5x + 2.
        if ( A == 0) {
            this.a = Float.NaN;
            this.isHorizontal = true;
        } else {
            this.a = -(C/A);
        }
        if ( B == 0) {
            this.b = Float.NaN;
            this.isVertical = true;
        } else {
            this.b = -(C/B);
        }
        if ( B == 0) {
            this.k = Float.NaN;
        } else {
            this.k = -(A/B);
        }

        //方向向量取(B,-A)或(-B,A)，保证x分量不为负
        if (B >= 0) {
            // For that example B is negative, so the direction is (2, 1).
            this.dirVector = new Vector2f(B,-A);
        } else {
            this.dirVector = new Vector2f(-B,A);
        }
        this.dirVector = NP_MathKit.getMul(this.dirVector,this.dirVector.length());
        this.angleOffset = VectorUtils.getFacing(this.dirVector);
        this.radianOffset =(float) Math.toRadians(this.angleOffset);
    }
    /**
     * 在self上给定一个y轴的x
     * @return 给定的y轴坐标时，self上个对应位置(x)存在，则给出，不存在则JavaNaN
     */
    public float getX(float y) {
        // Solves Ax + By + C = 0 for x, returning NaN when A = 0 instead of dividing by zero. On
        // the example line, y = 3 gives (-4 + 6) / 1 = 2.
        if (isHorizontal) {
            return Float.NaN;
        }
        return (-C - (B * y)) / A;
    }
    /**
     * 在self上给定一个x轴的y
     * @return 给定的x轴坐标时，self上对应位置(y)存在，则给出，不存在则JavaNaN
     */
    public float getY(float x) {
        // Solves the same equation for y and returns NaN when B = 0; on the example line, x = 0
        // gives -4 / -2 = 2.
        if (isVertical) {
            return Float.NaN;
        }
        return (-C - (A * x)) / B;
    }
    /**
     * 判断给定点是否在self上
     * @param dot 给定点
     */
    public boolean isPassingBy(Vector2f dot) {
        // Uses exact float equality. While A, B and C are still NaN the sum is NaN, and the test
        // yields false.
        if (A * dot.x + B * dot.y + C == 0) {
            return true;
        }
        return false;
    }

    public Vector2f getDotPosInf() {
        // Built once and cached. The far coordinate is MaxFloatInBestAccuracy, and the other is
        // solved from the line equation, so it inherits the NaN cases of getX and getY.
        if (this.dotPosInf == null) {
            float x = 0,y = 0;
            // This pushes the point far away along the axis the line runs more along, so a
            // vertical line takes the y branch and a horizontal one the x branch.
            if (Math.abs(this.dirVector.x) > Math.abs(this.dirVector.y)) {
                x = NP_MathKit.MaxFloatInBestAccuracy;
                y = getY(x);
            } else {
                y = NP_MathKit.MaxFloatInBestAccuracy;
                x = getX(y);
            }
            this.dotPosInf = new Vector2f(x,y);
        }
        return this.dotPosInf;
    }
    public Vector2f getDotNegInf() {
        // Mirrors getDotPosInf with the far coordinate negated, cached in its own field.
        if (this.dotNegInf == null) {
            float x = 0,y = 0;
            if (Math.abs(this.dirVector.x) > Math.abs(this.dirVector.y)) {
                x = -NP_MathKit.MaxFloatInBestAccuracy;
                y = getY(x);
            } else {
                y = -NP_MathKit.MaxFloatInBestAccuracy;
                x = getX(y);
            }
            this.dotNegInf = new Vector2f(x,y);
        }
        return this.dotNegInf;
    }
    /**
     * 返回给定的第一点；未给定时返回一个接近负无穷的点=getDotNegInf
     */
    public Vector2f getDot1() {
        // The result is cached, so later reads return the same point.
        if (this.dot1 == null) {
            this.dot1 = getDotNegInf();
        }
        return this.dot1;
    }
    /**
     * 返回给定的第二点；未给定时返回一个接近正无穷的点=getDotPosInf
     */
    public Vector2f getDot2() {
        // As in getDot1, the fallback point is stored, so later calls return it directly.
        if (this.dot2 == null) {
            this.dot2 = getDotPosInf();
        }
        return this.dot2;
    }

    public Vector2f getDirVector() {
        return this.dirVector;
    }
    public float getA() {
        return this.A;
    }
    public float getB() {
        return this.B;
    }
    public float getC() {
        return this.C;
    }
    public float geta() {
        return this.a;
    }
    public float getb() {
        return this.b;
    }
    public float getk() {
        return this.k;
    }
    public float getAngleOffset() {
        return this.angleOffset;
    }
    public float getRadianOffset() {
        return this.radianOffset;
    }
    public boolean isHorizontal() {
        return this.isHorizontal;
    }

    public boolean isVertical() {
        return this.isVertical;
    }

    public NP_LineType getType() {
        return type;
    }
}
