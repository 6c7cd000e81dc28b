/*
 * Applies a hull mod whose bonuses depend on unlocks that NP_ZetaUnlockFunc reads from the
 * captain's and fleet commander's stats. Before ship creation it reads those unlocks to set flux,
 * CR, armor, hull, fighter range and deployment point modifiers and to switch the ship skin; after
 * creation it attaches one shared energy weapon range listener if the ship lacks one. In combat,
 * advanceInCombat keeps a per-ship NP_ZetaUpgardeInfo in the combat engine's custom data,
 * rebuilding its unlocks while they are still default and captain data is present. Each frame it
 * then updates fighters, shield, zero-flux speed, the unlock-all state and the recall device, in
 * that order.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;
import com.fs.starfarer.api.loading.WingRole;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.plugins.NP_LocalData;
import data.scripts.util.NP_FuncKit;
import data.scripts.util.NP_MathKit;
import data.scripts.util.hullmod_ZetaUpgarde.NP_ZetaUnlockFunc;
import data.scripts.util.hullmod_ZetaUpgarde.NP_ZetaUpgardeInfo;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;

public class NP_ZetaUpgarde extends BaseHullMod {

    private static MutableCharacterStatsAPI captainStatsPrv;

    private static final String SpecialWpnID = "NP_";
    private static final String FighterID = "NP_pd_drone";
    private static final String HullModID = "NP_AtomicAnnie";
    /**
     * Key of the combat engine custom data entry that holds the per-ship NP_ZetaUpgardeInfo map.
     */
    private static final String KEY = "NP_LocalData";

    /**
     * Scales the zero-flux speed boost target on ships with D-mods; the tooltip shows it as 50%.
     */
    public static final float ZeroFluxSpeedDamaged = 0.5f;
    public static final float ZeroFluxSpeedBoost = 50;
    /**
     * Upper bound of the flat range the listener adds to each qualifying energy weapon.
     */
    public static final float EnergyWpnRageBoost = 140;
    public static final float EnergyWpnRageMax = 840; //结果计算出来是 EnergyWpnRageBoost * 6
    /**
     * Seconds in the divisor of the recall device charge rate: each frame adds amount / 1.5, and
     * the overload unlock shortens this to 0.75 s when bomber wings are few.
     */
    public static final float RecallDevCooldown = 1.5f;
    public static final Color StackShieldRingColor = new Color(255, 255, 255, 255);
    public static final Color StackShieldInnerColor = new Color(255, 100, 255, 105);

    /**
     * Key object for the shield status entry shown to the player.
     */
    public static final Object STATUS_USELESS = new Object();

    public static final String CanisterFlakID = "NP_Canister_Flak";

    //---------------------------------------------- 极限支援模块专用部分
    public static final float ExFunc_RecallDevOverloadFlat = 0.5f;

    /**
     * Weight on the shield area ratio's offset from 1 when setting shield damage taken.
     */
    public static final float ExFunc_StackShieldDmgTakenFlat = 0.25f;

    /**
     * Fraction cut from engine repair time, giving a multiplier of 0.4.
     */
    public static final float ExFunc_AutoFixEngineTimeMul = 0.6f;

    public static final float ExFunc_ShellStructureArmorFlat = 350f;
    public static final float ExFunc_ShellStructureHullFlat = 1000f;

    public static final float ExFunc_ThrustCouplingWorkLevel = 0.5f;

    /**
     * Flat fighter wing range set by the remote support unlock after all other wing range
     * modifiers are cleared.
     */
    public static final float ExFunc_RemoteSupportRunRage = 4000f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Stats without a fleet member, captain or fleet commander get none of these modifiers,
        // since the unlocks are read from the captain and commander stats.
        if (stats.getFleetMember() == null) return;
        if (stats.getFleetMember().getCaptain() == null) return;
        if (stats.getFleetMember().getFleetCommander() == null) return;

        //---------------------------------------------- 获取模块解锁
        MutableCharacterStatsAPI captainStats = stats.getFleetMember().getCaptain().getStats();
        MutableCharacterStatsAPI commanderStats = stats.getFleetMember().getFleetCommander().getStats();
        NP_ZetaUnlockFunc statsUnlockFunc = new NP_ZetaUnlockFunc(captainStats, commanderStats);

        //---------------------------------------------- 套用模块机能
        if (statsUnlockFunc.isUnlockAll) {
            // With every module unlocked the ship gains 10% flux capacity and 5% dissipation, but
            // loses CR 20% faster and keeps only 80% of its peak CR time.
            stats.getFluxCapacity().modifyMult(id, 1.1f);
            stats.getFluxDissipation().modifyMult(id, 1.05f);
            stats.getCRLossPerSecondPercent().modifyMult(id, 1.2f);
            stats.getPeakCRDuration().modifyMult(id, 0.8f);
        }
        if (statsUnlockFunc.hasMidLvMod_AutoFixEngine) {
            stats.getCombatEngineRepairTimeMult().modifyMult(id, 1 - ExFunc_AutoFixEngineTimeMul);
        }
        if (statsUnlockFunc.hasMidLvMod_ShellStructure) {
            // Trades hull for armor: +350 flat armor and -1000 flat hull.
            stats.getArmorBonus().modifyFlat(id, ExFunc_ShellStructureArmorFlat);
            stats.getHullBonus().modifyFlat(id, -ExFunc_ShellStructureHullFlat);
        }
        if (statsUnlockFunc.hasHighLvMod_ZeroFluxBoost) {
            // Flux level runs from 0 to 1, so this flat 0.01 is one percent.
            stats.getZeroFluxMinimumFluxLevel().modifyFlat(id, 0.01f);
        }
        if (statsUnlockFunc.hasLowLvMod_CaseHardening) {
            stats.getMaxArmorDamageReduction().modifyFlat(id, 1f);
        }
        if (statsUnlockFunc.hasLowLvMod_RemoteSupport) {
            // Clears every modifier already on fighter wing range, so the 4000 flat value below is
            // the only one left on that stat.
            stats.getFighterWingRange().unmodify();
            stats.getFighterWingRange().modifyFlat(id, ExFunc_RemoteSupportRunRage);
        }
        if (statsUnlockFunc.hasLowLvMod_SecretWeapon) {
            NP_FuncKit.unlockHullmod(HullModID);
        }

        //---------------------------------------------- 切换机体皮肤
        if (stats.getEntity() != null) {
            // The skin is switched only when the stats belong to an entity with a hull spec; the
            // entity is cast to ShipAPI for that check.
            if (((ShipAPI) stats.getEntity()).getHullSpec() != null) {
                statsUnlockFunc.switchShipSkin(stats.getVariant());
            }
        }

        //---------------------------------------------- 为部署点数量应用修正
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, statsUnlockFunc.extraDeployPoint);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        //---------------------------------------------- 通用部分
        NP_FuncKit.removeCargoWpn(SpecialWpnID);

        // One shared listener instance serves every ship and fighter; the class check keeps it
        // from being added twice to the same ship.
        if (!ship.hasListenerOfClass(RangeModifier.class)) {
            ship.addListener(NP_RangeModifier);
        }

        //---------------------------------------------- 出战时的部分
        if (ship.getCaptain() == null) return;
        if (ship.getFleetMember() == null) return;
        if (ship.getFleetMember().getFleetCommander() == null) return;
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        //---------------------------------------------- 通用部分
        NP_LocalData.LocalData localData = (NP_LocalData.LocalData) Global.getCombatEngine().getCustomData().get(KEY);
        // Without the NP_LocalData entry or its map, the whole combat update is skipped for this
        // frame.
        if (localData == null) return;
        if (localData.NP_ZetaUpgardeInfo == null) return;
        // The ship's info is created on the first frame it is seen and reused later, so values
        // such as currBoostLevel carry over between frames.
        if (!localData.NP_ZetaUpgardeInfo.containsKey(ship)) {
            localData.NP_ZetaUpgardeInfo.put(ship, new NP_ZetaUpgardeInfo(ship));
        }
        NP_ZetaUpgardeInfo thisLocalData = localData.NP_ZetaUpgardeInfo.get(ship);

        // While the info still holds default unlocks, they are rebuilt from captain and commander
        // stats as soon as both are present.
        if (thisLocalData.unlockFunc.isDefault) {
            if (ship.getCaptain() != null && ship.getFleetMember() != null && ship.getFleetMember().getFleetCommander() != null) {
                MutableCharacterStatsAPI captainStats = ship.getMutableStats().getFleetMember().getCaptain().getStats();
                MutableCharacterStatsAPI commanderStats = ship.getMutableStats().getFleetMember().getFleetCommander().getStats();

                thisLocalData.unlockFunc = new NP_ZetaUnlockFunc(captainStats, commanderStats);
            }
        }

        // The three state updates run after the rebuild above, so they see the newest unlock
        // flags.
        setFightersState(thisLocalData, ship, amount);
        setShieldState(thisLocalData, ship, amount);
        setEngineState(thisLocalData, ship, amount);
        thisLocalData.unlockAllState.run(thisLocalData, ship, amount);
        float chargeSpeed = 0;
        // With the overload unlock and at most one bomber wing the divisor is 1.5 * 0.5 = 0.75 s,
        // so a 0.02 s frame adds about 0.027 instead of about 0.013; two or more bomber wings keep
        // the 1.5 s rate.
        if (thisLocalData.unlockFunc.hasMidLvMod_RecallDevOverload) {
            if (NP_FuncKit.getWingSum(ship, WingRole.BOMBER) > 1) {
                chargeSpeed = amount / RecallDevCooldown;
            }
            else {
                chargeSpeed = amount / (RecallDevCooldown * ExFunc_RecallDevOverloadFlat);
            }
        }
        else {
            chargeSpeed = amount / RecallDevCooldown;
        }

        // Ships with D-mods call run and the rest call runInAuto on the recall device, both with
        // the same charge increment.
        if (ship.getVariant().hasDMods()) {
            thisLocalData.recallDevice.run(ship, chargeSpeed);
        } else {
            thisLocalData.recallDevice.runInAuto(ship, chargeSpeed);
        }
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // Numeric params print as floats, so index 0 gives "50.0" and index 3 gives "1.5"; index 4
        // gives 0.5 * 100 as "50%", and any other index returns null.
        switch(index) {
            case 0:
                return String.valueOf(ZeroFluxSpeedBoost);
            case 1:
                return String.valueOf(EnergyWpnRageBoost);
            case 2:
                return String.valueOf(EnergyWpnRageMax);
            case 3:
                return String.valueOf(RecallDevCooldown);
            case 4:
                return String.valueOf((int) (ZeroFluxSpeedDamaged * 100)) + "%";
            default:
                break;
        }
        return null;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // Without a ship, or its captain and commander data, no unlock section is added to the tooltip.
        if (ship == null || ship.getCaptain() == null || ship.getFleetMember() == null || ship.getFleetMember().getFleetCommander() == null) return;
        MutableCharacterStatsAPI captainStats = ship.getCaptain().getStats();
        MutableCharacterStatsAPI commanderStats = ship.getFleetMember().getFleetCommander().getStats();

        //---------------------------------------------- 获取模块解锁
        NP_ZetaUnlockFunc descUnlockFunc = new NP_ZetaUnlockFunc(captainStats, commanderStats);

        descUnlockFunc.addText(tooltip, ship);
    }

    /**
     * A single stateless instance, shared by every ship and fighter that gets the listener.
     */
    public static final RangeModifier NP_RangeModifier = new RangeModifier();
    public static class RangeModifier implements WeaponBaseRangeModifier {

        @Override
        public float getWeaponBaseRangePercentMod(ShipAPI ship, WeaponAPI weapon) {
            // Percent 0 and mult 1 leave base range untouched, so only the flat bonus takes
            // effect.
            return 0;
        }

        @Override
        public float getWeaponBaseRangeMultMod(ShipAPI ship, WeaponAPI weapon) {
            return 1;
        }

        @Override
        public float getWeaponBaseRangeFlatMod(ShipAPI ship, WeaponAPI weapon) {
            // Only slotted energy weapons without a point-defense hint get the bonus.
            if (weapon.getSlot() == null) return 0;
            if (weapon.getType() != WeaponAPI.WeaponType.ENERGY) return 0;
            if (weapon.hasAIHint(WeaponAPI.AIHints.PD) || weapon.hasAIHint(WeaponAPI.AIHints.PD_ONLY)) return 0;

            // The bonus fills the gap up to 840 but never exceeds 140: a 700 range weapon gets
            // 140, a 750 one gets 90, and one at 840 or more gets 0.
            float rageBoost = EnergyWpnRageMax - weapon.getSpec().getMaxRange();
            rageBoost = Math.max(rageBoost, 0);
            rageBoost = Math.min(rageBoost, EnergyWpnRageBoost);

            return rageBoost;
        }
    }

    //---------------------------------------------- 子机运行情况/行为

    public void setFightersState(NP_ZetaUpgardeInfo thisLocalData, ShipAPI ship, float amount) {
        for (FighterWingAPI wing : ship.getAllWings()) {
            for (ShipAPI fighter : wing.getWingMembers()) {
                // Fighters are checked every frame, so replacement fighters also receive the range
                // listener.
                if (!fighter.hasListenerOfClass(RangeModifier.class)) {
                    fighter.addListener(NP_RangeModifier);
                }
                // Support-wing fighters without the terminator_core hull mod copy the carrier's
                // ballistic and energy percent range bonuses minus 15 points: +25% on the carrier
                // gives +10%, and anything below 15 gives 0.
                if (wing.getRole() == WingRole.SUPPORT && !fighter.getVariant().getHullMods().contains("terminator_core")) {
                    ShipAPI sourceShip = wing.getSourceShip();
                    float ballisticBonus = sourceShip.getMutableStats().getBallisticWeaponRangeBonus().getPercentMod();
                    ballisticBonus = ballisticBonus >= 15 ? ballisticBonus - 15 : 0;
                    float energyBonus = sourceShip.getMutableStats().getEnergyWeaponRangeBonus().getPercentMod();
                    energyBonus = energyBonus >= 15 ? energyBonus - 15 : 0;

                    // Reusing the same modifier id replaces the previous frame's value instead of
                    // stacking it.
                    fighter.getMutableStats().getBallisticWeaponRangeBonus().modifyPercent("xxx", ballisticBonus);
                    fighter.getMutableStats().getEnergyWeaponRangeBonus().modifyPercent("xxx", energyBonus);
                }

                if (thisLocalData.unlockFunc.hasMidLvMod_FighterTgtAnys) {
                    // Bonus damage grows with target size: +10% to destroyers, +15% to cruisers,
                    // +20% to capitals.
                    fighter.getMutableStats().getDamageToDestroyers().modifyPercent("xxx", 10);
                    fighter.getMutableStats().getDamageToCruisers().modifyPercent("xxx", 15);
                    fighter.getMutableStats().getDamageToCapital().modifyPercent("xxx", 20);
                }
                if (thisLocalData.unlockFunc.hasHighLvMod_BackupFighters) {
                    // When a launching fighter's hull id starts with the NP_pd_drone prefix and
                    // its wing has fewer than two members, the wing's launch source is switched to
                    // its fast interval.
                    if (fighter.isLiftingOff() && fighter.getHullSpec().getHullId().startsWith(FighterID)) {
                        if (wing.getWingMembers().size() < 2) {
                            wing.getSource().makeCurrentIntervalFast();
                        }
                    }
                }
                // Each launching fighter with alpha exactly 1 is turned toward the carrier's
                // target, or to the carrier's facing when it has no target.
                if (thisLocalData.unlockFunc.hasHighLvMod_OmiCatapult
                        && fighter.isLiftingOff()
                        && fighter.getAlphaMult() == 1f) {
                    if (ship.getShipTarget() != null) {
                        fighter.setFacing(
                                VectorUtils.getFacing(
                                        VectorUtils.getDirectionalVector(
                                                fighter.getLocation(),
                                                ship.getShipTarget().getLocation())
                                )
                        );
                    }
                    else {
                        fighter.setFacing(ship.getFacing());
                    }
                    // Alpha 0.99 makes the check above fail on later frames, so the fighter is not
                    // turned again while its alpha stays there.
                    fighter.setAlphaMult(0.99f);
                }
            }
        }
    }

    public void setShieldState(NP_ZetaUpgardeInfo thisLocalData, ShipAPI ship, float amount) {
        if (ship.getShield() != null && thisLocalData.unlockFunc.hasMidLvMod_StackShield) {
            ShieldAPI shield = ship.getShield();
            // Shield area is the sector area (arc / 360) * pi * r^2; the hull spec's shield gives
            // the reference area for the ratio.
            float shieldArea = (shield.getArc() / 360) * shield.getRadius() * shield.getRadius() * (float) Math.PI;
            ShipHullSpecAPI.ShieldSpecAPI shieldSpec = ship.getHullSpec().getShieldSpec();
            float shieldSpecArea = (shieldSpec.getArc() / 360) * shieldSpec.getRadius() * shieldSpec.getRadius() * (float) Math.PI;

            float shieldAreaRate = shieldArea / shieldSpecArea;

            // A 180 degree shield on a 360 degree spec with equal radius has ratio 0.5 and takes 1
            // + (0.5 - 1) * 0.25 = 0.875x damage, while ratio 2 takes 1.25x.
            float shieldDamageTakenMul = 1 + (shieldAreaRate - 1) * ExFunc_StackShieldDmgTakenFlat;
            // The same modifier id is reused each frame, so the multiplier follows the current
            // shield shape.
            ship.getMutableStats().getShieldDamageTakenMult().modifyMult("xxxx", shieldDamageTakenMul);
            // Only the player's ship shows a status entry; ratio 0.5 reads 12% because (1 - 0.875)
            // * 100 truncates to 12, and a larger shield shows a negative value.
            if (Global.getCombatEngine().getPlayerShip() == ship) {
                String title = Global.getSettings().getString(NP_ZetaUnlockFunc.category, "NP_Zeta_MidLvMod_StackShield");
                String sprite = Global.getSettings().getSpriteName("shipsystems", "Zeta_StackShield");
                String data1 = "护盾减伤 " + (int) ((1 - shieldDamageTakenMul) * 100) + "%";
                boolean isDebuff = false;
                Global.getCombatEngine().maintainStatusForPlayerShip(STATUS_USELESS, sprite, title, data1, isDebuff);

            }

            // Colors are interpolated from the stack colors at rate 0 to the spec colors at rate
            // 1; a shield larger than the spec's takes the spec colors.
            shieldAreaRate = Math.min(shieldAreaRate, 1f);
            // For example, with a stack red of 255, a spec red of 55 and ratio 0.5, red is (55 -
            // 255) * 0.5 + 255 = 155.
            int R = (int) ((shieldSpec.getInnerColor().getRed() - StackShieldInnerColor.getRed()) * shieldAreaRate + StackShieldInnerColor.getRed());
            int G = (int) ((shieldSpec.getInnerColor().getGreen() - StackShieldInnerColor.getGreen()) * shieldAreaRate + StackShieldInnerColor.getGreen());
            int B = (int) ((shieldSpec.getInnerColor().getBlue() - StackShieldInnerColor.getBlue()) * shieldAreaRate + StackShieldInnerColor.getBlue());
            int alpha = (int) ((shieldSpec.getInnerColor().getAlpha() - StackShieldInnerColor.getAlpha()) * shieldAreaRate + StackShieldInnerColor.getAlpha());
            shield.setInnerColor(new Color(R, G, B, alpha));

            // The ring color is blended the same way, starting from StackShieldRingColor.
            R = (int) ((shieldSpec.getRingColor().getRed() - StackShieldRingColor.getRed()) * shieldAreaRate + StackShieldRingColor.getRed());
            G = (int) ((shieldSpec.getRingColor().getGreen() - StackShieldRingColor.getGreen()) * shieldAreaRate + StackShieldRingColor.getGreen());
            B = (int) ((shieldSpec.getRingColor().getBlue() - StackShieldRingColor.getBlue()) * shieldAreaRate + StackShieldRingColor.getBlue());
            alpha = (int) ((shieldSpec.getRingColor().getAlpha() - StackShieldRingColor.getAlpha()) * shieldAreaRate + StackShieldRingColor.getAlpha());
            shield.setRingColor(new Color(R, G, B, alpha));
        }
    }

    public void setEngineState(NP_ZetaUpgardeInfo thisLocalData, ShipAPI ship, float amount) {
        // The boost target is 50 only at zero flux level and 0 otherwise; D-mods halve it to 25.
        float tgtBoostLevel = ship.getFluxTracker().getFluxLevel() <= 0 ? ZeroFluxSpeedBoost : 0;
        if (ship.getVariant().hasDMods()) {
            tgtBoostLevel *= ZeroFluxSpeedDamaged;
        }
        // currBoostLevel moves toward the target by the increment the PID helper returns, and is
        // kept in the per-ship info so the next frame continues from it.
        thisLocalData.currBoostLevel += NP_MathKit.getPIDControllerOutput(1, tgtBoostLevel, thisLocalData.currBoostLevel, amount, false);

        // The smoothed value, not the target, sets the flat zero-flux speed boost.
        ship.getMutableStats().getZeroFluxSpeedBoost().modifyFlat("xxx", thisLocalData.currBoostLevel);
    }
}
