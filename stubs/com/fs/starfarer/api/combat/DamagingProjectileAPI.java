package com.fs.starfarer.api.combat;

/** Stand-in for the game's API (stubs/): a shot from a weapon. */
public class DamagingProjectileAPI extends CombatEntityAPI {
    private final WeaponAPI weapon;
    /**
     * It is set true up front, while the game's reports whether damage landed.
     */
    public boolean didDamage = true;
    public float empAmount;

    public DamagingProjectileAPI(WeaponAPI weapon) {
        this.weapon = weapon;
        this.location.set(weapon.getLocation());
        this.facing = weapon.getCurrAngle();
    }

    public WeaponAPI getWeapon() { return weapon; }
    public ShipAPI getSource() { return weapon.getShip(); }
    public boolean didDamage() { return didDamage; }
    public float getEmpAmount() { return empAmount; }
}
