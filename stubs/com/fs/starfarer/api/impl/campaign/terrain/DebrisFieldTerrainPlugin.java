package com.fs.starfarer.api.impl.campaign.terrain;

/** Stand-in for the game's API (stubs/): only the debris field's parameters. */
public class DebrisFieldTerrainPlugin {
    public enum DebrisFieldSource { GEN, PLAYER_SALVAGE, SALVAGE, BATTLE, MIXED }

    public static class DebrisFieldParams {
        public float bandWidthInEngine, density, lastsDays, glowsDays;
        public DebrisFieldSource source = DebrisFieldSource.GEN;
        public float baseSalvageXP;

        public DebrisFieldParams(float bandWidthInEngine, float density, float lastsDays, float glowsDays) {
            this.bandWidthInEngine = bandWidthInEngine;
            this.density = density;
            this.lastsDays = lastsDays;
            this.glowsDays = glowsDays;
        }
    }
}
