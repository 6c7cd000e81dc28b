/*
 * Drives a carrier's fighter recall as a small state machine. runInAuto picks one fighter while
 * idle, then run steps it through ChargeUp, Recall and ChargeDown on each call. The chosen
 * fighter, its charge level and the current state persist in fields between calls, so one fighter
 * is handled at a time and the object must be called every frame with that frame's time. Recall
 * teleports the fighter to its landing spot, zeroes its engine repair time and charges the carrier
 * flux for it. reset undoes the repair modifier and returns to Standingby.
 */
package data.scripts.util.hullmod_ZetaUpgarde;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.util.MagicLensFlare;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * NP_ZetaRecallDev
 */
public class NP_ZetaRecallDev {
    //============main===============//

    public static final Set<String> UnSupportFighters = new HashSet<>();
    static {
        //回不了的战机机库
        UnSupportFighters.add("aEP_ftr_sup_shield");
    }

    //回收流程的状态
    public enum RecallStats {
        //停机
        Standingby,
        //准备拉回
        ChargeUp,
        //开始拉回
        Recall,
        //放行
        ChargeDown,
        ;
    }


    /**
     * Modifier id under which run_recall applies the instant engine repair and reset removes it
     * again.
     */
    private static final String SUFFIX = "NP_ZetaRecallTarget";
    /**
     * Shared key passed to setJitter for the charge glow.
     */
    public static final Object STATUS_USELESS = new Object();

    public ShipAPI fighter;
    /**
     * Rises by amount on each ChargeUp call and falls at twice that rate during ChargeDown.
     */
    public float chargeLevel;
    public RecallStats recallStats;



    public NP_ZetaRecallDev() {
        reset();
    }

    /**
     * reset process and reset everything, the recalled fighter's instant repair included
     */
    public void reset() {
        // Only the fighter currently held gets its instant repair removed, so this must run before
        // fighter is cleared.
        if (fighter != null) fighter.getMutableStats().getCombatEngineRepairTimeMult().unmodify(SUFFIX);
        this.recallStats = RecallStats.Standingby;
        fighter = null;
        chargeLevel = 0f;
    }

    /**
     * 【功能函数】自动根据舰船状态选择要回收的战机，储存在内部
     *
     * @param ship
     * @param amount
     */
    public void runInAuto(ShipAPI ship, float amount) {
        // A new fighter is chosen only when the object is fully idle. The carrier must also be
        // alive, not holding fire, neither overloaded nor venting, and at most 95% flux.
        boolean isAllowRecall = (recallStats == RecallStats.Standingby)
                && (fighter == null)
                && (chargeLevel == 0.00f)
                && !ship.getFluxTracker().isOverloadedOrVenting()
                && (ship.getFluxLevel() <= 0.95f)
                && !ship.isHoldFire()
                && ship.isAlive();

        if (isAllowRecall) {
            // Selection order is emergency fighters first, then far-off returning fighters, then
            // fighters far beyond their target. Each finder overwrites fighter, so a later finder
            // runs only when the earlier ones found nothing.
            if(fighter == null) {
                getFighter_Emergency(ship);
            }
            if(fighter == null) {
                getFighter_Landing(ship);
            }
            if(fighter == null) {
                getFighter_TooFarAway(ship);
            }

            // A dead, hulked or already landed pick leaves the state at Standingby. The run call
            // below then resets and drops it.
            if (fighter == null) {
            } else if (!fighter.isAlive() || fighter.isHulk()) {
            } else if (fighter.isFinishedLanding()) {
            } else {
                recallStats = RecallStats.ChargeUp;
            }
        }

        run(ship, amount);
    }


    /**
     * 【功能函数】实现全过程的控制，包括拉升，拉回，降温恢复
     *
     * @param ship
     * @param amount
     */
    public void run(ShipAPI ship, float amount) {
        // Standingby resets on every call. This clears a fighter left over from a finished
        // ChargeDown and removes its instant repair.
        switch (recallStats) {
            case Standingby:
                reset();
                break;
            case ChargeUp:
                run_chargeUp(ship, amount);
                return;
            case Recall:
                run_recall(ship, amount);
                return;
            case ChargeDown:
                run_chargeDown(ship, amount);
                return;
            default:
                reset();
                break;
        }
    }

    /**
     * 【功能函数】主动拉回，需输入要拉回的fighter
     *
     * @param ship
     * @param amount
     */
    public void run_chargeUp(ShipAPI ship, float amount) {
        // amount is added unscaled, so with frames of 1/60 each, chargeLevel reaches 1 after 60
        // frames.
        chargeLevel += amount;
        setVisualEffect(fighter, chargeLevel);

        // The fighter stays phased while it charges and is unphased when the recall runs.
        if (!fighter.isPhased()) {
            fighter.setPhased(true);
        }
        // A fighter that lost its wing has nothing to return to.
        if (fighter.getWing() != null) {
            // The return order is issued only when the fighter is not already in the wing's
            // returning list, so repeated frames do not order it again.
            boolean isReturning = false;
            for (FighterWingAPI.ReturningFighter Ret : fighter.getWing().getReturning()) {
                if (Ret.fighter == fighter) isReturning = true;
            }
            if (!isReturning) {
                fighter.getWing().orderReturn(fighter);
            }
        }

        if (chargeLevel >= 1f) {
            recallStats = RecallStats.Recall;
        }
    }

    /**
     * 【功能函数】主动拉回，传输函数
     *
     * @param ship
     * @param amount
     */
    public void run_recall(ShipAPI ship, float amount) {
        // A dead fighter is removed from combat and the recall is abandoned. The return is needed
        // because reset has already cleared fighter, which the steps below use.
        if (!fighter.isAlive()) {
            //战机已经没了，放弃回收
            abandonRecall(fighter);
            return;
        } else if (fighter.getWing() == null) {
            //机已经找不到wing，说明扔了或者抛弃了？
        } else if (fighter.getWing().getSource() == null) {
            // : nani?
        } else if (!fighter.getWing().getSourceShip().isAlive()) {
            // : nani?
        } else {
            addSharpFlare(fighter);
            //传送，瞬间修复
            fighter.getMutableStats().getCombatEngineRepairTimeMult().modifyMult(SUFFIX, 0f);
            // The fighter is moved to its own landing spot on the source bay and its velocity is
            // zeroed, so it arrives at rest.
            Vector2f landingLoc = fighter.getWing().getSource().getLandingLocation(fighter);
            fighter.getLocation().set(landingLoc.x, landingLoc.y);
            fighter.getVelocity().set(0f, 0f);
            // soft flux = hull hp + fighter flux
            float increaseFlux = fighter.getHullSpec().getHitpoints() + fighter.getCurrFlux();
            // Worked example: a fighter with 300 hull hitpoints holding 50 flux adds 350 flux to
            // the carrier.
            ship.getFluxTracker().setCurrFlux(ship.getCurrFlux() + increaseFlux);

            addSharpFlare(fighter);
        }
        //解除相位
        fighter.setPhased(false);

        //检查是否在UnSupport名单内
        if (UnSupportFighters.contains(fighter.getHullSpec().getBaseHullId())
                && fighter.getWing() != null && fighter.getWing().getSource() != null) {
            //直接回收
            fighter.getWing().getSource().land(fighter);
            // Listed fighters are landed at once and the state is reset, which sets chargeLevel to
            // 0 without the ChargeDown fade.
            recallStats = RecallStats.Standingby;
            reset();
        } else {
            // Every other fighter goes to ChargeDown to fade its glow. This includes one that was
            // not teleported because its wing, source or carrier was gone.
            recallStats = RecallStats.ChargeDown;
        }
    }

    /**
     * 【功能函数】降温恢复，传输函数。
     *
     * @param ship
     * @param amount
     */
    public void run_chargeDown(ShipAPI ship, float amount) {
        // ChargeDown falls at twice the charge-up rate, so a full charge fades in half the time.
        // At zero or below, the next run call resets to Standingby.
        chargeLevel -= 2f * amount;
        setVisualEffect(fighter, chargeLevel);

        if (chargeLevel <= 0f) {
            recallStats = RecallStats.Standingby;
        }
    }

    //============vfx===============//
    private static final Color JITTER_COLOR = new Color(100, 165, 255, 155);

    public void setVisualEffect(ShipAPI fighter, float chargeLevel) {
        // The jitter range grows with charge and fighter size. A fighter of collision radius 20 at
        // charge 0.5 gets 5 + 0.5 × 20 = 15.
        float jitterRangeBonus = 5f + 1f * chargeLevel * fighter.getCollisionRadius();
        fighter.setJitter(STATUS_USELESS, JITTER_COLOR, chargeLevel, 10, 0f, jitterRangeBonus);
    }

    public void addSharpFlare(ShipAPI fighter) {
        Vector2f fighterLoc = fighter.getLocation();
        // Places a flare at the fighter's current position with a random angle. run_recall calls
        // this before and after the teleport, so one flare appears at each end.
        MagicLensFlare.createSharpFlare(
                Global.getCombatEngine(),
                fighter,
                fighterLoc,
                20f,
                2f,
                360f * (float) Math.random(),
                JITTER_COLOR,
                Color.WHITE
        );
    }


    //============interact===============//

    public void getFighter_Emergency(ShipAPI ship) {
        ShipAPI resultFighter = null;
        // Starts at the largest float so the first emergency fighter always wins. After that, only
        // a lower hull level replaces it, giving the most damaged emergency fighter across wing
        // members and returning fighters.
        float minHullLevel = Float.MAX_VALUE;

        for (FighterWingAPI wing : ship.getAllWings()) {
            for (ShipAPI fighter : wing.getWingMembers()) {
                if (isEmergency(fighter) && fighter.getHullLevel() < minHullLevel) {
                    minHullLevel = fighter.getHullLevel();
                    resultFighter = fighter;
                }
            }

            for (FighterWingAPI.ReturningFighter Ret : wing.getReturning()) {
                ShipAPI fighter = Ret.fighter;
                if (isEmergency(fighter) && fighter.getHullLevel() < minHullLevel) {
                    minHullLevel = fighter.getHullLevel();
                    resultFighter = fighter;
                }
            }
        }
        this.fighter = resultFighter;
    }

    public void getFighter_Landing(ShipAPI ship) {
        ShipAPI resultFighter = null;
        // Float.MIN_VALUE is the smallest positive float, so any qualifying fighter with a
        // positive distance can win. The farthest one from its landing spot is kept.
        float maxDistance = Float.MIN_VALUE;

        for (FighterWingAPI wing : ship.getAllWings()) {
            for (FighterWingAPI.ReturningFighter Ret : wing.getReturning()) {
                ShipAPI fighter = Ret.fighter;

                // A returning fighter qualifies only when its distance to its landing spot exceeds
                // twice its maximum speed. At a maximum speed of 250, that threshold is 500.
                float mavDis = 2.00f * fighter.getMaxSpeed();
                float landDis = MathUtils.getDistance(
                        fighter.getLocation(),
                        wing.getSource().getLandingLocation(fighter));

                if (landDis > maxDistance
                        && (landDis > mavDis)
                        && fighter.isAlive()
                ) {
                    maxDistance = landDis;
                    resultFighter = fighter;
                }
            }
        }
        this.fighter = resultFighter;
    }

    public void getFighter_TooFarAway(ShipAPI ship) {
        ShipAPI resultFighter = null;
        float maxDistance = Float.MIN_VALUE;

        for (FighterWingAPI wing : ship.getAllWings()) {
            for (ShipAPI fighter : wing.getWingMembers()) {
                if (fighter.getShipTarget() == null) {
                    continue;
                }

                // The margin is 300 plus 3.5 times maximum speed, so at a speed of 200 it is 1000.
                float mavDis = 300f + 3.50f * fighter.getMaxSpeed();

                Vector2f bayLoc = fighter.getWing().getSource().getLandingLocation(fighter);
                Vector2f tgtLoc = fighter.getShipTarget().getLocation();

                float fighterDis = MathUtils.getDistance(fighter.getLocation(), tgtLoc);
                float carrierDis = mavDis + MathUtils.getDistance(bayLoc, tgtLoc);

                float bayDis = MathUtils.getDistance(fighter.getLocation(), bayLoc);

                // dis is how much farther the fighter is from its target than the bay plus the
                // margin. For example, a fighter 3000 from the target, with the bay 1500 from it
                // and a margin of 1000, gives 3000 − 2500 = 500. Only a positive dis can beat the
                // starting value, the fighter must also be farther than the margin from its bay,
                // and the largest dis wins.
                float dis = fighterDis - carrierDis;

                if (dis > maxDistance
                        && (bayDis > mavDis)
                        && fighter.isAlive()
                ) {
                    maxDistance = dis;
                    resultFighter = fighter;
                }
            }
        }
        this.fighter = resultFighter;
    }


    //============rules===============//
    public boolean isEmergency(ShipAPI fighter) {
        // Fighters within 100 units of their landing spot are never counted as emergencies.
        boolean isNearby = MathUtils.isWithinRange(
                fighter.getLocation(),
                fighter.getWing().getSource().getLandingLocation(fighter),
                100f
        );

        // An emergency needs a live, unphased fighter that is at 30% hull or less, or overloaded.
        // Because a charging fighter is phased, it is not picked again.
        if (fighter.isAlive()
                && !fighter.isPhased()
                && !isNearby
                && (
                (fighter.getHullLevel() <= 0.30f) || fighter.getFluxTracker().isOverloaded()
        )
        ) {
            return true;
        }
        return false;
    }

    public void abandonRecall(ShipAPI fighter) {
        // The fighter is deleted from combat rather than landed, and reset returns the state to
        // Standingby.
        Global.getCombatEngine().removeEntity(fighter);
        reset();
    }


}//END of CLASS
