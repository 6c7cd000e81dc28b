/*
 * Deploys ships with the shield and engine hull mods, steers them by mouse target or commands,
 * advances frames and compares shield shape, colours, engine angles and turn rates with
 * hand-worked numbers. Other checks ask each mod whether it applies and compare the refusal with
 * the text under NP_HullmodText, and NP_FuncKit's reading of movement commands is checked on its
 * own.
 */
package data;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.combat.CombatState;

import data.scripts.util.NP_FuncKit;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector3f;

import static org.junit.jupiter.api.Assertions.*;

/** The shield and engine hull mods: H6 to H8, H10, H12. */
class ShieldAndEngineTest extends GameTest {

    /**
     * Null means the mod accepts the ship, so assertNull checks acceptance and a string is the
     * refusal.
     */
    private String reason(String hullMod, ShipAPI ship) {
        BaseHullMod mod = Global.getSettings().getHullModSpec(hullMod).getEffect();
        return mod.isApplicableToShip(ship) ? null : mod.getUnapplicableReason(ship);
    }

    private String text(String key) { return Global.getSettings().getString("NP_HullmodText", key); }

    @Test
    void nablaShieldShapesTheShieldByItsFacing() {
        ShipAPI ship = deploy(ship("eagle_Loadout", "NP_NablaShield"));
        ship.setMouseTarget(new org.lwjgl.util.vector.Vector2f(0f, 500f));
        ship.getShield().toggleOn();
        frames(30);
        ShieldAPI shield = ship.getShield();
        // eagle bounds 195 x 78: arc 85 -/+ 13.93, radius 115.21 -/+ 18.72, by cos of twice the facing
        double facing = Math.toRadians(shield.getFacing() - ship.getFacing());
        assertTrue(shield.getFacing() > 5f, "turns toward the mouse");
        // At relative facing 0 this gives 96.49, at 90 it gives 133.93. The normal turn rate is
        // zeroed, unfolding is four times faster, and parameter 2 is 195 / 78 = 2.50.
        assertEquals(115.21 - 18.72 * Math.cos(2 * facing), shield.getRadius(), 0.05);
        assertEquals(0f, ship.getMutableStats().getShieldTurnRateMult().getModifiedValue());
        assertEquals(4f, ship.getMutableStats().getShieldUnfoldRateMult().getModifiedValue(), 1e-6);
        assertEquals("2.50", Global.getSettings().getHullModSpec("NP_NablaShield").getEffect().getDescriptionParam(2, ship.getHullSize()));
    }

    @Test
    void sigmaShieldTakesTheMeasuredShapeUnlessAutoShields() {
        ShipAPI ship = deploy(ship("eagle_Loadout", "NP_SigmaShield", "NP_NablaShield"));
        // Sigma and Nabla exclude each other: building the ship drops Nabla and posts one message.
        assertFalse(ship.getVariant().hasHullMod("NP_NablaShield"));
        assertEquals(1, sector.getCampaignUI().getMessageDisplay().getMessages().size());
        ship.setMouseTarget(new org.lwjgl.util.vector.Vector2f(0f, -500f));
        ship.getShield().toggleOn();
        frames(30);
        // eagle bounds 195 x 78, aspect 2.5: arc 50 + 140 * 2.5 / 7.25, radius 10 + (5 / 40.06 + 0.6) * 117
        assertEquals(98.28f, ship.getShield().getArc(), 0.01f);
        assertEquals(94.80f, ship.getShield().getRadius(), 0.01f);
        assertTrue(ship.getShield().getFacing() < -5f, "turns toward the mouse");

        engine.setPlayerShip(ship);
        // Once the ship is the player's and auto omni shields are on, one frame replaces the
        // measured shape with arc 160 and radius 130.
        CombatState.AUTO_OMNI_SHIELDS = true;
        frames(1);
        assertEquals(160f, ship.getShield().getArc());
        assertEquals(130f, ship.getShield().getRadius());

        // The player's ship without a shield, under auto shields: measured, then left alone.
        ShipHullSpecAPI bare = new ShipHullSpecAPI("bare", ShipAPI.HullSize.FRIGATE, 50);
        bare.shieldSpec = new ShipHullSpecAPI.ShieldSpecAPI(90f, 50f);
        ShipAPI shieldless = deploy(new ShipAPI(new ShipVariantAPI(bare), null));
        // The shield type is left unset, so the ship has no shield; two frames with the mod must
        // not give it one.
        shieldless.getVariant().addMod("NP_SigmaShield");
        engine.setPlayerShip(shieldless);
        frames(2);
        assertNull(shieldless.getShield());
    }

    @Test
    void shapedShieldsRefuseWithTheirReasons() {
        assertNull(reason("NP_NablaShield", ship("eagle_Hull")));
        assertNull(reason("NP_SigmaShield", ship("eagle_Hull")));
        assertEquals(text("NP_NablaShield_UnapplicableReason_AlreadyHas"), reason("NP_NablaShield", ship("NP_deepblue_Hull")));
        assertEquals(text("NP_SigmaShield_UnapplicableReason"), reason("NP_SigmaShield", ship("NP_deepblue_Hull")));
        assertNull(reason("NP_SigmaShield", ship("NP_deepblue_Hull", "adaptiveshields")));
        assertEquals(text("NP_NablaShield_UnapplicableReason_Hullmod"), reason("NP_NablaShield", ship("eagle_Hull", "frontshield")));

        ShipHullSpecAPI front = new ShipHullSpecAPI("front", ShipAPI.HullSize.FRIGATE, 50);
        front.shieldType = ShieldAPI.ShieldType.FRONT;
        front.shieldSpec = new ShipHullSpecAPI.ShieldSpecAPI(90f, 50f);
        // Sigma's refusal for a front shield uses a Nabla text key.
        assertEquals(text("NP_NablaShield_UnapplicableReason_NeedOmi"), reason("NP_SigmaShield", new ShipAPI(new ShipVariantAPI(front), null)));
        ShipAPI noShield = new ShipAPI(new ShipVariantAPI(new ShipHullSpecAPI("bare", ShipAPI.HullSize.FRIGATE, 50)), null);
        assertEquals(text("NP_NablaShield_UnapplicableReason_NoShield"), reason("NP_NablaShield", noShield));

        ShipAPI twinShield = ship("eagle_Hull");
        // A system with id SCY_twinShield is enough for Nabla to refuse; Omicron refuses the eagle
        // but accepts the drone.
        twinShield.setSystem(new com.fs.starfarer.api.combat.ShipSystemAPI("SCY_twinShield", twinShield, new com.fs.starfarer.api.impl.combat.BaseShipSystemScript(), null));
        assertEquals(text("NP_NablaShield_UnapplicableReason_ShipSys"), reason("NP_NablaShield", twinShield));
        assertEquals(text("NP_OmicronShield_UnapplicableReason"), reason("NP_OmicronShield", ship("eagle_Hull")));
        assertNull(reason("NP_OmicronShield", ship("NP_pd_drone_Hull")));
    }

    @Test
    void omicronShieldUnfoldsWithRingAndInnerAlpha() {
        ShipAPI drone = deploy(ship("NP_pd_drone_Hull", "NP_OmicronShield"));
        frames(1);
        // One frame in, before toggling on, the radius is already 7.5; two frames after toggling
        // on both alphas are 1.
        assertEquals(7.5f, drone.getShield().getRadius(), 1e-4);
        drone.getShield().toggleOn();
        frames(2);
        assertEquals(1, drone.getShield().getRingColor().getAlpha());
        assertEquals(1, drone.getShield().getInnerColor().getAlpha());
        frames(180);
        // Both alphas follow (radius - 15) / 5 of the spec's 255 and 75.
        float curve = (drone.getShield().getRadius() - 15f) / 5f;
        assertTrue(curve > 0.9f);
        // For example a radius of 19.75 gives 0.95, so alphas of 242 and 71.
        assertEquals((int) (255 * curve), drone.getShield().getRingColor().getAlpha(), 2);
        assertEquals((int) (75 * curve), drone.getShield().getInnerColor().getAlpha(), 2);

        // Turned off at arc 200, the radius falls below 10 within a second while the arc regrows
        // toward 360; the new arc is read one frame after turning on.
        drone.getShield().setActiveArc(200f);
        drone.getShield().toggleOff();
        frames(60);
        assertTrue(drone.getShield().getRadius() < 10f);
        drone.getShield().toggleOn();
        frames(1);
        assertTrue(drone.getShield().getActiveArc() > 340f, "the arc regrew toward 360 while off");

        drone.getShield().setActiveArc(200f);
        drone.getShield().toggleOff();
        frames(3);
        drone.getShield().toggleOn();
        frames(1);
        // Three frames of regrowth from the saved 200: 200 + 160 * (1 - (5/6)^3).
        assertEquals(267.4f, drone.getShield().getActiveArc(), 0.1f);
    }

    @Test
    void reactionWheelTurnsAFlamedOutShip() {
        ShipAPI ship = deploy(ship("eagle_Loadout", "NP_ReactionWheel"));
        ship.setMouseTarget(new org.lwjgl.util.vector.Vector2f(0f, 500f));
        frames(10);
        // With working engines the wheel adds no turn. Flamed out, ten frames reach 0.5 * 60 * 10
        // / 60 = 5 degrees per second, a gain of 30 per second, and sixty more stop at the cap of
        // 15 instead of 35.
        assertEquals(0f, ship.getAngularVelocity());
        ship.getEngineController().flamedOut = true;
        frames(10);
        assertEquals(0.5f * 60f * 10f / 60f, ship.getAngularVelocity(), 1e-3);
        frames(60);
        assertEquals(15f, ship.getAngularVelocity(), 1e-4);
    }

    @Test
    void vectorEngineTurnsEachEngineToTheCommand() {
        ShipAPI ship = deploy(ship("eagle_Loadout", "NP_VectorEngine"));
        // Commands are given again before every frame; once they stop, 240 frames return the right
        // engine to 180 and engine 0's flame below 0.1.
        for (int i = 0; i < 180; i++) {
            ship.giveCommand(ShipCommand.ACCELERATE, null, 0);
            ship.giveCommand(ShipCommand.TURN_LEFT, null, 0);
            frames(1);
        }
        List<ShipEngineControllerAPI.ShipEngineAPI> engines = ship.getEngineController().getShipEngines();
        // Right engine (-60, -20): thrust (0.5, 0) + 0.5 * unit(20, -60) points 35.8 deg right; main engine held at 7.5.
        assertEquals(180f - 35.8f, engines.get(1).getEngineSlot().getAngle(), 0.2f);
        assertEquals(180f - 7.5f, engines.get(2).getEngineSlot().getAngle(), 0.2f);
        assertEquals(1f, ship.getEngineController().flameLevels.get(engines.get(2).getEngineSlot()), 1e-3);

        frames(240);
        assertEquals(180f, engines.get(1).getEngineSlot().getAngle(), 0.5f);
        assertTrue(ship.getEngineController().flameLevels.get(engines.get(0).getEngineSlot()) < 0.1f);
        assertEquals(Global.getSettings().getString("NP_HullmodText", "NP_VectorEngine_UnapplicableReason"), reason("NP_VectorEngine", ship("NP_deepblue_Hull")));
    }

    @Test
    void motionCommandIsReadInTheShipFrame() {
        ShipAPI ship = ship("eagle_Hull");
        // Backwards, strafe right and turn right read as -1 on each axis, so x is forward, y left
        // and z a left turn.
        assertEquals("Vector3f[0.0, 0.0, 0.0]", NP_FuncKit.getShipMotionCmdInVec(ship).toString());
        ship.giveCommand(ShipCommand.ACCELERATE_BACKWARDS, null, 0);
        ship.giveCommand(ShipCommand.STRAFE_RIGHT, null, 0);
        ship.giveCommand(ShipCommand.TURN_RIGHT, null, 0);
        assertEquals("Vector3f[-1.0, -1.0, -1.0]", NP_FuncKit.getShipMotionCmdInVec(ship).toString());

        ShipAPI drifting = ship("eagle_Hull");
        drifting.setFacing(90f);
        // Facing 90 and moving at (0, 30), the ship drifts straight ahead, so DECELERATE reads as
        // backward on x with nothing sideways.
        drifting.getVelocity().set(0f, 30f);
        drifting.giveCommand(ShipCommand.DECELERATE, null, 0);
        Vector3f cmd = NP_FuncKit.getShipMotionCmdInVec(drifting);
        assertEquals(-1f, cmd.x, 1e-5);
        assertEquals(0f, cmd.y, 1e-5);
    }
}
