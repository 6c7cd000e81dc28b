package data.scripts.util;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for MagicLib (stubs/), a renderer: the flare is kept with the battle's particles. */
public class MagicLensFlare {
    public static void createSharpFlare(CombatEngineAPI engine, CombatEntityAPI origin, Vector2f point, float thickness, float length,
                                        float angle, Color fringeColor, Color coreColor) {
        // Draws nothing, unlike MagicLib; it only records the point and ignores the other
        // arguments.
        engine.particles.add(String.format("flare at (%.0f, %.0f)", point.x, point.y));
    }
}
