package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for the game's API (stubs/): a hull with its fitted weapons and hull mods. */
public class ShipVariantAPI {
    private ShipHullSpecAPI hullSpec;
    private final Set<String> hullMods = new LinkedHashSet<>();
    private final Map<String, String> weapons = new LinkedHashMap<>();
    public int weaponGroupsGenerated;

    public ShipVariantAPI(ShipHullSpecAPI hullSpec) { this.hullSpec = hullSpec; }

    public ShipHullSpecAPI getHullSpec() { return hullSpec; }
    public void setHullSpecAPI(ShipHullSpecAPI hullSpec) { this.hullSpec = hullSpec; }

    public Collection<String> getHullMods() { return hullMods; }
    public boolean hasHullMod(String id) { return hullMods.contains(id); }
    public void addMod(String id) { hullMods.add(id); }
    public void removeMod(String id) { hullMods.remove(id); }

    public boolean hasDMods() {
        for (String id : hullMods) {
            if (Global.getSettings().getHullModSpec(id).hasTag("dmod")) return true;
        }
        return false;
    }

    public void addWeapon(String slotId, String weaponId) { weapons.put(slotId, weaponId); }
    public void clearSlot(String slotId) { weapons.remove(slotId); }
    public String getWeaponId(String slotId) { return weapons.get(slotId); }
    public List<String> getFittedWeaponSlots() { return new ArrayList<>(weapons.keySet()); }
    /**
     * This stub only counts the calls, while the game builds the variant's weapon groups from its
     * fitted weapons.
     */
    public void autoGenerateWeaponGroups() { weaponGroupsGenerated++; }

    public WeaponSpecAPI getWeaponSpec(String slotId) {
        String weaponId = weapons.get(slotId);
        return weaponId == null ? null : Global.getSettings().getWeaponSpec(weaponId);
    }

    /** The hull's ordnance points less those of the fitted weapons and hull mods. */
    public int getUnusedOP(MutableCharacterStatsAPI stats) {
        // This stub counts only weapons and hull mods, while in the game flux vents and capacitors
        // also take ordnance points.
        float used = 0f;
        for (String slotId : weapons.keySet()) used += getWeaponSpec(slotId).getOrdnancePointCost(stats);
        for (String id : hullMods) {
            HullModSpecAPI spec = Global.getSettings().getHullModSpec(id);
            used += spec.getCostFor(hullSpec.getHullSize());
        }
        return hullSpec.ordnancePoints - (int) used;
    }
}
