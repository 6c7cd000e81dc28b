/*
 * Static helpers for two jobs: building a star system, and adjusting ships and player state from
 * hull mods and combat code. Each world helper creates a market, a wreck or a nebula clearing,
 * attaches it to sector entities and registers it with the sector. The ship helpers count things
 * on a variant, strip weapons by id, prefix or slot type, or fill NP_Storage.SHIELD_INFO keyed by
 * hull spec. getShipMotionCmdInVec turns the engine controller's boolean flags into one vector in
 * the ship's frame. The two helpers that touch the player's fleet or faction return early when
 * there is no sector or no such object.
 */
package data.scripts.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;
import com.fs.starfarer.api.impl.campaign.ids.Entities;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.procgen.NebulaEditor;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseThemeGenerator;
import com.fs.starfarer.api.impl.campaign.procgen.themes.SalvageSpecialAssigner;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WingRole;
import com.fs.starfarer.api.util.Misc;

import data.scripts.util.Tools_Func.NP_WpnType;
import data.scripts.util.Tools_Math.NP_Vector3f;
import data.scripts.util.hullmod_EllipseShield.NP_ShipShieldInfo;

import java.util.ArrayList;

import org.lwjgl.util.vector.Vector2f;
import org.lwjgl.util.vector.Vector3f;

/**
 * Static helpers for the sector generator and the hull mods.
 */
public class NP_FuncKit {

    //----------------------------------------------世界
    public static MarketAPI addMarketplace(String factionID, SectorEntityToken primaryEntity, ArrayList<SectorEntityToken> connectedEntities, String name,
                                           int size, ArrayList<String> conditionList, ArrayList<ArrayList<String>> industryList, ArrayList<String> submarkets,
                                           float tarrif, boolean hasFreePort, boolean withJunkAndChatter) {
        // The market takes the primary entity's id, so it can be looked up by the planet's id.
        MarketAPI newMarket = Global.getFactory().createMarket(primaryEntity.getId(), name, size);
        newMarket.setFactionId(factionID);
        newMarket.setPrimaryEntity(primaryEntity);
        // The tariff is a flat modifier under the source key "generator"; a second modifyFlat with
        // that key replaces the value rather than adding to it.
        newMarket.getTariff().modifyFlat("generator", tarrif);

        // Only connectedEntities may be null; the condition, industry and submarket lists are
        // iterated directly, so they must be present, even if empty.
        for (String condition : conditionList) {
            newMarket.addCondition(condition);
        }
        // The first id of each list is the industry; the others are installed in it.
        for (ArrayList<String> industry : industryList) {
            // Each inner list must hold at least its industry id, or get(0) throws; for example,
            // ["spaceport", "beta_core"] adds a spaceport with a beta core.
            newMarket.addIndustry(industry.get(0));
            for (String item : industry.subList(1, industry.size())) {
                // Any id ending in "_core" becomes the AI core and any other id becomes a special
                // item with null data; if one list names two cores, the later one is the core left
                // set.
                if (item.endsWith("_core")) {
                    newMarket.getIndustry(industry.get(0)).setAICoreId(item);
                } else {
                    newMarket.getIndustry(industry.get(0)).setSpecialItem(new SpecialItemData(item, null));
                }
            }
        }
        for (String submarket : submarkets) {
            newMarket.addSubmarket(submarket);
        }
        newMarket.setFreePort(hasFreePort);

        // The primary entity and the market point at each other, and the entity takes the market's
        // faction.
        primaryEntity.setMarket(newMarket);
        primaryEntity.setFaction(factionID);
        if (connectedEntities != null) {
            for (SectorEntityToken entity : connectedEntities) {
                // Each connected entity joins the market's list and gets the same market and
                // faction as the primary.
                newMarket.getConnectedEntities().add(entity);
                entity.setMarket(newMarket);
                entity.setFaction(factionID);
            }
        }
        // Registration comes last, once the market's faction, industries and entities are all set.
        Global.getSector().getEconomy().addMarket(newMarket, withJunkAndChatter);
        return newMarket;
    }

    public static void addDerelict(StarSystemAPI system, SectorEntityToken focus, String variantId, ShipRecoverySpecial.ShipCondition condition,
                                   float orbitAngle, float orbitRadius, float orbitDays, boolean recoverable) {
        DerelictShipEntityPlugin.DerelictShipData params = new DerelictShipEntityPlugin.DerelictShipData(new ShipRecoverySpecial.PerShipData(variantId, condition), false);
        SectorEntityToken ship = BaseThemeGenerator.addSalvageEntity(system, Entities.WRECK, Factions.NEUTRAL, params);
        ship.setDiscoverable(true);
        // The orbit is set from angle, radius and period in days; the campaign test expects one
        // wreck at radius 10500.
        ship.setCircularOrbit(focus, orbitAngle, orbitRadius, orbitDays);

        // Only recoverable wrecks get a recovery special, stored on the entity through
        // Misc.setSalvageSpecial and read back from "$salvageSpecialData" memory.
        if (recoverable) {
            SalvageSpecialAssigner.ShipRecoverySpecialCreator creator = new SalvageSpecialAssigner.ShipRecoverySpecialCreator(null, 0, 0, false, null, null);
            Misc.setSalvageSpecial(ship, creator.createSpecial(ship, null));
        }
    }

    public static void cleanHyperspaceNebula(StarSystemAPI system) {
        // The cast requires the hyperspace terrain's plugin to be a HyperspaceTerrainPlugin.
        HyperspaceTerrainPlugin plugin = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        NebulaEditor editor = new NebulaEditor(plugin);
        // Clears out to the system's radius in hyperspace plus a margin of a few tiles.
        float minRadius = plugin.getTileSize() * 2f;
        float radius = system.getMaxRadiusInHyperspace();
        // Inner radius 0 and angles 0 to 360 clear a full disc; with a hyperspace radius of 1102.5
        // and 200-unit tiles, it reaches 1502.5.
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius, 0, 360f);
    }

    //----------------------------------------------舰船
    public static int getDModMumber(ShipVariantAPI variant) {
        int count = 0;
        for (String modId : variant.getHullMods()) {
            // Each hull mod id is looked up in settings and counted if tagged "dmod"; a variant
            // with no mods gives 0.
            if (Global.getSettings().getHullModSpec(modId).hasTag("dmod")) count++;
        }
        return count;
    }

    public static void measureShip(ShipAPI ship) {
        // Hand-set hulls keep their fixed values; every other hull is measured from its bounds.
        String hullId = ship.getHullSpec().getHullId();
        // SHIELD_INFO is keyed by hull spec, so ships of one hull share an entry and a later call
        // overwrites it; listed hulls reuse the stored object as it is.
        if (NP_Storage.SPECIALL_HULLS.containsKey(hullId)) {
            NP_Storage.SHIELD_INFO.put(ship.getHullSpec(), NP_Storage.SPECIALL_HULLS.get(hullId));
        } else {
            NP_Storage.SHIELD_INFO.put(ship.getHullSpec(), new NP_ShipShieldInfo(ship));
        }
    }

    public static void removeCargoWpn(String wpnIdPrefix) {
        if (Global.getSector() == null || Global.getSector().getPlayerFleet() == null) return;
        // The loop runs over a copy of the stacks, so removing a stack does not disturb it.
        for (CargoStackAPI stack : Global.getSector().getPlayerFleet().getCargo().getStacksCopy()) {
            // This is a prefix match, so a prefix of "NP_x" also removes "NP_x_alt", and each
            // match removes its whole stack.
            if (stack.isWeaponStack() && stack.getWeaponSpecIfWeapon().getWeaponId().startsWith(wpnIdPrefix)) {
                Global.getSector().getPlayerFleet().getCargo().removeStack(stack);
            }
        }
    }

    public static void unlockHullmod(String hullModId) {
        if (Global.getSector() == null || Global.getSector().getPlayerFaction() == null) return;
        // The check keeps a known hull mod from being added again.
        if (!Global.getSector().getPlayerFaction().knowsHullMod(hullModId)) {
            Global.getSector().getPlayerFaction().addKnownHullMod(hullModId);
        }
    }

    public static int getWingSum(ShipAPI ship, WingRole role) {
        int count = 0;
        for (FighterWingAPI wing : ship.getAllWings()) {
            // Wings are compared by role with ==; a ship with no wings gives 0.
            if (wing.getRole() == role) count++;
        }
        return count;
    }

    public static void removeShipWpn(ShipAPI ship, String wpnId) {
        removeShipWpn(ship.getVariant(), wpnId);
    }

    public static void removeShipWpn(ShipVariantAPI variant, String wpnId) {
        // The fitted slot ids are copied because clearSlot changes that set during the loop.
        for (String slotId : new ArrayList<>(variant.getFittedWeaponSlots())) {
            // wpnId is the receiver of equals, so a slot whose weapon id is null is skipped, but a
            // null wpnId throws.
            if (wpnId.equals(variant.getWeaponId(slotId))) variant.clearSlot(slotId);
        }
    }

    public static void removeUnsuitableWpn(ShipAPI ship) {
        ShipVariantAPI variant = ship.getVariant();
        for (String slotId : new ArrayList<>(variant.getFittedWeaponSlots())) {
            WeaponSlotAPI slot = variant.getHullSpec().getWeaponSlotAPI(slotId);
            // A weapon is cleared if its slot id is missing from the hull spec, or if NP_WpnType
            // built from the slot's type rejects the weapon's type through isMaching.
            if (slot == null || !new NP_WpnType(slot.getWeaponType()).isMaching(variant.getWeaponSpec(slotId).getType())) {
                variant.clearSlot(slotId);
            }
        }
    }

    /**
     * The pilot's motion command in the ship frame: x forward, y to the left, z turning left.
     */
    public static Vector3f getShipMotionCmdInVec(ShipAPI ship) {
        ShipEngineControllerAPI engines = ship.getEngineController();
        NP_Vector3f cmd = new NP_Vector3f(0f, 0f, 0f);
        // Opposite flags cancel out, so accelerating while accelerating backwards leaves x at 0;
        // before the decelerate step, each axis lies in [-1, 1].
        if (engines.isAccelerating()) cmd.x += 1f;
        if (engines.isAcceleratingBackwards()) cmd.x -= 1f;
        if (engines.isStrafingLeft()) cmd.y += 1f;
        if (engines.isStrafingRight()) cmd.y -= 1f;
        if (engines.isTurningLeft()) cmd.z += 1f;
        if (engines.isTurningRight()) cmd.z -= 1f;
        // Decelerating thrusts against the velocity, seen from the ship.
        if (engines.isDecelerating() && !NP_MathKit.isZeroVector(ship.getVelocity())) {
            Vector2f vel = NP_MathKit.getRotate(ship.getVelocity(), -ship.getFacing(), false);
            cmd.x -= vel.x / vel.length();
            cmd.y -= vel.y / vel.length();
        }
        return cmd;
    }
}
