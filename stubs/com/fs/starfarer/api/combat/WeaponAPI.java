package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the game's API (stubs/): a weapon fitted in a slot, with its effect script. */
public class WeaponAPI {
    public enum WeaponType { BALLISTIC, ENERGY, MISSILE, HYBRID, SYNERGY, COMPOSITE, UNIVERSAL, BUILT_IN, DECORATIVE, SYSTEM, LAUNCH_BAY }
    public enum WeaponSize { SMALL, MEDIUM, LARGE }
    public enum AIHints { PD, PD_ONLY }

    /** Stand-in: the weapon's sprite, only its size. */
    public static class SpriteAPI {
        public float width = 1f, height = 1f;

        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    private final ShipAPI ship;
    private final WeaponSlotAPI slot;
    private final WeaponSpecAPI spec;
    private final SpriteAPI sprite = new SpriteAPI();
    private final EveryFrameWeaponEffectPlugin effectPlugin;
    private float currAngle, chargeLevel;
    private int ammo;
    private boolean disabled;

    public WeaponAPI(ShipAPI ship, WeaponSlotAPI slot, WeaponSpecAPI spec) {
        this.ship = ship;
        this.slot = slot;
        this.spec = spec;
        this.currAngle = ship.getFacing() + slot.getAngle();
        this.effectPlugin = spec.everyFrameEffect == null ? null : (EveryFrameWeaponEffectPlugin) Global.instantiate(spec.everyFrameEffect);
    }

    public ShipAPI getShip() { return ship; }
    public WeaponSlotAPI getSlot() { return slot; }
    public WeaponSpecAPI getSpec() { return spec; }
    public String getId() { return spec.getWeaponId(); }
    public WeaponType getType() { return spec.getType(); }
    public WeaponSize getSize() { return spec.size; }
    public boolean hasAIHint(AIHints hint) { return spec.hints.contains(hint); }
    public boolean isDecorative() { return spec.getType() == WeaponType.DECORATIVE; }
    public boolean isBeam() { return spec.beam; }
    /**
     * This stub gives false even when the spec is a beam, while the game gives true for burst
     * beams.
     */
    public boolean isBurstBeam() { return false; }
    public float getProjectileSpeed() { return spec.projectileSpeed; }
    public SpriteAPI getSprite() { return sprite; }
    public EveryFrameWeaponEffectPlugin getEffectPlugin() { return effectPlugin; }

    public float getCurrAngle() { return currAngle; }
    public void setCurrAngle(float angle) { currAngle = angle; }
    public float getChargeLevel() { return chargeLevel; }
    public void setChargeLevel(float chargeLevel) { this.chargeLevel = chargeLevel; }
    public int getAmmo() { return ammo; }
    public void setAmmo(int ammo) { this.ammo = ammo; }
    public boolean isDisabled() { return disabled; }
    public void repair() { disabled = false; }

    public Vector2f getLocation() { return ship.toWorld(slot.getLocation()); }

    /** The spec's range with the ship's base range modifiers applied. */
    public float getRange() {
        // This stub applies only the listeners' base range modifiers, while the game's range also
        // takes the ship's weapon range bonuses from its stats, such as those for ballistic and
        // energy weapons.
        float flat = 0f, percent = 0f, mult = 1f;
        for (Object listener : ship.getListeners()) {
            if (listener instanceof WeaponBaseRangeModifier) {
                WeaponBaseRangeModifier modifier = (WeaponBaseRangeModifier) listener;
                flat += modifier.getWeaponBaseRangeFlatMod(ship, this);
                percent += modifier.getWeaponBaseRangePercentMod(ship, this);
                mult *= modifier.getWeaponBaseRangeMultMod(ship, this);
            }
        }
        return (spec.getMaxRange() + flat) * (1f + percent / 100f) * mult;
    }
}
