package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberType;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): cargo as stacks, and mothballed ships. */
public class CargoAPI {
    public enum CargoItemType { RESOURCES, WEAPONS, FIGHTER_CHIP, SPECIAL }

    private final List<CargoStackAPI> stacks = new ArrayList<>();
    private final List<String> mothballed = new ArrayList<>();

    public void addItems(CargoItemType type, Object data, float quantity) {
        for (CargoStackAPI stack : stacks) {
            if (stack.getType() == type && stack.getData().equals(data)) {
                stack.add(quantity);
                return;
            }
        }
        // The data is cast to String, so a SpecialItemData throws here, though the game takes one
        // for SPECIAL items.
        stacks.add(new CargoStackAPI(type, (String) data, quantity));
    }

    public void addWeapons(String id, int count) { addItems(CargoItemType.WEAPONS, id, count); }
    public void addFighters(String id, int count) { addItems(CargoItemType.FIGHTER_CHIP, id, count); }
    public List<CargoStackAPI> getStacksCopy() { return new ArrayList<>(stacks); }
    public void removeStack(CargoStackAPI stack) { stacks.remove(stack); }

    public void addMothballedShip(FleetMemberType type, String variantOrWingId, String optionalName) { mothballed.add(variantOrWingId + " \"" + optionalName + "\""); }

    /** Stand-in: the mothballed ships' variant ids and names. */
    public List<String> getMothballedShips() { return mothballed; }
}
