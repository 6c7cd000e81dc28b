package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.WeaponAPI;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the game's API (stubs/): a weapon slot in the ship's frame. */
public class WeaponSlotAPI {
    private final String id;
    private final WeaponAPI.WeaponType weaponType;
    private final Vector2f location;
    private final float angle, arc;

    public WeaponSlotAPI(String id, WeaponAPI.WeaponType weaponType, Vector2f location, float angle, float arc) {
        this.id = id;
        this.weaponType = weaponType;
        this.location = location;
        this.angle = angle;
        this.arc = arc;
    }

    public String getId() { return id; }
    public WeaponAPI.WeaponType getWeaponType() { return weaponType; }
    public Vector2f getLocation() { return location; }
    public float getAngle() { return angle; }
    public float getArc() { return arc; }
}
