/*
 * On-hit effect for a projectile that always spawns a pink visual explosion where the projectile
 * is. It adds a damaging explosion when the projectile did damage. With about a 25% chance it also
 * fires an EMP arc at a ship hit outside its shields. Every value is a constant set inside the
 * call, and the class keeps no state between hits.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class NP_AtomicAnnieOnHit implements OnHitEffectPlugin {

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target,
                      Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {

        final float duration =      0.12f;
        final float radius =        150f;
        final float coreRadius =    70f;
        final float particleSizeMin = 20f; // particle size ranges from min to min + range
        final float particleSizeRange = 15f;
        final float particleDuration =  1f;
        final int   particleCount =     17;

        // Shared base value: the damaging explosion deals it in full at its core and half at its
        // rim, and the EMP arc deals it as energy damage.
        float damage = 200f;

        Color particleColor = new Color(125, 125, 255, 255);
        // Fully transparent, so the damaging explosion itself shows no color; the visible flash
        // comes from the pink explosion spawned next.
        Color explosionColor = new Color(0, 0, 0, 0);
        Color colorPink = new Color(230, 100, 151, 155);

        // Purely visual and spawned on every hit, with zero velocity, the same 150 radius and a
        // 2.5 second duration.
        engine.spawnExplosion(projectile.getLocation(), new Vector2f(0, 0), colorPink, radius, 2.5f);

        // Only hits the engine counted as dealing damage get the damaging explosion; the pink
        // flash above still shows on the rest.
        if (projectile.didDamage()) {
            DamagingExplosionSpec explosion = new DamagingExplosionSpec(
                    duration,
                    radius, coreRadius,
                    damage, damage * 0.5f,
                    CollisionClass.PROJECTILE_FF,
                    CollisionClass.PROJECTILE_FIGHTER,
                    particleSizeMin, particleSizeRange,
                    particleDuration, particleCount,
                    particleColor, explosionColor
            );
            // Credited to the projectile's source ship and centred on the projectile's location
            // rather than the impact point.
            engine.spawnDamagingExplosion(explosion, projectile.getSource(), projectile.getLocation(), false);
        }

        // Math.random() is uniform in [0,1), so values above 0.75 give about a 25% chance; the arc
        // also needs a hit on a ship's hull rather than its shield, so other entity types never
        // get one.
        if ((float) Math.random() > 0.75f && !shieldHit && target instanceof ShipAPI) {
            // The arc starts at the impact point and is anchored to the target. It deals the same
            // 200 energy damage and carries the projectile's EMP, and its very large max range
            // keeps range from limiting it.
            engine.spawnEmpArc(
                    projectile.getSource(), point, target, target,
                    DamageType.ENERGY,
                    damage,
                    projectile.getEmpAmount(), // emp
                    100000f, // max range
                    "tachyon_lance_emp_impact",
                    20f, // thickness
                    new Color(25, 100, 155, 255),
                    new Color(255, 255, 255, 255)
            );
        }
    }
}
