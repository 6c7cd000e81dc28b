/*
 * Uses a fresh NP_InertiaAimDev only for its isUsable rule, which needs a ship target other than
 * the ship itself. The system is therefore started once a target is picked and stopped once it is
 * lost. Checks run only when the randomised interval elapses, and time spent paused or after the
 * ship dies is not counted toward it.
 */
package data.shipsystems.scripts.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.IntervalUtil;

import data.shipsystems.scripts.NP_InertiaAimDev;

import org.lwjgl.util.vector.Vector2f;

/**
 * Every 0.2 to 0.5 seconds, switches NP_InertiaAimDev on when its rule allows it and off when the
 * rule no longer holds.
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
		tracker.advance(amount);
		if (!tracker.intervalElapsed()) {
			return;
		}
		// A new instance is enough because isUsable reads only the passed ship and no instance
		// state.
		boolean isUsable = new NP_InertiaAimDev().isUsable(shipSystem, fighter);
		if (!shipSystem.isOn() && isUsable) {
			fighter.useSystem();
		} else if (shipSystem.isOn() && !isUsable) {
			shipSystem.deactivate();
		}
	}
}
