package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): picks an item by weight, leaving it in. */
public class WeightedRandomPicker<T> {
    private final List<T> items = new ArrayList<>();
    private final List<Float> weights = new ArrayList<>();

    public void add(T item) { add(item, 1f); }

    public void add(T item, float weight) {
        items.add(item);
        weights.add(weight);
    }

    public T pick() {
        float total = 0f;
        for (float w : weights) total += w;
        float roll = Misc.random.nextFloat() * total;
        for (int i = 0; i < items.size(); i++) {
            roll -= weights.get(i);
            if (roll < 0f) return items.get(i);
        }
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
