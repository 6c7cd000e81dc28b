/*
 * Combat tests deploy ships into the engine, advance it frame by frame and check what the mod's
 * weapon scripts, ship systems and combat plugins produced, through the engine's records of
 * explosions, arcs, particles and projectiles. weapon finds a fitted weapon by id, target deploys
 * a plain hull at a point, and carrierWithDrones builds a bay with drones close to the carrier
 * plus one far away.
 */
package data;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WingRole;
import com.fs.starfarer.api.util.Misc;

import data.scripts.plugins.NP_LocalData;
import data.shipsystems.scripts.NP_InertiaAimDev;
import data.shipsystems.scripts.ai.NP_AutoRecallDevAI;
import data.shipsystems.scripts.ai.NP_InertiaAimDevAI;

import java.util.Random;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The weapon scripts (W1 to W3), the ship systems (S1, S2) and the combat plugins (P1). */
class CombatScriptTest extends GameTest {

    private WeaponAPI weapon(ShipAPI ship, String id) {
        // get() throws if no weapon has that id, which fails the test.
        return ship.getAllWeapons().stream().filter(w -> w.getId().equals(id)).findFirst().get();
    }

    private ShipAPI target(float x, float y) {
        ShipAPI target = ship("eagle_Hull");
        target.getLocation().set(x, y);
        return deploy(target);
    }

    @Test
    void localDataIsANewStoreEachBattle() {
        frames(1);
        // The per-battle store must stay the same object across frames and be a new one after
        // newGame.
        Object store = engine.getCustomData().get("NP_LocalData");
        assertTrue(store instanceof NP_LocalData.LocalData);
        frames(1);
        assertSame(store, engine.getCustomData().get("NP_LocalData"));
        newGame();
        frames(1);
        assertNotSame(store, engine.getCustomData().get("NP_LocalData"));
    }

    @Test
    void atomicAnnieHitExplodes() {
        ShipAPI ship = deploy(ship("eagle_Loadout", "NP_AtomicAnnie"));
        ShipAPI target = target(500f, 0f);
        // The fixed seed makes the random parts of the explosion repeatable.
        Misc.random = new Random(1);
        DamagingProjectileAPI shot = engine.fire(weapon(ship, "NP_AtomicAnnie"));
        engine.hit(shot, target, target.getLocation(), false);
        // A hit makes a visual explosion followed by a damaging one, both of radius 150 at the
        // target.
        assertEquals("explosion size 150 at (500, 0)", engine.explosions.get(0));
        assertEquals("damaging explosion radius 150, damage 100-200 at (500, 0)", engine.explosions.get(1));

        shot = engine.fire(weapon(ship, "NP_AtomicAnnie"));
        // A second shot with didDamage cleared adds only one more explosion record and at most one
        // arc.
        shot.didDamage = false;
        engine.hit(shot, target, target.getLocation(), true);
        assertEquals(3, engine.explosions.size());
        assertTrue(engine.arcs.size() <= 1);
    }

    @Test
    void decorativeWeaponsFollowTheShip() {
        ShipAPI ship = deploy(ship("eagle_Loadout", "NP_VectorEngine"));
        WeaponAPI radar = weapon(ship, "NP_Decorate_RadarRotate");
        WeaponAPI cover = weapon(ship, "NP_Decorate_FluxPortCover");
        WeaponAPI panel = weapon(ship, "NP_Decorate_RadiatorPanel");
        WeaponAPI nozzle = weapon(ship, "NP_Decorate_VectorEngine");
        WeaponAPI wheel = weapon(ship, "NP_Decorate_ReactionWheel");
        ship.getFluxTracker().venting = true;
        ship.setAngularVelocity(10f);
        // Each of the 120 frames accelerates and turns left, with the flux vent on and angular
        // velocity starting at 10.
        for (int i = 0; i < 120; i++) {
            ship.giveCommand(ShipCommand.ACCELERATE, null, 0);
            ship.giveCommand(ShipCommand.TURN_LEFT, null, 0);
            frames(1);
        }
        assertEquals(200f, radar.getCurrAngle(), 0.01f);
        assertTrue(cover.getCurrAngle() - 90f < -1f, "the flux port cover opens toward -70 while venting");
        assertTrue(Math.abs(panel.getCurrAngle() - 270f) <= 30f, "the radiator panel stays in its slot's arc");
        assertTrue(Math.abs(panel.getCurrAngle() - 270f) > 1f, "the radiator panel swings with the turning ship");
        assertEquals(ship.getEngineController().getShipEngines().get(0).getEngineSlot().getAngle(), nozzle.getCurrAngle(), 1e-3);
        assertNotEquals(180f, nozzle.getCurrAngle(), 1f);
        // Expected -600, written as -30 × 10 × 2, where 10 is the angular velocity set above.
        assertEquals(-30f * 10f * 2f, wheel.getCurrAngle(), 1e-2);
        assertFalse(engine.particles.isEmpty(), "the flux port smokes while venting");

        ship.alive = false;
        frames(1);
        // Once the ship is dead, the shadow decoration's sprite has zero width.
        assertEquals(0f, weapon(ship, "NP_Decorate_Shadow").getSprite().width);
    }

    private ShipAPI carrierWithDrones(int drones) {
        ShipAPI ship = deploy(ship("eagle_Loadout"));
        FighterLaunchBayAPI bay = new FighterLaunchBayAPI(ship);
        ship.getLaunchBays().add(bay);
        FighterWingAPI wing = new FighterWingAPI(WingRole.SUPPORT, bay);
        for (int i = 0; i < drones; i++) {
            ShipAPI drone = ship("NP_pd_drone_Hull");
            drone.getLocation().set(100f, 50f * i);
            wing.addMember(drone);
            deploy(drone);
        }
        // The last drone is added to the wing but not deployed, and sits at 2000, out of strike
        // range, so it must survive.
        ShipAPI far = ship("NP_pd_drone_Hull");
        far.getLocation().set(2000f, 0f);
        wing.addMember(far);
        return ship;
    }

    @Test
    void droneStrikeSpendsTheNearDronesOnTheTarget() {
        ShipAPI ship = carrierWithDrones(2);
        WeaponAPI indicator = weapon(ship, "NP_DroneStrikeIndicator");
        frames(1);
        // The indicator's ammo follows the number of drones near the carrier, here 2.
        assertEquals(2, indicator.getAmmo());
        indicator.setChargeLevel(1f);
        frames(1);
        // Charging with no target must produce no arcs.
        assertTrue(engine.arcs.isEmpty(), "no target, no strike");

        ship.setShipTarget(target(800f, 0f));
        frames(2);
        // Once there is a target, each near drone arcs to it and is removed, leaving only the far
        // one, and the ammo drops to 0 a frame later.
        assertEquals(2, engine.arcs.size());
        assertTrue(engine.arcs.get(0).contains("to (800, 0)"));
        assertEquals(1, ship.getAllWings().get(0).getWingMembers().size());
        frames(1);
        assertEquals(0, indicator.getAmmo());

        assertTrue(engine.getProjectiles().isEmpty());
        engine.fire(indicator);
        // The indicator's own shot must be gone as soon as it is fired.
        assertTrue(engine.getProjectiles().isEmpty(), "the indicator's shot is removed at once");
    }

    @Test
    void inertiaAimDevSwitchesOnForATargetAndTurnsTowardIt() {
        ShipAPI fighter = deploy(ship("NP_pd_drone_Hull"));
        ShipSystemAPI system = new ShipSystemAPI("NP_InertiaAimDev", fighter, new NP_InertiaAimDev(), new NP_InertiaAimDevAI());
        fighter.setSystem(system);
        engine.addShip(fighter);
        ShipAPI target = target(0f, 600f);
        fighter.setShipTarget(target);
        frames(60);
        // After 60 frames with a target, the system is active, the drone turns at 150 and has
        // BACK_OFF set; once the target is cleared, the system is off again.
        assertEquals(ShipSystemAPI.SystemState.ACTIVE, system.getState());
        assertEquals(150f, fighter.getAngularVelocity());
        assertTrue(fighter.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.BACK_OFF));

        fighter.setShipTarget(null);
        frames(60);
        assertFalse(system.isOn());
    }

    @Test
    void autoRecallAiUsesTheSystemWhileHazardIsLow() {
        ShipAPI ship = deploy(ship("eagle_Loadout"));
        ShipSystemAPI system = new ShipSystemAPI("NP_AutoRecallDev", ship, new com.fs.starfarer.api.impl.combat.BaseShipSystemScript(), new NP_AutoRecallDevAI());
        ship.setSystem(system);
        engine.addShip(ship);
        frames(12);
        // The AI turns the system on within 12 frames; flux of 1000 and a NEEDS_HELP flag lasting
        // 100 must turn it off within 120 frames.
        assertTrue(system.isOn());

        ship.getFluxTracker().setCurrFlux(1000f);
        ship.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.NEEDS_HELP, 100f);
        frames(120);
        assertFalse(system.isOn());
    }
}
