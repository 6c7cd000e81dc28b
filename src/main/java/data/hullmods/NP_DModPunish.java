/*
 * Lowers a ship's maximum combat readiness by 5×2^(D−1) percent when its variant has D-mods, and
 * shows the same figure in the tooltip.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.util.NP_FuncKit;

public class NP_DModPunish extends BaseHullMod
{
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id)
    {
        float DmodPunishFlat = 0;
        if (stats.getVariant().hasDMods())
        {
            // 有D插时设置5*2^（D-1）%的惩罚
            DmodPunishFlat = 5f * (float) Math.pow(2f, NP_FuncKit.getDModMumber(stats.getVariant()) - 1f);
        }
        // The percent becomes a flat fraction: 1 D-mod gives 5%, so -0.05; 3 give 20%, so -0.20;
        // with none the modifier is 0.
        stats.getMaxCombatReadiness().modifyFlat(id, -0.01f * DmodPunishFlat);
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec)
    {
        if (ship == null) return;
        float DmodPunishFlat = 0;
        if (ship.getVariant().hasDMods())
        {
            // 有D插时设置5*2^（D-1）%的惩罚
            DmodPunishFlat = 5f * (float) Math.pow(2f, NP_FuncKit.getDModMumber(ship.getVariant()) - 1f);
        }
        // This formula must match the one in applyEffectsBeforeShipCreation so tooltip and effect
        // agree.
        tooltip.addPara("CR值上限降低了  " + DmodPunishFlat + "%", Misc.getNegativeHighlightColor(), 3f);
    }
}
