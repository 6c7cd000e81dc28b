package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;

/**
 * Stand-in for the game's API (stubs/): a battle. Its frame runs the combat plugins listed in the
 * mod's settings.json (init at battle start), then for each ship its hull mods' advanceInCombat,
 * its weapons' effect scripts and its system with the system's AI. What the mod asks it to show is
 * kept in the lists below, so a run can print it.
 */
public class CombatEngineAPI {
    private final Map<String, Object> customData = new HashMap<>();
    private final List<ShipAPI> ships = new ArrayList<>();
    private final List<DamagingProjectileAPI> projectiles = new ArrayList<>();
    private final List<BaseEveryFrameCombatPlugin> plugins = new ArrayList<>();
    private ShipAPI playerShip;
    private boolean started;
    public boolean paused;
    public final List<String> explosions = new ArrayList<>(), arcs = new ArrayList<>(), particles = new ArrayList<>();
    public final Map<Object, String> statuses = new LinkedHashMap<>();

    public CombatEngineAPI() {
        JSONObject listed = Global.getSettings().getSettingsJSON().getJSONObject("plugins");
        for (Iterator<String> keys = listed.keys(); keys.hasNext(); ) {
            Object plugin = Global.instantiate(listed.getString(keys.next()));
            if (plugin instanceof BaseEveryFrameCombatPlugin) plugins.add((BaseEveryFrameCombatPlugin) plugin);
        }
    }

    public Map<String, Object> getCustomData() { return customData; }
    public boolean isPaused() { return paused; }
    public ShipAPI getPlayerShip() { return playerShip; }
    public void setPlayerShip(ShipAPI ship) { playerShip = ship; }

    public void addShip(ShipAPI ship) {
        ships.add(ship);
        if (ship.getSystem() != null && ship.getSystem().getAI() != null) {
            ship.getSystem().getAI().init(ship, ship.getSystem(), ship.getAIFlags(), this);
        }
    }

    public void removeEntity(CombatEntityAPI entity) {
        ships.remove(entity);
        projectiles.remove(entity);
        if (entity instanceof ShipAPI && ((ShipAPI) entity).getWing() != null) {
            ((ShipAPI) entity).getWing().getWingMembers().remove(entity);
        }
    }

    /** One battle frame. */
    public void advance(float amount) {
        if (!started) {
            started = true;
            for (BaseEveryFrameCombatPlugin plugin : plugins) plugin.init(this);
        }
        for (BaseEveryFrameCombatPlugin plugin : plugins) plugin.advance(amount, new ArrayList<>());
        for (ShipAPI ship : new ArrayList<>(ships)) {
            if (!ships.contains(ship)) continue;
            for (String id : new ArrayList<>(ship.getVariant().getHullMods())) {
                Global.getSettings().getHullModSpec(id).getEffect().advanceInCombat(ship, amount);
            }
            for (WeaponAPI weapon : ship.getAllWeapons()) {
                if (weapon.getEffectPlugin() != null) weapon.getEffectPlugin().advance(amount, this, weapon);
            }
            ShipSystemAPI system = ship.getSystem();
            if (system != null) {
                if (system.getAI() != null && ship != playerShip) system.getAI().advance(amount, null, null, ship.getShipTarget());
                system.advance(amount);
            }
            ship.getAIFlags().advance(amount);
            ship.clearCommands();
        }
    }

    /** Stand-in: the weapon fires a shot; its on-fire script runs. */
    public DamagingProjectileAPI fire(WeaponAPI weapon) {
        DamagingProjectileAPI projectile = new DamagingProjectileAPI(weapon);
        projectiles.add(projectile);
        if (weapon.getSpec().onFireEffect != null) {
            ((OnFireEffectPlugin) Global.instantiate(weapon.getSpec().onFireEffect)).onFire(projectile, weapon, this);
        }
        return projectile;
    }

    public List<DamagingProjectileAPI> getProjectiles() { return projectiles; }

    /** Stand-in: the shot hits; its on-hit script runs. */
    public void hit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit) {
        projectiles.remove(projectile);
        projectile.getLocation().set(point);
        if (projectile.getWeapon().getSpec().onHitEffect != null) {
            ((OnHitEffectPlugin) Global.instantiate(projectile.getWeapon().getSpec().onHitEffect))
                    .onHit(projectile, target, point, shieldHit, new ApplyDamageResultAPI(), this);
        }
    }

    /**
     * This only records the size and place as text and draws nothing, unlike the game, which shows
     * a visual explosion.
     */
    public void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float duration) {
        explosions.add(String.format("explosion size %.0f at (%.0f, %.0f)", size, loc.x, loc.y));
    }

    /**
     * This only records the radius and damage range as text: nothing is damaged and nothing is
     * returned, unlike the game, whose call deals the damage and returns the explosion's
     * projectile.
     */
    public void spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location, boolean canDamageSource) {
        explosions.add(String.format("damaging explosion radius %.0f, damage %.0f-%.0f at (%.0f, %.0f)", spec.radius, spec.minDamage, spec.maxDamage, location.x, location.y));
    }

    /**
     * The arc is recorded as text only, so unlike the game no damage or EMP reaches the target and
     * no arc entity is returned.
     */
    public void spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTargetEntity, DamageType damageType,
                            float damAmount, float empDamAmount, float maxRange, String impactSoundId, float thickness, Color fringe, Color core) {
        arcs.add(String.format("EMP arc from (%.0f, %.0f) to (%.0f, %.0f): %s %.0f, EMP %.0f", point.x, point.y,
                empTargetEntity.getLocation().x, empTargetEntity.getLocation().y, damageType, damAmount, empDamAmount));
    }

    /**
     * This is only recorded as text, and no particle is drawn.
     */
    public void addSmokeParticle(Vector2f loc, Vector2f vel, float size, float opacity, float duration, Color color) {
        particles.add(String.format("smoke size %.0f at (%.0f, %.0f)", size, loc.x, loc.y));
    }

    /**
     * The latest line for each key stays until replaced, while the game shows the status only in
     * frames where the call is made again.
     */
    public void maintainStatusForPlayerShip(Object key, String spriteName, String title, String data, boolean isDebuff) {
        statuses.put(key, title + " [" + spriteName + "]: " + data);
    }
}
