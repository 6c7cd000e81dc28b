/*
 * Emits smoke puffs from a flux-port decoration weapon. Each frame the target level is 1 when the
 * ship vents, when safety overrides is fitted and either the shield is off or the weapon id
 * contains "hidden", or when the ship's unlock-all state in the shared NP_LocalData applies;
 * phasing forces it to 0. A PID step eases ChargeLevel toward that target. About every 0.05
 * seconds a puff spawns with probability equal to ChargeLevel.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.plugins.NP_LocalData;
import data.scripts.util.NP_MathKit;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class NP_Decorate_FluxPort implements EveryFrameWeaponEffectPlugin{
    String KEY = "NP_LocalData";

    Color SmokeColor = new Color(255, 255, 255, 55);
    float SmokeSize = 15;
    float SmokeOpacity = 0.1f;
    float SmokeDuration = 1.0f;

    /**
     * Per-instance state: seconds since the last puff, and the eased charge level, which starts at
     * zero so no smoke appears at first.
     */
    float TimeCount = 0;
    float ChargeLevel = 0;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        ShipAPI ship = weapon.getShip();
        NP_LocalData.LocalData localData = (NP_LocalData.LocalData) Global.getCombatEngine().getCustomData().get(KEY);
        if(engine.isPaused() || amount <= 0.00001f || !weapon.getShip().isAlive() || localData == null)    return;

        float tgtLevel = 0f;
        if (ship.getFluxTracker().isVenting()) {
            tgtLevel = 1f;
        }

        boolean isShieldOff = (ship.getShield() == null) || ship.getShield().isOff();

        if (ship.getVariant().hasHullMod("safetyoverrides") && (isShieldOff||weapon.getId().contains("hidden"))) {
            tgtLevel = 1f;
        }

        // The Zeta map is keyed by ship; a missing map or missing entry leaves the target
        // unchanged.
        if (localData.NP_ZetaUpgardeInfo != null && !ship.isPhased() &&
                localData.NP_ZetaUpgardeInfo.containsKey(ship) && localData.NP_ZetaUpgardeInfo.get(ship).unlockAllState.isApply) {
            tgtLevel = 1f;
        }

        // Checked last so that phasing overrides every earlier reason to smoke.
        if(ship.isPhased())  tgtLevel = 0f;

        // The PID output is added as an increment each frame, so ChargeLevel moves gradually
        // instead of jumping to the target.
        ChargeLevel += NP_MathKit.getPIDControllerOutput(0.7f, tgtLevel, ChargeLevel, amount, false);

        TimeCount += amount;
        // TimeCount resets only when a puff spawns, so at low charge the roll repeats every frame
        // after 0.05 seconds until it passes.
        if(TimeCount > 0.05f && Math.random() < ChargeLevel) {
            TimeCount = 0f;

            // Unit vector along the weapon's facing; the angle is in degrees and is converted to
            // radians here.
            Vector2f wpnFacingVec = new Vector2f((float) Math.cos(weapon.getCurrAngle() / 180f * Math.PI),(float) Math.sin(weapon.getCurrAngle() / 180f * Math.PI));
            Vector2f loc = new Vector2f(weapon.getLocation().x + wpnFacingVec.x * 8f, weapon.getLocation().y + wpnFacingVec.y * 8f);
            // Drift of 30 units per second along the facing, plus random jitter of up to ±20 on
            // each axis.
            Vector2f vel = new Vector2f(wpnFacingVec.x * 30f + (Misc.random.nextFloat() - 0.5f)*2f*20f, wpnFacingVec.y * 30f + (Misc.random.nextFloat() - 0.5f)*2f*20f);

            engine.addSmokeParticle(loc, vel, SmokeSize, SmokeOpacity, SmokeDuration, SmokeColor);
        }
    }
}
