/*
 * Holds the gains and running state of a PID controller that is stepped by getOutput with the
 * elapsed time amount. The integral and last error persist between calls, so one instance tracks
 * one quantity, with calls in time order. The copy constructor copies gains and limits but starts
 * with zeroed state.
 */
package data.scripts.util.Tools_Math;

import data.scripts.util.NP_MathKit;

import org.lazywizard.lazylib.MathUtils;

public class NP_PIDParameter {
    public float P = 0;
    public float I = 0;
    public float D = 0;
    public float OverModDecay = 0;
    public float integralLimit = 0;
    public float integralAmpf = 0;

    public float customPara1 = 0;

    public float customPara2 = 0;

    public float customPara3 = 0;


    public float SYS_ErrInte = 0;
    public float SYS_PrvVal = 0;

    public NP_PIDParameter(float p, float i, float d, float overModDecay, float integralLimit, float integralAmpf) {
        this.P = p;
        this.I = i;
        this.D = d;
        this.OverModDecay = overModDecay;
        this.integralLimit = integralLimit;
        this.integralAmpf = integralAmpf;
    }

    public NP_PIDParameter(NP_PIDParameter data1) {
        this.P = data1.P;
        this.I = data1.I;
        this.D = data1.D;
        this.OverModDecay = data1.OverModDecay;
        this.integralLimit = data1.integralLimit;
        this.integralAmpf = data1.integralAmpf;
    }

    /**
     * 获取输出，注意这里直接返回 已乘输入时间 的结果
     */
    public float getOutput(float tgtVal, float currentVal, float amount, boolean isCircularMode) {
        // In circular mode the error is the shortest signed rotation from current to target, and
        // its change is wrapped by getModInCircle. On the first call the change equals err, since
        // SYS_PrvVal starts at 0.
        float err = isCircularMode ? MathUtils.getShortestRotation(currentVal,tgtVal) : tgtVal - currentVal, diff = isCircularMode ? NP_MathKit.getModInCircle(err - SYS_PrvVal) : err - SYS_PrvVal;
        // I_result uses the integral from before this call's update. Example: P=1, I=D=0, target
        // 10, current 4, amount 0.5 gives err 6 and output 3.
        float P_result = P * err, I_result = I * SYS_ErrInte, D_result = D * diff / amount,
                overModDecay_result = OverModDecay * D_result;
        // The integral adds integralAmpf·err·amount plus the OverModDecay-scaled derivative term,
        // then passes through getLimit with ±integralLimit.
        SYS_ErrInte += integralAmpf * err * amount + overModDecay_result * amount;
        SYS_ErrInte = NP_MathKit.getLimit(SYS_ErrInte ,-integralLimit,integralLimit,false);
        SYS_PrvVal = err;
        return (P_result + I_result + D_result) * amount;
    }
}
