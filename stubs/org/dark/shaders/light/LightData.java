package org.dark.shaders.light;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GraphicsLib (stubs/), a renderer: the light data files it was given. */
public class LightData {
    public static final List<String> read = new ArrayList<>();

    public static void readLightDataCSV(String path) { read.add(path); }
}
