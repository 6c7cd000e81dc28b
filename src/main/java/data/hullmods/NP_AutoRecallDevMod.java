/*
 * Each combat frame, runs an NP_ZetaRecallDev in automatic mode for ships with at most two D-mods,
 * and its tooltip warns when there are more. The D-mod count and the device are stored in the
 * ship's custom data, so each is created once per ship and reused on later frames.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.util.NP_FuncKit;
import data.scripts.util.hullmod_ZetaUpgarde.NP_ZetaRecallDev;

public class NP_AutoRecallDevMod extends BaseHullMod
{
    public static final String KEY = "NP_ZetaRecallDev";
    public static final String DmodKey = "NP_DmodKey";

    @Override
    public void advanceInCombat(ShipAPI ship, float amount)
    {
        if (!ship.getCustomData().containsKey(DmodKey))
        {
            // Counted once and cached, so D-mods gained after this first frame are not seen by the
            // check below; a count of 3 stops the device, while 2 lets it run.
            ship.setCustomData(DmodKey, NP_FuncKit.getDModMumber(ship.getVariant()));
        }

        if ((Integer) ship.getCustomData().get(DmodKey) > 2) return;

        NP_ZetaRecallDev recallDevice;
        if (!ship.getCustomData().containsKey(KEY))
        {
            recallDevice = new NP_ZetaRecallDev();
            ship.setCustomData(KEY, recallDevice);
        }
        recallDevice = (NP_ZetaRecallDev) ship.getCustomData().get(KEY);
        recallDevice.runInAuto(ship, amount);
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize)
    {
        if (index == 0) return "产生的幅能 =";
        if (index == 1) return "+";
        return null;
    }

    @Override   // D插过多时显示提示
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec)
    {
        if (ship != null && NP_FuncKit.getDModMumber(ship.getVariant()) > 2)
        {
            tooltip.addPara("", 3f);
            tooltip.addPara(" D插数量过多，本系统无法使用", Misc.getNegativeHighlightColor(), 3f);
        }
    }
}
