/*
 * Spins a decorative weapon nonstop at a rate set by its size, and does nothing on paused frames
 * or for dead ships.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class NP_Decorate_RadarRotate implements EveryFrameWeaponEffectPlugin{
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if(engine.isPaused() || amount <= 0.00001f){
            return;
        }

        if (!weapon.getShip().isAlive()) {
            return;
        }
        float currAngle = weapon.getCurrAngle();
        float rotationSpeed = 0f;

        // Degrees per second: small 100, medium 40, large 20; any other size does not turn.
        switch (weapon.getSize()) {
            case SMALL:
                rotationSpeed = 100f;
                break;
            case MEDIUM:
                rotationSpeed = 40f;
                break;
            case LARGE:
                rotationSpeed = 20f;
                break;
            default:
                rotationSpeed = 0f;
        }

        // Scaling by frame time keeps the spin rate the same at any frame rate; for example a
        // medium radar at 0.02 s per frame turns 0.8 degrees.
        float newAngle = currAngle + rotationSpeed * amount;
        weapon.setCurrAngle(newAngle);
    }
}
