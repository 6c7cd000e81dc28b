package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

/**
 * Stand-in for the game's API (stubs/): a ship system running its script through charge-up,
 * active, charge-down and cooldown, and its AI. An active time of 0 keeps it on until switched
 * off.
 */
public class ShipSystemAPI {
    public enum SystemState { IDLE, IN, ACTIVE, OUT, COOLDOWN }

    private final String id;
    private final ShipAPI ship;
    private final ShipSystemStatsScript script;
    private final ShipSystemAIScript ai;
    public float chargeUp = 0.25f, active = 0f, chargeDown = 0.25f, cooldown = 0.5f;
    private SystemState state = SystemState.IDLE;
    private float elapsed;

    public ShipSystemAPI(String id, ShipAPI ship, ShipSystemStatsScript script, ShipSystemAIScript ai) {
        this.id = id;
        this.ship = ship;
        this.script = script;
        this.ai = ai;
    }

    public String getId() { return id; }
    public SystemState getState() { return state; }
    public ShipSystemAIScript getAI() { return ai; }
    /**
     * Always false here. The game gives true once a system with limited charges has none left.
     */
    public boolean isOutOfAmmo() { return false; }
    public boolean isChargeup() { return state == SystemState.IN; }
    public boolean isActive() { return state == SystemState.ACTIVE; }
    public boolean isOn() { return state == SystemState.IN || state == SystemState.ACTIVE || state == SystemState.OUT; }

    /** What ShipAPI.useSystem does: starts the system if its script allows it, or switches it off. */
    void use() {
        if (state == SystemState.IDLE && script.isUsable(this, ship)) to(SystemState.IN);
        else if (isChargeup() || isActive()) deactivate();
    }

    public void deactivate() {
        if (isChargeup() || isActive()) to(SystemState.OUT);
    }

    private void to(SystemState next) {
        state = next;
        elapsed = 0f;
    }

    /** One battle frame: the state moves on and the script is applied at its level. */
    void advance(float amount) {
        elapsed += amount;
        if (state == SystemState.IN && elapsed >= chargeUp) to(SystemState.ACTIVE);
        else if (state == SystemState.ACTIVE && active > 0f && elapsed >= active) to(SystemState.OUT);
        else if (state == SystemState.OUT && elapsed >= chargeDown) {
            to(SystemState.COOLDOWN);
            script.unapply(ship.getMutableStats(), id);
        } else if (state == SystemState.COOLDOWN && elapsed >= cooldown) to(SystemState.IDLE);

        if (isOn()) {
            float level = isActive() ? 1f : isChargeup() ? elapsed / chargeUp : 1f - elapsed / chargeDown;
            script.apply(ship.getMutableStats(), id, ShipSystemStatsScript.State.valueOf(state.name()), level);
        }
    }
}
