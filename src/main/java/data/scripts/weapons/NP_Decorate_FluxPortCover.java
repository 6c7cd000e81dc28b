/*
 * Swings a flux-port cover open while the ship vents, runs safety overrides with its shield off
 * and not phased, or has the unlock-all state applied, and back to 0 otherwise. The open angle
 * comes from a table keyed by the first 14 characters of the slot id, and slots missing from the
 * table are left alone. Each weapon's angular velocity is kept in the shared NP_LocalData map.
 * Each frame a PID output becomes the new velocity, with its change capped, and the result is
 * applied relative to the slot.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.plugins.NP_LocalData;
import data.scripts.util.NP_MathKit;

import java.util.HashMap;
import java.util.Map;

public class NP_Decorate_FluxPortCover implements EveryFrameWeaponEffectPlugin{
    String KEY = "NP_LocalData";
    /**
     * Largest allowed change in the cover's angular step per second; it is scaled by the frame
     * time before use.
     */
    float acceLimit = 1f;

    /**
     * Open angle in degrees relative to the slot: left covers swing to -70 and right covers to 70.
     */
    private static final Map<String, Float> NP_FluxPortCoverDataBase = new HashMap<>();

    static {
        NP_FluxPortCoverDataBase.put("DE_FluxPortL_L", -70f);
        NP_FluxPortCoverDataBase.put("DE_FluxPortL_R", 70f);
        NP_FluxPortCoverDataBase.put("DE_FluxPortS_L", -70f);
        NP_FluxPortCoverDataBase.put("DE_FluxPortS_R", 70f);
    }

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        ShipAPI ship = weapon.getShip();
        // Slot ids need at least 14 characters, since substring runs before the guards below; for
        // example "DE_FluxPortL_L01" yields the key "DE_FluxPortL_L".
        String weaponSlotIdPrefix = weapon.getSlot().getId().substring(0,14);
        NP_LocalData.LocalData localData = (NP_LocalData.LocalData) Global.getCombatEngine().getCustomData().get(KEY);
        if(engine.isPaused() || amount <= 0.00001f || !weapon.getShip().isAlive() ||
                localData == null || localData.NP_FluxPortCoverInfo == null || NP_FluxPortCoverDataBase.get(weaponSlotIdPrefix) == null) {
            return;
        }

        boolean needToOpen = false;
        if (ship.getFluxTracker().isVenting()) {
            needToOpen = true;
        }

        // Here a phased ship never counts as shield-off, so phasing blocks the safety-overrides
        // reason; venting or unlock-all still open the cover during phase.
        boolean isShieldOff = ((ship.getShield() == null) || ship.getShield().isOff()) && !ship.isPhased();

        if (ship.getVariant().hasHullMod("safetyoverrides") && isShieldOff) {
            needToOpen = true;
        }

        if (localData.NP_ZetaUpgardeInfo != null &&
                localData.NP_ZetaUpgardeInfo.containsKey(ship) && localData.NP_ZetaUpgardeInfo.get(ship).unlockAllState.isApply) {
            needToOpen = true;
        }

        float tgtAngle = (needToOpen)?  NP_FluxPortCoverDataBase.get(weaponSlotIdPrefix) : 0f;
        // A new cover starts with zero stored angular velocity.
        if(!localData.NP_FluxPortCoverInfo.containsKey(weapon)) {
            localData.NP_FluxPortCoverInfo.put(weapon, 0f);
        }


        float velPrv = localData.NP_FluxPortCoverInfo.get(weapon);
        // Current angle relative to the slot, wrapped by getModInCircle so it can be compared with
        // the table's open angle.
        float currAngle = NP_MathKit.getModInCircle(weapon.getCurrAngle() - ship.getFacing() - weapon.getSlot().getAngle());
        float newVel = NP_MathKit.getPIDControllerOutput(0.7f, tgtAngle, currAngle, amount, false);
        // Caps the change in velocity to ±acceLimit*amount; at 60 frames per second that is about
        // 0.0167 per frame.
        float acce = NP_MathKit.getLimit(newVel - velPrv, -acceLimit*amount, acceLimit*amount, false);
        newVel = velPrv + acce;
        localData.NP_FluxPortCoverInfo.put(weapon, newVel);

        // The velocity is added per frame without scaling by amount, and the slot-relative angle
        // is then turned back into a map angle.
        float newAngle = NP_MathKit.getModInCircle(currAngle + newVel);
        weapon.setCurrAngle(newAngle + ship.getFacing() + weapon.getSlot().getAngle());
    }
}
