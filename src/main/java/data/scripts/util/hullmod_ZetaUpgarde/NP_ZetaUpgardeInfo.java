/*
 * Holds the state kept for one ship: two variant flags, an unlock function, an unlock-all state
 * built from that ship, a recall device and a boost level that starts at zero.
 */
package data.scripts.util.hullmod_ZetaUpgarde;

import com.fs.starfarer.api.combat.ShipAPI;

public class NP_ZetaUpgardeInfo {
    public boolean isVariantSet;
    public boolean isVariantSetClear;
    public NP_ZetaUnlockFunc      unlockFunc;
    public NP_ZetaUnlockAllState  unlockAllState;
    public NP_ZetaRecallDev       recallDevice = new NP_ZetaRecallDev();
    public float currBoostLevel;

    public NP_ZetaUpgardeInfo (ShipAPI ship) {
        unlockFunc = new NP_ZetaUnlockFunc();
        unlockAllState = new NP_ZetaUnlockAllState(ship);
        currBoostLevel = 0f;
    }
}
