/*
 * Fills a hull's specially marked weapon slots and marker-named hull mods with real counterparts
 * whenever ordnance points allow. Before ship creation, each empty slot whose id starts with
 * "NP_Spec" gets the weapon named by the rest of the slot id after its first 10 characters. After
 * creation, each installed mod starting with "NP_SpecialHullMod_" adds the mod named by the rest
 * of its id, and when the ship's original owner is negative, weapon stacks with ids starting "NP_"
 * are cleared from the player's cargo. getMinWpnOP, isWpnSlotFull and isHullModFull repeat the
 * same matching and cost rules to feed the applicability checks.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import java.util.List;

public class NP_AtomicAnnie extends BaseHullMod
{
    private final String SpecialWpnPrefix = "NP_";
    private final String SpecialSlotPrefix = "NP_Spec";
    private final int SpecialSlotPrefixLength = 10;

    private final String SpecialModPrefix = "NP_SpecialHullMod_";
    private final int SpecialModPrefixLength = 18;

    private final String hullID = "NP_";// 什么船能装

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id)
    {
        // Weapon costs below are read against the player's character stats, so nothing is done
        // when there is no sector, player stats or settings.
        if (Global.getSector() == null || Global.getSector().getPlayerStats() == null || Global.getSettings() == null)
            return;

        // 武器生成，发现以Spec为前缀的装填点，生成武器
        List<WeaponSlotAPI> Slots = stats.getVariant().getHullSpec().getAllWeaponSlotsCopy();
        for (WeaponSlotAPI weaponSlot : Slots)
        {
            // Only empty special slots are filled; the prefix test covers the first 7 characters
            // while 10 are stripped below, so slot "NP_SpecAB_laser" yields weapon id "laser".
            if (weaponSlot.getId().startsWith(SpecialSlotPrefix) && stats.getVariant().getWeaponSpec(weaponSlot.getId()) == null)
            {
                String weaponId = weaponSlot.getId().substring(SpecialSlotPrefixLength);// 按weaponslot的id形式，去掉前缀是生成weapon的条件
                float wpnOP = Global.getSettings().getWeaponSpec(weaponId).getOrdnancePointCost(Global.getSector().getPlayerStats());
                // Unused OP is read inside the loop, so a weapon added for one slot counts against
                // the next slot's check.
                float unusedOP = stats.getVariant().getUnusedOP(null);
                if (wpnOP <= unusedOP)// 剩余op足够才安装
                {
                    // 武器点添加武器
                    stats.getVariant().addWeapon(weaponSlot.getId(), weaponId);
                    // Weapon groups are rebuilt after each addition so the new weapon is grouped.
                    stats.getVariant().autoGenerateWeaponGroups();
                }
            }
        }
    }

    @Override
    // 安装以特殊前缀标记的船插所对应的插件（剩余op足够时）
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id)
    {
        // 插件生成
        for (Object mod : ship.getVariant().getHullMods().toArray())
        {
            // Walking an array snapshot lets addMod below change the mod list without altering
            // what is being iterated; marker "NP_SpecialHullMod_hardenedshields" yields
            // "hardenedshields".
            if (mod.toString().startsWith(SpecialModPrefix))
            {
                String modId = mod.toString().substring(SpecialModPrefixLength);
                int unusedOP = ship.getVariant().getUnusedOP(null);
                int modOP = Global.getSettings().getHullModSpec(modId).getCostFor(ship.getHullSize());
                // Cost depends on hull size; a mod that is already installed or that costs more
                // than the unused OP is skipped.
                if (modOP <= unusedOP && !ship.getVariant().getHullMods().contains(modId))
                {
                    ship.getVariant().addMod(modId);
                }
            }
        }

        // 特殊武器无生产线，直接清除玩家cargo中的特殊武器
        if (ship.getOriginalOwner() < 0 && Global.getSector() != null && Global.getSector().getPlayerFleet() != null && Global.getSector().getPlayerFleet().getCargo() != null && Global.getSector().getPlayerFleet().getCargo().getStacksCopy() != null && !Global.getSector().getPlayerFleet().getCargo().getStacksCopy().isEmpty())
        {

            // Iterating getStacksCopy lets removeStack run inside the loop, and each matching
            // stack is removed whole.
            for (CargoStackAPI s : Global.getSector().getPlayerFleet().getCargo().getStacksCopy())
            {
                if (s.isWeaponStack() && s.getWeaponSpecIfWeapon().getWeaponId().startsWith(SpecialWpnPrefix))
                {
                    Global.getSector().getPlayerFleet().getCargo().removeStack(s);
                }
            }
        }
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship)
    {
        // 武器插槽填满
        if (isWpnSlotFull(ship))
        {
            return Global.getSettings().getString("NP_HullmodText", "NP_AtomicAnnie_UnapplicableReason_WpnFull");
        }
        // op不足
        else if (ship.getVariant().getUnusedOP(null) < getMinWpnOP(ship))
        {
            return Global.getSettings().getString("NP_HullmodText", "NP_AtomicAnnie_UnapplicableReason_Op");
        }
        // 安装对象限定
        else if (!ship.getHullSpec().getHullId().startsWith(hullID))
        {
            return Global.getSettings().getString("NP_HullmodText", "NP_AtomicAnnie_UnapplicableReason_Ship");
        }
        // Null when slots, OP and hull prefix all pass; the checks are ordered, so a full slot set
        // reports the slot message even if OP or hull id would also fail.
        return null;
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship)
    {
        // 武器插槽填满或op不足，且插件也无法再安装时不可用
        boolean isWpnSlotFull = isWpnSlotFull(ship);
        boolean isHullModFull = isHullModFull(ship);
        // Returns false only when no special slot can take a weapon and no marker mod can be
        // added; hull id is not checked here.
        if (isWpnSlotFull || ship.getVariant().getUnusedOP(null) < getMinWpnOP(ship))
        {
            if (isHullModFull) return false;
        }
        return true;
    }

    public float getMinWpnOP(ShipAPI ship)
    {
        // Starting at Float.MAX_VALUE means that with no empty special slot, unused OP always
        // compares below the result; with empty slots costing 5 and 12 the result is 5.
        float minWpnOP = Float.MAX_VALUE;
        List<WeaponSlotAPI> Slots = ship.getHullSpec().getAllWeaponSlotsCopy();
        for (WeaponSlotAPI weaponSlot : Slots)
        {
            if (weaponSlot.getId().startsWith(SpecialSlotPrefix) && ship.getVariant().getWeaponSpec(weaponSlot.getId()) == null)
            {
                String weaponID = weaponSlot.getId().substring(SpecialSlotPrefixLength);
                MutableCharacterStatsAPI stats = Global.getSector().getPlayerStats();
                float wpnOP = Global.getSettings().getWeaponSpec(weaponID).getOrdnancePointCost(stats);
                if (wpnOP < minWpnOP) minWpnOP = wpnOP;
            }
        }
        return minWpnOP;
    }

    public boolean isWpnSlotFull(ShipAPI ship)
    {
        // Stays true when no empty special slot exists, including hulls with no special slot at
        // all.
        boolean isWpnSlotFull = true;
        List<WeaponSlotAPI> Slots = ship.getHullSpec().getAllWeaponSlotsCopy();
        for (WeaponSlotAPI weaponSlot : Slots)
        {
            if (weaponSlot.getId().startsWith(SpecialSlotPrefix) && ship.getVariant().getWeaponSpec(weaponSlot.getId()) == null)
            {
                isWpnSlotFull = false;
                continue;
            }
        }
        return isWpnSlotFull;
    }

    public boolean isHullModFull(ShipAPI ship)
    {
        // Mirrors the mod-adding test in applyEffectsAfterShipCreation and is true when no
        // marker's target could be added now, so both must change together.
        boolean isHullModFull = true;
        for (Object mod : ship.getVariant().getHullMods().toArray())
        {
            if (mod.toString().startsWith(SpecialModPrefix))
            {
                String modId = mod.toString().substring(SpecialModPrefixLength);
                int unusedOP = ship.getVariant().getUnusedOP(null);
                int modOP = Global.getSettings().getHullModSpec(modId).getCostFor(ship.getHullSize());
                if (modOP <= unusedOP && !ship.getVariant().getHullMods().contains(modId))
                {
                    isHullModFull = false;
                }
            }
        }
        return isHullModFull;
    }

}
