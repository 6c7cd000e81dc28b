/*
 * Works out which tiered Zeta extra modules a ship gets from the skills of its captain and fleet
 * commander, then uses that result to write tooltip text and to pick the hull spec variant the
 * ship switches to. The two-argument constructor does all the deciding: it may update a flag in
 * sector memory, then either unlocks everything or tests each skill condition, setting the
 * per-module booleans, a running extra deploy point total and unlockModCount, and finally chooses
 * skinType. addText and both switchShipSkin overloads only read those fields, so they must be
 * called on an instance built from stats; a no-argument instance has every module flag false and
 * skinType BASE.
 */
package data.scripts.util.hullmod_ZetaUpgarde;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.hullmods.NP_ZetaUpgarde;
import data.scripts.util.NP_FuncKit;

import java.awt.Color;

public class NP_ZetaUnlockFunc {
    /**
     * Stays true for the no-argument constructor and when either stats object is null; only a full
     * pass of the stats constructor clears it.
     */
    public boolean isDefault = true;
    /**
     * Set only by unlockAll; addText then shows the single unlock-all section and returns before
     * the per-tier lists.
     */
    public boolean isUnlockAll = false;

    //高层模组解锁
    public boolean isHighLevelModUnlock = false;
    /**
     * High-tier module flags; each one granted on the skill path adds ExDP_HighLvMod to
     * extraDeployPoint and one to unlockModCount, and any of them sets isHighLevelModUnlock.
     */
    public boolean hasHighLvMod_OmiCatapult = false;
    public boolean hasHighLvMod_BackupFighters = false;
    public boolean hasHighLvMod_ZeroFluxBoost = false;
    public boolean hasHighLvMod_CanisterFlak = false;

    //中层模组解锁
    public boolean isMidLevelModUnlock = false;
    /**
     * Mid-tier flags, each worth ExDP_MidLvMod deploy points when granted through skills.
     */
    public boolean hasMidLvMod_FighterTgtAnys = false;
    public boolean hasMidLvMod_RecallDevOverload = false;
    public boolean hasMidLvMod_StackShield = false;
    public boolean hasMidLvMod_AutoFixEngine = false;
    public boolean hasMidLvMod_ShellStructure = false;

    //低层模组解锁
    public boolean isLowLevelModUnlock = false;
    /**
     * Low-tier flags; with ExDP_LowLvMod at 0 they raise unlockModCount but add no deploy points
     * on the skill path.
     */
    public boolean hasLowLvMod_BallisticWpnSlot = false;
    public boolean hasLowLvMod_MissileWpnSlot = false;
    public boolean hasLowLvMod_SecretWeapon = false;
    public boolean hasLowLvMod_ThrustCoupling = false;
    public boolean hasLowLvMod_CaseHardening = false;
    public boolean hasLowLvMod_RemoteSupport = false;

    //extra deploy point value
    public int ExDP_HighLvMod = 1;
    /**
     * Per-module deploy point increments for the skill path, read together with ExDP_HighLvMod
     * above; unlockAll uses its own values and ends on a fixed total. With every skill condition
     * met the total is 4×1 + 5×1 + 6×0 = 9.
     */
    public int ExDP_MidLvMod = 1;
    public int ExDP_LowLvMod = 0;
    /**
     * Chosen at the end of the stats constructor from the canister flak flag and the two weapon
     * slot flags, and read by switchShipSkin to pick a hull spec.
     */
    public SkinType skinType = SkinType.BASE;
    /**
     * Running extra deploy point total: 0 on a no-argument instance, at most 9 on the skill path
     * and 15 after unlockAll.
     */
    public int extraDeployPoint = 0;
    /**
     * Number of granted modules, from 0 to 15; addText compares it with the textPadHreshold values
     * to decide how much description text to show.
     */
    public int unlockModCount = 0;
    /**
     * Sector memory key holding the unlock-all flag; that memory belongs to the whole sector, so
     * the value written for one captain affects every later instance built from stats.
     */
    public String KEY = "$NP_IsZetaUnlockAll";
    /**
     * Hull spec choices; the _PD values are the ones whose switchShipSkin branch keeps the
     * canister flak weapon.
     */
    public enum SkinType {
        BASE,
        HYBRID,
        HYBRID_PD,
        SYNERGY,
        UNIVERSAL,
        UNIVERSAL_PD
    }
    //Color
    static Color goodHighlight = Misc.getPositiveHighlightColor();
    /**
     * Highlight colors read once from Misc when the class loads; midHighlight marks module names
     * and numbers, badHighlight the damage and data plate notes.
     */
    static Color midHighlight = Misc.getBallisticMountColor();
    static Color badHighlight = Misc.getNegativeHighlightColor();

    //padding
    static float pad = 10f;
    /**
     * Vertical padding passed to the tooltip: pad before section headings, padS before paragraphs.
     */
    static float padS = 3f;
    //文字提示合并阈值
    static int textPadHresholdH = 10;
    /**
     * Module count limits, read together with textPadHresholdH above: a tier's description
     * paragraphs appear only while unlockModCount is at or below its limit, so as more modules are
     * granted the low tier's descriptions drop first, then the mid tier's, then the high tier's.
     */
    static int textPadHresholdM = 7;
    static int textPadHresholdL = 5;

    //category
    public static String category="NP_Zeta_ExtraHullMods";
    /**
     * Leaves every module flag false, both counters at 0, skinType BASE and isDefault true.
     */
    public NP_ZetaUnlockFunc(){
        isDefault = true;
    }
    /**
     * Builds the unlock state for one ship; captainStats supplies most skill checks and
     * commanderStats the fleet-wide ones, and the sector memory is only written when the commander
     * stats are the player's.
     */
    public NP_ZetaUnlockFunc(MutableCharacterStatsAPI captainStats,MutableCharacterStatsAPI commanderStats){
        // Either stats missing: every field keeps its initial value, including isDefault true and
        // skinType BASE.
        if (captainStats == null||commanderStats==null) return;
        //玩家条件全部解锁事件
        if(((captainStats.getSkillLevel("NP_ZetaProtocol")>=1)&&(captainStats.getLevel()>=5))&&commanderStats.isPlayerStats()){
            // Skill level 2 sets the flag to true and level 1 sets it to false; only a true flag
            // skips the per-skill path below, for all ships.
            if((captainStats.getSkillLevel("NP_ZetaProtocol")>=2)) {
                Global.getSector().getMemoryWithoutUpdate().set(KEY,true);
            }else {
                Global.getSector().getMemoryWithoutUpdate().set(KEY,false);
            }
        }
        //解锁所有！
        if (Global.getSector().getMemoryWithoutUpdate().contains(KEY)
                && (Boolean) Global.getSector().getMemoryWithoutUpdate().get(KEY)) {
            // The flag may have been written by an earlier instance, so a stored true unlocks
            // everything here even when this captain lacks the skill, and the per-skill tests are
            // skipped entirely; the contains check keeps an absent key from reaching the Boolean
            // cast.
            unlockAll();
        }else {
            //高阶模组解锁条件
            if ((commanderStats.getSkillLevel("crew_training") + captainStats.getSkillLevel("ordnance_expert")) >= 3) {
                // Sums mix the two stats objects: for example commander crew_training 1 plus
                // captain ordnance_expert 2 gives 3 and grants this module, moving
                // extraDeployPoint from 0 to 1 and unlockModCount from 0 to 1.
                hasHighLvMod_OmiCatapult = true;
                extraDeployPoint+=ExDP_HighLvMod;unlockModCount++;
            }
            if ((captainStats.getSkillLevel("ordnance_expert") + captainStats.getSkillLevel("missile_specialization")) >= 4) {
                hasHighLvMod_BackupFighters = true;
                extraDeployPoint+=ExDP_HighLvMod;unlockModCount++;
            }
            if ((captainStats.getSkillLevel("point_defense") + captainStats.getSkillLevel("ballistic_mastery"))>= 4) {
                hasHighLvMod_CanisterFlak = true;
                extraDeployPoint+=ExDP_HighLvMod;unlockModCount++;
            }
            // Two commander skills and one captain skill share this threshold; any mix totalling 4
            // is enough.
            if (((commanderStats.getSkillLevel("navigation") + commanderStats.getSkillLevel("flux_regulation")+captainStats.getSkillLevel("helmsmanship")) >= 4)) {
                hasHighLvMod_ZeroFluxBoost = true;
                extraDeployPoint+=ExDP_HighLvMod;unlockModCount++;
            }
            // The tier flag only records whether at least one of the four high-tier modules was
            // granted; addText uses it to decide whether to draw the tier at all.
            if ((hasHighLvMod_OmiCatapult || hasHighLvMod_BackupFighters || hasHighLvMod_ZeroFluxBoost || hasHighLvMod_CanisterFlak)) {
                isHighLevelModUnlock = true;
            }
            //中阶模组解锁条件
            if (captainStats.getSkillLevel("target_analysis") >= 2) {
                // Mid-tier modules mostly need a single captain skill at level 2 or more; each one
                // granted adds ExDP_MidLvMod.
                hasMidLvMod_FighterTgtAnys = true;
                extraDeployPoint+=ExDP_MidLvMod;unlockModCount++;
            }
            if (captainStats.getSkillLevel("systems_expertise") >= 2) {
                hasMidLvMod_RecallDevOverload = true;
                extraDeployPoint+=ExDP_MidLvMod;unlockModCount++;
            }
            if (captainStats.getSkillLevel("field_modulation") >= 2) {
                hasMidLvMod_StackShield = true;
                extraDeployPoint+=ExDP_MidLvMod;unlockModCount++;
            }
            if (captainStats.getSkillLevel("impact_mitigation") >= 2) {
                hasMidLvMod_AutoFixEngine = true;
                extraDeployPoint+=ExDP_MidLvMod;unlockModCount++;
            }
            // Either commander skill counts, so level 2 in one of them alone meets the total of 2.
            if ((commanderStats.getSkillLevel("makeshift_equipment") + commanderStats.getSkillLevel("containment_procedures")) >= 2) {
                hasMidLvMod_ShellStructure = true;
                extraDeployPoint+=ExDP_MidLvMod;unlockModCount++;
            }
            if (hasMidLvMod_RecallDevOverload||hasMidLvMod_StackShield||hasMidLvMod_AutoFixEngine||hasMidLvMod_ShellStructure||hasMidLvMod_FighterTgtAnys){
                isMidLevelModUnlock=true;
            }
            //低阶模组解锁条件
            if (captainStats.getSkillLevel("ballistic_mastery") >= 1) {
                // Adds ExDP_LowLvMod, which is 0, so low-tier modules only change the count;
                // ballistic_mastery also feeds the canister flak test above, so one skill can
                // count toward two modules.
                hasLowLvMod_BallisticWpnSlot = true;
                extraDeployPoint+=ExDP_LowLvMod;unlockModCount++;
            }
            if (captainStats.getSkillLevel("missile_specialization") >= 1) {
                hasLowLvMod_MissileWpnSlot = true;
                extraDeployPoint+=ExDP_LowLvMod;unlockModCount++;
            }
            if (captainStats.getSkillLevel("energy_weapon_mastery") >= 2) {
                hasLowLvMod_SecretWeapon = true;
                extraDeployPoint+=ExDP_LowLvMod;unlockModCount++;
            }
            if (captainStats.getSkillLevel("helmsmanship") >= 2) {
                hasLowLvMod_ThrustCoupling = true;
                extraDeployPoint+=ExDP_LowLvMod;unlockModCount++;
            }
            if (captainStats.getSkillLevel("polarized_armor") >= 2) {
                hasLowLvMod_CaseHardening = true;
                extraDeployPoint+=ExDP_LowLvMod;unlockModCount++;
            }
            // A single level in either commander skill is enough here, since the threshold is 1.
            if ((commanderStats.getSkillLevel("fighter_uplink")+ commanderStats.getSkillLevel("carrier_group")) >= 1) {
                hasLowLvMod_RemoteSupport = true;
                extraDeployPoint+=ExDP_LowLvMod;unlockModCount++;
            }
            if (hasLowLvMod_BallisticWpnSlot||hasLowLvMod_MissileWpnSlot||hasLowLvMod_SecretWeapon||hasLowLvMod_ThrustCoupling||hasLowLvMod_CaseHardening||hasLowLvMod_RemoteSupport){
                isLowLevelModUnlock=true;
            }
        }
        //skin setup
        if(hasHighLvMod_CanisterFlak){
            // The four tests in each branch cover every combination of the two slot flags, so
            // exactly one assigns skinType. Example: canister flak plus ballistic slot but no
            // missile slot gives HYBRID_PD; the same slot flags without canister flak give HYBRID.
            // Missile slot alone gives SYNERGY in both branches. After unlockAll all three flags
            // are true, so the result is UNIVERSAL_PD.
            if (!hasLowLvMod_BallisticWpnSlot&&!hasLowLvMod_MissileWpnSlot) {skinType =SkinType.BASE;}
            if (hasLowLvMod_BallisticWpnSlot&&!hasLowLvMod_MissileWpnSlot) {skinType =SkinType.HYBRID_PD;}
            if (!hasLowLvMod_BallisticWpnSlot&&hasLowLvMod_MissileWpnSlot) {skinType =SkinType.SYNERGY;}
            if (hasLowLvMod_BallisticWpnSlot&&hasLowLvMod_MissileWpnSlot) {skinType =SkinType.UNIVERSAL_PD;}
        }else{
            if (!hasLowLvMod_BallisticWpnSlot&&!hasLowLvMod_MissileWpnSlot) {skinType =SkinType.BASE;}
            if (hasLowLvMod_BallisticWpnSlot&&!hasLowLvMod_MissileWpnSlot) {skinType =SkinType.HYBRID;}
            if (!hasLowLvMod_BallisticWpnSlot&&hasLowLvMod_MissileWpnSlot) {skinType =SkinType.SYNERGY;}
            if (hasLowLvMod_BallisticWpnSlot&&hasLowLvMod_MissileWpnSlot) {skinType =SkinType.UNIVERSAL;}
        }
            // Reached on both the unlock-all and the per-skill paths, but not after the early null
            // return.
            isDefault = false;
    }

    /**
     * Sets every tier flag and module flag and raises unlockModCount by 15; it is called from the
     * stats constructor while both counters are still 0, so unlockModCount ends at 15.
     */
    public void unlockAll() {//unlock highLevelModUnlock
        isHighLevelModUnlock = true;
        hasHighLvMod_OmiCatapult = true;
        // The +2 steps for the high and mid tiers sum to 18, but the final line replaces the
        // total, so only that assignment decides the result.
        extraDeployPoint += 2;unlockModCount++;
        hasHighLvMod_BackupFighters = true;
        extraDeployPoint += 2;unlockModCount++;
        hasHighLvMod_ZeroFluxBoost = true;
        extraDeployPoint += 2;unlockModCount++;
        hasHighLvMod_CanisterFlak = true;
        extraDeployPoint += 2;unlockModCount++;
        //unlock midLevelModUnlock
        isMidLevelModUnlock = true;
        hasMidLvMod_FighterTgtAnys = true;
        extraDeployPoint += 2;unlockModCount++;
        hasMidLvMod_RecallDevOverload = true;
        extraDeployPoint += 2;unlockModCount++;
        hasMidLvMod_StackShield = true;
        extraDeployPoint += 2;unlockModCount++;
        hasMidLvMod_AutoFixEngine = true;
        extraDeployPoint += 2;unlockModCount++;
        hasMidLvMod_ShellStructure = true;
        extraDeployPoint += 2;unlockModCount++;
        //unlock lowLevelModUnlock
        isLowLevelModUnlock = true;
        hasLowLvMod_BallisticWpnSlot = true;
        extraDeployPoint += 0;unlockModCount++;
        hasLowLvMod_MissileWpnSlot = true;
        extraDeployPoint += 0;unlockModCount++;
        hasLowLvMod_SecretWeapon = true;
        extraDeployPoint += 0;unlockModCount++;
        hasLowLvMod_ThrustCoupling = true;
        extraDeployPoint += 0;unlockModCount++;
        hasLowLvMod_CaseHardening = true;
        extraDeployPoint += 0;unlockModCount++;
        hasLowLvMod_RemoteSupport = true;
        extraDeployPoint += 0;unlockModCount++;
        isUnlockAll = true;
        // Overwrites the accumulated value, so the unlock-all deploy point total is always 15.
        extraDeployPoint = 15;
    }

    /**
     * Writes the module section of a tooltip from the flags already set and never recomputes them.
     * The ship must have a variant, and in the unlock-all case a captain and a fleet member with a
     * fleet commander, since these are called through directly.
     */
    public void addText(TooltipMakerAPI tooltip,ShipAPI ship){
        // Ships with d-mods get two warning lines first, whatever the unlock state; strings come
        // from the settings category named by category, with the listed values filled into the
        // highlighted placeholders.
        if(ship.getVariant().hasDMods()){
            tooltip.addPara("", padS);
            tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_DamagedRecallDevEffect"),padS, Color.gray, badHighlight,Global.getSettings().getString(category,"NP_Zeta_DamagedRecallDev"));
            tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_DamagedEngineBoostEffect"),padS, Color.gray, badHighlight,new String[] {Global.getSettings().getString(category,"NP_Zeta_DamagedEngineBoost"),"50%"});
        }
        // Unlock-all replaces the per-tier lists with one section, and the return at the end means
        // nothing below runs, including the data plate section and the concise-mode note.
        if (isUnlockAll){
            tooltip.addSectionHeading(Global.getSettings().getString(category,"NP_Zeta_UnlockAllHeading"), Alignment.MID, pad);
            tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_UnlockAllEffect"),padS, midHighlight,new String[] {Global.getSettings().getString(category,"NP_Zeta_UnlockAll"),"+10%","+5%","-20%"});
            tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_UnlockAllDescribe"),padS, Color.gray,midHighlight);
            MutableCharacterStatsAPI captainStats = ship.getCaptain().getStats();
            MutableCharacterStatsAPI commanderStats = ship.getFleetMember().getFleetCommander().getStats();

            // Reads this ship's live skills rather than the memory flag, so the sub-skill lines
            // appear only when its own captain meets the level 2 condition under the player's
            // fleet; a ship unlocked through another captain's flag shows only the general lines.
            if(captainStats.getSkillLevel("NP_ZetaProtocol")>=2&&captainStats.getLevel()>=5&&commanderStats.isPlayerStats()){
            tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_UnlockAll_SubSkillEffect"),padS, midHighlight,new String[] {Global.getSettings().getString(category,"NP_Zeta_UnlockAll_SubSkill"),"+100%","+50%","×2"});
            tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_UnlockAll_SubSkillDescribe"),padS, Color.gray,midHighlight);
            }
            return;
        }

        // Each tier draws a heading and one highlighted line per granted module, in a fixed order
        // that differs from the constructor's test order; isUnlockAll is false by this point
        // because of the earlier return, so the heading is always added.
        if (isHighLevelModUnlock) {
            if (!isUnlockAll){
                tooltip.addSectionHeading(Global.getSettings().getString(category,"NP_Zeta_HighLvMod"), Alignment.MID, pad);
            }
            if(hasHighLvMod_OmiCatapult){
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_HighLvMod_OmiCatapultEffect"),padS, midHighlight,Global.getSettings().getString(category,"NP_Zeta_HighLvMod_OmiCatapult"));
                // High-tier description lines stay while 10 or fewer modules are granted.
                if(unlockModCount<=textPadHresholdH) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_HighLvMod_OmiCatapultDescribe"), Color.gray, padS);
            }
            if(hasHighLvMod_ZeroFluxBoost){
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_HighLvMod_ZeroFluxBoostEffect"),padS, midHighlight,new String[] {Global.getSettings().getString(category,"NP_Zeta_HighLvMod_ZeroFluxBoost"),"1%"});
                if(unlockModCount<=textPadHresholdH) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_HighLvMod_ZeroFluxBoostDescribe"), Color.gray, padS);
            }
            if(hasHighLvMod_CanisterFlak){
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_HighLvMod_CanisterFlakEffect"),padS, midHighlight,Global.getSettings().getString(category,"NP_Zeta_HighLvMod_CanisterFlak"));
                if(unlockModCount<=textPadHresholdH) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_HighLvMod_CanisterFlakDescribe"), Color.gray, padS);
            }
            if(hasHighLvMod_BackupFighters){
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_HighLvMod_BackUpFightersEffect"),padS, midHighlight,Global.getSettings().getString(category,"NP_Zeta_HighLvMod_BackUpFighters"));
                if(unlockModCount<=textPadHresholdH) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_HighLvMod_BackUpFightersDescribe"), Color.gray, padS);
            }
        }
        if (isMidLevelModUnlock) {
            if (!isUnlockAll) {
                tooltip.addSectionHeading(Global.getSettings().getString(category,"NP_Zeta_MidLvMod"), Alignment.MID, pad);
            }
            if (hasMidLvMod_FighterTgtAnys) {
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_MidLvMod_FighterTgtAnysEffect"),padS, midHighlight,Global.getSettings().getString(category,"NP_Zeta_MidLvMod_FighterTgtAnys"));
                // Mid-tier descriptions need 7 or fewer modules; with 8 granted, the high tier
                // keeps its descriptions and this tier shows only effect lines.
                if(unlockModCount<=textPadHresholdM) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_MidLvMod_FighterTgtAnysDescribe"), Color.gray, padS);
            }
            if (hasMidLvMod_RecallDevOverload) {
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_MidLvMod_RecallDevOverloadEffect"),padS, midHighlight,new String[] {Global.getSettings().getString(category,"NP_Zeta_MidLvMod_RecallDevOverload"),"50%"});
                if(unlockModCount<=textPadHresholdM) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_MidLvMod_RecallDevOverloadDescribe"), Color.gray, padS);
            }
            if (hasMidLvMod_StackShield) {
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_MidLvMod_StackShieldEffect"),padS, midHighlight,new String[] {Global.getSettings().getString(category,"NP_Zeta_MidLvMod_StackShield"),"25%"});
                if(unlockModCount<=textPadHresholdM) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_MidLvMod_StackShieldDescribe"), Color.gray, padS);
            }
            if (hasMidLvMod_AutoFixEngine) {
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_MidLvMod_AutoFixEngineEffect"),padS, midHighlight,new String[] {Global.getSettings().getString(category,"NP_Zeta_MidLvMod_AutoFixEngine"),"60%"});
                if(unlockModCount<=textPadHresholdM) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_MidLvMod_AutoFixEngineDescribe"), Color.gray, padS);
            }
            if (hasMidLvMod_ShellStructure) {
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_MidLvMod_ShellStructureEffect"),padS, midHighlight,new String[] {Global.getSettings().getString(category,"NP_Zeta_MidLvMod_ShellStructure"),"350","1000"});
                if(unlockModCount<=textPadHresholdM) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_MidLvMod_ShellStructureDescribe"), Color.gray, padS);
            }
        }
        if (isLowLevelModUnlock) {
            if (!isUnlockAll) {
                tooltip.addSectionHeading(Global.getSettings().getString(category,"NP_Zeta_LowLvMod"), Alignment.MID, pad);
            }
            if (hasLowLvMod_CaseHardening) {
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_CaseHardeningEffect"),padS, midHighlight,Global.getSettings().getString(category,"NP_Zeta_LowLvMod_CaseHardening"));
                // Low-tier descriptions need 5 or fewer modules, the tightest limit, so this tier
                // is the first to go terse.
                if(unlockModCount<=textPadHresholdL) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_CaseHardeningDescribe"), Color.gray, padS);
            }
            if (hasLowLvMod_ThrustCoupling) {
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_ThrustCouplingEffect"),padS, midHighlight,new String[] {Global.getSettings().getString(category,"NP_Zeta_LowLvMod_ThrustCoupling"),"50%"});
                if(unlockModCount<=textPadHresholdL) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_ThrustCouplingDescribe"), Color.gray, padS);
            }

            if (hasLowLvMod_BallisticWpnSlot) {
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_BallisticWpnSlotEffect"),padS, midHighlight,Global.getSettings().getString(category,"NP_Zeta_LowLvMod_BallisticWpnSlot"));
                if(unlockModCount<=textPadHresholdL) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_BallisticWpnSlotDescribe"), Color.gray, padS);
            }
            if (hasLowLvMod_MissileWpnSlot) {
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_MissileWpnSlotEffect"),padS, midHighlight,Global.getSettings().getString(category,"NP_Zeta_LowLvMod_MissileWpnSlot"));
                if(unlockModCount<=textPadHresholdL) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_MissileWpnSlotDescribe"), Color.gray, padS);
            }
            if (hasLowLvMod_SecretWeapon) {
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_SecretWeaponEffect"),padS, midHighlight,Global.getSettings().getString(category,"NP_Zeta_LowLvMod_SecretWeapon"));
                if(unlockModCount<=textPadHresholdL) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_SecretWeaponDescribe"), Color.gray, padS);
            }
            if (hasLowLvMod_RemoteSupport) {
                tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_RemoteSupportEffect"),padS, midHighlight,new String[] {Global.getSettings().getString(category,"NP_Zeta_LowLvMod_RemoteSupport"),"4000"});
                if(unlockModCount<=textPadHresholdL) tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_LowLvMod_RemoteSupportDescribe"), Color.gray, padS);
            }
        }//end of low level mod unlock text
        // The two closing blocks use the same limit with opposite tests, so exactly one appears: 5
        // modules shows the data plate section, 6 shows the concise-mode note.
        if(unlockModCount<=textPadHresholdL){
        tooltip.addSectionHeading(Global.getSettings().getString(category,"NP_Zeta_SpecialDataPlateHeading"), Alignment.MID, pad);
        tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_SpecialDataPlateDescribe"),padS, badHighlight,Global.getSettings().getString(category,"NP_Zeta_SpecialDataPlateDescribeEx"));
        }
        if(unlockModCount>textPadHresholdL){
            tooltip.addPara(Global.getSettings().getString(category,"NP_Zeta_ConciseModeDescribe"),Color.gray, padS);
        }
    }//end of "addText" function


    /**
     * Swaps the ship's variant to the hull spec matching skinType. Branches for skins without _PD
     * strip the canister flak weapon while the _PD branches keep it, and a _PD skin is only chosen
     * when canister flak was granted, so the weapon stays only on such ships.
     */
    public void switchShipSkin(ShipAPI ship){
        if(ship==null) return;
        switch (skinType){
            case BASE:
                ship.getVariant().setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue"));
                NP_FuncKit.removeShipWpn(ship, NP_ZetaUpgarde.CanisterFlakID);
                break;
            case HYBRID:
                ship.getVariant().setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue_HYBRID"));
                NP_FuncKit.removeShipWpn(ship, NP_ZetaUpgarde.CanisterFlakID);
                break;
            case HYBRID_PD:
                ship.getVariant().setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue_HYBRID_PD"));
                break;
            case SYNERGY:
                ship.getVariant().setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue_SYNERGY"));
                NP_FuncKit.removeShipWpn(ship, NP_ZetaUpgarde.CanisterFlakID);
                break;
            case UNIVERSAL:
                ship.getVariant().setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue_UNIVERSAL"));
                NP_FuncKit.removeShipWpn(ship, NP_ZetaUpgarde.CanisterFlakID);
                break;
            case UNIVERSAL_PD:
                ship.getVariant().setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue_UNIVERSAL_PD"));
                break;
            default:
                ship.getVariant().setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue"));
                break;
        }
        // Runs after the hull spec swap in every case, including the default branch.
        NP_FuncKit.removeUnsuitableWpn(ship);
    }
    /**
     * Same skin selection applied to a bare variant, for callers holding no ShipAPI; unlike the
     * ShipAPI overload it makes no removeUnsuitableWpn call.
     */
    public void switchShipSkin(ShipVariantAPI shipVariant){
        if(shipVariant==null) return;
        switch (skinType){
            case BASE:
                shipVariant.setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue"));
                NP_FuncKit.removeShipWpn(shipVariant, NP_ZetaUpgarde.CanisterFlakID);
                break;
            case HYBRID:
                shipVariant.setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue_HYBRID"));
                NP_FuncKit.removeShipWpn(shipVariant, NP_ZetaUpgarde.CanisterFlakID);
                break;
            case HYBRID_PD:
                shipVariant.setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue_HYBRID_PD"));
                break;
            case SYNERGY:
                shipVariant.setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue_SYNERGY"));
                NP_FuncKit.removeShipWpn(shipVariant, NP_ZetaUpgarde.CanisterFlakID);
                break;
            case UNIVERSAL:
                shipVariant.setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue_UNIVERSAL"));
                NP_FuncKit.removeShipWpn(shipVariant, NP_ZetaUpgarde.CanisterFlakID);
                break;
            case UNIVERSAL_PD:
                shipVariant.setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue_UNIVERSAL_PD"));
                break;
            default:
                shipVariant.setHullSpecAPI(Global.getSettings().getHullSpec("NP_deepblue"));
                break;
        }
    }
}
