package com.fs.starfarer.api.util;

/** Stand-in for the game's API (stubs/): a timer that elapses after a random time in [min, max]. */
public class IntervalUtil {
    private final float min, max;
    private float interval, elapsed;
    private boolean isElapsed;

    public IntervalUtil(float min, float max) {
        this.min = min;
        this.max = max;
        this.interval = next();
    }

    private float next() { return min + Misc.random.nextFloat() * (max - min); }

    public void advance(float amount) {
        elapsed += amount;
        isElapsed = elapsed >= interval;
        if (isElapsed) {
            elapsed -= interval;
            interval = next();
        }
    }

    public boolean intervalElapsed() { return isElapsed; }
}
