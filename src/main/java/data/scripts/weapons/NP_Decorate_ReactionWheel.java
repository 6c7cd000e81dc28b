/*
 * Turns a decorative wheel against the ship's rotation at a rate scaled by weapon size, doubles
 * the rate on flame-out, and caps it.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.util.NP_MathKit;

public class NP_Decorate_ReactionWheel implements EveryFrameWeaponEffectPlugin{
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if(engine.isPaused() || amount <= 0.00001f){
            return;
        }

        if (!weapon.getShip().isAlive()) {
            return;
        }

        float speedMul = 0f;

        // Multiplier on the ship's angular velocity: small 30, medium 15, large 10; other sizes
        // stay still.
        switch (weapon.getSize()) {
            case SMALL:
                speedMul = 30;
                break;
            case MEDIUM:
                speedMul = 15;
                break;
            case LARGE:
                speedMul = 10;
                break;
            default:
                speedMul = 0f;
        }

        float rotationSpeed = -speedMul*weapon.getShip().getAngularVelocity();
        if (weapon.getShip().getEngineController().isFlamedOut())   rotationSpeed *= 2f;
        // Capped at 16 times the multiplier; a small wheel tops out at 480 degrees per second,
        // reached when the ship turns at 16, or at 8 when flamed out.
        rotationSpeed = NP_MathKit.getLimit(rotationSpeed, -speedMul*16f, speedMul*16f, false);


        float newAngle = weapon.getCurrAngle() + rotationSpeed * amount;
        weapon.setCurrAngle(newAngle);
    }
}
