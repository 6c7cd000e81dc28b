package com.fs.starfarer.api.combat;

import java.util.List;

/** Stand-in for the game's API (stubs/): a combat plugin that does nothing by default. */
public class BaseEveryFrameCombatPlugin {
    public void init(CombatEngineAPI engine) {}

    public void advance(float amount, List<?> events) {}
}
