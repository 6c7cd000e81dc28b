/*
 * Holds one engine's geometry and steering settings, with its position mapped into the ship's
 * frame, for the vector-engine code to read through getters. The two-argument constructor sets up
 * a main engine: its swing arc is NP_VectorEngine.EngineArcDefault, centred on the engine slot's
 * own angle. The three-argument constructor sets up an attached engine: its arc and centre come
 * from a weapon slot, while the flame still points along the engine slot's angle. The public
 * feedback fields are left for other code to write.
 */
package data.scripts.util.hullmod_VectorEngine;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import data.hullmods.NP_VectorEngine;
import data.scripts.util.NP_MathKit;

import org.lwjgl.util.vector.Vector2f;

/**
 * NP_EngineSlotInfo
 * <p>
 * 【用法示例】
 * 可以当一整张表用，存储不同部分的引擎的一些属性。
 */
public class NP_EngineSlotInfo {
    //=========heat static========//
    private Vector2f location;//引擎位置
    private float slotArc;//角度范围
    private float slotAngleOffset;//角度偏置。slot的角度
    private float engineAngleOffset;//角度偏置。规定了引擎喷射的方向

    private float limitLeft;//限制左端
    private float limitRight;//限制右端
    private float rotationWeigh;//转向权重，越大引擎转得越快

    private float widthOffset;
    private float lengthOffset;
    //=========heat dynamic========//
    public float flameLevelFeedback = 0.00f;// [0,1]

    private float flameLevelMin;
    private float errTolerate;//误差容忍值，即角度容许一点误差，防止过于灵敏

    public float flameLevelCmdFeedback_ForAutoFlameCtrl;
    public float thrustAngleCmdFeedback__ForAutoFlameCtrl;

    private boolean isMainEngine;


    public Vector2f getLocation() {
        return this.location;
    }

    public float getSlotArc() {
        return this.slotArc;
    }

    public float getSlotAngleOffset() {
        return this.slotAngleOffset;
    }

    public float getEngineAngleOffset() {
        return this.engineAngleOffset;
    }

    public float getLimitLeft() {
        return this.limitLeft;
    }

    public float getLimitRight() {
        return this.limitRight;
    }

    public float getRotationWeigh() {
        return this.rotationWeigh;
    }

    public float getWidthOffset() {
        return this.widthOffset;
    }

    public float getLengthOffset() {
        return this.lengthOffset;
    }

    public float getFlameLevelMin() {
        return this.flameLevelMin;
    }

    public float getErrTolerate() {
        return this.errTolerate;
    }

    public boolean isMainEngine() {
        return this.isMainEngine;
    }


    /**
     * 用于主引擎的初始化
     *
     * @param engine
     * @param ship
     */
    public NP_EngineSlotInfo(ShipEngineControllerAPI.ShipEngineAPI engine, ShipAPI ship) {
        //映射到船坐标系下的引擎位置
        location = NP_MathKit.getLocationMapToShip(engine.getLocation(), ship);

        slotArc = NP_VectorEngine.EngineArcDefault;
        // For a main engine the slot centre and the flame direction are the same angle, so the
        // engine swings evenly about where it already points.
        slotAngleOffset = engine.getEngineSlot().getAngle();
        engineAngleOffset = engine.getEngineSlot().getAngle();

        // The swing limits sit half an arc either side of the slot centre. With a slot angle of
        // 180 and an arc of 90, they come out as 135 and 225.
        limitLeft = slotAngleOffset - slotArc / 2f;
        limitRight = slotAngleOffset + slotArc / 2f;
        rotationWeigh = 0.50f;

        widthOffset = engine.getEngineSlot().getWidth();
        lengthOffset = engine.getEngineSlot().getLength();
        // A main engine keeps a flame level of at least 0.06 and accepts 45 degrees of angle
        // error, which is looser than the 30 used for attached engines.
        flameLevelMin = 0.06f;
        errTolerate = 45f;

        isMainEngine = true;
    }

    /**
     * 用于附加引擎的初始化
     *
     * @param engine
     * @param ship
     * @param weaponSlot
     */
    public NP_EngineSlotInfo(ShipEngineControllerAPI.ShipEngineAPI engine, ShipAPI ship, final WeaponSlotAPI weaponSlot) {
        //映射到船坐标系下的引擎位置
        location = NP_MathKit.getLocationMapToShip(engine.getLocation(), ship);

        slotArc = weaponSlot.getArc();
        slotAngleOffset = weaponSlot.getAngle();
        // The flame direction stays at the engine slot's angle, while the arc is centred on the
        // weapon slot's angle, so the two can differ.
        engineAngleOffset = engine.getEngineSlot().getAngle();

        limitLeft = slotAngleOffset - slotArc / 2f;
        limitRight = slotAngleOffset + slotArc / 2f;
        rotationWeigh = 0.50f;

        widthOffset = engine.getEngineSlot().getWidth();
        lengthOffset = engine.getEngineSlot().getLength();
        flameLevelMin = 0.00f;
        errTolerate = 30f;

        isMainEngine = false;
    }
}
