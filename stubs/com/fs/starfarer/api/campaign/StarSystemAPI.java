package com.fs.starfarer.api.campaign;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the game's API (stubs/): a star system and the entities added to it. */
public class StarSystemAPI {
    private final String name;
    private final Vector2f location = new Vector2f();
    private final List<SectorEntityToken> entities = new ArrayList<>();
    private String backgroundTextureFilename;
    private PlanetAPI star;

    public StarSystemAPI(String name) { this.name = name; }

    public String getName() { return name; }
    public Vector2f getLocation() { return location; }
    public List<SectorEntityToken> getAllEntities() { return entities; }
    public String getBackgroundTextureFilename() { return backgroundTextureFilename; }
    public void setBackgroundTextureFilename(String filename) { backgroundTextureFilename = filename; }

    public void addEntity(SectorEntityToken entity) { entities.add(entity); }

    private <T extends SectorEntityToken> T add(T entity) {
        entities.add(entity);
        return entity;
    }

    public PlanetAPI getStar() { return star; }

    public PlanetAPI initStar(String id, String type, float radius, float coronaSize) {
        star = add(new PlanetAPI(id, name, type, radius));
        return star;
    }

    public PlanetAPI addPlanet(String id, SectorEntityToken focus, String name, String type, float angle, float radius, float orbitRadius, float orbitDays) {
        PlanetAPI planet = add(new PlanetAPI(id, name, type, radius));
        planet.setCircularOrbit(focus, angle, orbitRadius, orbitDays);
        return planet;
    }

    public SectorEntityToken addCustomEntity(String id, String name, String type, String factionId) {
        return addCustomEntity(id, name, type, factionId, null);
    }

    public SectorEntityToken addCustomEntity(String id, String name, String type, String factionId, Object pluginParams) {
        return add(new SectorEntityToken(id, name, type, factionId, pluginParams));
    }

    /**
     * Only the focus, key, middle radius and orbit days are used; the other arguments, which set
     * how the game draws the band, are dropped.
     */
    public SectorEntityToken addRingBand(SectorEntityToken focus, String category, String key, float bandWidthInTexture, int bandIndex, Color color,
                                         float bandWidthInEngine, float middleRadius, float orbitDays, String terrainId, String optionalName) {
        SectorEntityToken ring = add(new SectorEntityToken(null, key, "ring_band", "neutral", null));
        ring.setCircularOrbit(focus, 0f, middleRadius, orbitDays);
        return ring;
    }

    public SectorEntityToken addAsteroidBelt(SectorEntityToken focus, int numAsteroids, float orbitRadius, float width, float minOrbitDays, float maxOrbitDays) {
        return addAsteroidBelt(focus, numAsteroids, orbitRadius, width, minOrbitDays, maxOrbitDays, "asteroid_belt", null);
    }

    /**
     * The belt gets one orbit at the mean of the two periods (100 and 200 days give 150) and no
     * single asteroids are made, whereas the game adds that many asteroid entities.
     */
    public SectorEntityToken addAsteroidBelt(SectorEntityToken focus, int numAsteroids, float orbitRadius, float width, float minOrbitDays,
                                             float maxOrbitDays, String terrainId, String optionalName) {
        SectorEntityToken belt = add(new SectorEntityToken(null, numAsteroids + " asteroids, width " + width, "asteroid_belt", "neutral", null));
        belt.setCircularOrbit(focus, 0f, orbitRadius, (minOrbitDays + maxOrbitDays) / 2f);
        return belt;
    }

    /**
     * Only the star and terrain type are kept; the wind, flare and CR-loss values that shape the
     * game's corona are dropped.
     */
    public SectorEntityToken addCorona(SectorEntityToken star, String terrainType, float extraRadius, float windBurnLevel, float flareProbability, float crLossMult) {
        SectorEntityToken corona = add(new SectorEntityToken(null, terrainType, "corona", "neutral", null));
        corona.setCircularOrbit(star, 0f, 0f, 1f);
        return corona;
    }

    public SectorEntityToken addTerrain(String terrainId, Object param) { return add(new CampaignTerrainAPI(terrainId, param)); }

    /** Adds a jump point at each gas giant when the first flag asks, and one beyond the farthest orbit when the second does. */
    public void autogenerateHyperspaceJumpPoints(boolean generateEntrances, boolean generateFringeJumpPoint) {
        List<SectorEntityToken> added = new ArrayList<>();
        for (SectorEntityToken entity : entities) {
            // Stand-in: planet types are game content, so a type id naming a gas giant counts as one.
            if (generateEntrances && entity instanceof PlanetAPI && entity.getCustomEntityType().replace("_", "").toLowerCase().contains("gasgiant")) {
                JumpPointAPI entrance = new JumpPointAPI(entity.getId() + "_jump", entity.getName() + " Jump-point");
                entrance.setCircularOrbit(entity, 0f, entity.getRadius() + 200f, 30f);
                entrance.setRelatedPlanet((PlanetAPI) entity);
                added.add(entrance);
            }
        }
        if (generateFringeJumpPoint) {
            JumpPointAPI fringe = new JumpPointAPI(name + "_fringe_jump", name + " Fringe Jump-point");
            fringe.setCircularOrbit(star, 0f, getMaxRadius() + 1000f, 365f);
            added.add(fringe);
        }
        entities.addAll(added);
    }

    private float getMaxRadius() {
        float max = 0f;
        for (SectorEntityToken entity : entities) {
            if (entity.getOrbitFocus() == star) max = Math.max(max, entity.getCircularOrbitRadius());
        }
        return max;
    }

    /** The game draws a system in hyperspace at a tenth of its size. */
    public float getMaxRadiusInHyperspace() { return getMaxRadius() / 10f; }
}
