package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lwjgl.util.vector.Vector2f;

/**
 * Stand-in for the game's API (stubs/): a ship made from a variant as the game makes one: each hull
 * mod's applyEffectsBeforeShipCreation, then the ship's shield, engines and weapons, then each hull
 * mod's applyEffectsAfterShipCreation.
 */
public class ShipAPI extends CombatEntityAPI {
    public enum HullSize { DEFAULT, FIGHTER, FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP }

    private final ShipVariantAPI variant;
    private final FleetMemberAPI member;
    private final MutableShipStatsAPI stats;
    private final ShieldAPI shield;
    private final ShipEngineControllerAPI engineController;
    private final FluxTrackerAPI fluxTracker = new FluxTrackerAPI(this);
    private final ShipwideAIFlags aiFlags = new ShipwideAIFlags();
    private final List<WeaponAPI> weapons = new ArrayList<>();
    private final List<FighterLaunchBayAPI> launchBays = new ArrayList<>();
    private final Map<String, Object> customData = new HashMap<>();
    private final List<Object> listeners = new ArrayList<>();
    private final Set<ShipCommand> commands = EnumSet.noneOf(ShipCommand.class);
    private PersonAPI captain;
    private ShipSystemAPI system;
    private FighterWingAPI wing;
    private ShipAPI shipTarget;
    private Vector2f mouseTarget = new Vector2f();
    private boolean phased, finishedLanding;
    private float alphaMult = 1f;
    public int originalOwner;
    public boolean alive = true, hulk, liftingOff;
    public float hullLevel = 1f, jitterLevel;
    public int afterimages;

    public ShipAPI(ShipVariantAPI variant, FleetMemberAPI member) { this(variant, member, 0); }

    /** Stand-in: an original owner of -1 is the refit screen's ship. */
    public ShipAPI(ShipVariantAPI variant, FleetMemberAPI member, int originalOwner) {
        this.originalOwner = originalOwner;
        this.variant = variant;
        this.member = member;
        this.captain = member == null ? null : member.getCaptain();
        this.stats = new MutableShipStatsAPI(this, variant, member);
        List<String> mods = new ArrayList<>(variant.getHullMods());
        for (String id : mods) {
            Global.getSettings().getHullModSpec(id).getEffect().applyEffectsBeforeShipCreation(getHullSize(), stats, id);
        }
        ShipHullSpecAPI spec = getHullSpec();
        collisionRadius = spec.collisionRadius;
        shield = spec.shieldType == ShieldAPI.ShieldType.NONE ? null : new ShieldAPI(this, spec.shieldType, spec.shieldSpec);
        engineController = new ShipEngineControllerAPI(this);
        for (String slotId : variant.getFittedWeaponSlots()) {
            // A weapon whose slot the hull lacks is left out, as the game does.
            if (spec.getWeaponSlotAPI(slotId) != null) weapons.add(new WeaponAPI(this, spec.getWeaponSlotAPI(slotId), variant.getWeaponSpec(slotId)));
        }
        for (String id : mods) {
            if (variant.hasHullMod(id)) Global.getSettings().getHullModSpec(id).getEffect().applyEffectsAfterShipCreation(this, id);
        }
    }

    public ShipVariantAPI getVariant() { return variant; }
    public ShipHullSpecAPI getHullSpec() { return variant.getHullSpec(); }
    public HullSize getHullSize() { return getHullSpec().getHullSize(); }
    public FleetMemberAPI getFleetMember() { return member; }
    public MutableShipStatsAPI getMutableStats() { return stats; }
    public PersonAPI getCaptain() { return captain; }
    public void setCaptain(PersonAPI captain) { this.captain = captain; }
    public int getOriginalOwner() { return originalOwner; }
    public Map<String, Object> getCustomData() { return customData; }
    public void setCustomData(String key, Object data) { customData.put(key, data); }

    public ShieldAPI getShield() { return shield; }
    public ShipEngineControllerAPI getEngineController() { return engineController; }
    public FluxTrackerAPI getFluxTracker() { return fluxTracker; }
    public ShipwideAIFlags getAIFlags() { return aiFlags; }
    public ShipSystemAPI getSystem() { return system; }
    public void setSystem(ShipSystemAPI system) { this.system = system; }
    public ShipSystemAPI getTravelDrive() { return null; }
    public void useSystem() { if (system != null) system.use(); }

    public List<WeaponAPI> getAllWeapons() { return weapons; }
    /**
     * This stub makes a group of every non-decorative weapon on the ship, while the game returns
     * the weapon group the pilot has selected.
     */
    public WeaponGroupAPI getSelectedGroupAPI() {
        List<WeaponAPI> group = new ArrayList<>();
        for (WeaponAPI weapon : weapons) if (!weapon.isDecorative()) group.add(weapon);
        return new WeaponGroupAPI(group);
    }
    public List<FighterLaunchBayAPI> getLaunchBays() { return launchBays; }
    public List<FighterLaunchBayAPI> getLaunchBaysCopy() { return new ArrayList<>(launchBays); }
    public List<FighterWingAPI> getAllWings() {
        List<FighterWingAPI> wings = new ArrayList<>();
        for (FighterLaunchBayAPI bay : launchBays) if (bay.getWing() != null) wings.add(bay.getWing());
        return wings;
    }
    public FighterWingAPI getWing() { return wing; }
    void setWing(FighterWingAPI wing) { this.wing = wing; }

    public boolean hasListenerOfClass(Class<?> c) {
        for (Object listener : listeners) if (c.isInstance(listener)) return true;
        return false;
    }
    public void addListener(Object listener) { listeners.add(listener); }
    public List<Object> getListeners() { return listeners; }

    /**
     * The param and group number are ignored in this stub, while the game uses them for commands
     * that need a target point or a weapon group.
     */
    public void giveCommand(ShipCommand command, Object param, int groupNumber) { commands.add(command); }
    public boolean hasCommand(ShipCommand command) { return commands.contains(command); }
    /** Stand-in: the commands last only for the frame they are given in. */
    void clearCommands() { commands.clear(); }
    public boolean isHoldFire() { return commands.contains(ShipCommand.HOLD_FIRE); }

    public ShipAPI getShipTarget() { return shipTarget; }
    public void setShipTarget(ShipAPI target) { shipTarget = target; }
    public Vector2f getMouseTarget() { return mouseTarget; }
    public void setMouseTarget(Vector2f target) { mouseTarget = target; }

    public boolean isAlive() { return alive && !hulk; }
    public boolean isHulk() { return hulk; }
    public boolean isFighter() { return getHullSize() == HullSize.FIGHTER; }
    public boolean isPhased() { return phased; }
    public void setPhased(boolean phased) { this.phased = phased; }
    public boolean isLiftingOff() { return liftingOff; }
    public boolean isFinishedLanding() { return finishedLanding; }
    void setFinishedLanding(boolean finishedLanding) { this.finishedLanding = finishedLanding; }
    public float getAlphaMult() { return alphaMult; }
    public void setAlphaMult(float alphaMult) { this.alphaMult = alphaMult; }
    public float getHullLevel() { return hullLevel; }

    public float getMaxFlux() { return stats.getFluxCapacity().getModifiedValue(); }
    public float getCurrFlux() { return fluxTracker.getCurrFlux(); }
    public float getFluxLevel() { return fluxTracker.getFluxLevel(); }
    public float getMaxSpeed() { return stats.getMaxSpeed().getModifiedValue(); }
    public float getMaxTurnRate() { return stats.getMaxTurnRate().getModifiedValue(); }

    public BoundsAPI getExactBounds() { return getHullSpec().bounds.isEmpty() ? null : new BoundsAPI(getHullSpec().bounds); }

    /**
     * Only the intensity is kept in this stub, while the game draws jittering copies of the ship's
     * sprite.
     */
    public void setJitter(Object source, Color color, float intensity, int copies, float range, float rangeBonus) { jitterLevel = intensity; }
    /**
     * This stub only counts the calls, while the game draws the afterimage with these colours,
     * offsets and timings.
     */
    public void addAfterimage(Color color, float locX, float locY, float velX, float velY, float maxJitter, float in, float dur, float out,
                              boolean additive, boolean combineWithSpriteColor, boolean aboveShip) { afterimages++; }

    /** Stand-in: a point in the ship's frame (x forward) in world coordinates. */
    public Vector2f toWorld(Vector2f local) {
        double rad = Math.toRadians(facing);
        return new Vector2f((float) (location.x + local.x * Math.cos(rad) - local.y * Math.sin(rad)),
                (float) (location.y + local.x * Math.sin(rad) + local.y * Math.cos(rad)));
    }
}
