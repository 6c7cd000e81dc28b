package com.fs.starfarer.api.combat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): a weapon group. */
public class WeaponGroupAPI {
    private final List<WeaponAPI> weapons;

    public WeaponGroupAPI(List<WeaponAPI> weapons) { this.weapons = weapons; }

    public List<WeaponAPI> getWeaponsCopy() { return new ArrayList<>(weapons); }
}
