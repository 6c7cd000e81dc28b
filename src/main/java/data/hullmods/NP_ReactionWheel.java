/*
 * Gives a flamed-out ship some turning. The player steers with A and D, or with LSHIFT toward the
 * mouse target, and other ships turn toward their mouse target. The command is limited to -1..1
 * and applied as half the base turn acceleration, with angular velocity capped at half the base
 * max turn rate.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.util.NP_MathKit;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.input.Keyboard;

public class NP_ReactionWheel extends BaseHullMod {

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // With the engines working, the ship turns normally and this mod does nothing.
        if (!ship.getEngineController().isFlamedOut()) return;

        float rotateAcceCmd = 0f;

        if (Global.getCombatEngine().getPlayerShip() == ship) {
            if (Keyboard.isKeyDown(Keyboard.KEY_A)) {
                rotateAcceCmd += 1f;
            }
            if (Keyboard.isKeyDown(Keyboard.KEY_D)) {
                rotateAcceCmd -= 1f;
            }
            if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) && ship.getMouseTarget() != null) {
                // LSHIFT overrides the keys with 0.1 times the getModInCircle value of the
                // target's bearing from the ship. A value of 5 gives 0.5, and 30 gives 3, limited
                // to 1 below.
                rotateAcceCmd = 0.1f * NP_MathKit.getModInCircle(VectorUtils.getFacing(NP_MathKit.getLocationMapToShip(ship.getMouseTarget(), ship)));
            }

        } else if (rotateAcceCmd == 0 && ship.getMouseTarget() != null) {
            rotateAcceCmd = 0.1f * NP_MathKit.getModInCircle(VectorUtils.getFacing(NP_MathKit.getLocationMapToShip(ship.getMouseTarget(), ship)));
        }
        rotateAcceCmd = NP_MathKit.getLimit(rotateAcceCmd, -1f, 1f, false);

        // A base turn acceleration of 20 gives 10. With a full command at amount 0.1, that adds 1
        // to the angular velocity before the cap.
        float rotateAcce = 0.5f * ship.getMutableStats().getTurnAcceleration().base;
        float rotateVelLimit = 0.5f * ship.getMutableStats().getMaxTurnRate().base;

        float rotateVel = ship.getAngularVelocity() + rotateAcce * rotateAcceCmd * amount;
        rotateVel = NP_MathKit.getLimit(rotateVel, -rotateVelLimit, rotateVelLimit, false);
        ship.setAngularVelocity(rotateVel);
    }
}
