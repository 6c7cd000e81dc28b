package org.dark.shaders.util;

/** Stand-in for GraphicsLib (stubs/), a renderer: only whether it was initialised. */
public class ShaderLib {
    public static boolean initialised = false;

    /**
     * Only sets the flag, whereas GraphicsLib sets up its shaders here.
     */
    public static void init() { initialised = true; }
}
