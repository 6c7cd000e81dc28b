package org.lazywizard.lazylib;

/** Stand-in for LazyLib (stubs/): sine and cosine of radians. */
public class FastTrig {
    /**
     * Exact Math values, unlike LazyLib's faster approximations.
     */
    public static double sin(double radians) { return Math.sin(radians); }

    public static double cos(double radians) { return Math.cos(radians); }
}
