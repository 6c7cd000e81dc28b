package com.fs.starfarer.api.campaign;

/** Stand-in for the game's API (stubs/): a jump point to hyperspace. */
public class JumpPointAPI extends SectorEntityToken {
    private PlanetAPI relatedPlanet;
    private boolean wormholeVisual;

    public JumpPointAPI(String id, String name) { super(id, name, "jump_point", "neutral", null); }

    public void setRelatedPlanet(PlanetAPI planet) { relatedPlanet = planet; }
    public void setStandardWormholeToHyperspaceVisual() { wormholeVisual = true; }

    @Override
    public String describe() {
        return super.describe() + (relatedPlanet == null ? "" : ", related to " + relatedPlanet.getId()) + (wormholeVisual ? ", wormhole visual" : "");
    }
}
