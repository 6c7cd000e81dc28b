/*
 * Each frame, turns this weapon toward the ship's current target, shows the number of nearby
 * usable drones as its ammo, and turns the weapon's charge level into a ship-system State. That
 * State and the charge level are passed to a private NP_DroneStrike's apply on the ship's stats,
 * so the weapon's charge cycle drives the drone strike effect. The state tracking needs
 * chargeLevelPrv to persist between frames.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript.State;

import data.scripts.util.NP_MathKit;
import data.shipsystems.scripts.NP_DroneStrike;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;

public class NP_DroneStrikeIndicator implements EveryFrameWeaponEffectPlugin {
	
	NP_DroneStrike droneStrike = new NP_DroneStrike();
	State state = State.IDLE;
	/**
	 * Last charge level seen strictly between 0 and 1. It is not updated at 0 or at full charge,
	 * so a drop from full to 0.9 is compared with the last partial value, e.g. 0.95, and reads as
	 * OUT.
	 */
	float chargeLevelPrv = 0f;
	
	@Override
	public void advance (float amount, CombatEngineAPI engine, WeaponAPI weapon) {
		ShipAPI ship=  weapon.getShip();
		float facing = 0;
		if(ship.getShipTarget()!=null){
			facing = VectorUtils.getFacing(NP_MathKit.getLocationMapToShip(ship.getShipTarget().getLocation(), ship));
			weapon.setCurrAngle(facing+ship.getFacing());
		}
		
		weapon.setAmmo(getDronesLeft(ship));
		if (weapon.getChargeLevel()<=0f) {
			state = State.IDLE;
		}
		// A rise over the previous partial value means IN, while a fall or an equal value means
		// OUT; e.g. 0.3 after 0.2 is IN.
		if (0f<weapon.getChargeLevel() && weapon.getChargeLevel()<1f) {
			if (chargeLevelPrv< weapon.getChargeLevel()) {
				state = State.IN;
			}else {
				state = State.OUT;
			}
			chargeLevelPrv = weapon.getChargeLevel();
		}
		if (1f<=weapon.getChargeLevel()) {
			state = State.ACTIVE;
		}
		
		droneStrike.apply (weapon.getShip().getMutableStats(), null, state, weapon.getChargeLevel());
		
	}
	
	public int getDronesLeft(ShipAPI ship) {
		int result=0;
		for (FighterLaunchBayAPI bay:ship.getLaunchBaysCopy()) {
			if (bay.getWing()==null) continue;
			for (ShipAPI drone: bay.getWing().getWingMembers()) {
				if (!drone.getHullSpec().getHullId().startsWith("NP_pd_drone")) continue;
				if (drone.isPhased()) continue;
				// Counts drones within 300 units beyond the ship's collision radius, e.g. within
				// 400 for a radius of 100.
				if (MathUtils.getDistance(drone.getLocation(), ship.getLocation())<=300f+ship.getCollisionRadius()) result++;
			}
		}
		return result;
	}
}
