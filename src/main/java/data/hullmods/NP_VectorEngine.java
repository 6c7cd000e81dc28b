/*
 * Steers each engine of a ship within its slot arc so that the combined thrust follows the ship's
 * motion command, and sets each engine's flame level by an incremental correction. Once per combat
 * frame, advanceInCombat fetches per-ship and per-engine state from a shared combat-engine data
 * object. It asks getThrustCmd for a target angle and flame level for each engine, then passes
 * them to engineControllerRun, which smooths them with PID steps and writes them to the engine
 * slot. getThrustCmd calls getFlameLevel, which builds on the flame command stored for that engine
 * on the previous frame. After all engines are driven, the commanded angles and levels are summed
 * into a force-and-torque vector kept on the ship's state.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import data.scripts.plugins.NP_LocalData;
import data.scripts.util.NP_FuncKit;
import data.scripts.util.NP_MathKit;
import data.scripts.util.Tools_Math.NP_Vector3f;
import data.scripts.util.hullmod_VectorEngine.NP_EngineSlotInfo;
import data.scripts.util.hullmod_VectorEngine.NP_ShipVectorInfo;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class NP_VectorEngine extends BaseHullMod
{
    /**
     * Custom-data key under which the combat engine holds the shared per-ship and per-engine maps.
     */
    String KEY = "NP_LocalData";
    /**
     * Id prefix a hull's decorative weapon slot must carry for getEngineSlotInfo to bind it to an
     * engine at the same spot.
     */
    String DecorateWpnSlotHead = "NP_VectorEngine";
    /**
     * Default slot arc in degrees; the description shows half of it, 7.5.
     */
    public static float EngineArcDefault = 15f;

    @Override
    public void advanceInCombat(ShipAPI ship, float amount)
    {
        // 数据注册
        NP_LocalData.LocalData localData = (NP_LocalData.LocalData) Global.getCombatEngine().getCustomData().get(KEY);
        // Nothing runs until the shared data and both maps exist, and this class never creates
        // them itself.
        if (localData == null) return;
        if (localData.NP_EngineSlotInfo == null) return;
        if (localData.NP_ShipVectorInfo == null) return;

        // 注册NP_ShipVectorInfo
        if(!localData.NP_ShipVectorInfo.containsKey(ship))
        {
            // Per-ship state is created the first time a ship is seen and then persists across
            // frames in the shared map.
            localData.NP_ShipVectorInfo.put(ship, new NP_ShipVectorInfo());
        }

        NP_ShipVectorInfo shipMotionInfo;
        shipMotionInfo = localData.NP_ShipVectorInfo.get(ship);
        // The command is refreshed every frame, and the error is taken before the engine loop
        // because getFlameLevel reads shipAcceErr inside it; at this point engineAcceSum still
        // holds the previous frame's total.
        shipMotionInfo.shipAcceCmd = new NP_Vector3f(NP_FuncKit.getShipMotionCmdInVec(ship));
        // 计算上一动作的误差
        shipMotionInfo.shipAcceErr = shipMotionInfo.getThurstErr();

        // 初步输出到引擎
        for(ShipEngineControllerAPI.ShipEngineAPI engine: ship.getEngineController().getShipEngines())
        {
            // 读取NP_EngineSlotInfo
            if(!localData.NP_EngineSlotInfo.containsKey(engine))
            {
                // Slot info is built on an engine's first frame and cached, so the slot search is
                // not repeated while the entry exists.
                localData.NP_EngineSlotInfo.put(engine, getEngineSlotInfo(engine, ship));
            }

            NP_EngineSlotInfo engineSlotInfo;
            engineSlotInfo = localData.NP_EngineSlotInfo.get(engine);

            // 获取推力指令
            Vector2f thrustCmd;
            // x of the returned vector is the target thrust angle in degrees, and y is the flame
            // level already scaled into the engine's minimum-to-one range.
            thrustCmd = getThrustCmd(shipMotionInfo, engineSlotInfo, ship, amount);

            // 驱动引擎旋转
            engineControllerRun(thrustCmd.x, thrustCmd.y, engine, ship, engineSlotInfo, amount);
        }

        // 计算所有引擎推力总和指令反馈
        shipMotionInfo.engineAcceSum = new NP_Vector3f(0f, 0f, 0f);
        for(ShipEngineControllerAPI.ShipEngineAPI engine: ship.getEngineController().getShipEngines())
        {
            // 读取NP_EngineSlotInfo
            if(!localData.NP_EngineSlotInfo.containsKey(engine))
            {
                // Same lazy fill as above, so the lookup below does not yield null.
                localData.NP_EngineSlotInfo.put(engine, getEngineSlotInfo(engine, ship));
            }

            NP_EngineSlotInfo engineSlotInfo;
            engineSlotInfo = localData.NP_EngineSlotInfo.get(engine);

            // 计算推力方向和位置
            float currThrustAngle;
            float currFlameLevel;
            // The sum uses the commands getThrustCmd recorded before minimum-flame scaling, not
            // the PID-smoothed values written to the engine.
            currThrustAngle = engineSlotInfo.thrustAngleCmdFeedback__ForAutoFlameCtrl;
            currFlameLevel = engineSlotInfo.flameLevelCmdFeedback_ForAutoFlameCtrl;
            Vector2f currThrustVec;
            Vector2f currLocationVec;
            // A direction vector at the command angle, scaled by contribution times command level;
            // for example, contribution 0.25 and level 0.8 give a factor of 0.2.
            currThrustVec = NP_MathKit.getMul(NP_MathKit.getDirectionalVector(currThrustAngle, false), engine.getContribution() * currFlameLevel);
            // The lever arm is the location rescaled to length rotationWeigh, so torque depends on
            // direction and weight, not distance; the location must not have zero length.
            currLocationVec = NP_MathKit.getMul(engineSlotInfo.getLocation(), engineSlotInfo.getRotationWeigh() / engineSlotInfo.getLocation().length());

            // 变换到Z轴上
            shipMotionInfo.engineAcceSum.x += currThrustVec.x;
            shipMotionInfo.engineAcceSum.y += currThrustVec.y;
            // Only the z part of the 2D cross product is kept, giving x and y force plus a z
            // torque.
            shipMotionInfo.engineAcceSum.z += NP_MathKit.getCross(currLocationVec, currThrustVec).z;
        }
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Hulls whose base hull id starts with "NP_" are refused; every other hull accepts the
        // mod.
        if (ship.getHullSpec().getBaseHullId().startsWith("NP_"))
            return false;
        return true;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        if (ship.getHullSpec().getBaseHullId().startsWith("NP_")) {
            // The localized reason is read from the game settings under the NP_HullmodText
            // category.
            return Global.getSettings().getString("NP_HullmodText", "NP_VectorEngine_UnapplicableReason");
        }
        // A single space is returned for hulls the mod accepts.
        return " ";
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize)
    {
        if (index == 0)
        {
            // Index 0 gives half the default arc, for example 15 / 2 shown as "7.5".
            return "" + EngineArcDefault / 2f;
        }
        else if (index == 1)
        {
            return "" + DecorateWpnSlotHead;
        }
        return null;
    }

    // 输入引擎信息，从舰船getHullSpec.getAllWeaponSlotsCopy中遍历寻找对应名称的装饰槽位，记录槽位角度信息
    public NP_EngineSlotInfo getEngineSlotInfo(ShipEngineControllerAPI.ShipEngineAPI engine, ShipAPI ship)
    {
        // 尝试定位槽位，并记录槽位信息
        for(WeaponSlotAPI weaponSlot: ship.getHullSpec().getAllWeaponSlotsCopy())
        {
            Vector2f engineSlotloc;
            // The engine location is mapped into the frame the slot locations are compared in; it
            // does not depend on the slot, so every pass computes the same value.
            engineSlotloc = NP_MathKit.getLocationMapToShip(engine.getLocation(), ship);

            // 匹配名称前缀相符且与引擎位置重合的装饰槽
            if( weaponSlot.getId().startsWith(DecorateWpnSlotHead)
                    && MathUtils.isWithinRange(weaponSlot.getLocation(), engineSlotloc, 2f)
            )
            {
                // The first prefixed slot whose centre lies within 2 units of the engine wins, and
                // later matches are ignored.
                return new NP_EngineSlotInfo(engine, ship, weaponSlot);
            }
        }
        // With no matching slot, the engine gets slot info built without a slot.
        return new NP_EngineSlotInfo(engine, ship);
    }

    // 负责每个引擎的角度和火焰控制，输出到引擎
    public void engineControllerRun(float tgtThrustAngle, float tgtFlameLevel, ShipEngineControllerAPI.ShipEngineAPI engine, ShipAPI ship, NP_EngineSlotInfo engineSloInfo, float amount)
    {
        // 尝试读取引擎角度和火力。注意引擎在AI矫正时候的角度是与火焰指向相反的。
        float currThrustAngle;
        float currFlameLevel;
        currFlameLevel = engineSloInfo.flameLevelFeedback;
        // The slot angle points along the flame, so adding 180 gives the thrust direction; the
        // write below adds 180 again to turn it back.
        currThrustAngle = engine.getEngineSlot().getAngle() + 180f;

        // 角度PID，在角度再次进入槽位限制以前，使用原角度进行PID计算
        float newThrustAngle;
        if(engineSloInfo.getSlotArc() >= 360f)
        {
            // A full-circle slot runs the PID on absolute angles; the final true flag is the only
            // difference from the limited-arc call below.
            newThrustAngle = currThrustAngle + NP_MathKit.getPIDControllerOutput(4f, tgtThrustAngle, currThrustAngle, amount, true);
        }
        else
        {
            // 将目标角度和当前角度转换到槽位角内的角度坐标系
            float currThrustAngle_InSlot, tgtThrustAngle_InSlot;
            // Both angles are measured from the slot centre in thrust terms (offset + 180) and
            // wrapped, so the controller works in the slot's own frame; the resulting step is
            // added to the absolute current angle.
            currThrustAngle_InSlot = NP_MathKit.getModInCircle(currThrustAngle - (engineSloInfo.getSlotAngleOffset() + 180f));
            tgtThrustAngle_InSlot  = NP_MathKit.getModInCircle(tgtThrustAngle  - (engineSloInfo.getSlotAngleOffset() + 180f));

            newThrustAngle = currThrustAngle + NP_MathKit.getPIDControllerOutput(4f, tgtThrustAngle_InSlot, currThrustAngle_InSlot, amount, false);
        }

        // 火力PID平滑
        float newFlameLevel;
        // Flame uses gain 8 against gain 4 for the angle, so the level settles faster than the
        // nozzle turns.
        newFlameLevel = currFlameLevel + NP_MathKit.getPIDControllerOutput(8f, tgtFlameLevel, currFlameLevel, amount, false);

        // 进行角度输出
        engine.getEngineSlot().setAngle(NP_MathKit.getModInCircle(newThrustAngle + 180f));
        // When the ship is flamed out or flaming out, or this engine is disabled, the stored level
        // drops to 0 and no flame level is written, while the angle above is still set.
        if(ship.getEngineController().isFlamedOut() || ship.getEngineController().isFlamingOut() || engine.isDisabled())
        {
            engineSloInfo.flameLevelFeedback = 0f;
        }
        else
        {
            // 图形效果修饰：当火力小于一定比例时，进一步抑制火力
            float flameLevel_Out;
            if(newFlameLevel < 0.1f)
            {
                // Below 0.1 the visible flame ramps linearly from 0 to 0.91; for example, 0.05
                // shows as 0.455.
                flameLevel_Out = 9.1f * newFlameLevel;
            }
            else
            {
                // 正常阶段
                flameLevel_Out = 0.1f * newFlameLevel + 0.9f;
            }
            // Above 0.1, 0.1 * level + 0.9 compresses the rest into 0.91 to 1.0, meeting the low
            // branch at 0.91 so there is no jump.
            ship.getEngineController().setFlameLevel(engine.getEngineSlot(), flameLevel_Out);

            // The feedback keeps the level before the visual mapping, so the next frame's PID
            // starts from the real level.
            engineSloInfo.flameLevelFeedback = newFlameLevel;
        }
    }

    // 自动矫正引擎点火率
    public float getFlameLevel(NP_ShipVectorInfo shipMotionInfo, NP_EngineSlotInfo engineSloInfo, float thrustAngle, float amount)
    {
        // 生成推力方向的向量
        Vector2f thrustDir_Vec;
        thrustDir_Vec = NP_MathKit.getDirectionalVector(thrustAngle,false);
        // 生成引擎-舰船中心的单位向量
        Vector2f engineLoc_Vec;
        engineLoc_Vec = NP_MathKit.getMul(engineSloInfo.getLocation(), 1f/engineSloInfo.getLocation().length());

        // 计算投影在所有自由度上的控制增量
        NP_Vector3f thrustContribution;
        thrustContribution = new NP_Vector3f(0f, 0f, 0f);
        thrustContribution.x = 1f * thrustDir_Vec.x;
        thrustContribution.y = 1f * thrustDir_Vec.y;
        // z is the torque this direction gives from a unit lever arm, so thrustContribution says
        // how a unit of flame moves x, y and rotation.
        thrustContribution.z = 1f * NP_MathKit.getCross(engineLoc_Vec, thrustDir_Vec).z;

        // 同时有旋转和平移指令时满额输出，否则按误差投影调整增量
        float incrementalCtrlOutput;
        // When rotation and translation are both commanded, the increment is 1, which after the
        // caller's clamp puts a non-negative previous command at full level.
        if(shipMotionInfo.shipAcceCmd.z != 0f && (!NP_MathKit.isZeroVector(shipMotionInfo.shipAcceCmd.getXY())))
        {
            incrementalCtrlOutput = 1f;
        }
        else
        {
            // Otherwise the increment is the error projected on this engine's contribution plus
            // frame time; for example, previous 0.3, dot -0.5 and amount 0.016 give -0.184, which
            // the caller clamps to 0.
            incrementalCtrlOutput = 1f * NP_MathKit.getDotProduct(shipMotionInfo.shipAcceErr, thrustContribution) + 1f * amount;
        }

        // 生成引擎点火率
        return engineSloInfo.flameLevelCmdFeedback_ForAutoFlameCtrl + incrementalCtrlOutput;
    }

    // 根据当前舰船指令，针对单个引擎进行推力指令分配
    public Vector2f getThrustCmd(NP_ShipVectorInfo shipMotionInfo, NP_EngineSlotInfo engineSlotInfo, ShipAPI ship, float amount)
    {
        // 获取变速器状态
        boolean isTravelDriveActive = false;
        if(ship.getTravelDrive() != null)
        {
            // Without a travel drive, the flag stays false.
            isTravelDriveActive = ship.getTravelDrive().isActive();
        }

        //判断需要工作的引擎
        float tgtThrustAngle;
        float tgtFlameLevel;
        // With a zero motion command, or with the travel drive active on a non-main engine, the
        // engine goes to its default angle with zero command.
        if(NP_MathKit.isZeroVector(shipMotionInfo.shipAcceCmd) || ((engineSlotInfo.isMainEngine() == false) && isTravelDriveActive == true))
        {
            tgtThrustAngle = engineSlotInfo.getEngineAngleOffset() + 180f;
            tgtFlameLevel = 0f;
        }
        else
        {
            // 判断当前推力方向是否在槽位角内
            // 根据旋转权重拆分角动量，这里用叉乘偷懒简化了
            NP_Vector3f rotationMom = new NP_Vector3f(0f, 0f, shipMotionInfo.shipAcceCmd.z);
            NP_Vector3f engineMom = new NP_Vector3f(engineSlotInfo.getLocation().x, engineSlotInfo.getLocation().y, 0f);
            // Crossing (0,0,z) with the location gives (-z*ly, z*lx): a push perpendicular to the
            // lever arm whose sense follows the sign of z.
            Vector2f rotationThrustVector = NP_MathKit.getCross(rotationMom, engineMom).getXY();
            // The push is rescaled to length rotationWeigh and stays zero when z is zero.
            if(!NP_MathKit.isZeroVector(rotationThrustVector)) rotationThrustVector = NP_MathKit.getMul(rotationThrustVector,  engineSlotInfo.getRotationWeigh()/rotationThrustVector.length());

            // 根据旋转权重拆分移动推力
            Vector2f shipTransVector = NP_MathKit.getMul(shipMotionInfo.shipAcceCmd.getXY(), 1f - engineSlotInfo.getRotationWeigh());

            // 合成总推力并获得新的角度
            Vector2f thrustVector = NP_MathKit.getAdd(rotationThrustVector, shipTransVector);
            if(NP_MathKit.isZeroVector(thrustVector))
            {
                // 合成推力为零时，回到引擎默认角度
                tgtThrustAngle = engineSlotInfo.getEngineAngleOffset() + 180f;
            }
            else
            {
                // 使用魔法函数计算角度
                tgtThrustAngle = VectorUtils.getFacing(thrustVector);
            }

            // 判断角度是否在槽位内，并判定是否需要失效
            float tgtAngleFromSlot;
            // The angle in degrees from the slot centre. With arc 30 and tolerance 5, the engine is
            // shut off beyond 20°.
            tgtAngleFromSlot = Math.abs(MathUtils.getShortestRotation(engineSlotInfo.getSlotAngleOffset() + 180f, tgtThrustAngle));
            // Outside the arc plus tolerance, the engine is idled this frame instead of pushing at
            // a clamped angle.
            if(tgtAngleFromSlot > engineSlotInfo.getSlotArc() / 2f + engineSlotInfo.getErrTolerate())
            {
                tgtThrustAngle = engineSlotInfo.getEngineAngleOffset() + 180f;
                tgtFlameLevel = 0f;
            }
            else
            {
                // 在槽位arc内卡住角度
                tgtThrustAngle = NP_MathKit.getLimit(tgtThrustAngle, engineSlotInfo.getSlotAngleOffset()+ 180f, engineSlotInfo.getSlotArc());
                // getFlameLevel reads the command stored on the previous frame, because the store
                // below happens after this call.
                tgtFlameLevel = NP_MathKit.getLimit(getFlameLevel(shipMotionInfo, engineSlotInfo, tgtThrustAngle, amount), 0f, 1f, false);
            }
        }

        // 记录指令由于火焰平滑而靠后
        engineSlotInfo.thrustAngleCmdFeedback__ForAutoFlameCtrl = tgtThrustAngle;
        // The command is stored before the scaling below, so getFlameLevel and the sum in
        // advanceInCombat work on the unscaled 0 to 1 command.
        engineSlotInfo.flameLevelCmdFeedback_ForAutoFlameCtrl = tgtFlameLevel;

        // 缩放到flamelevel最小和最大之间，这个是以后的火力输出MAX。这个代码应该保持在最后一步处执行
        tgtFlameLevel = (1f- engineSlotInfo.getFlameLevelMin()) * tgtFlameLevel + engineSlotInfo.getFlameLevelMin();

        // For example, minimum 0.2 and command 0.5 give 0.2 + 0.8 * 0.5 = 0.6, and an idled engine
        // (command 0) still returns 0.2.
        return new Vector2f(tgtThrustAngle, tgtFlameLevel);
    }
}
