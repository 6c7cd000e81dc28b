/*
 * Adds the "NP_DModPunish" hull mod when the variant has D-mods and removes it when it has none;
 * the two checks exclude each other, so at most one change happens per call.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

// 根据是否有D插添加或移除惩罚插件
public class NP_DModPunishController extends BaseHullMod
{
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id)
    {
        if (ship.getVariant().hasDMods() && !ship.getVariant().hasHullMod("NP_DModPunish"))
        {
            // 已经穿D,添加插件
            ship.getVariant().addMod("NP_DModPunish");
        }
        if (!ship.getVariant().hasDMods() && ship.getVariant().hasHullMod("NP_DModPunish"))
        {
            // 脱D,移除插件
            ship.getVariant().removeMod("NP_DModPunish");
        }
    }
}
