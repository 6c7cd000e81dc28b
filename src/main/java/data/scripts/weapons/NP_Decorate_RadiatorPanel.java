/*
 * Simulates a hanging radiator panel as a damped spring. Each frame it differentiates the weapon's
 * map location twice to get velocity and acceleration, kept in a per-weapon NP_RadiatorPanelInfo
 * in the shared NP_LocalData map. The panel angle is pulled toward the slot facing, its spin is
 * damped relative to the ship's spin, and the slot's sideways acceleration pushes it. The result
 * is clamped to the slot's arc.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.plugins.NP_LocalData;
import data.scripts.util.NP_MathKit;
import data.scripts.util.weapons_Dec.NP_RadiatorPanelInfo;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class NP_Decorate_RadiatorPanel implements EveryFrameWeaponEffectPlugin {
    private final String KEY = "NP_LocalData";
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if(engine.isPaused() || amount <= 0.00001f){
            return;
        }
        if (!weapon.getShip().isAlive()) {
            return;
        }

        NP_LocalData.LocalData localData = (NP_LocalData.LocalData) Global.getCombatEngine().getCustomData().get(KEY);
        if(localData == null)                   {return;}
        if(localData.NP_RadiatorPanelInfo == null)  {return;}

        if (!localData.NP_RadiatorPanelInfo.containsKey(weapon)) {
            // On the first frame the stored loc is (0,0), so the first velocity is the whole
            // location divided by the frame time before it passes through the 0 to 100 limit
            // below.
            localData.NP_RadiatorPanelInfo.put(weapon, new NP_RadiatorPanelInfo(weapon.getCurrAngle()));
        }
        NP_RadiatorPanelInfo motionInfo =  localData.NP_RadiatorPanelInfo.get(weapon);

        //计算速度与加速度
        Vector2f oldLoc_InMap = motionInfo.loc;
        Vector2f newLoc_InMap = weapon.getLocation();
        motionInfo.loc = newLoc_InMap;
        Vector2f oldVel_InMap = motionInfo.vel;
        // Velocity is (new location - old location) / amount; for example a move of 2 units in
        // 0.02 s gives 100.
        Vector2f newVel_InMap = NP_MathKit.getMul(NP_MathKit.getAdd(newLoc_InMap, NP_MathKit.getMul(oldLoc_InMap, -1f)),(1f/amount));
        newVel_InMap = NP_MathKit.getLimit(newVel_InMap,0f,100f);
        motionInfo.vel = newVel_InMap;
        // Acceleration is found the same way from the limited velocity, then rotated into the
        // weapon's frame by its current angle so that its y part is sideways to the panel.
        Vector2f slotAcce_InMap = NP_MathKit.getMul(NP_MathKit.getAdd(newVel_InMap, NP_MathKit.getMul(oldVel_InMap, -1f)),(1f/amount));
        Vector2f slotAcce_InWpn = NP_MathKit.getRotate(slotAcce_InMap,-weapon.getCurrAngle(),false);


        //计算角度与变化率
        float oldWpnAngle_InMap = motionInfo.angle;
        float oldWpnAngleVel_InMap = motionInfo.angleVel;
        float slotAngle_InMap = weapon.getSlot().getAngle() + weapon.getShip().getFacing();

        float angleAcceSum = 0f;
        // Spring term: half the shortest signed rotation from the panel to the slot facing; for
        // example a panel at 10 degrees and a slot at 40 give +15.
        float springAcce = 0.5f * MathUtils.getShortestRotation(oldWpnAngle_InMap,slotAngle_InMap);
        // Damping acts on spin relative to the ship, so a panel turning with the ship feels no
        // drag.
        float obstruction = -0.5f * (oldWpnAngleVel_InMap - weapon.getShip().getAngularVelocity());
        // Sideways slot acceleration swings the panel the opposite way, like inertia.
        float motionAcceAddition =  -1f * slotAcce_InWpn.y;
        angleAcceSum = springAcce + obstruction + motionAcceAddition;

        // Euler step: the velocity updates first, and the angle then moves by the new velocity.
        float newWpnAngleVel_InMap = oldWpnAngleVel_InMap + angleAcceSum*amount;
        motionInfo.angleVel = newWpnAngleVel_InMap;
        float newAngle_InMap =  oldWpnAngle_InMap + newWpnAngleVel_InMap*amount;

        // When the step leaves the slot arc, the angle is clamped and the spin zeroed, so the
        // panel stops at the edge instead of bouncing.
        if (!NP_MathKit.isInArc(newAngle_InMap, weapon.getSlot().getAngle()+weapon.getShip().getFacing(), weapon.getSlot().getArc())) {
            newAngle_InMap =  NP_MathKit.getLimit(newAngle_InMap, weapon.getSlot().getAngle()+weapon.getShip().getFacing(), weapon.getSlot().getArc());
            motionInfo.angleVel = 0f;
        }

        weapon.setCurrAngle(newAngle_InMap);
        motionInfo.angle = newAngle_InMap;
    }
}
