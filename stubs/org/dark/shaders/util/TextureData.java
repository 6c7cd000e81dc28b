package org.dark.shaders.util;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GraphicsLib (stubs/), a renderer: the texture data files it was given. */
public class TextureData {
    public static final List<String> read = new ArrayList<>();

    public static void readTextureDataCSV(String path) { read.add(path); }
}
