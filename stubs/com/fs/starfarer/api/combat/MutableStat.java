package com.fs.starfarer.api.combat;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's API (stubs/): a value with flat, percent and mult modifiers by id. */
public class MutableStat {
    public float base;
    private final Map<String, Float> flat = new HashMap<>(), percent = new HashMap<>(), mult = new HashMap<>();

    public MutableStat(float base) { this.base = base; }

    public void modifyFlat(String id, float value) { flat.put(id, value); }
    public void modifyPercent(String id, float value) { percent.put(id, value); }
    public void modifyMult(String id, float value) { mult.put(id, value); }
    public void unmodify(String id) { flat.remove(id); percent.remove(id); mult.remove(id); }
    public void unmodify() { flat.clear(); percent.clear(); mult.clear(); }

    public float getFlatMod() { return sum(flat); }
    public float getPercentMod() { return sum(percent); }
    public float getMult() {
        float result = 1f;
        for (float m : mult.values()) result *= m;
        return result;
    }
    /**
     * Here the percent also scales the flat amount; the game adds the flat amount after the
     * percent.
     */
    public float getModifiedValue() { return (base + getFlatMod()) * (1f + getPercentMod() / 100f) * getMult(); }

    static float sum(Map<String, Float> mods) {
        float result = 0f;
        for (float v : mods.values()) result += v;
        return result;
    }
}
