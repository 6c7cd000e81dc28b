/*
 * Ten times a second, updates a decaying hazard score from the ship's AI flags and flux, and keeps
 * the ship system on while the score is at or below 1 and off above it. advance calls useSystem
 * only when that wanted state differs from whether the system is charging up or on. isNeedApply
 * carries hazardLevel and fluxLevelPrv between ticks, so it must be called once per tick.
 */
package data.shipsystems.scripts.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.ShipwideAIFlags.AIFlags;

import data.scripts.util.NP_MathKit;
import data.scripts.util.Tools_Func.NP_Timer;

import org.lwjgl.util.vector.Vector2f;

public class NP_AutoRecallDevAI implements ShipSystemAIScript {
	private CombatEngineAPI engine;
	private ShipAPI ship;

	private NP_Timer timer10Hz = new NP_Timer(0f, 0.1f);
	float hazardLevel = 0f;
	float fluxLevelPrv = 0f;
	float fluxLevelDelta = 0f;

	@Override
	public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
		this.ship = ship;
		this.engine = engine;
	}

	@Override
	public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
		if (engine.isPaused() || !ship.isAlive()) {
			return;
		}
		if (!timer10Hz.isTick(amount)) {
			return;
		}

		boolean isRunning = ship.getSystem().isChargeup() || ship.getSystem().isOn();
		// isNeedApply uses the timer's overFlow value as the elapsed time for its rates.
		if (isNeedApply(ship, timer10Hz.overFlow) != isRunning) {
			ship.useSystem();
		}
	}

	public boolean isNeedApply(ShipAPI ship, float amount){
		ShipwideAIFlags ai = ship.getAIFlags();
		// The score is clamped to 0..2 before decay and additions, so it can leave that range
		// until the next tick; decay over a 0.1 s tick multiplies it by about 0.912.
		hazardLevel = NP_MathKit.getLimit(hazardLevel, 0, 2f, false);
		hazardLevel *= Math.pow(0.4f, amount);
		
		if (ai.hasFlag(AIFlags.NEEDS_HELP)) {
			hazardLevel += 1.4f * amount;
		}
		if (ai.hasFlag(AIFlags.SAFE_VENT)) {
			hazardLevel -= 2.5f * amount;
		}
		if (ai.hasFlag(AIFlags.DO_NOT_USE_FLUX)) {
			hazardLevel += 0.6f * amount;
		}
		// also factor in "don't push too hard" or retreat-type flags
		if (ai.hasFlag(AIFlags.DO_NOT_PURSUE) || (ai.hasFlag(AIFlags.DO_NOT_BACK_OFF) && !ai.hasFlag(AIFlags.PURSUING))) {
			hazardLevel -= 0.4f * amount;
		}

		// and flux level
		hazardLevel += 0.9f * amount * ship.getFluxLevel();
		
		// and the change in flux since the last tick
		hazardLevel += 2.3f * amount * (ship.getFluxLevel() - fluxLevelPrv);
		fluxLevelDelta = (ship.getFluxLevel() - fluxLevelPrv)/amount;
		
		fluxLevelPrv = ship.getFluxLevel();
		// Low hazard wants the system on; e.g. flux 0.5 over a 0.1 s tick adds only 0.045, so a
		// calm ship stays well below 1.
		if (hazardLevel <= 1f) {
			return true;
		}
		return false;
	}
}
