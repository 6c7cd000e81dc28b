/*
 * Drives a full-circle shield in combat. While it is on, the radius grows from 0.75 of the
 * collision radius toward the hull spec radius, and the ring and inner alpha fade in with it. When
 * it is off, overloaded or venting, the radius shrinks back. Per-ship arc and on-state live in two
 * LocalData maps. The arc saved when the shield drops regrows toward 360 and is applied again
 * through setActiveArc when the shield comes back on. Sigma and Nabla shields are stripped at
 * creation, and only shields with an arc of at least 360 and a spec radius of at most 80 qualify.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

import data.scripts.plugins.NP_LocalData;
import data.scripts.util.NP_BlockedHullmodDisplayScript;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

public class NP_OmicronShield extends BaseHullMod {

    String KEY = "NP_LocalData";

    private static final Set<String> BLOCKED_HULLMODS = new HashSet<>();

    static {
        BLOCKED_HULLMODS.add("NP_SigmaShield");
        BLOCKED_HULLMODS.add("NP_NablaShield");
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        for (String tmp : BLOCKED_HULLMODS) {
            if (ship.getVariant().getHullMods().contains(tmp)) {
                ship.getVariant().removeMod(tmp);

                NP_BlockedHullmodDisplayScript.showBlocked(ship);
            }
        }
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        NP_LocalData.LocalData localData = (NP_LocalData.LocalData) Global.getCombatEngine().getCustomData().get(KEY);
        ShipHullSpecAPI ShipHullSpec = ship.getHullSpec();
        ShieldAPI Shield = ship.getShield();
        if (Shield == null || localData == null || localData.NP_OmicronShieldArc == null) {
            return;
        }
        // On the first frame for a ship, it sets the minimum radius, stores arc 360 and off, and
        // returns. NP_OmicronShieldIsOn is read later without a null check, so it must exist
        // whenever the arc map does.
        if (!localData.NP_OmicronShieldArc.containsKey(ship)) {
            Shield.setRadius(0.75f * ship.getCollisionRadius());
            localData.NP_OmicronShieldArc.put(ship, 360f);
            localData.NP_OmicronShieldIsOn.put(ship, false);

            return;
        }

        float CurrentRad = Shield.getRadius();
        float CurrentArc = localData.NP_OmicronShieldArc.get(ship);
        float MinShieldRad = 0.75f * ship.getCollisionRadius();
        float MaxShieldRad = ShipHullSpec.getShieldSpec().getRadius();

        //给护盾调整arc
        //给护盾调整颜色

        float MaxRingAlpha = ShipHullSpec.getShieldSpec().getRingColor().getAlpha();
        float MaxInnerAlpha = ShipHullSpec.getShieldSpec().getInnerColor().getAlpha();

        if (Shield.isOn() && !ship.getFluxTracker().isOverloadedOrVenting()) {

            //如果护盾刚刚被开启，恢复保存的护盾弧度
            if (!localData.NP_OmicronShieldIsOn.get(ship)) {
                Shield.setActiveArc(CurrentArc);
                localData.NP_OmicronShieldIsOn.put(ship, true);
            }

            float curve;

            // The curve is 0 at 0.75 of the spec radius and 1 at full radius. For a spec radius of
            // 80, r = 70 gives 0.5. A smaller current radius makes it negative, which the clamps
            // below lift to 1.
            curve = (CurrentRad - 0.75f * MaxShieldRad) / (MaxShieldRad - 0.75f * MaxShieldRad);

            // For example, a spec ring alpha of 200 with a curve of 0.5 gives 100. Clamping to
            // 1..255 keeps the Color constructor in range.
            int RingAlpha = (int) (MaxRingAlpha * curve);
            RingAlpha = Math.max(1, RingAlpha);
            RingAlpha = Math.min(255, RingAlpha);

            int InnerAlpha = (int) (MaxInnerAlpha * curve);
            InnerAlpha = Math.max(1, InnerAlpha);
            InnerAlpha = Math.min(255, InnerAlpha);

            setShieldAlpha(Shield, RingAlpha, InnerAlpha);

            // The step is proportional to the remaining gap, so the radius eases in. A gap of 20
            // at amount 1/60 grows about 1.17 units.
            float UnfoldSpeed = 3.5f * (MaxShieldRad - CurrentRad);
            Shield.setRadius(CurrentRad + UnfoldSpeed * amount);
        } else {
            if (localData.NP_OmicronShieldIsOn.get(ship)) {
                // Saves the arc as it was when the shield went off or the ship overloaded or
                // vented; the regrowth below starts from it.
                CurrentArc = Shield.getActiveArc();
                localData.NP_OmicronShieldArc.put(ship, CurrentArc);
                localData.NP_OmicronShieldIsOn.put(ship, false);
            }

            //护盾半径恢复指定值
            float UnfoldSpeed = 2f * (MinShieldRad - CurrentRad);
            // Eases toward the minimum radius at twice the gap per second.
            Shield.setRadius(CurrentRad + UnfoldSpeed * amount);

            //护盾弧度在需要恢复生成时不断恢复360度
            UnfoldSpeed = 10f * (360f - CurrentArc);
            // The stored arc eases toward 360 at ten times the gap per second, so 300 at amount
            // 0.02 becomes 312. The shield only sees it through setActiveArc when it turns on.
            localData.NP_OmicronShieldArc.put(ship, CurrentArc + UnfoldSpeed * amount);
        }

    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        for (String tmp : BLOCKED_HULLMODS) {
            if (ship.getVariant().getHullMods().contains(tmp)) {
                return false;
            }
        }
        if (ship.getShield() == null) return false;
        // A shield with arc 360 and spec radius 80 qualifies, while one with radius 81 or arc 359
        // does not.
        return ship.getShield().getArc() >= 360f && ship.getHullSpec().getShieldSpec().getRadius() <= 80f;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        return Global.getSettings().getString("NP_HullmodText", "NP_OmicronShield_UnapplicableReason");
    }

    @Override
    public String getDescriptionParam(int index, HullSize hullSize) {

        // Returns "360" for every index.
        return "360";
    }

    /**
     * Keeps the ring and inner colors' RGB and replaces their alpha.
     */
    public void setShieldAlpha(ShieldAPI Shield, int RingAlpha, int InnerAlpha) {
        Color ring = Shield.getRingColor();
        Shield.setRingColor(new Color(ring.getRed(), ring.getGreen(), ring.getBlue(), RingAlpha));
        int R = Shield.getInnerColor().getRed();
        int G = Shield.getInnerColor().getGreen();
        int B = Shield.getInnerColor().getBlue();
        Shield.setInnerColor(new Color(R, G, B, InnerAlpha));
    }

}
