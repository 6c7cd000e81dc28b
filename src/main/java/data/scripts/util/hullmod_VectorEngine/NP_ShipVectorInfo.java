/*
 * Keeps a ship's commanded acceleration and the summed acceleration of its engines, and
 * getThurstErr turns the two into a direction error. Every constructor starts engineAcceSum at
 * zero. shipAcceErr stays null until getThurstErr first runs and stores its result there.
 */
package data.scripts.util.hullmod_VectorEngine;

import data.scripts.util.NP_MathKit;
import data.scripts.util.Tools_Math.NP_Vector3f;

import org.lwjgl.util.vector.Vector3f;

/**
 * NP_ShipVectorInfo
 */
public class NP_ShipVectorInfo {
    /**
     * 船当前的加速度命令。
     * vector2f，但第三个值默认填0.00f。
     */
    public NP_Vector3f shipAcceCmd;
    /**
     * 船当前的总推力
     * vector2f，但第三个值默认填0.00f。
     */
    public NP_Vector3f engineAcceSum;
    /**
     * 船的推力误差，由于经过计算，所以是矢量。
     * 由于每帧都会动态计算，外界可以直接修改
     */
    public NP_Vector3f shipAcceErr;

    /**
     * 给默认值
     */
    public NP_ShipVectorInfo() {
        shipAcceCmd = new NP_Vector3f(0.00f, 0.00f, 0.00f);
        engineAcceSum = new NP_Vector3f(0.00f, 0.00f, 0.00f);
    }

    /**
     * 给默认值
     *
     * @param x
     * @param y
     * @param z
     */
    public NP_ShipVectorInfo(float x, float y, float z) {
        shipAcceCmd = new NP_Vector3f(x, y, z);
        engineAcceSum = new NP_Vector3f(0.00f, 0.00f, 0.00f);
    }

    /**
     * 给默认值
     *
     * @param shipAcce
     */
    public NP_ShipVectorInfo(NP_Vector3f shipAcce) {
        // The given vector is stored itself rather than copied, so later changes the caller makes
        // to it show up in shipAcceCmd.
        shipAcceCmd = shipAcce;
        engineAcceSum = new NP_Vector3f(0.00f, 0.00f, 0.00f);
    }

    public NP_ShipVectorInfo(Vector3f shipAcce) {
        shipAcceCmd = new NP_Vector3f(shipAcce.x, shipAcce.y, shipAcce.z);
        engineAcceSum = new NP_Vector3f(0.00f, 0.00f, 0.00f);
    }


    /**
     * 获得推力误差。
     * 在现有的推力下，输出一个方向向量。
     * 即：现在各个发动机的总推力向量，与船需要的加速度向量之间的差
     *
     * @return
     */
    public NP_Vector3f getThurstErr() {
        NP_Vector3f engineAcceSum_DirectionVec = new NP_Vector3f();
        NP_Vector3f shipAcceCmd_DirectionVec = new NP_Vector3f();
        NP_Vector3f shipThurstErr_DirectionVec = new NP_Vector3f();

        //零向量无法归一化，用本if作为隔离带
        if (!NP_MathKit.isZeroVector(this.engineAcceSum)) {
            // Both vectors are cut to unit length before subtracting, so the error compares
            // directions only and ignores magnitudes. A zero vector is left as the zero vector
            // instead of being divided by its zero length.
            engineAcceSum_DirectionVec = NP_MathKit.getMul(this.engineAcceSum, 1.00f / this.engineAcceSum.length());
        }
        if (!NP_MathKit.isZeroVector(this.shipAcceCmd)) {
            shipAcceCmd_DirectionVec = NP_MathKit.getMul(this.shipAcceCmd, 1.00f / this.shipAcceCmd.length());
        }

        // The error is the command direction minus the thrust direction. With a command of
        // (0,10,0) and a thrust sum of (5,0,0), the unit vectors are (0,1,0) and (1,0,0), giving
        // (-1,1,0). With no thrust at all, the error is just the command's unit vector.
        shipThurstErr_DirectionVec = NP_MathKit.getAdd(shipAcceCmd_DirectionVec, NP_MathKit.getMul(engineAcceSum_DirectionVec, -1.00f));
        shipThurstErr_DirectionVec = NP_MathKit.getMul(shipThurstErr_DirectionVec, 1.00f);
        this.shipAcceErr = shipThurstErr_DirectionVec;
        return shipThurstErr_DirectionVec;
    }

}
