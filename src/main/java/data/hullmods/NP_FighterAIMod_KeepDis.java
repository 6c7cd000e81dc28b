/*
 * Steers a fighter to hold off about 1000 to 1150 units from its own target, or else from its
 * carrier's target. It leaves the fighter to the default AI when neither target exists or when its
 * carrier is gone. Inside 1000 units it backs off and in the band it decelerates. In every case it
 * then turns toward a lead point and holds fire until lined up within 3 degrees.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipwideAIFlags;

import data.scripts.util.NP_MathKit;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class NP_FighterAIMod_KeepDis extends BaseHullMod
{
    public void advanceInCombat(ShipAPI fighter, float amount)
    {
        // 死掉的不操作
        if (!fighter.isAlive()) return;
        // 非战机不操作
        if (!fighter.isFighter()) return;
        // 有来源但母舰不存在的不操作
        if (fighter.getWing() != null
                && fighter.getWing().getSource() != null
                && fighter.getWing().getSourceShip() == null) return;

        // 控制组
        // 有目标优先攻击目标，无目标跟随母舰的目标
        Vector2f tgtLoc;
        Vector2f tgtVel;
        if (fighter.getShipTarget() != null)
        {
            tgtLoc = fighter.getShipTarget().getLocation();
            tgtVel = fighter.getShipTarget().getVelocity();
        }
        else
        {
            // No own target and no carrier, or no carrier target, leaves default AI.
            if (fighter.getWing() == null || fighter.getWing().getSourceShip() == null
                    || fighter.getWing().getSourceShip().getShipTarget() == null) return;

            tgtLoc = fighter.getWing().getSourceShip().getShipTarget().getLocation();
            tgtVel = fighter.getWing().getSourceShip().getShipTarget().getVelocity();
        }

        // 初始化
        Vector2f thisLoc = fighter.getLocation();
        Vector2f thisVel = fighter.getVelocity();
        // dis points from the fighter to the target; its length drives both the range bands and
        // the lead time.
        Vector2f dis = NP_MathKit.getAdd(tgtLoc, NP_MathKit.getMul(thisLoc, -1f));

        // 抉择，是机动还是自身滚转
        // 距离在1000到1150之间保持减速
        // 距离小于1000主动后退保持在规定距离
        if (dis.length() < 1000f)
        {
            fighter.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.BACK_OFF, 1f);
            fighter.getAIFlags().unsetFlag(ShipwideAIFlags.AIFlags.DO_NOT_BACK_OFF);
            fighter.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.DO_NOT_PURSUE, 1f);
            fighter.giveCommand(ShipCommand.ACCELERATE_BACKWARDS, null, 0);
        }
        // At 1150 units or more neither branch runs and the fighter gets no distance command.
        if (dis.length() >= 1000f && dis.length() < 1150f)
        {
            fighter.getAIFlags().unsetFlag(ShipwideAIFlags.AIFlags.DO_NOT_BACK_OFF);
            fighter.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.DO_NOT_PURSUE, 1f);
            fighter.giveCommand(ShipCommand.DECELERATE, null, 0);
        }

        // 超前并调整自身角速度的控制方案
        // 相对速度
        Vector2f deltaVel = NP_MathKit.getAdd(tgtVel, NP_MathKit.getMul(thisVel, -1f));
        // 预计算目标地点
        Vector2f aimLoc = NP_MathKit.getAdd(tgtLoc, NP_MathKit.getMul(deltaVel, dis.length() / 800f));
        // 反解坐标到fighter
        aimLoc = NP_MathKit.getLocationMapToShip(aimLoc, fighter);

        // 角速度设定：误差角乘3，限制在±50
        float errAngle_Deg = MathUtils.getShortestRotation(0, VectorUtils.getFacing(aimLoc));
        // The lead point is the target location plus relative velocity times distance/800, so a
        // target 1200 units away with relative velocity (100, 0) shifts the aim by (150, 0); after
        // mapping into the fighter's frame, the shortest rotation from 0 to that point's facing is
        // the error angle.
        float angularVelocity = NP_MathKit.getLimit(3f * errAngle_Deg, -50f, 50f, false);
        // An error of 10° gives 30, while 20° gives 60, which is clamped to 50.
        fighter.setAngularVelocity(angularVelocity);

        // 误差角大于3则关火。
        if (Math.abs(errAngle_Deg) > 3f)
        {
            fighter.giveCommand(ShipCommand.HOLD_FIRE, null, 0);
        }
    }
}
