package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's API (stubs/): a ship's stats, each kept by name. */
public class MutableShipStatsAPI {
    private final ShipAPI ship;
    private final ShipVariantAPI variant;
    private final FleetMemberAPI member;
    private final Map<String, MutableStat> stats = new HashMap<>();
    private final Map<String, StatBonus> bonuses = new HashMap<>();
    private final DynamicStatsAPI dynamic = new DynamicStatsAPI();

    public MutableShipStatsAPI(ShipAPI ship, ShipVariantAPI variant, FleetMemberAPI member) {
        this.ship = ship;
        this.variant = variant;
        this.member = member;
        ShipHullSpecAPI spec = variant.getHullSpec();
        stat("fluxCapacity", spec.fluxCapacity);
        stat("fluxDissipation", spec.fluxDissipation);
        stat("maxSpeed", spec.maxSpeed);
        stat("maxTurnRate", spec.maxTurnRate);
        stat("turnAcceleration", spec.turnAcceleration);
        stat("maxCombatReadiness", 0.7f);
        for (String mult : new String[]{"engineDamageTakenMult", "shieldTurnRateMult", "shieldUnfoldRateMult", "combatEngineRepairTimeMult", "shieldDamageTakenMult"}) {
            stat(mult, 1f);
        }
    }

    private MutableStat stat(String name, float base) { return stats.computeIfAbsent(name, k -> new MutableStat(base)); }
    private MutableStat stat(String name) { return stat(name, 0f); }
    private StatBonus bonus(String name) { return bonuses.computeIfAbsent(name, k -> new StatBonus()); }

    public ShipAPI getEntity() { return ship; }
    public ShipVariantAPI getVariant() { return variant; }
    public FleetMemberAPI getFleetMember() { return member; }
    public DynamicStatsAPI getDynamic() { return dynamic; }

    public MutableStat getFluxCapacity() { return stat("fluxCapacity"); }
    public MutableStat getFluxDissipation() { return stat("fluxDissipation"); }
    public MutableStat getMaxSpeed() { return stat("maxSpeed"); }
    public MutableStat getMaxTurnRate() { return stat("maxTurnRate"); }
    public MutableStat getTurnAcceleration() { return stat("turnAcceleration"); }
    public MutableStat getMaxCombatReadiness() { return stat("maxCombatReadiness"); }
    public MutableStat getEngineDamageTakenMult() { return stat("engineDamageTakenMult"); }
    public MutableStat getShieldTurnRateMult() { return stat("shieldTurnRateMult"); }
    public MutableStat getShieldUnfoldRateMult() { return stat("shieldUnfoldRateMult"); }
    public MutableStat getCombatEngineRepairTimeMult() { return stat("combatEngineRepairTimeMult"); }
    public MutableStat getShieldDamageTakenMult() { return stat("shieldDamageTakenMult"); }
    /**
     * This starts at zero here, while the game bases fighter bays and supplies per month on the
     * hull spec.
     */
    public MutableStat getNumFighterBays() { return stat("numFighterBays"); }
    public MutableStat getSuppliesPerMonth() { return stat("suppliesPerMonth"); }
    public MutableStat getZeroFluxMinimumFluxLevel() { return stat("zeroFluxMinimumFluxLevel"); }
    public MutableStat getMaxArmorDamageReduction() { return stat("maxArmorDamageReduction"); }
    public MutableStat getZeroFluxSpeedBoost() { return stat("zeroFluxSpeedBoost"); }
    public MutableStat getDamageToDestroyers() { return stat("damageToDestroyers"); }
    public MutableStat getDamageToCruisers() { return stat("damageToCruisers"); }
    public MutableStat getDamageToCapital() { return stat("damageToCapital"); }

    public StatBonus getMinCrewMod() { return bonus("minCrewMod"); }
    public StatBonus getFuelMod() { return bonus("fuelMod"); }
    public StatBonus getCRLossPerSecondPercent() { return bonus("crLossPerSecondPercent"); }
    public StatBonus getPeakCRDuration() { return bonus("peakCRDuration"); }
    public StatBonus getArmorBonus() { return bonus("armorBonus"); }
    public StatBonus getHullBonus() { return bonus("hullBonus"); }
    public StatBonus getFighterWingRange() { return bonus("fighterWingRange"); }
    public StatBonus getBallisticWeaponRangeBonus() { return bonus("ballisticWeaponRangeBonus"); }
    public StatBonus getEnergyWeaponRangeBonus() { return bonus("energyWeaponRangeBonus"); }
}
