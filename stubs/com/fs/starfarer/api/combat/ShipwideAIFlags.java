package com.fs.starfarer.api.combat;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's API (stubs/): AI flags, each held for a number of seconds. */
public class ShipwideAIFlags {
    public enum AIFlags { BACK_OFF, DO_NOT_BACK_OFF, DO_NOT_PURSUE, PURSUING, IN_CRITICAL_DPS_DANGER, HAS_INCOMING_DAMAGE, NEEDS_HELP, SAFE_VENT, DO_NOT_USE_FLUX }

    private final Map<AIFlags, Float> flags = new HashMap<>();

    public void setFlag(AIFlags flag, float duration) { flags.put(flag, duration); }
    public void unsetFlag(AIFlags flag) { flags.remove(flag); }
    public boolean hasFlag(AIFlags flag) { return flags.containsKey(flag); }

    /** Stand-in: ages the flags by a battle frame. */
    public void advance(float amount) {
        flags.replaceAll((flag, left) -> left - amount);
        flags.values().removeIf(left -> left <= 0f);
    }
}
