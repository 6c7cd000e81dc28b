/*
 * Ship system that, while ACTIVE, overrides the ship's angular velocity to swing its nose toward a
 * lead point on its target. apply averages the projectile speed of the selected weapon group, and
 * getAimLoc predicts where the target will be when a shot arrives. The angle to that point sets
 * the turn rate, limited to ±150 for fighters and to the ship's max turn rate otherwise. Fighters
 * close to the lead point are also told through AI flags to back off or stop pursuing. isUsable
 * and getInfoText both require a target other than the ship itself.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

import data.scripts.util.NP_MathKit;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class NP_InertiaAimDev extends BaseShipSystemScript {
	
	public ShipAPI tgtShip = null;
	public ShipAPI thisShip = null;
	public Vector2f aimLoc = null;

	@Override
	public boolean isUsable(ShipSystemAPI system, ShipAPI ship) {
		ShipAPI target = ship.getShipTarget();
		if (target != null && target != ship) {
			return true;
		}
		return false;
	}

	@Override
	public String getInfoText(ShipSystemAPI system, ShipAPI ship) {
		if (system.isOutOfAmmo())
			return null;
		if (system.getState() != ShipSystemAPI.SystemState.IDLE)
			return null;
		else {
			ShipAPI target = ship.getShipTarget();
			if (target != null && target != ship) {
				return "就绪";
			}
		}
		return "没有目标";
	}

	@Override
	public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
		if (state == ShipSystemStatsScript.State.ACTIVE && stats.getEntity() instanceof ShipAPI) {

			thisShip = (ShipAPI) stats.getEntity();

			if (thisShip == null || !thisShip.isAlive() || thisShip.getShipTarget() == null) {
				return;
			}

			tgtShip = thisShip.getShipTarget();
			Vector2f aimLoc = null;
			float projectileSpeed = getAvgProjSpeed(thisShip.getSelectedGroupAPI());

			aimLoc = getAimLoc(thisShip, tgtShip, projectileSpeed);
			if (aimLoc == null) {
				return;
			}
			// The aim point is used as if measured relative to the ship's nose, so its facing
			// taken from 0 is the signed angle the ship still has to turn.
			float errAngle_Deg = MathUtils.getShortestRotation(0f, VectorUtils.getFacing(aimLoc));

			// Proportional turn of 30 deg/s per degree of error; e.g. 5 degrees off gives 150,
			// exactly the fighter limit.
			float angularVelocity = 30 * errAngle_Deg;
			if (thisShip.isFighter()) {
				angularVelocity = NP_MathKit.getLimit(angularVelocity, -150f, 150f, false);
				// Under 1000 units to the lead point a fighter is flagged to back off and pushed
				// backwards; between 1000 and 1200 it only stops pursuing.
				if (aimLoc.length() < 1000f) {
					thisShip.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.BACK_OFF, 1f);
					thisShip.getAIFlags().unsetFlag(ShipwideAIFlags.AIFlags.DO_NOT_BACK_OFF);
					thisShip.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.DO_NOT_PURSUE, 1f);
					thisShip.giveCommand(ShipCommand.ACCELERATE_BACKWARDS, null, 0);
				}
				if (aimLoc.length() >= 1000f && aimLoc.length() < 1200f) {
					thisShip.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.DO_NOT_PURSUE, 1f);
				}
			} else {
				angularVelocity = NP_MathKit.getLimit(angularVelocity, -thisShip.getMaxTurnRate(),
						thisShip.getMaxTurnRate(), false);
			}
			thisShip.setAngularVelocity(angularVelocity);
		}
	}

	public Vector2f getAimLoc(ShipAPI thisShip, ShipAPI tgtShip, float projectileSpeed) {
		if (thisShip == null || tgtShip == null || projectileSpeed == 0f) {
			return null;
		}
		// Lead point is the target's location plus relative velocity times flight time (distance /
		// speed). E.g. 800 units at speed 800 gives 1 second, so a relative velocity of (100, 0)
		// puts the point 100 units ahead.
		Vector2f dis = NP_MathKit.getAdd(tgtShip.getLocation(), NP_MathKit.getMul(thisShip.getLocation(), -1f));
		Vector2f deltaVel = NP_MathKit.getAdd(tgtShip.getVelocity(),
				NP_MathKit.getMul(thisShip.getVelocity(), -1f));

		Vector2f aimLoc = NP_MathKit.getAdd(tgtShip.getLocation(),
				NP_MathKit.getMul(deltaVel, dis.length() / projectileSpeed));

		aimLoc = NP_MathKit.getLocationMapToShip(aimLoc, thisShip);
		return aimLoc;
	}

	public float getAvgWpnRage(WeaponGroupAPI group) {
		if (group == null || group.getWeaponsCopy() == null || group.getWeaponsCopy().isEmpty()) {
			return 0f;
		}
		// The sum starts at 0.01, so ranges 500 and 700 average to 600.005.
		float avgWpnRage = 0.01f;
		float numberOfWeapons = 0f;
		for (WeaponAPI weapon : group.getWeaponsCopy()) {
			if (weapon.isDisabled())
				continue;
			avgWpnRage += weapon.getRange();
			numberOfWeapons++;
		}
		if (numberOfWeapons <= 0f) {
			return 0f;
		}
		avgWpnRage /= numberOfWeapons;
		return avgWpnRage;
	}

	public float getAvgProjSpeed(WeaponGroupAPI group) {
		if (group == null || group.getWeaponsCopy() == null || group.getWeaponsCopy().isEmpty()) {
			// Float.MAX_VALUE makes the flight time in getAimLoc nearly zero, so with no counted
			// weapon the ship aims at the target's current location.
			return Float.MAX_VALUE;
		}
		float avgProjectileSpeed = 0.01f;
		float numberOfWeapons = 0f;
		for (WeaponAPI weapon : group.getWeaponsCopy()) {
			if (weapon.isDisabled())
				continue;
			// Beams, burst beams and shots slower than 50 are left out of the average.
			if (weapon.isBeam() || weapon.isBurstBeam())
				continue;
			if (weapon.getProjectileSpeed() < 50)
				continue;
			avgProjectileSpeed += weapon.getProjectileSpeed();
			numberOfWeapons++;
		}
		if (numberOfWeapons <= 0f) {
			return Float.MAX_VALUE;
		}
		avgProjectileSpeed /= numberOfWeapons;
		return avgProjectileSpeed;
	}
}
