package data.scripts.util.Tools_Math;

/**
 * 直线类型
 */
enum NP_LineType {
    /**
     * Only Universe, PointDirection and TwoPoint are assigned by the line constructors.
     */
    Universe, //一般式： Ax + By + C = 0
    PointDirection, //点-方向确定
    TwoPoint, //两点确定
    Intercept //截距确定
}
