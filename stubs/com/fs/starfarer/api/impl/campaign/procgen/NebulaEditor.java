package com.fs.starfarer.api.impl.campaign.procgen;

import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;

/** Stand-in for the game's API (stubs/): edits the hyperspace nebula tiles. */
public class NebulaEditor {
    private final HyperspaceTerrainPlugin plugin;

    public NebulaEditor(HyperspaceTerrainPlugin plugin) { this.plugin = plugin; }

    /** Clears each tile whose centre lies in the ring sector around (x, y). */
    public void clearArc(float x, float y, float innerRadius, float outerRadius, float startAngle, float endAngle) {
        int[][] tiles = plugin.getTiles();
        for (int i = 0; i < tiles.length; i++) {
            for (int j = 0; j < tiles[i].length; j++) {
                float dx = plugin.getTileCenterX(i) - x, dy = plugin.getTileCenterY(j) - y;
                double dist = Math.hypot(dx, dy), angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360.0) % 360.0;
                if (dist >= innerRadius && dist <= outerRadius && (endAngle - startAngle >= 360f || (angle >= startAngle && angle <= endAngle))) {
                    tiles[i][j] = -1;
                }
            }
        }
    }
}
