/*
 * Drives hull mods through a new game for each test: ships are built from variants with mods
 * added, often deployed and advanced frame by frame, and the tests then check the variant, its
 * mutable stats, the player's cargo, campaign messages and tooltip text. The helpers find a weapon
 * by id, hang a drone on a carrier through its own bay and wing, add the first few of three fixed
 * d-mods, and render a hull mod's ship-specific tooltip as one string. A new sector is built
 * before each test, so the cargo and messages seen here come from that test's own steps.
 */
package data;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WingRole;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.util.hullmod_ZetaUpgarde.NP_ZetaRecallDev;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import static org.junit.jupiter.api.Assertions.*;

/** The other hull mods: H1 to H5, H9, H11, H13. */
class HullModTest extends GameTest {

    /**
     * Returns the first fitted weapon with that id, or null; callers dereference it at once, so a
     * weapon missing from the loadout fails with a NullPointerException rather than an assertion
     * message.
     */
    private WeaponAPI weapon(ShipAPI ship, String id) {
        return ship.getAllWeapons().stream().filter(w -> w.getId().equals(id)).findFirst().orElse(null);
    }

    /**
     * Each call adds a fresh launch bay and a one-drone wing, so drones never share a wing. The
     * recall tests read x as the drone's distance from a carrier left at the origin.
     */
    private ShipAPI drone(ShipAPI carrier, WingRole role, float x, float y) {
        FighterLaunchBayAPI bay = new FighterLaunchBayAPI(carrier);
        carrier.getLaunchBays().add(bay);
        ShipAPI drone = ship("NP_pd_drone_Hull");
        drone.getLocation().set(x, y);
        new FighterWingAPI(role, bay).addMember(drone);
        return deploy(drone);
    }

    /**
     * Adds a prefix of a fixed list: count 2 means degraded_engines and faulty_grid, the two that
     * the DMod punish test removes by name. A count above 3 makes subList throw.
     */
    private void addDMods(ShipVariantAPI variant, int count) {
        for (String id : Arrays.asList("degraded_engines", "faulty_grid", "damaged_deck").subList(0, count)) variant.addMod(id);
    }

    /**
     * The false mod-spec flag makes the hull mod take its per-ship branch; lines are joined with
     * "|" so one assertion can check a whole section.
     */
    private String tooltip(String hullMod, ShipAPI ship) {
        TooltipMakerAPI tooltip = new TooltipMakerAPI();
        Global.getSettings().getHullModSpec(hullMod).getEffect().addPostDescriptionSection(tooltip, ship.getHullSize(), ship, 400f, false);
        return String.join("|", tooltip.getLines());
    }

    @Test
    void atomicAnnieFillsSpecialSlotsAndInstallsMarkedMods() {
        ShipAPI ship = ship("eagle_Loadout", "NP_AtomicAnnie", "NP_SpecialHullMod_NP_NoEngineDamage");
        // The mod puts its own weapon in the special slot named after it, and the
        // NP_SpecialHullMod_ prefix installs the hull mod named by the rest of the id; weapon
        // groups are rebuilt exactly once.
        assertEquals("NP_AtomicAnnie", ship.getVariant().getWeaponId("NP_Spec001NP_AtomicAnnie"));
        assertTrue(ship.getVariant().hasHullMod("NP_NoEngineDamage"));
        assertEquals(1, ship.getVariant().weaponGroupsGenerated);
        assertFalse(Global.getSettings().getHullModSpec("NP_AtomicAnnie").getEffect().isApplicableToShip(ship));
        // Every special slot is full, with OP to spare: that, not the OP, is the reason shown.
        assertEquals(Global.getSettings().getString("NP_HullmodText", "NP_AtomicAnnie_UnapplicableReason_WpnFull"),
                Global.getSettings().getHullModSpec("NP_AtomicAnnie").getEffect().getUnapplicableReason(ship));
    }

    @Test
    void atomicAnnieKeepsToTheOrdnanceBudget() {
        // A frigate with 5 ordnance points and one energy special slot: the slot stays empty and
        // the refusal is the OP one, not the full-slot one.
        ShipHullSpecAPI tight = new ShipHullSpecAPI("NP_tight", ShipAPI.HullSize.FRIGATE, 5);
        tight.slots.add(new WeaponSlotAPI("NP_Spec001NP_AtomicAnnie", WeaponAPI.WeaponType.ENERGY, new Vector2f(), 0f, 30f));
        ShipVariantAPI variant = new ShipVariantAPI(tight);
        variant.addMod("NP_AtomicAnnie");
        ShipAPI ship = new ShipAPI(variant, null, -1);
        assertNull(variant.getWeaponId("NP_Spec001NP_AtomicAnnie"));
        assertEquals(Global.getSettings().getString("NP_HullmodText", "NP_AtomicAnnie_UnapplicableReason_Op"),
                Global.getSettings().getHullModSpec("NP_AtomicAnnie").getEffect().getUnapplicableReason(ship));

        ShipAPI eagle = ship("eagle_Loadout");
        assertEquals(Global.getSettings().getString("NP_HullmodText", "NP_AtomicAnnie_UnapplicableReason_Ship"),
                Global.getSettings().getHullModSpec("NP_AtomicAnnie").getEffect().getUnapplicableReason(eagle));

        // With two Annie weapons and a pulse laser in cargo, raising the spec's OP to 50 and
        // building again from the same variant fits the weapon, and the cargo ends with a single
        // stack.
        sector.getPlayerFleet().getCargo().addWeapons("NP_AtomicAnnie", 2);
        sector.getPlayerFleet().getCargo().addWeapons("pulselaser", 1);
        tight.ordnancePoints = 50;
        new ShipAPI(variant, null, -1);
        assertEquals("NP_AtomicAnnie", variant.getWeaponId("NP_Spec001NP_AtomicAnnie"));
        assertEquals(1, sector.getPlayerFleet().getCargo().getStacksCopy().size());
    }

    @Test
    void autoRecallDeviceBringsBackADamagedFighter() {
        ShipAPI carrier = deploy(ship("eagle_Loadout", "NP_AutoRecallDevMod"));
        ShipAPI fighter = drone(carrier, WingRole.FIGHTER, 600f, 0f);
        // At hull level 0.2, 70 frames of 1/60 s give the device just over a second to bring the
        // fighter back to the carrier at the origin, unphased, costing the carrier 100 flux.
        fighter.hullLevel = 0.2f;
        frames(70);
        assertEquals(new Vector2f(0f, 0f), fighter.getLocation());
        assertFalse(fighter.isPhased());
        assertEquals(100f, carrier.getCurrFlux());
    }

    @Test
    void autoRecallDeviceIsOffWithMoreThanTwoDMods() {
        ShipVariantAPI variant = ship("eagle_Loadout", "NP_AutoRecallDevMod").getVariant();
        // With three d-mods the same damaged fighter stays at 600; substring(1) drops the
        // section's first character before the comparison.
        addDMods(variant, 3);
        ShipAPI carrier = deploy(new ShipAPI(variant, null));
        ShipAPI fighter = drone(carrier, WingRole.FIGHTER, 600f, 0f);
        fighter.hullLevel = 0.2f;
        frames(70);
        assertEquals(new Vector2f(600f, 0f), fighter.getLocation());
        assertEquals(" D插数量过多，本系统无法使用", tooltip("NP_AutoRecallDevMod", carrier).substring(1));
    }

    @Test
    void recallDeviceChoosesItsFighter() {
        ShipAPI carrier = ship("eagle_Loadout");
        ShipAPI near = drone(carrier, WingRole.FIGHTER, 50f, 0f);
        ShipAPI hurt = drone(carrier, WingRole.FIGHTER, 300f, 0f);
        ShipAPI worse = drone(carrier, WingRole.FIGHTER, 400f, 0f);
        // The lowest hull level alone does not decide: near has 0.1 but sits 50 units out, and of
        // the farther two the one at 0.25 is picked over 0.3.
        near.hullLevel = 0.1f;
        hurt.hullLevel = 0.3f;
        worse.hullLevel = 0.25f;
        NP_ZetaRecallDev device = new NP_ZetaRecallDev();
        device.getFighter_Emergency(carrier);
        assertSame(worse, device.fighter);

        // Each getter overwrites the public fighter field. Two drones chase a target 1000 units
        // behind the carrier; the one at 1500 is picked over the one at 200.
        ShipAPI target = ship("eagle_Hull");
        target.getLocation().set(-1000f, 0f);
        ShipAPI strayed = drone(carrier, WingRole.FIGHTER, 1500f, 0f);
        strayed.setShipTarget(target);
        drone(carrier, WingRole.FIGHTER, 200f, 0f).setShipTarget(target);
        device.getFighter_TooFarAway(carrier);
        assertSame(strayed, device.fighter);
    }

    @Test
    void dModPunishFollowsTheDMods() {
        ShipVariantAPI variant = ship("eagle_Hull", "NP_DModPunishController").getVariant();
        addDMods(variant, 2);
        // Two constructions are needed: the first lets the controller add NP_DModPunish to the
        // variant, and only the second ship carries its effects, maximum CR 0.6 and a 10% line.
        new ShipAPI(variant, null);
        assertTrue(variant.hasHullMod("NP_DModPunish"));
        ShipAPI damaged = new ShipAPI(variant, null);
        assertEquals(0.6f, damaged.getMutableStats().getMaxCombatReadiness().getModifiedValue(), 1e-6);
        assertEquals("CR值上限降低了  10.0%", tooltip("NP_DModPunish", damaged));

        variant.removeMod("degraded_engines");
        variant.removeMod("faulty_grid");
        new ShipAPI(variant, null);
        assertFalse(variant.hasHullMod("NP_DModPunish"));
    }

    @Test
    void energyRangeEditBlocksSafetyOverridesAndExtendsRange() {
        ShipAPI ship = ship("eagle_Loadout", "NP_EnergyWpnRageEdit", "safetyoverrides");
        assertFalse(ship.getVariant().hasHullMod("safetyoverrides"));
        assertEquals(Arrays.asList("eagle：冲突的插件已被移除"), sector.getCampaignUI().getMessageDisplay().getMessages());
        assertEquals(640f, weapon(ship, "pulselaser").getRange());

        ShipVariantAPI damaged = ship("eagle_Loadout", "NP_EnergyWpnRageEdit", "safetyoverrides").getVariant();
        addDMods(damaged, 3);
        // The test keeps its own reference to the sector cleared from Global: with no campaign the
        // mod still strips safety overrides but posts nothing, so the count stays at the 2 from
        // the two ships built earlier, and with three d-mods the range stays 500.
        com.fs.starfarer.api.Global.setSector(null);
        damaged.addMod("safetyoverrides");
        ShipAPI outsideCampaign = new ShipAPI(damaged, null);
        assertFalse(damaged.hasHullMod("safetyoverrides"));
        assertEquals(500f, weapon(outsideCampaign, "pulselaser").getRange());
        assertEquals(2, sector.getCampaignUI().getMessageDisplay().getMessages().size());
    }

    @Test
    void fighterKeepsItsDistanceAndAims() {
        ShipAPI carrier = ship("eagle_Loadout");
        ShipAPI target = ship("eagle_Hull");
        target.getLocation().set(0f, 500f);
        carrier.setShipTarget(target);
        ShipAPI fighter = drone(carrier, WingRole.FIGHTER, 0f, 0f);
        fighter.getVariant().addMod("NP_FighterAIMod_KeepDis");
        frames(1);
        assertTrue(fighter.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.BACK_OFF));
        assertEquals(50f, fighter.getAngularVelocity());

        target.getLocation().set(1100f, 0f);
        // AI flags persist across frames, so both are unset to see what one frame sets with the
        // target 1100 units away: DO_NOT_PURSUE without BACK_OFF, and no turning.
        fighter.getAIFlags().unsetFlag(ShipwideAIFlags.AIFlags.BACK_OFF);
        fighter.getAIFlags().unsetFlag(ShipwideAIFlags.AIFlags.DO_NOT_PURSUE);
        frames(1);
        assertFalse(fighter.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.BACK_OFF));
        assertTrue(fighter.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.DO_NOT_PURSUE));
        assertEquals(0f, fighter.getAngularVelocity(), 1e-3);

        // Without a target of its own and without a wing, the fighter keeps the default AI.
        ShipAPI loose = deploy(ship("NP_pd_drone_Hull", "NP_FighterAIMod_KeepDis"));
        loose.setAngularVelocity(7f);
        frames(1);
        assertEquals(7f, loose.getAngularVelocity());
    }

    @Test
    void tooltipsForTheModSpecAloneNeedNoShip() {
        for (String hullMod : new String[]{"NP_AutoRecallDevMod", "NP_DModPunish", "NP_EnergyWpnRageEdit", "NP_ZeroFluxBoost", "NP_ZetaUpgarde"}) {
            TooltipMakerAPI tooltip = new TooltipMakerAPI();
            Global.getSettings().getHullModSpec(hullMod).getEffect().addPostDescriptionSection(tooltip, ShipAPI.HullSize.CRUISER, null, 400f, true);
            assertTrue(tooltip.getLines().isEmpty(), hullMod);
        }
    }

    @Test
    void blockerModsStripAndGuard() {
        sector.getPlayerFleet().getCargo().addWeapons("NP_AtomicAnnie", 1);
        sector.getPlayerFleet().getCargo().addWeapons("pulselaser", 1);
        // Besides zero engine damage taken and two stripped shield mods with two messages, a cargo
        // of one Atomic Annie and one pulse laser ends with the pulse laser as its only stack.
        ShipAPI ship = ship("eagle_Hull", "NP_NoEngineDamage", "NP_NoExtendedShieldEmitter", "NP_NoSpecialWpn", "extendedshieldemitter", "adaptiveshields");
        assertEquals(0f, ship.getMutableStats().getEngineDamageTakenMult().getModifiedValue());
        assertFalse(ship.getVariant().hasHullMod("extendedshieldemitter"));
        assertFalse(ship.getVariant().hasHullMod("adaptiveshields"));
        assertEquals(2, sector.getCampaignUI().getMessageDisplay().getMessages().size());
        assertEquals("pulselaser", sector.getPlayerFleet().getCargo().getStacksCopy().get(0).getData());
        assertEquals(1, sector.getPlayerFleet().getCargo().getStacksCopy().size());
        assertEquals(CargoAPI.CargoItemType.WEAPONS, sector.getPlayerFleet().getCargo().getStacksCopy().get(0).getType());
    }

    @Test
    void specialCargoCyclesItsForms() {
        // NP_SpecialCargo moves a hull one step along cargo, tank, deck, cargo and installs that
        // form's hull mod; rebuilding the tank keeps it, and its fuel mod turns 100 into 300.
        ShipAPI tank = ship("NP_FF_knight_cargo_Hull", "NP_SpecialCargo");
        assertEquals("NP_FF_knight_tank", tank.getHullSpec().getHullId());
        assertTrue(tank.getVariant().hasHullMod("NP_FF_knight_tank"));
        ShipAPI again = new ShipAPI(tank.getVariant(), null);
        assertEquals("NP_FF_knight_tank", again.getHullSpec().getHullId());
        assertEquals(300f, again.getMutableStats().getFuelMod().computeEffective(100f));

        assertEquals("NP_FF_knight_deck", ship("NP_FF_knight_tank_Hull", "NP_SpecialCargo").getHullSpec().getHullId());
        assertEquals("NP_FF_knight_cargo", ship("NP_FF_knight_deck_Hull", "NP_SpecialCargo").getHullSpec().getHullId());
        ShipAPI deck = ship("NP_FF_knight_cargo_Hull", "NP_FF_knight_deck");
        assertEquals(1f, deck.getMutableStats().getNumFighterBays().getModifiedValue());
        assertEquals(5f, deck.getMutableStats().getDynamic().getMod("deployment_points_mod").computeEffective(0f));
        assertEquals("额外 1 个战机库，补给与部署点 +5，最低船员 +100%。", Global.getSettings().getHullModSpec("NP_FF_knight_deck").getFormattedDescription(deck.getHullSize()));
    }

    @Test
    void zeroFluxBoostRisesAtZeroFluxOnly() {
        ShipAPI ship = deploy(ship("eagle_Hull", "NP_ZeroFluxBoost"));
        frames(60);
        float boost = ship.getMutableStats().getZeroFluxSpeedBoost().getModifiedValue();
        // Each frame closes 1/60 of the gap to 50, so 60 frames at zero flux give 50 * (1 -
        // (59/60)^60), about 31.8; 10 flux makes it fall.
        assertEquals(50f * (1f - Math.pow(1f - 1f / 60f, 60)), boost, 0.01f);
        ship.getFluxTracker().setCurrFlux(10f);
        frames(1);
        assertTrue(ship.getMutableStats().getZeroFluxSpeedBoost().getModifiedValue() < boost);

        ShipVariantAPI variant = ship("eagle_Hull", "NP_ZeroFluxBoost").getVariant();
        addDMods(variant, 3);
        ShipAPI damaged = deploy(new ShipAPI(variant, null));
        frames(60);
        assertEquals(0f, damaged.getMutableStats().getZeroFluxSpeedBoost().getModifiedValue());
    }
}
