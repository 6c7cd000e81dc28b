/*
 * Points a decoration weapon along the engine it sits on. On the first unpaused frame it links the
 * weapon to a ship engine within 2 units, stores the link in the shared NP_LocalData map, and
 * returns. Later frames set the weapon angle to that engine slot's angle plus the ship's facing.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.plugins.NP_LocalData;

import org.lazywizard.lazylib.MathUtils;

public class NP_Decorate_VectorEngine  implements EveryFrameWeaponEffectPlugin{
    String KEY = "NP_LocalData";

    @Override
    public void advance(float amount, CombatEngineAPI combatEngine, WeaponAPI weapon) {
        ShipAPI ship = weapon.getShip();
        NP_LocalData.LocalData localData = (NP_LocalData.LocalData) Global.getCombatEngine().getCustomData().get(KEY);

        if(combatEngine.isPaused() || amount <= 0.00001f || !weapon.getShip().isAlive() || localData == null) {
            return;
        }
        if(localData.NP_EngineSlotIndex == null) {
            return;  //错误
        }

        // If several engines are in range, the last one found wins; if none is, the search repeats
        // every frame and the weapon never turns.
        if (!localData.NP_EngineSlotIndex.containsKey(weapon)) {
            for(ShipEngineControllerAPI.ShipEngineAPI engine : ship.getEngineController().getShipEngines()){
                if(MathUtils.isWithinRange(weapon.getLocation(),engine.getLocation(),2)) {
                    localData.NP_EngineSlotIndex.put(weapon, engine);
                }
            }
            // Returning here delays turning by one frame even when a match was stored.
            return;
        }

        float vectorEngineDirection =localData.NP_EngineSlotIndex.get(weapon).getEngineSlot().getAngle();

        // The slot angle is relative to the ship, so adding the facing gives a map angle.
        weapon.setCurrAngle(vectorEngineDirection + ship.getFacing());
    }
}
