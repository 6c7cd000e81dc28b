/*
 * Hides a shadow decoration by shrinking its sprite to zero size once its ship is dead, and does
 * nothing while the ship lives.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class NP_Decorate_Shadow implements EveryFrameWeaponEffectPlugin{
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if(engine.isPaused() || amount <= 0.00001f){
            return;
        }
        // The size is set again on every unpaused frame after death and is never restored.
        if (!weapon.getShip().isAlive()) {
            weapon.getSprite().setSize(0f,0f);
        }
    }
}
