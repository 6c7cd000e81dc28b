/*
 * Gives each battle its own store of per-ship, per-weapon and per-engine state used by combat
 * scripts. At combat start, init puts a new LocalData into the combat engine's custom data under a
 * fixed key. Every battle therefore begins with empty maps, and values from an earlier combat are
 * not carried over. Code that shares this state must look it up with the same key string.
 */
package data.scripts.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.util.Tools_Math.NP_PIDParameter;
import data.scripts.util.hullmod_VectorEngine.NP_EngineSlotInfo;
import data.scripts.util.hullmod_VectorEngine.NP_ShipVectorInfo;
import data.scripts.util.hullmod_ZetaUpgarde.NP_ZetaUpgardeInfo;
import data.scripts.util.weapons_Dec.NP_RadiatorPanelInfo;

import java.util.HashMap;
import java.util.Map;

public class NP_LocalData extends BaseEveryFrameCombatPlugin{
    private static final String KEY = "NP_LocalData";

    @Override
    public void init(CombatEngineAPI engine) {
        // Replaces any instance left from a previous combat under the same key.
        Global.getCombatEngine().getCustomData().put(KEY, new LocalData());
    }

    /**
     * Only holds state: the map references are final, but the HashMaps stay mutable and
     * unsynchronized. Nothing in this class ever removes entries.
     */
    public final static class LocalData {

        /**ship, p_Arc*/
        public final Map<ShipAPI, Float> NP_OmicronShieldArc = new HashMap<>();

        /**ship, p_IsON*/
        public final Map<ShipAPI, Boolean> NP_OmicronShieldIsOn = new HashMap<>();

        /**engine, slotInfo*/
        public final Map<ShipEngineControllerAPI.ShipEngineAPI, NP_EngineSlotInfo> NP_EngineSlotInfo = new HashMap<>();

        /**weapon, engine*/
        public final Map<WeaponAPI, ShipEngineControllerAPI.ShipEngineAPI> NP_EngineSlotIndex = new HashMap<>();

        /**ship, vectorInfo*/
        public final Map<ShipAPI, NP_ShipVectorInfo> NP_ShipVectorInfo = new HashMap<>();

        /**weapon, rage*/
        public final Map<WeaponAPI, Float> NP_WeaponBaseRage = new HashMap<>();

        /**ship, PIDInfo*/
        public final Map<ShipAPI, NP_PIDParameter> NP_PIDInfo = new HashMap<>();

        /**ship, ZetaUpgardeInfo*/
        public final Map<ShipAPI, NP_ZetaUpgardeInfo> NP_ZetaUpgardeInfo = new HashMap<>();

        /**weapon, rateCharge*/
        public final Map<WeaponAPI, Float> NP_FluxPortCoverInfo = new HashMap<>();

        /**weapon, RadiatorPanelInfo*/
        public final Map<WeaponAPI, NP_RadiatorPanelInfo> NP_RadiatorPanelInfo = new HashMap<>();

        /**ship, architectureOvdriveExpire*/
        public final Map<ShipAPI, Float> NP_ZeroFluxBoost = new HashMap<>();

    }
}
