package com.fs.starfarer.launcher;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import org.lwjgl.util.vector.Vector2f;

/**
 * Stand-in for the game's content (stubs/): the hulls, weapons, variants and the game's own hull
 * mods that a run needs, set up as the game would read them from its ship and weapon data.
 */
public class Content {
    private static final String[] DECORATIVES = {"NP_Decorate_FluxPort", "NP_Decorate_FluxPortCover", "NP_Decorate_RadarRotate",
            "NP_Decorate_RadiatorPanel", "NP_Decorate_ReactionWheel", "NP_Decorate_Shadow", "NP_Decorate_VectorEngine"};
    public static final String[] DECK_SKINS = {"NP_deepblue", "NP_deepblue_HYBRID", "NP_deepblue_HYBRID_PD", "NP_deepblue_SYNERGY",
            "NP_deepblue_UNIVERSAL", "NP_deepblue_UNIVERSAL_PD"};

    public static void load() {
        SettingsAPI settings = Global.getSettings();
        if (settings.getHullSpec("NP_deepblue") != null) return;

        for (String id : new String[]{"degraded_engines", "faulty_grid", "damaged_deck"}) {
            HullModSpecAPI dmod = new HullModSpecAPI(id, id, "", null, 0, 0, 0, 0);
            dmod.tags.add("dmod");
            settings.addHullModSpec(dmod);
        }
        for (String id : new String[]{"safetyoverrides", "frontshield", "adaptiveshields", "extendedshieldemitter",
                "NP_SpecialHullMod_NP_NoEngineDamage"}) {
            settings.addHullModSpec(new HullModSpecAPI(id, id, "", null, 5, 10, 15, 25));
        }

        weapon("pulselaser", WeaponType.ENERGY, 10, null);
        weapon("NP_Canister_Flak", WeaponType.BALLISTIC, 8, null);
        weapon("NP_AtomicAnnie", WeaponType.ENERGY, 6, null).onHitEffect = "data.scripts.weapons.NP_AtomicAnnieOnHit";
        weapon("NP_DroneStrikeIndicator", WeaponType.SYSTEM, 0, "data.scripts.weapons.NP_DroneStrikeIndicator").onFireEffect = "data.scripts.weapons.NP_DroneStrikeIndicator_shot";
        for (String id : DECORATIVES) weapon(id, WeaponType.DECORATIVE, 0, "data.scripts.weapons." + id);

        for (String id : DECK_SKINS) {
            ShipHullSpecAPI deepblue = layout(hull(id, HullSize.CRUISER, 120, 120f, 90f));
            deepblue.hullName = "深蓝";
            deepblue.baseHullId = "NP_deepblue";
            settings.addHullSpec(deepblue);
        }
        ShipHullSpecAPI eagle = layout(hull("eagle", HullSize.CRUISER, 150, 160f, 130f));
        eagle.hullName = "eagle";
        settings.addHullSpec(eagle);
        ShipHullSpecAPI drone = hull("NP_pd_drone", HullSize.FIGHTER, 0, 360f, 20f);
        drone.collisionRadius = 10f;
        drone.maxSpeed = 250f;
        drone.hitpoints = 100f;
        settings.addHullSpec(drone);
        for (String id : new String[]{"NP_FF_knight_cargo", "NP_FF_knight_tank", "NP_FF_knight_deck"}) settings.addHullSpec(hull(id, HullSize.FRIGATE, 40, 90f, 60f));
    }

    private static WeaponSpecAPI weapon(String id, WeaponType type, float op, String everyFrameEffect) {
        WeaponSpecAPI spec = new WeaponSpecAPI(id, type, op);
        spec.everyFrameEffect = everyFrameEffect;
        Global.getSettings().addWeaponSpec(spec);
        return spec;
    }

    private static ShipHullSpecAPI hull(String id, HullSize size, int op, float shieldArc, float shieldRadius) {
        ShipHullSpecAPI spec = new ShipHullSpecAPI(id, size, op);
        spec.shieldType = ShieldAPI.ShieldType.OMNI;
        spec.shieldSpec = new ShipHullSpecAPI.ShieldSpecAPI(shieldArc, shieldRadius);
        float half = shieldRadius * 0.6f;
        spec.collisionRadius = shieldRadius;
        spec.bounds.add(new Vector2f(half * 1.5f, 0f));
        spec.bounds.add(new Vector2f(0f, half * 0.5f));
        spec.bounds.add(new Vector2f(-half, half * 0.5f));
        spec.bounds.add(new Vector2f(-half, -half * 0.5f));
        spec.bounds.add(new Vector2f(0f, -half * 0.5f));
        return spec;
    }

    /** The deep blue's layout: engines with vector-engine slots, special, system and decorative slots. */
    private static ShipHullSpecAPI layout(ShipHullSpecAPI spec) {
        String id = spec.getHullId();
        spec.engines.add(new ShipHullSpecAPI.EngineSlot(new Vector2f(-60f, 20f), 180f, 8f, 24f, 0.3f));
        spec.engines.add(new ShipHullSpecAPI.EngineSlot(new Vector2f(-60f, -20f), 180f, 8f, 24f, 0.3f));
        spec.engines.add(new ShipHullSpecAPI.EngineSlot(new Vector2f(-70f, 0f), 180f, 12f, 36f, 0.4f));
        spec.slots.add(new WeaponSlotAPI("NP_VectorEngine_L", WeaponType.DECORATIVE, new Vector2f(-60f, 20f), 180f, 90f));
        spec.slots.add(new WeaponSlotAPI("NP_VectorEngine_R", WeaponType.DECORATIVE, new Vector2f(-60f, -20f), 180f, 90f));
        spec.slots.add(new WeaponSlotAPI("NP_Spec001NP_AtomicAnnie", WeaponType.ENERGY, new Vector2f(30f, 0f), 0f, 30f));
        spec.slots.add(new WeaponSlotAPI("WS_BAL", id.contains("HYBRID") || id.contains("UNIVERSAL") ? WeaponType.BALLISTIC : WeaponType.ENERGY, new Vector2f(20f, 15f), 0f, 90f));
        spec.slots.add(new WeaponSlotAPI("SYS_DRONE", WeaponType.SYSTEM, new Vector2f(0f, 0f), 0f, 360f));
        spec.slots.add(new WeaponSlotAPI("DE_FluxPortL_L1", WeaponType.DECORATIVE, new Vector2f(-10f, 30f), 90f, 180f));
        spec.slots.add(new WeaponSlotAPI("DE_RADAR", WeaponType.DECORATIVE, new Vector2f(10f, 0f), 0f, 360f));
        spec.slots.add(new WeaponSlotAPI("DE_PANEL", WeaponType.DECORATIVE, new Vector2f(-20f, -30f), 270f, 60f));
        spec.slots.add(new WeaponSlotAPI("DE_PORT", WeaponType.DECORATIVE, new Vector2f(-30f, 0f), 180f, 0f));
        spec.slots.add(new WeaponSlotAPI("DE_WHEEL", WeaponType.DECORATIVE, new Vector2f(0f, 10f), 0f, 360f));
        spec.slots.add(new WeaponSlotAPI("DE_SHADOW", WeaponType.DECORATIVE, new Vector2f(0f, 0f), 0f, 0f));
        return spec;
    }

    /**
     * A variant by its id, as the game's .variant files would give it: a bare hull (HULL_Hull), the
     * deep blue's loadout on a hull with its layout (HULL_Loadout), or the custom start's deep blue.
     */
    public static ShipVariantAPI variant(String variantId) {
        load();
        boolean isCustomStart = variantId.equals("NP_deepblue_CustomStart");
        ShipVariantAPI variant = new ShipVariantAPI(Global.getSettings().getHullSpec(isCustomStart ? "NP_deepblue" : variantId.replaceAll("_(Hull|Loadout)$", "")));
        if (isCustomStart) {
            variant.addMod("NP_ZetaUpgarde");
            variant.addMod("NP_AutoRecallDevMod");
        }
        if (isCustomStart || variantId.endsWith("_Loadout")) {
            variant.addWeapon("WS_BAL", "pulselaser");
            variant.addWeapon("SYS_DRONE", "NP_DroneStrikeIndicator");
            variant.addWeapon("NP_VectorEngine_L", "NP_Decorate_VectorEngine");
            variant.addWeapon("DE_FluxPortL_L1", "NP_Decorate_FluxPortCover");
            variant.addWeapon("DE_RADAR", "NP_Decorate_RadarRotate");
            variant.addWeapon("DE_PANEL", "NP_Decorate_RadiatorPanel");
            variant.addWeapon("DE_PORT", "NP_Decorate_FluxPort");
            variant.addWeapon("DE_WHEEL", "NP_Decorate_ReactionWheel");
            variant.addWeapon("DE_SHADOW", "NP_Decorate_Shadow");
        }
        return variant;
    }
}
