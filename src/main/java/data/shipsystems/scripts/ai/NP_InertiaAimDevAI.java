package data.shipsystems.scripts.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.IntervalUtil;

import org.lwjgl.util.vector.Vector2f;

/**
 * Stores its engine, ship and system on init; advance only checks pause and death and never
 * triggers the system, and tracker is never advanced.
 */
public class NP_InertiaAimDevAI implements ShipSystemAIScript {
	private CombatEngineAPI combatEngine;
	private ShipAPI fighter;
	private ShipSystemAPI shipSystem;
	private final IntervalUtil tracker = new IntervalUtil(0.2f, 0.5f);

	@Override
	public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
		fighter = ship;
		combatEngine = engine;
		shipSystem = system;
	}

	@Override
	public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
		if (combatEngine.isPaused() || !fighter.isAlive()) {
			return;
		}
	}
}
