/*
 * Ship system that spends nearby PD drones on the ship's target. On the first frame the system is
 * ACTIVE and the ship has a target, each drone from the ship's bays that has a matching hull id,
 * is not phased and is in range fires an EMP arc at the target and is then removed. The isStruck
 * flag limits this to one strike per activation and is reset whenever the state is anything other
 * than ACTIVE.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;

import java.awt.Color;
import java.util.ArrayList;

import org.lazywizard.lazylib.MathUtils;

/**
 * On activation, every PD drone close to the ship strikes the ship's target with an EMP arc and is
 * spent.
 */
public class NP_DroneStrike extends BaseShipSystemScript {

    public static final float DAMAGE = 300f;
    public static final float EMP = 600f;

    /**
     * Set on the first active frame that has a target, and cleared by any non-ACTIVE state.
     */
    private boolean isStruck = false;

    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
        if (state != State.ACTIVE) {
            isStruck = false;
            return;
        }
        if (isStruck || !(stats.getEntity() instanceof ShipAPI)) return;
        ShipAPI ship = (ShipAPI) stats.getEntity();
        ShipAPI target = ship.getShipTarget();
        // With no target, isStruck stays false, so the strike still happens on a later active
        // frame once a target is set.
        if (target == null) return;
        isStruck = true;

        for (FighterLaunchBayAPI bay : ship.getLaunchBaysCopy()) {
            if (bay.getWing() == null) continue;
            // The members are copied because removeEntity can change the wing's member list during
            // the loop.
            for (ShipAPI drone : new ArrayList<>(bay.getWing().getWingMembers())) {
                if (!drone.getHullSpec().getHullId().startsWith("NP_pd_drone")) continue;
                if (drone.isPhased()) continue;
                // The range grows with the ship's size: a collision radius of 100 reaches drones
                // up to 400 from its centre.
                if (MathUtils.getDistance(drone.getLocation(), ship.getLocation()) > 300f + ship.getCollisionRadius()) continue;

                // The arc's source is the carrier, starting at the drone's location, for 300
                // energy damage and 600 EMP; the 100000 range keeps distance from cancelling it.
                Global.getCombatEngine().spawnEmpArc(ship, drone.getLocation(), drone, target,
                        DamageType.ENERGY, DAMAGE, EMP, 100000f, "tachyon_lance_emp_impact", 20f,
                        new Color(25, 100, 155, 255), new Color(255, 255, 255, 255));
                Global.getCombatEngine().removeEntity(drone);
            }
        }
    }
}
