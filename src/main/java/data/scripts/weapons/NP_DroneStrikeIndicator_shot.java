/*
 * Removes every projectile the indicator weapon fires as soon as it spawns, so firing only drives
 * the weapon's charge cycle and never puts a shot into combat.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class NP_DroneStrikeIndicator_shot implements OnFireEffectPlugin {
	public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
		engine.removeEntity(projectile);
	}

}
