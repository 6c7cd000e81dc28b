/*
 * Replaces an omni shield's free turning with steering done by this hullmod each combat frame: the
 * engine's shield turn rate is held at zero, the shield is turned toward the mouse target through
 * a PID step, and its arc, radius and centre are reset from per-hull data in
 * NP_Storage.SHIELD_INFO. applyEffectsAfterShipCreation strips conflicting hullmods, measures the
 * ship and copies the measured values into fields read by getDescriptionParam. advanceInCombat
 * measures again when a hull has no entry yet and only steers from a later frame.
 * isApplicableToShip and getUnapplicableReason both check the same blocked system and hullmod
 * sets.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.combat.CombatState;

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

public class NP_SigmaShield extends BaseHullMod {

    String KEY = "NP_LocalData";
    /**
     * Gain sets keyed by hull size; the first and third arguments get smaller as the hull gets
     * larger, from 0.025 and 0.05 for fighters and frigates to 0.008 and 0.02 for capitals.
     */
    private static final Map<ShipAPI.HullSize, NP_PIDParameter> ShieldPIDPara = new HashMap<>();


    static {
        ShieldPIDPara.put(ShipAPI.HullSize.FIGHTER, new NP_PIDParameter(0.025f, 0f, 0.05f, 0.1f, 0f, 0f));
        ShieldPIDPara.put(ShipAPI.HullSize.FRIGATE, new NP_PIDParameter(0.025f, 0f, 0.05f, 0.1f, 0f, 0f));
        ShieldPIDPara.put(ShipAPI.HullSize.DESTROYER, new NP_PIDParameter(0.02f, 0f, 0.045f, 0.1f, 0f, 0f));
        ShieldPIDPara.put(ShipAPI.HullSize.CRUISER, new NP_PIDParameter(0.014f, 0f, 0.03f, 0.2f, 0f, 0f));
        ShieldPIDPara.put(ShipAPI.HullSize.CAPITAL_SHIP, new NP_PIDParameter(0.008f, 0f, 0.02f, 0.2f, 0f, 0f));

    }

    /**
     * Both sets are read by isApplicableToShip and getUnapplicableReason, and BLOCKED_HULLMODS is
     * also stripped from the variant at creation.
     */
    private static final Set<String> BLOCKED_HULLMODS = new HashSet<>();
    private static final Set<String> BLOCKED_SHIPSYSTEM = new HashSet<>();

    static {
        // Hullmods that conflict with this shield and are removed from the variant
        BLOCKED_HULLMODS.add("NP_NablaShield");
        BLOCKED_HULLMODS.add("frontshield"); //前置盾
        BLOCKED_HULLMODS.add("neutrino_broadsideShield");
        BLOCKED_HULLMODS.add("brshields");
        BLOCKED_HULLMODS.add("brimaginosregen");
        BLOCKED_HULLMODS.add("draco");
        BLOCKED_HULLMODS.add("draco1");
        BLOCKED_HULLMODS.add("fang");
        BLOCKED_HULLMODS.add("junk_pirates_no_shields");
        BLOCKED_HULLMODS.add("HP_shield");
        BLOCKED_HULLMODS.add("SRD_prototype_nullpoint_shield");
        BLOCKED_HULLMODS.add("tahlan_forcedoverdrive");
        
        BLOCKED_SHIPSYSTEM.add("SCY_twinShield");
        BLOCKED_SHIPSYSTEM.add("SCY_stasisShield");
        BLOCKED_SHIPSYSTEM.add("AL_callofgodshield");
        BLOCKED_SHIPSYSTEM.add("PLSP_shellsystem");
        BLOCKED_SHIPSYSTEM.add("PLSP_shellarea");
        BLOCKED_SHIPSYSTEM.add("tahlan_strongholdshield");

        BLOCKED_SHIPSYSTEM.add("TSC_MicroShieldBurst");
        BLOCKED_SHIPSYSTEM.add("TSC_ShieldBurst");
        BLOCKED_SHIPSYSTEM.add("TSC_MegaShieldBurst");
    }

    @Override
     public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // Blocked hullmods are removed from the variant
        for (String tmp : BLOCKED_HULLMODS) {
            // The loop walks the static set, not the variant's own mod list, so removing from the
            // variant here does not disturb the iteration.
            if (ship.getVariant().getHullMods().contains(tmp)) {
                ship.getVariant().removeMod(tmp);
                NP_BlockedHullmodDisplayScript.showBlocked(ship);
            }
        }
        // Measuring comes before the SHIELD_INFO lookup, and the aspect rate, arc and radius it
        // holds are copied into the description fields below.
        NP_FuncKit.measureShip(ship);
        ShipHullSpecAPI shipHullSpec = ship.getHullSpec();
        NP_ShipShieldInfo shieldInfo = NP_Storage.SHIELD_INFO.get(shipHullSpec);
        NSS_AspRate_ForText = shieldInfo.aspRate;
        NSS_ShieldArc_ForText = shieldInfo.sigmaArcBase;
        NSS_ShieldRad_ForText = shieldInfo.sigmaRadBase;
     }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // When NP_OmicronShield is installed, this hullmod does nothing in combat.
        if (ship.getVariant().getHullMods().contains("NP_OmicronShield")) return;

        if(ship.getOriginalOwner()==-1)return;

        ShieldAPI shield = ship.getShield();
        ShipHullSpecAPI shipHullSpec = ship.getHullSpec();
        NP_ShipShieldInfo shieldInfo = NP_Storage.SHIELD_INFO.get(shipHullSpec);

        // Without measured data this frame only measures, so steering begins on a later frame.
        if (shieldInfo == null){//Remeasure ship parameter
            NP_FuncKit.measureShip(ship);
            return;
        }


        // On the player's own shielded ship with auto omni shields, the turn-rate lock is lifted
        // and the hull spec's arc, radius and centre are restored, handing the shield back to the
        // engine.
        if (Global.getCombatEngine().getPlayerShip() == ship && CombatState.AUTO_OMNI_SHIELDS && shield != null) {
            // Lifts the zero multiplier set further down; the key must match that one exactly,
            // spelling included, or the lock stays.
            ship.getMutableStats().getShieldTurnRateMult().unmodify("NP_SingmaShield_RotationFix");

            shield.setArc(shipHullSpec.getShieldSpec().getArc());
            shield.setRadius(shipHullSpec.getShieldSpec().getRadius());
            shield.setCenter(shipHullSpec.getShieldSpec().getCenterX(), shipHullSpec.getShieldSpec().getCenterY());
            return;
        }


        //Is shield exist and on
        if (shield == null || !shield.isOn()) {
            return;
        }

        //Is omni shield
        if (shield.getType() != ShieldAPI.ShieldType.OMNI) {
            return;
        }


        // A multiplier of zero stops the engine from turning the shield, so only forceFacing below
        // moves it. The lock lasts until the player-ship branch above removes it.
        ship.getMutableStats().getShieldTurnRateMult().modifyMult("NP_SingmaShield_RotationFix", 0f);
        float shieldArc_Rad = (float) Math.toRadians(shieldInfo.sigmaArcBase);

        // Shield facing relative to the ship, in degrees; the next line gives the same angle in
        // radians.
        float currShieldFac_Deg = shield.getFacing() - ship.getFacing();// 盾相对于船的方向
        float currShieldFac_Rad = (float) Math.toRadians(shield.getFacing() - ship.getFacing());
        Vector2f currShieldFac_Vec = new Vector2f( (float)FastTrig.cos(currShieldFac_Rad), (float)FastTrig.sin(currShieldFac_Rad));

        // The mouse target is mapped into the ship's frame, so both angles compared by the PID
        // step are relative to the ship.
        float tgtDefenceDir_Deg = VectorUtils.getFacing(NP_MathKit.getLocationMapToShip(ship.getMouseTarget(),ship));//target表面朝向照旧局部坐标（
        // The point used is the shield centre plus the facing vector scaled by r·cos(arc/2), which
        // is the middle of the chord between the arc's ends. With r 100 and arc 120°, that is cos
        // 60° = 0.5, so the point sits 50 units out along the facing.
        Vector2f currDefenceDir_Vec = NP_MathKit.getAdd(
                NP_MathKit.getLocationMapToShip(shield.getLocation(), ship),
                NP_MathKit.getMul(
                        currShieldFac_Vec ,
                        (float) (shield.getRadius() * FastTrig.cos(0.5f * shieldArc_Rad))));
        float currDefenceDir_Deg = VectorUtils.getFacing(currDefenceDir_Vec);

        // The output is added to the relative facing as this frame's turn in degrees.
        float rotationSpeed = NP_MathKit.getPIDControllerOutput(4f, tgtDefenceDir_Deg, currDefenceDir_Deg, amount, true);// f:v*s=pi*2*r , r^-1 => v*s^-1
        // The turn cap shrinks as collision radius grows. At 1/60 s and radius 100 it is about
        // 1.67° per frame (100°/s); at radius 500 it is 20°/s.
        float speedLimit = amount * 10000f / ship.getCollisionRadius();
        rotationSpeed = NP_MathKit.getLimit(rotationSpeed,-speedLimit,speedLimit,false);

        float newShieldFac_Deg = currShieldFac_Deg + rotationSpeed;
        // Converted back to world facing by adding the ship's facing.
        shield.forceFacing(ship.getFacing() + newShieldFac_Deg);

        // Arc and radius are reapplied every frame from the measured data.
        shield.setArc(shieldInfo.sigmaArcBase);
        shield.setRadius(shieldInfo.sigmaRadBase);

        // The centre moves around an ellipse with semi-axes of bound minus shield radius, so along
        // each axis the shield's edge reaches the bound. With bound (300,150), radius 100 and
        // facing 0° this gives (200,0); at 90° it gives (0,50). It uses the facing from before
        // this frame's turn.
        float shieldLocation_X = (float) FastTrig.cos(currShieldFac_Rad) * (shieldInfo.sigmaDefenceBound.x - shieldInfo.sigmaRadBase);
        float shieldLocation_Y = (float) FastTrig.sin(currShieldFac_Rad) * (shieldInfo.sigmaDefenceBound.y - shieldInfo.sigmaRadBase);

        shieldLocation_X += shieldInfo.center.x;
        shieldLocation_Y += shieldInfo.center.y;

        shield.setCenter(shieldLocation_X, shieldLocation_Y);
    }



    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Checks run in order and the first match wins. A blocked ship system rejects before
        // anything else.
        if (ship.getSystem() != null) {
            for (String tmp : BLOCKED_SHIPSYSTEM) {
                if (ship.getSystem().getId().equals(tmp)) return false;
            }
        }
        // These two hulls are accepted with extendedshieldemitter before any blocked hullmod check
        // runs.
        if (ship.getHullSpec().getHullId().equals("swp_cathedral_gun_left") || ship.getHullSpec().getHullId().equals("swp_cathedral_gun_right")){
            if (ship.getVariant().getHullMods().contains("extendedshieldemitter")) return true;
        }
        for (String tmp : BLOCKED_HULLMODS) {
            if (ship.getVariant().getHullMods().contains(tmp)) return false;
        }
        
        // adaptiveshields accepts the ship before the NP_ prefix, Omicron, frontemitter and
        // shield-type checks.
        if (ship.getVariant().getHullMods().contains("adaptiveshields")){
            return true;
        }

        if (ship.getHullSpec().getBaseHullId().startsWith("NP_"))return false;//排除自带原始盾的家伙

        if (ship.getVariant().getHullMods().contains("NP_OmicronShield")) return false;
        if (ship.getVariant().getHullMods().contains("frontemitter")) return false;

        // Otherwise the ship needs a shield and a hull spec whose shield type is OMNI.
        if (ship.getShield() != null && ship.getVariant().getHullSpec().getShieldType() == ShieldAPI.ShieldType.OMNI) return true;



        return false;
    }

    /**
     * Text comes from the NP_HullmodText settings category and partly reuses the NablaShield keys.
     * Blocked systems are checked first, then hullmods, a missing shield, a FRONT shield and the
     * NP_ hull prefix. It returns null when none applies.
     */
    @Override
     public String getUnapplicableReason(ShipAPI ship) {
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

        if (ship == null || ship.getShield() == null) {
            return Global.getSettings().getString("NP_HullmodText", "NP_NablaShield_UnapplicableReason_NoShield");
        }
        if (ship.getShield().getType() == ShieldAPI.ShieldType.FRONT) {
            return Global.getSettings().getString("NP_HullmodText", "NP_NablaShield_UnapplicableReason_NeedOmi");
        }

        if (ship.getHullSpec().getBaseHullId().startsWith("NP_"))return Global.getSettings().getString("NP_HullmodText", "NP_SigmaShield_UnapplicableReason");

        return null;
    }

    /**
     * These fields hold the values from the latest applyEffectsAfterShipCreation call and stay 0
     * until it runs.
     */
    private float NSS_AspRate_ForText = 0;
    private float NSS_ShieldArc_ForText = 0;
    private float NSS_ShieldRad_ForText = 0;

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {

        if (index == 0) return "1.0";

        if (index == 1) return "120";

        // Two decimals, so an aspect rate of 1.5 shows as "1.50". The arc and radius below are
        // truncated, so 135.7 shows as "135".
        if (index == 2) return "" + String.format("%.2f", NSS_AspRate_ForText);

        if (index == 3) return "" + (int) NSS_ShieldArc_ForText;

        if (index == 4) return "" + (int) NSS_ShieldRad_ForText;
        return null;
    }
}
