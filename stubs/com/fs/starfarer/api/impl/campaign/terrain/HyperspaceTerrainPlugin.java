package com.fs.starfarer.api.impl.campaign.terrain;

/** Stand-in for the game's API (stubs/): the hyperspace nebula as a grid of tiles, all nebula at first (-1 is clear). */
public class HyperspaceTerrainPlugin {
    private static final float TILE_SIZE = 200f, ORIGIN = -20000f;
    private final int[][] tiles = new int[200][200];

    public float getTileSize() { return TILE_SIZE; }
    public int[][] getTiles() { return tiles; }
    public float getTileCenterX(int i) { return ORIGIN + (i + 0.5f) * TILE_SIZE; }
    public float getTileCenterY(int j) { return ORIGIN + (j + 0.5f) * TILE_SIZE; }

    /** Stand-in: whether the tile under a hyperspace point still holds nebula. */
    public boolean isNebulaAt(float x, float y) { return tiles[(int) ((x - ORIGIN) / TILE_SIZE)][(int) ((y - ORIGIN) / TILE_SIZE)] >= 0; }
}
