package com.fs.starfarer.api.combat;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's API (stubs/): a bonus applied to a base value given later. */
public class StatBonus {
    private final Map<String, Float> flat = new HashMap<>(), percent = new HashMap<>(), mult = new HashMap<>();

    public void modifyFlat(String id, float value) { flat.put(id, value); }
    public void modifyPercent(String id, float value) { percent.put(id, value); }
    public void modifyMult(String id, float value) { mult.put(id, value); }
    public void unmodify(String id) { flat.remove(id); percent.remove(id); mult.remove(id); }
    public void unmodify() { flat.clear(); percent.clear(); mult.clear(); }

    public float getFlatBonus() { return MutableStat.sum(flat); }
    public float getPercentMod() { return MutableStat.sum(percent); }
    public float computeEffective(float base) {
        float result = (base + getFlatBonus()) * (1f + getPercentMod() / 100f);
        for (float m : mult.values()) result *= m;
        return result;
    }
}
