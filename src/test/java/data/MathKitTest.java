/*
 * Checks the angle, clamp, line, frame and PID helpers against hand-worked values; only the frame
 * test needs a ship from the game set up before each test.
 */
package data;

import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.util.NP_MathKit;
import data.scripts.util.Tools_Math.NP_Line2f;
import data.scripts.util.Tools_Math.NP_PIDParameter;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import static org.junit.jupiter.api.Assertions.*;

/** The angle, clamp, frame and PID rules that the shields, engines and AI scripts rest on. */
class MathKitTest extends GameTest {

    @Test
    void anglesWrapIntoHalfCircles() {
        assertEquals(-170f, NP_MathKit.getModInCircle(190f));
        assertEquals(170f, NP_MathKit.getModInCircle(-190f));
        // Without wrapping the result is -170 - 170 = -340; with wrapping it becomes -340 + 360 =
        // 20, the short way across 180.
        assertEquals(20f, NP_MathKit.getPIDControllerOutput(1f, -170f, 170f, 1f, true), 1e-4);
        assertEquals(-340f, NP_MathKit.getPIDControllerOutput(1f, -170f, 170f, 1f, false), 1e-4);
        assertTrue(NP_MathKit.isInArc(350f, 10f, 60f));
    }

    @Test
    void limitsClampToArcsAndRanges() {
        // With three values an angle is held to 0 +/- 45, half the arc; with the boolean false the
        // range is [0, 1], and a minimum above the maximum yields NaN.
        assertEquals(45f, NP_MathKit.getLimit(60f, 0f, 90f));
        assertEquals(-45f, NP_MathKit.getLimit(-60f, 0f, 90f));
        assertEquals(20f, NP_MathKit.getLimit(20f, 0f, 90f));
        assertEquals(1f, NP_MathKit.getLimit(5f, 0f, 1f, false));
        assertTrue(Float.isNaN(NP_MathKit.getLimit(5f, 1f, 0f, false)));
        // Lengths clamp between 1 and 2, but the zero vector comes back unscaled.
        assertEquals(new Vector2f(0f, 0f), NP_MathKit.getLimit(new Vector2f(0f, 0f), 1f, 2f));
        assertEquals(new Vector2f(0f, 2f), NP_MathKit.getLimit(new Vector2f(0f, 5f), 1f, 2f));
        assertEquals(30f, NP_MathKit.getLimit(50f, -30f, 30f, true));
        assertEquals(10f, NP_MathKit.getLimit(10f, -30f, 30f, true));
        for (int i = 0; i < 100; i++) {
            float random = NP_MathKit.getRandom(2f, 6f);
            assertTrue(random >= 2f && random < 6f, "" + random);
        }
    }

    @Test
    void linesKeepTheirPointsAndReachFarAlongTheirAxis() {
        assertEquals(new Vector2f(1f, 2f), new NP_Line2f(new Vector2f(1f, 2f), new Vector2f(3f, 4f), true).getDot1());
        assertEquals(new Vector2f(3f, 4f), new NP_Line2f(new Vector2f(1f, 2f), new Vector2f(3f, 4f), true).getDot2());
        // x = 5
        assertEquals(new Vector2f(5f, NP_MathKit.MaxFloatInBestAccuracy), new NP_Line2f(1f, 0f, -5f).getDotPosInf());
    }

    @Test
    void mapAndShipFramesInvertEachOther() {
        ShipAPI ship = ship("eagle_Hull");
        ship.getLocation().set(10f, 0f);
        ship.setFacing(90f);
        // At facing 90 the ship's x axis is map +y: (10, 10) lies 10 ahead of (10, 0), and local
        // (0, 5), to the left, maps to x = 10 - 5 = 5; the cross z is 0 * 0 - 2 * 3 = -6.
        Vector2f local = NP_MathKit.getLocationMapToShip(new Vector2f(10f, 10f), ship);
        assertEquals(10f, local.x, 1e-4);
        assertEquals(0f, local.y, 1e-4);
        Vector2f back = NP_MathKit.getLocationShipToMap(new Vector2f(0f, 5f), ship);
        assertEquals(5f, back.x, 1e-4);
        assertEquals(0f, back.y, 1e-4);
        assertEquals(-6f, NP_MathKit.getCross(new Vector2f(0f, 2f), new Vector2f(3f, 0f)).z);
    }

    @Test
    void pidKeepsItsIntegralWithinItsLimit() {
        NP_PIDParameter pid = new NP_PIDParameter(1f, 1f, 0f, 0f, 2f, 1f);
        // The first output is 10 while the integral is stored clamped at 2; the second call adds
        // that 2 for 12.
        float first = NP_MathKit.getPIDControllerOutput(pid, 10f, 0f, 1f, false);
        assertEquals(10f, first, 1e-4);
        assertEquals(2f, pid.SYS_ErrInte);
        assertEquals(10f, pid.SYS_PrvVal);
        assertEquals(12f, NP_MathKit.getPIDControllerOutput(pid, 10f, 0f, 1f, false), 1e-4);

        NP_PIDParameter damped = new NP_PIDParameter(0f, 0f, 1f, 0f, 0f, 0f);
        // The second output, -2, is 8 - 10 with the third gain 1.
        NP_MathKit.getPIDControllerOutput(damped, 10f, 0f, 0.5f, false);
        assertEquals(-2f, NP_MathKit.getPIDControllerOutput(damped, 8f, 0f, 0.5f, false), 1e-4);
    }
}
