/*
 * Runs a boost for a ship that raises its flux limits. Each frame, isApply decides whether the
 * boost is wanted, chargeLevel eases toward 1 or 0, and run scales flux capacity, dissipation and
 * CR loss by chargeLevel while burning extra peak time. For ships other than the player's, the
 * decision comes from needToUse, a decaying urge score fed by AI flags, flux, hull damage and
 * disabled weapons. The player's ship gets the boost only while overloaded or venting. Base flux
 * capacity and weapon count are taken once at construction.
 */
package data.scripts.util.hullmod_ZetaUpgarde;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.util.MagicLensFlare;
import data.scripts.util.NP_MathKit;
import data.scripts.util.Tools_Func.NP_Timer;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

/**
 * NP_ZetaUnlockAllState
 */
public class NP_ZetaUnlockAllState {

    //==========static==========//
    public float chargeLevel = 0.00f;
    /**
     * Urge to boost, kept between 0 and 2. For AI ships the boost starts once it reaches 1.
     */
    public float needToUse = 0.00f;

    /**
     * Maximum flux taken before any boost, so flux levels measured against it can rise above 1
     * once capacity is raised.
     */
    public float fluxCapBase = 0.00f;
    public float fluxLevelPrv = 0.00f;
    /**
     * Per-second change of the base flux level between the last two isApply calls.
     */
    public float fluxLevelDelta = 0.00f;
    public float wpnCount = 0.00f;

    /**
     * Running total of peak-time seconds spent by the boost, growing by amount × chargeLevel each
     * frame.
     */
    public float exPeakTimeUsed = 0.00f;


    //==========show==========//
    public String STRING_USELESS = "xxx";

    //==========time==========//
    public NP_Timer timer20Hz = new NP_Timer(0.00f, 0.05f);
    public NP_Timer timer10Hz = new NP_Timer(0.00f, 0.10f);

    public boolean isApply = false;

    public NP_ZetaUnlockAllState(ShipAPI ship) {
        chargeLevel = 0.00f;

        fluxCapBase = ship.getMaxFlux();
        wpnCount = 0.00f;
        for (WeaponAPI wpn : ship.getAllWeapons()) {
            if (wpn.isDecorative()) {
                continue;
            }
            wpnCount += 1.00f;
        }
    }

    public float getFluxLevelBase(ShipAPI ship) {
        if (fluxCapBase != 0.00f) {
            // Divides by the captured base rather than the current maximum, so with capacity
            // doubled a full flux bar reads 2. A base of zero gives NaN.
            return ship.getFluxTracker().getCurrFlux() / fluxCapBase;
        }
        return Float.NaN;
    }

    public float getDisabledWpnLevel(ShipAPI ship) {
        float disabledWpnCount = 0;
        for (WeaponAPI wpn : ship.getAllWeapons()) {
            if (wpn.isDisabled()) {
                disabledWpnCount += 1.00f;
            }
        }
        // Counts every disabled weapon, decorative ones included, against the non-decorative
        // total; with no such weapons the level is 0.
        return wpnCount > 0 ? disabledWpnCount / wpnCount : 0.00f;
    }


    //==========Param==========//
    public static final float FluxCapMul = 1.00f;
    public static final float FluxVentMul = 0.50f;
    public static final float PeakCRUseMul = 2.00f;
    public static final float BaseCapBounce = 0.10f;
    public static final float BaseVentBounce = 0.05f;
    public static final float PeakTimeMul = 0.20f;

    //==========vfx==========//
    final Color ENGINE_COLOR = new Color(255, 25, 255, 255);
    final Color JITTER_COLOR = new Color(100, 165, 255, 155);
    //残影
    final Color AFTERIMG_COLOR = new Color(155, 165, 255, 125);

    public void run(NP_ZetaUpgardeInfo thisLocalData, ShipAPI ship, float amount) {

        isApply = isApply(thisLocalData, ship, amount);

        {
            float tgtLevel = isApply ? 1.00f : 0.00f;
            // chargeLevel moves toward 1 while the boost applies and toward 0 otherwise, by the
            // output of NP_MathKit.getPIDControllerOutput each frame.
            chargeLevel += NP_MathKit.getPIDControllerOutput(0.70f, tgtLevel, chargeLevel, amount, false);
        }

        //Flux
        ship.getMutableStats().getFluxCapacity().modifyMult("xxx", 1.00f + FluxCapMul * chargeLevel);
        // All modifiers share the id "xxx", so each frame replaces the previous values instead of
        // stacking. At chargeLevel 1, capacity is doubled, dissipation rises by half and CR loss
        // per second doubles. At chargeLevel 0, all three multipliers are 1.
        ship.getMutableStats().getFluxDissipation().modifyMult("xxx", 1.00f + FluxVentMul * chargeLevel);
        //peakCR
        {
            ship.getMutableStats().getCRLossPerSecondPercent().modifyMult("xxx", 1.00f + (PeakCRUseMul - 1.00f) * chargeLevel);
            // Peak CR duration is lowered by the whole running total, so charge 1 held for 10
            // seconds removes 10 seconds. The total stops growing once it passes
            // NP_MathKit.MaxFloatInBestAccuracy.
            if (exPeakTimeUsed <= NP_MathKit.MaxFloatInBestAccuracy) {
                exPeakTimeUsed += 1.00f * amount * chargeLevel;
                ship.getMutableStats().getPeakCRDuration().modifyFlat("xxx", -exPeakTimeUsed);
            }
        }


        //vfx
        if (timer10Hz.isTick(amount)) {
            final float maxJitter = 1.00f;
            final float in = 0.00f;
            final float dur = 0.30f;
            final float out = 0.30f;

            Vector2f loc = new Vector2f(0f, 0f);

            // The afterimage sits on the ship and drifts against its velocity. Its duration and
            // fade scale with chargeLevel, so it shrinks to nothing as the boost winds down.
            ship.addAfterimage(AFTERIMG_COLOR, loc.x, loc.y,
                    -ship.getVelocity().x, -ship.getVelocity().y,
                    maxJitter, in, dur * chargeLevel, out * chargeLevel,
                    true, false, false);
        }

        if (isApply) {
            ship.getEngineController().fadeToOtherColor(this, ENGINE_COLOR, null, 1.00f, 0.4f);
            ship.getEngineController().extendFlame(this, 0.25f, 0.25f, 0f);


            if (timer20Hz.isTick(amount)) {
                for (WeaponAPI wpn : ship.getAllWeapons()) {
                    // On each 20 Hz tick, every weapon has a chance of 0.2 × timer20Hz.overFlow to
                    // be picked. A picked weapon is repaired if disabled, and about half of picked
                    // weapons also get a flare.
                    if (Math.random() < (0.20f * timer20Hz.overFlow)) {
                        if (wpn.isDisabled()) {
                            wpn.repair();
                        }

                        if (Math.random() < 0.50) {
                            MagicLensFlare.createSharpFlare(
                                    Global.getCombatEngine(),
                                    ship,
                                    wpn.getLocation(),
                                    50f,
                                    0.10f,
                                    360f * (float) Math.random(),
                                    JITTER_COLOR,
                                    Color.WHITE
                            );
                        }
                    }
                }
            }
        }
    }

    public boolean isApply(NP_ZetaUpgardeInfo thisLocalData, ShipAPI ship, float amount) {
        ShipwideAIFlags ai = ship.getAIFlags();
        float fluxLevelBase = getFluxLevelBase(ship);


        {
            // The score is clamped to 0..2 and then multiplied by 0.4 per second of elapsed time,
            // so with no new input it drops 60% each second.
            needToUse = NP_MathKit.getLimit(needToUse, 0.00f, 2.00f, false);
            //每秒衰减
            needToUse *= Math.pow(0.40f, amount);

            //根据AI尬行动
            if (ai.hasFlag(ShipwideAIFlags.AIFlags.IN_CRITICAL_DPS_DANGER)) {
                needToUse += 0.90f * amount;
            }
            if (ai.hasFlag(ShipwideAIFlags.AIFlags.HAS_INCOMING_DAMAGE)) {
                needToUse += 0.40f * amount;
            }

            if (ai.hasFlag(ShipwideAIFlags.AIFlags.NEEDS_HELP)) {
                needToUse += 1.40f * amount;
            }
            if (ai.hasFlag(ShipwideAIFlags.AIFlags.SAFE_VENT)) {
                needToUse -= 2.50f * amount;
            }
            if (ai.hasFlag(ShipwideAIFlags.AIFlags.DO_NOT_USE_FLUX)) {
                needToUse += 0.60f * amount;
            }

            if (ai.hasFlag(ShipwideAIFlags.AIFlags.DO_NOT_PURSUE)
                    || (ai.hasFlag(ShipwideAIFlags.AIFlags.DO_NOT_BACK_OFF)
                    && !ai.hasFlag(ShipwideAIFlags.AIFlags.PURSUING))) {
                needToUse -= 0.40f * amount;
            }

            //根据舰船状态判断尬行动
            needToUse += 0.90f * amount * (fluxLevelBase);
            // These rates apply per second of frame time: at 50% base flux, the line above adds
            // 0.9 × 0.5 = 0.45 per second. fluxLevelDelta here still holds the previous call's
            // value, because it is updated only below.
            needToUse += 2.30f * amount * fluxLevelDelta;
            needToUse += 0.50f * amount * (1f - ship.getHullLevel());
            needToUse += 1.00f * amount * getDisabledWpnLevel(ship);

            // The flux rate is stored after it is used, so the score reacts to a flux change one
            // call late. Together with fluxLevelPrv, this needs isApply to run once per frame.
            fluxLevelDelta = (fluxLevelBase - fluxLevelPrv) / amount;
            fluxLevelPrv = fluxLevelBase;
        }


        // The score keeps updating even when the unlock is unavailable, so it has already built up
        // by the time isUnlockAll turns true.
        if (!thisLocalData.unlockFunc.isUnlockAll) {
            return false;
        }

        //在线/线生
        if (ship.getFluxTracker().isOverloadedOrVenting()) {
            // Overload or venting triggers the boost for any ship, the player's included.
            return true;
        } else if ((needToUse >= 1.00f) && (Global.getCombatEngine().getPlayerShip() != ship)) {
            // For AI ships that already need help, the retreat flags are set again with 0.7 and
            // the opposing flags are cleared. NEEDS_HELP is renewed with 0.5 only when base flux
            // is at least 1.6, the ship is in critical danger and it is already backing off or not
            // pursuing.
            if (ai.hasFlag(ShipwideAIFlags.AIFlags.BACK_OFF) &&
                    ai.hasFlag(ShipwideAIFlags.AIFlags.NEEDS_HELP)) {
                ai.setFlag(ShipwideAIFlags.AIFlags.BACK_OFF, 0.70f);
                ai.unsetFlag(ShipwideAIFlags.AIFlags.DO_NOT_BACK_OFF);
            }
            if (ai.hasFlag(ShipwideAIFlags.AIFlags.DO_NOT_PURSUE) &&
                    ai.hasFlag(ShipwideAIFlags.AIFlags.NEEDS_HELP)) {
                ai.setFlag(ShipwideAIFlags.AIFlags.DO_NOT_PURSUE, 0.70f);
                ai.unsetFlag(ShipwideAIFlags.AIFlags.PURSUING);
            }

            if ((fluxLevelBase >= 1.60f)
                    && ai.hasFlag(ShipwideAIFlags.AIFlags.IN_CRITICAL_DPS_DANGER)
                    && (ai.hasFlag(ShipwideAIFlags.AIFlags.DO_NOT_PURSUE) || ai.hasFlag(ShipwideAIFlags.AIFlags.BACK_OFF))
            ) {
                ai.setFlag(ShipwideAIFlags.AIFlags.NEEDS_HELP, 0.50f);
            }

            return true;
        }
        //玩家
        else if (Global.getCombatEngine().getPlayerShip() == ship) {
            return false;
        } else if (fluxLevelBase > 1f) {
            // An AI ship whose urge is below 1 keeps boosting while its flux exceeds the base
            // capacity, which is flux that only the raised capacity allows.
            return true;
        }


        return false;
    }
}
