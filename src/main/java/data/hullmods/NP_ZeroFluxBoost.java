/*
 * Raises the ship's zero-flux speed bonus toward 50 while flux is exactly zero and the ship has at
 * most two D-mods, and lets it ease back to zero otherwise. Each frame the current level is read
 * from ship custom data, nudged toward the target by a PID step, applied as a flat modifier and
 * stored back. The tooltip warns when a ship has more than two D-mods.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.util.NP_FuncKit;
import data.scripts.util.NP_MathKit;

public class NP_ZeroFluxBoost extends BaseHullMod
{
    public static final float ZeroFluxSpeedDamaged = 0.5f;
    public static final float ZeroFluxSpeedBoost = 50f;
    public static final String KEY = "NP_ZeroFluxBoost";
    public static final String DmodKey = "NP_DmodKey";

    @Override
    public void advanceInCombat(ShipAPI ship, float amount)
    {
        if(!ship.getCustomData().containsKey(DmodKey))
        {
            // The D-mod count is taken once and cached, so D-mods gained later in the same combat
            // do not change the check.
            ship.setCustomData(DmodKey, NP_FuncKit.getDModMumber(ship.getVariant()));
        }
        if(!ship.getCustomData().containsKey(KEY))
        {
            // The level starts at 0, so the bonus ramps up from nothing.
            ship.setCustomData(KEY, 0f);
        }

        float currBoostLevel, tgtBoostLevel;
        currBoostLevel = (float) ship.getCustomData().get(KEY);
        tgtBoostLevel = 0f;
        // Any flux at all sets the target to 0, and a ship with 3 or more D-mods never gets a
        // non-zero target.
        if(ship.getFluxTracker().getFluxLevel() == 0f && (int) ship.getCustomData().get(DmodKey)<=2)
        {
            tgtBoostLevel = ZeroFluxSpeedBoost;
        }

        currBoostLevel += NP_MathKit.getPIDControllerOutput(1f, tgtBoostLevel, currBoostLevel, amount, false);
        // Reusing one modifier id each frame replaces the previous value instead of stacking it.
        ship.getMutableStats().getZeroFluxSpeedBoost().modifyFlat("xxx", currBoostLevel);

        ship.setCustomData(KEY, currBoostLevel);
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize)
    {
        switch (index) {
            case 0:
                return "" + ZeroFluxSpeedBoost;
        }
        return null;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // The tooltip recounts D-mods from the variant instead of using the combat cache; the
        // empty paragraph adds spacing before the warning.
        if(ship != null && NP_FuncKit.getDModMumber(ship.getVariant()) > 2)
        {
            tooltip.addPara("",3f);
            tooltip.addPara(" D插数量过多，本系统无法使用",
                    Misc.getNegativeHighlightColor(), 3f);
        }
    }
}
