package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the game's API (stubs/): an entity in a star system and its orbit. */
public class SectorEntityToken {
    private final String id, name, type;
    private String factionId, customDescriptionId, interactionImage;
    private final Object pluginParams;
    private final MemoryAPI memory = new MemoryAPI();
    private MarketAPI market;
    private SectorEntityToken orbitFocus;
    private float orbitAngle, orbitRadius, orbitDays;
    private boolean pointingDown;
    private Float sensorProfile = 0f;
    private Boolean discoverable;
    protected float radius;

    public SectorEntityToken(String id, String name, String type, String factionId, Object pluginParams) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.factionId = factionId;
        this.pluginParams = pluginParams;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getCustomEntityType() { return type; }
    /**
     * This returns the params given at creation, whereas the game returns the entity's plugin
     * object built from them.
     */
    public Object getCustomPlugin() { return pluginParams; }
    public float getRadius() { return radius; }
    public FactionAPI getFaction() { return Global.getSector().getFaction(factionId); }
    public void setFaction(String factionId) { this.factionId = factionId; }
    public MarketAPI getMarket() { return market; }
    public void setMarket(MarketAPI market) { this.market = market; }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public void setCustomDescriptionId(String id) { customDescriptionId = id; }
    public void setInteractionImage(String category, String key) { interactionImage = category + "/" + key; }
    public void setSensorProfile(Float profile) { sensorProfile = profile; }
    public void setDiscoverable(Boolean discoverable) { this.discoverable = discoverable; }

    public void setCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        setCircularOrbitPointingDown(focus, angle, orbitRadius, orbitDays);
        pointingDown = false;
    }

    public void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        this.orbitFocus = focus;
        this.orbitAngle = angle;
        this.orbitRadius = orbitRadius;
        this.orbitDays = orbitDays;
        this.pointingDown = true;
    }

    public SectorEntityToken getOrbitFocus() { return orbitFocus; }
    public float getCircularOrbitRadius() { return orbitRadius; }

    /** The place at the start of the game, from the orbits. */
    public Vector2f getLocation() {
        if (orbitFocus == null) return new Vector2f();
        Vector2f focus = orbitFocus.getLocation();
        double rad = Math.toRadians(orbitAngle);
        return new Vector2f((float) (focus.x + orbitRadius * Math.cos(rad)), (float) (focus.y + orbitRadius * Math.sin(rad)));
    }

    /** Stand-in: what the map would show of the entity. */
    public String describe() {
        String text = String.format("%s \"%s\" [%s, %s]", id, name, type, factionId);
        if (orbitFocus != null) {
            text += String.format(" orbits %s at %.0f deg, radius %.1f, %.1f days%s", orbitFocus.getId(), orbitAngle, orbitRadius, orbitDays, pointingDown ? ", pointing down" : "");
        }
        return text + (interactionImage == null ? "" : ", image " + interactionImage) + (customDescriptionId == null ? "" : ", description " + customDescriptionId);
    }
}
