package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

/** Stand-in for the game's API (stubs/): a stack of one kind of cargo. */
public class CargoStackAPI {
    private final CargoAPI.CargoItemType type;
    private final String id;
    private float size;

    public CargoStackAPI(CargoAPI.CargoItemType type, String id, float size) {
        this.type = type;
        this.id = id;
        this.size = size;
    }

    public CargoAPI.CargoItemType getType() { return type; }
    public Object getData() { return id; }
    public float getSize() { return size; }
    void add(float quantity) { size += quantity; }
    public boolean isWeaponStack() { return type == CargoAPI.CargoItemType.WEAPONS; }
    public WeaponSpecAPI getWeaponSpecIfWeapon() { return isWeaponStack() ? Global.getSettings().getWeaponSpec(id) : null; }
}
