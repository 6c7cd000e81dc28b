/*
 * Hull mod that strips each blocked hull mod, safety overrides here, from the variant and shows a
 * notice for it. It then attaches the shared range listener from NP_ZetaUpgarde unless the ship
 * has more than two D-mods. The 140 and 840 constants only feed the description text in this
 * class.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.util.NP_BlockedHullmodDisplayScript;
import data.scripts.util.NP_FuncKit;

import java.util.HashSet;
import java.util.Set;

public class NP_EnergyWpnRageEdit extends BaseHullMod
{
    // 一些参数
    public static final float EnergyWpnRageBoost = 140f;
    public static final float EnergyWpnRageMax = 840f;

    // 屏蔽安全查杀
    public NP_EnergyWpnRageEdit()
    {
        // The set is static, so each construction adds to one shared set, and a repeated add
        // leaves it unchanged.
        BLOCKED_HULLMODS.add("safetyoverrides");
    }

    private final static Set<String> BLOCKED_HULLMODS = new HashSet<>();

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id)
    {
        // 安全查杀拦截
        for (String tmp : BLOCKED_HULLMODS)
        {
            if (ship.getVariant().getHullMods().contains(tmp))
            {
                ship.getVariant().removeMod(tmp);
                // The notice is raised once for each removed mod.
                NP_BlockedHullmodDisplayScript.showBlocked(ship);
            }
        }

        // D插过多则不生效
        if (NP_FuncKit.getDModMumber(ship.getVariant()) > 2) return;

        // The class check keeps repeated calls from adding a second copy of the listener.
        if (!ship.hasListenerOfClass(NP_ZetaUpgarde.RangeModifier.class))
            ship.addListener(NP_ZetaUpgarde.NP_RangeModifier);
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize)
    {
        if (index == 0) return "" + EnergyWpnRageBoost;
        if (index == 1) return "" + EnergyWpnRageMax;
        return null;
    }

    // D插过多时显示提示
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec)
    {
        if (ship != null && NP_FuncKit.getDModMumber(ship.getVariant()) > 2)
        {
            tooltip.addPara("", 3f);
            tooltip.addPara(" D插数量过多，本系统无法使用", Misc.getNegativeHighlightColor(), 3f);
        }
    }
}
