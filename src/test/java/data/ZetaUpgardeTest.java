/*
 * Builds eagle ships with NP_ZetaUpgarde under captains of chosen levels and skills, then checks
 * what the unlocks give: hull skin, stats, tooltip sections and, once deployed, combat effects.
 * NP_ZetaUnlockFunc is also built straight from captain and commander stats to check skins and
 * unlock counts, and the range modifier is called on its own. The unlock-all flag lives in sector
 * memory, which is new for each test.
 */
package data;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.loading.WingRole;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.launcher.Content;

import data.hullmods.NP_ZetaUpgarde;
import data.scripts.util.hullmod_ZetaUpgarde.NP_ZetaUnlockFunc;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** H14: the Zeta hull mod, its unlocks from captain and commander skills, and what they do. */
class ZetaUpgardeTest extends GameTest {

    /**
     * XP is 1000 * L * (L - 1): 30000 for level 6, 0 for level 1. Skills come as id:level split at
     * the colon; an entry without one throws.
     */
    private PersonAPI captain(int level, String... skills) {
        PersonAPI person = Global.getFactory().createPerson();
        person.getStats().addXP(1000L * level * (level - 1));
        for (String skill : skills) person.getStats().setSkillLevel(skill.split(":")[0], Float.parseFloat(skill.split(":")[1]));
        return person;
    }

    private ShipAPI zeta(PersonAPI captain) {
        ShipVariantAPI variant = Content.variant("eagle_Loadout");
        variant.addMod("NP_ZetaUpgarde");
        return new ShipAPI(variant, new FleetMemberAPI(variant, captain, sector.getPlayerPerson()));
    }

    private String tooltip(ShipAPI ship) {
        TooltipMakerAPI tooltip = new TooltipMakerAPI();
        Global.getSettings().getHullModSpec("NP_ZetaUpgarde").getEffect().addPostDescriptionSection(tooltip, ship.getHullSize(), ship, 400f, false);
        return String.join("|", tooltip.getLines());
    }

    @Test
    void zetaProtocolCaptainUnlocksAll() {
        ShipAPI ship = zeta(captain(6, "NP_ZetaProtocol:2"));
        // Protocol level 2 writes the unlock-all flag to sector memory and switches to the
        // UNIVERSAL_PD skin; armour and hull bonuses together come to -650.
        assertEquals(true, sector.getMemoryWithoutUpdate().get("$NP_IsZetaUnlockAll"));
        assertEquals("NP_deepblue_UNIVERSAL_PD", ship.getHullSpec().getHullId());
        assertEquals(1100f, ship.getMaxFlux(), 1e-3);
        assertEquals(15f, ship.getMutableStats().getDynamic().getMod("deployment_points_mod").computeEffective(0f));
        assertEquals(-650f, ship.getMutableStats().getArmorBonus().computeEffective(0f) + ship.getMutableStats().getHullBonus().computeEffective(0f));
        assertEquals(4000f, ship.getMutableStats().getFighterWingRange().computeEffective(0f));
        assertTrue(sector.getPlayerFaction().knowsHullMod("NP_AtomicAnnie"));
        assertTrue(tooltip(ship).startsWith("== 全部解锁 ==|Zeta协议全开：幅能容量 +10%，幅散 +5%，峰值时间 -20%|所有模组均已解锁。|协议过载："));

        FighterLaunchBayAPI bay = new FighterLaunchBayAPI(ship);
        ship.getLaunchBays().add(bay);
        ShipAPI drone = ship("NP_pd_drone_Hull");
        new FighterWingAPI(WingRole.SUPPORT, bay).addMember(drone);
        // The drone is checked for its own 25 rather than the 40 set here on the carrier.
        ship.getMutableStats().getEnergyWeaponRangeBonus().modifyPercent("test", 40f);
        deploy(ship);
        engine.setPlayerShip(ship);
        ship.getShield().toggleOn();
        ship.getShield().setArc(60f);
        // Setting overloaded by hand puts the mod into its overload state for the 60 frames.
        ship.getFluxTracker().overloaded = true;
        frames(60);
        assertTrue(drone.hasListenerOfClass(NP_ZetaUpgarde.RangeModifier.class));
        assertEquals(25f, drone.getMutableStats().getEnergyWeaponRangeBonus().getPercentMod());
        assertEquals(20f, drone.getMutableStats().getDamageToCapital().getPercentMod());
        // 1 - 0.5 * 0.25 = 0.875, a 12.5% cut that the first status shows as 12%.
        assertEquals(1f - (1f - 0.5f) * 0.25f, ship.getMutableStats().getShieldDamageTakenMult().getModifiedValue(), 1e-4);
        assertTrue(engine.statuses.values().iterator().next().endsWith("护盾减伤 12%"));
        assertTrue(ship.getMaxFlux() > 1100f * 1.3f, "the overload state raises flux capacity");
        assertTrue(ship.getMutableStats().getZeroFluxSpeedBoost().getModifiedValue() > 30f);
        assertEquals(255, ship.getShield().getRingColor().getRed());

        // A shield larger than the spec's takes the spec's colours.
        ship.getShield().setArc(2f * ship.getHullSpec().getShieldSpec().getArc());
        frames(1);
        assertEquals(ship.getHullSpec().getShieldSpec().getInnerColor(), ship.getShield().getInnerColor());
    }

    @Test
    void skillsUnlockModulesAndChooseTheSkin() {
        NP_ZetaUnlockFunc hybrid = new NP_ZetaUnlockFunc(captain(3, "ballistic_mastery:1").getStats(), sector.getPlayerStats());
        // One ballistic skill gives the hybrid skin and no extra points; the gunner's four skills
        // give UNIVERSAL_PD, 2 extra points and 4 modules, mid and high but not all. No skills and
        // no commander give the default.
        assertEquals(NP_ZetaUnlockFunc.SkinType.HYBRID, hybrid.skinType);
        assertEquals(0, hybrid.extraDeployPoint);
        MutableCharacterStatsAPI gunner = captain(3, "ballistic_mastery:1", "point_defense:3", "missile_specialization:1", "target_analysis:2").getStats();
        NP_ZetaUnlockFunc flak = new NP_ZetaUnlockFunc(gunner, sector.getPlayerStats());
        assertEquals(NP_ZetaUnlockFunc.SkinType.UNIVERSAL_PD, flak.skinType);
        assertEquals(2, flak.extraDeployPoint);
        assertEquals(4, flak.unlockModCount);
        assertTrue(flak.isMidLevelModUnlock && flak.isHighLevelModUnlock && !flak.isUnlockAll);
        assertTrue(new NP_ZetaUnlockFunc(captain(3).getStats(), null).isDefault);

        // A level-1 protocol captain records "no unlock-all", which leaves the per-skill unlocks in force.
        new NP_ZetaUnlockFunc(captain(5, "NP_ZetaProtocol:1").getStats(), sector.getPlayerStats());
        assertEquals(NP_ZetaUnlockFunc.SkinType.UNIVERSAL_PD, new NP_ZetaUnlockFunc(gunner, sector.getPlayerStats()).skinType);
    }

    @Test
    void skinSwitchDropsWeaponsTheSkinCannotTake() {
        ShipAPI ship = ship("NP_deepblue_Hull");
        ship.getVariant().addWeapon("WS_BAL", "pulselaser");
        ship.getVariant().addWeapon("NP_Spec001NP_AtomicAnnie", "NP_Canister_Flak");
        // The hybrid skin removes the pulse laser from WS_BAL and the flak weapon from the special
        // slot.
        new NP_ZetaUnlockFunc(captain(3, "ballistic_mastery:1").getStats(), sector.getPlayerStats()).switchShipSkin(ship);
        assertEquals("NP_deepblue_HYBRID", ship.getHullSpec().getHullId());
        assertNull(ship.getVariant().getWeaponId("WS_BAL"));
        assertNull(ship.getVariant().getWeaponId("NP_Spec001NP_AtomicAnnie"));
        // A level-1 captain with no skills leaves the Zeta ship on the base NP_deepblue hull; an
        // eagle without the mod keeps its own.
        assertEquals("NP_deepblue", zeta(captain(1)).getHullSpec().getHullId());
        assertEquals("eagle", new ShipAPI(Content.variant("eagle_Loadout"), null).getHullSpec().getHullId());
    }

    @Test
    void rangeModifierCapsEnergyRange() {
        ShipAPI ship = ship("eagle_Loadout");
        WeaponAPI laser = ship.getAllWeapons().stream().filter(w -> w.getId().equals("pulselaser")).findFirst().get();
        NP_ZetaUpgarde.RangeModifier modifier = NP_ZetaUpgarde.NP_RangeModifier;
        // The values fit a cap: 800 + 40 = 840, and 900, past 840, gets 0; a PD hint also gives 0.
        // The spec is changed in place.
        assertEquals(140f, modifier.getWeaponBaseRangeFlatMod(ship, laser));
        laser.getSpec().maxRange = 800f;
        assertEquals(40f, modifier.getWeaponBaseRangeFlatMod(ship, laser));
        laser.getSpec().maxRange = 900f;
        assertEquals(0f, modifier.getWeaponBaseRangeFlatMod(ship, laser));
        laser.getSpec().maxRange = 500f;
        laser.getSpec().hints.add(WeaponAPI.AIHints.PD);
        assertEquals(0f, modifier.getWeaponBaseRangeFlatMod(ship, laser));
        laser.getSpec().hints.clear();
    }

    @Test
    void damagedZetaShowsItsLimitsAndFewModulesShowTheDataPlate() {
        ShipVariantAPI variant = Content.variant("eagle_Loadout");
        variant.addMod("NP_ZetaUpgarde");
        variant.addMod("faulty_grid");
        PersonAPI captain = captain(3, "ballistic_mastery:1");
        ShipAPI ship = new ShipAPI(variant, new FleetMemberAPI(variant, captain, sector.getPlayerPerson()));
        ship.setCaptain(captain);
        // The faulty_grid d-mod brings the two damage lines ahead of the low-level section, and
        // the data plate closes the text.
        String text = tooltip(ship);
        assertTrue(text.startsWith("|召回装置受损：只能手动召回战机|引擎受损：零幅能航速加成降为 50%|== 低阶模组 ==|实弹槽位：开放实弹武器槽位|实弹槽位已解锁。"), text);
        assertTrue(text.endsWith("== 特殊数据板 ==|舰长与指挥官的技能决定解锁哪些模组。D插会损坏召回装置与引擎。"));

        deploy(ship);
        frames(120);
        // The idle unlock-all state leaves the CR loss as it is.
        assertEquals(1f, ship.getMutableStats().getCRLossPerSecondPercent().computeEffective(1f));
        // 25 * (1 - (59/60)^120), about 21.7: the same 1/60 step per frame as the ZeroFluxBoost
        // test, toward 25 instead of 50.
        assertEquals(25f * (1f - (float) Math.pow(1f - 1f / 60f, 120)), ship.getMutableStats().getZeroFluxSpeedBoost().getModifiedValue(), 0.01f);
    }
}
