/*
 * Reshapes an omni shield every combat frame so that its arc, radius and centre follow its angle
 * relative to the ship's facing, and steers that facing toward the mouse target with a PID
 * controller. Per-ship PID state lives in the LocalData object stored in the combat engine's
 * custom data, and it is created on first sight from a template chosen by hull size. Shape values
 * come from NP_Storage.SHIELD_INFO, keyed by hull spec. When the player has auto omni shields on,
 * the stat modifiers are removed and the hull spec shape is restored instead. Blocked hull mods
 * are stripped at ship creation, and a set of ship systems and hull mods gates installation.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShieldAPI.ShieldType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.combat.CombatState;

import data.scripts.plugins.NP_LocalData;
import data.scripts.util.NP_BlockedHullmodDisplayScript;
import data.scripts.util.NP_FuncKit;
import data.scripts.util.NP_MathKit;
import data.scripts.util.NP_Storage;
import data.scripts.util.Tools_Math.NP_PIDParameter;
import data.scripts.util.hullmod_EllipseShield.NP_ShipShieldInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.lazywizard.lazylib.FastTrig;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class NP_NablaShield extends BaseHullMod {

    /**
     * Custom-data key in the combat engine; advanceInCombat does nothing until an object is stored
     * under it.
     */
    String KEY = "NP_LocalData";
    /**
     * PID template per hull size. The ship's hull size must be a key here, or the lookups in
     * advanceInCombat return null.
     */
    private static final Map<HullSize, NP_PIDParameter> ShieldPIDPara = new HashMap<>();

    private static final Set<String> BLOCKED_HULLMODS = new HashSet<>();
    private static final Set<String> BLOCKED_SHIPSYSTEM = new HashSet<>();

    /**
     * Copied from the shield info in applyEffectsAfterShipCreation and read only by
     * getDescriptionParam, so each holds the values of the last ship processed.
     */
    private float NNS_AspRate_ForText = 0f;
    private float NNS_ShieldArcFix_ForText = 0f;
    private float NNS_ShieldRadFix_ForText = 0f;
    /**
     * Passed to modifyPercent on the unfold rate and shown as "300%" at description index 5.
     */
    private float NNS_UnfoldRateMult = 300f;
    /**
     * Scales the cap on the per-frame rotation step, and is shown as "50.0%" at index 6.
     */
    private float NNS_RotateSpeedMult = 0.5f;

    static {
        // FIGHTER and FRIGATE share one set of parameters, and the three larger sizes share a set
        // with lower first and third values.
        ShieldPIDPara.put(HullSize.FIGHTER, new NP_PIDParameter(0.015f, 0.01f, 0.03f, 70f, 10, 1));
        ShieldPIDPara.put(HullSize.FRIGATE, new NP_PIDParameter(0.015f, 0.01f, 0.03f, 70f, 10, 1));
        ShieldPIDPara.put(HullSize.DESTROYER, new NP_PIDParameter(0.01f, 0.01f, 0.023f, 70f, 10, 1));
        ShieldPIDPara.put(HullSize.CRUISER, new NP_PIDParameter(0.01f, 0.01f, 0.023f, 70f, 10, 1));
        ShieldPIDPara.put(HullSize.CAPITAL_SHIP, new NP_PIDParameter(0.01f, 0.01f, 0.023f, 70f, 10, 1));
    }

    static {
        BLOCKED_HULLMODS.add("NP_SigmaShield");

        BLOCKED_HULLMODS.add("frontshield");
        BLOCKED_HULLMODS.add("neutrino_broadsideShield");
        BLOCKED_HULLMODS.add("brshields");
        BLOCKED_HULLMODS.add("brimaginosregen");
        BLOCKED_HULLMODS.add("draco");
        BLOCKED_HULLMODS.add("draco1");
        BLOCKED_HULLMODS.add("fang");
        BLOCKED_HULLMODS.add("junk_pirates_no_shields"); // 垃圾全息护盾
        BLOCKED_HULLMODS.add("HP_shield"); // 新地平线护盾
        BLOCKED_HULLMODS.add("SRD_prototype_nullpoint_shield"); // 零点护盾
        BLOCKED_HULLMODS.add("tahlan_forcedoverdrive"); // 逆熵全息护盾
    }

    static {
        BLOCKED_SHIPSYSTEM.add("SCY_twinShield");
        BLOCKED_SHIPSYSTEM.add("SCY_stasisShield");
        BLOCKED_SHIPSYSTEM.add("AL_callofgodshield");
        BLOCKED_SHIPSYSTEM.add("PLSP_shellsystem");
        BLOCKED_SHIPSYSTEM.add("PLSP_shellarea");
        BLOCKED_SHIPSYSTEM.add("tahlan_strongholdshield"); // 要塞护盾
        BLOCKED_SHIPSYSTEM.add("TSC_MicroShieldBurst"); // MSS护盾
        BLOCKED_SHIPSYSTEM.add("TSC_ShieldBurst");
        BLOCKED_SHIPSYSTEM.add("TSC_MegaShieldBurst");
    }


    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // showBlocked runs once for each blocked mod that is removed.
        for (String tmp : BLOCKED_HULLMODS) {
            if (ship.getVariant().getHullMods().contains(tmp)) {
                ship.getVariant().removeMod(tmp);
                NP_BlockedHullmodDisplayScript.showBlocked(ship);
            }
        }

        NP_FuncKit.measureShip(ship);//战斗载入时重新测量舰船

        ShipHullSpecAPI shipHullSpec = ship.getHullSpec();
        NP_ShipShieldInfo shieldInfo = NP_Storage.SHIELD_INFO.get(shipHullSpec);

        // shieldInfo is dereferenced without a null check, so an entry for this hull spec must
        // exist after measureShip.
        NNS_AspRate_ForText = shieldInfo.aspRate;
        NNS_ShieldArcFix_ForText = shieldInfo.nablaArcFix;
        NNS_ShieldRadFix_ForText = shieldInfo.nablaRadFix;
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // Ships that also carry NP_OmicronShield are left to that mod.
        if (ship.getVariant().getHullMods().contains("NP_OmicronShield")) return;
        // Ships whose original owner is -1 are skipped.
        if (ship.getOriginalOwner() == -1) return;

        NP_LocalData.LocalData localData = (NP_LocalData.LocalData) Global.getCombatEngine().getCustomData().get(KEY);
        //if LocalData != null
        if (localData == null) return;
        if (localData.NP_PIDInfo == null) return;

        //if PID didn't contain this ship, add it
        if (!localData.NP_PIDInfo.containsKey(ship)) {
            // Created only once per ship; later frames reuse the stored object, whose customPara1
            // carries the rotation step between frames.
            localData.NP_PIDInfo.put(ship, new NP_PIDParameter(ShieldPIDPara.get(ship.getHullSize())));
        }

        ShieldAPI shield = ship.getShield();
        ShipHullSpecAPI shipHullSpec = ship.getHullSpec();
        NP_ShipShieldInfo shieldInfo = NP_Storage.SHIELD_INFO.get(shipHullSpec);//获取Modifed盾舰船基本信息

        // With no entry, the ship is measured and the frame is skipped; the next frame looks it up
        // again.
        if (shieldInfo == null) {
            NP_FuncKit.measureShip(ship);
            return;
        }

        //如果护盾自动操控被启用
        if (Global.getCombatEngine().getPlayerShip() == ship && CombatState.AUTO_OMNI_SHIELDS) {
            // Removing both modifiers under the same id used below returns turning and unfolding
            // to normal for the player's auto-controlled shield.
            ship.getMutableStats().getShieldTurnRateMult().unmodify("NP_SingmaShield_RotationFix");
            ship.getMutableStats().getShieldUnfoldRateMult().unmodify("NP_SingmaShield_RotationFix");

            //强制恢复护盾为原有形态
            shield.setArc(shipHullSpec.getShieldSpec().getArc());
            // Arc, radius and centre are set back to the hull spec so that no leftover shape from
            // the controlled mode remains.
            shield.setRadius(shipHullSpec.getShieldSpec().getRadius());
            shield.setCenter(shipHullSpec.getShieldSpec().getCenterX(), shipHullSpec.getShieldSpec().getCenterY());

        } else if (shield != null && shield.isOn() && shield.getType() == ShieldType.OMNI) {

            //防止护盾朝向在使用屏幕方向时被修改，另外，加快护盾展开或折叠速度
            ship.getMutableStats().getShieldTurnRateMult().modifyMult("NP_SingmaShield_RotationFix", 0f);
            // The turn rate multiplied by zero stops the normal rotation, which leaves forceFacing
            // below as the only thing that turns the shield.
            ship.getMutableStats().getShieldUnfoldRateMult().modifyPercent("NP_SingmaShield_RotationFix", NNS_UnfoldRateMult);

            // 万象球型护盾曲率
            float currShieldFac_Deg = shield.getFacing() - ship.getFacing();//护盾朝向，需要校准到护盾数学坐标系
            // The same relative angle as the line above, in radians, for FastTrig.
            float currShieldFac_Rad = (float) Math.toRadians(shield.getFacing() - ship.getFacing());

            //要保护的弧目标的航向，必须校准到飞船数学坐标系
            float tgtDefenceDir_Deg = VectorUtils.getFacing(NP_MathKit.getLocationMapToShip(ship.getMouseTarget(), ship));

            //航向的单位向量以护盾位置为原点，航向的单位向量，角度必须是护盾数学坐标系
            Vector2f currShieldFac_Vec = new Vector2f((float) FastTrig.cos(currShieldFac_Rad), (float) FastTrig.sin(currShieldFac_Rad));

            // The arc is base minus fix times cos(2θ). With base 120 and fix 20, it is 100 at θ =
            // 0 or 180 and 140 at θ = ±90.
            float currShieldArc_Deg = shieldInfo.nablaArcBase - shieldInfo.nablaArcFix *  //护盾弧度
                    (float) FastTrig.cos(2 * currShieldFac_Rad);

            float currshieldArc_Rad = (float) Math.toRadians(currShieldArc_Deg);

            // The point lies along the facing at a distance of r·cos(arc/2) from the shield
            // centre, which is the midpoint of the chord joining the arc's ends. For r = 100 and
            // arc = 120 that is 50 units out. Its bearing from the ship is the current defended
            // direction.
            Vector2f currDefenceDir_Vec = NP_MathKit.getAdd(NP_MathKit.getLocationMapToShip(shield.getLocation(), ship),
                    NP_MathKit.getMul(currShieldFac_Vec, (float) (shield.getRadius() * FastTrig.cos(0.5f * currshieldArc_Rad))));
            float currDefenceDir_Deg = VectorUtils.getFacing(currDefenceDir_Vec);

            // One object per ship, so its D and customPara1 changes stay with that ship.
            NP_PIDParameter shipPID = localData.NP_PIDInfo.get(ship);
            //启用PID控制护盾角速度；
            //PID参数需根据每个舰船的尺寸定制
            shipPID.D = ShieldPIDPara.get(ship.getHullSize()).D * (0.3f + 1.4f * (currDefenceDir_Vec.length() / shieldInfo.shipSize.max));
            // D is scaled by 0.3 + 1.4·(distance/size.max). The factor is 0.3 at the ship's origin
            // and 1.7 at size.max, so a destroyer at half that distance uses 0.023 × 1.0.
            float acce = NP_MathKit.getPIDControllerOutput(shipPID, tgtDefenceDir_Deg, currDefenceDir_Deg, amount, true);

            //因为初始角加速度很大，所以需要限幅
            shipPID.customPara1 += NP_MathKit.getLimit(acce, -200f * shipPID.P * amount, 200f * shipPID.P * amount, false);

            //  限制护盾旋转速度，防抽搐
            shipPID.customPara1 = NP_MathKit.getLimit(shipPID.customPara1,
                    -500f * NNS_RotateSpeedMult / shieldInfo.shipSize.max,
                    500f * NNS_RotateSpeedMult / shieldInfo.shipSize.max, false);

            float newShieldFac_Deg = currShieldFac_Deg + shipPID.customPara1;

            float newShieldFac_Rad = (float) Math.toRadians(newShieldFac_Deg);
            // Radius uses the new facing while the arc above uses the current one. The radius is
            // smallest forward and aft and largest broadside.
            float newShieldRad = shieldInfo.nablaRadBase +
                    -shieldInfo.nablaRadFix *
                            (float) FastTrig.cos(Math.toRadians(2 * newShieldFac_Deg));

            // The facing above is relative to the ship, so the ship's facing is added back to get
            // the absolute facing forceFacing needs.
            shield.forceFacing(ship.getFacing() + newShieldFac_Deg);

            shield.setArc(currShieldArc_Deg);

            shield.setRadius(newShieldRad);

            // The centre rides an ellipse whose semi-axes are the defence bound minus the radius.
            // For θ = 0, bound.x = 100 and r = 60, x is 40 and y is 0 before the stored centre is
            // added.
            float shieldLocation_X = (float) FastTrig.cos(newShieldFac_Rad) * (shieldInfo.sigmaDefenceBound.x - newShieldRad);
            float shieldLocation_Y = (float) FastTrig.sin(newShieldFac_Rad) * (shieldInfo.sigmaDefenceBound.y - newShieldRad);

            //护盾中心向面向点移动
            shieldLocation_X += shieldInfo.center.x;
            shieldLocation_Y += shieldInfo.center.y;

            shield.setCenter(shieldLocation_X, shieldLocation_Y);

        }
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Checks run in order. A blocked system or hull mod rejects the ship first, and
        // adaptiveshields accepts it before the NP_ hull, Omicron, frontemitter and no-shield
        // checks. Otherwise the hull spec shield type must be OMNI.
        if (ship.getSystem() != null) {
            for (String tmp : BLOCKED_SHIPSYSTEM) {
                if (ship.getSystem().getId().equals(tmp)) {
                    return false;
                }
            }
        }

        for (String tmp : BLOCKED_HULLMODS) {
            if (ship.getVariant().getHullMods().contains(tmp)) {
                return false;
            }
        }

        if (ship.getVariant().getHullMods().contains("adaptiveshields")) {
            return true;
        }

        if (ship.getHullSpec().getBaseHullId().startsWith("NP_")
                || ship.getVariant().getHullMods().contains("NP_OmicronShield")) return false;
        // 如果没有改装或是全息护盾返回true
        if (ship.getVariant().getHullMods().contains("frontemitter") || ship.getShield() == null) {
            return false;
        }

        return ship.getVariant().getHullSpec().getShieldType() == ShieldType.OMNI;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // The same blocked checks come first, then no shield, then a FRONT shield, then an NP_
        // hull. The method returns null when none of these match.
        if (ship.getSystem() != null) {
            for (String tmp : BLOCKED_SHIPSYSTEM) {
                if (ship.getSystem().getId().equals(tmp)) {
                    return Global.getSettings().getString("NP_HullmodText", "NP_NablaShield_UnapplicableReason_ShipSys");
                }
            }
        }

        for (String tmp : BLOCKED_HULLMODS) {
            if (ship.getVariant().getHullMods().contains(tmp)) {
                return Global.getSettings().getString("NP_HullmodText", "NP_NablaShield_UnapplicableReason_Hullmod");
            }
        }

        if (ship.getShield() == null) {
            return Global.getSettings().getString("NP_HullmodText", "NP_NablaShield_UnapplicableReason_NoShield");
        } else if (ship.getShield().getType() == ShieldType.FRONT) {
            return Global.getSettings().getString("NP_HullmodText", "NP_NablaShield_UnapplicableReason_NeedOmi");
        } else if (ship.getHullSpec().getBaseHullId().startsWith("NP_")) {
            return Global.getSettings().getString("NP_HullmodText", "NP_NablaShield_UnapplicableReason_AlreadyHas");
        } else {
            return null;
        }
    }

    @Override
    public String getDescriptionParam(int index, HullSize hullSize) {
        // Index 2 has two decimals, so 1.5 shows as "1.50". Indices 3 and 4 truncate to int, and
        // any index above 6 gives null.
        if (index == 0) return "1.0";
        if (index == 1) return "120";
        if (index == 2) return String.format("%.2f", NNS_AspRate_ForText);
        if (index == 3) return (int) NNS_ShieldArcFix_ForText + "";
        if (index == 4) return (int) NNS_ShieldRadFix_ForText + "";
        if (index == 5) return (int) NNS_UnfoldRateMult + "%";
        if (index == 6) return 100f * NNS_RotateSpeedMult + "%";

        return null;
    }
}
