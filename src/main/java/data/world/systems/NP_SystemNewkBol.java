/*
 * Builds the NewkBol star system for the "NeighborPost" faction when generate is given the sector.
 * It places a star with a nebula and rings, then an abandoned station with a debris field. Around
 * the gas giant Nool it adds a water world, three populated markets, jump points, relay, nav and
 * sensor objects, stellar mirrors and confinement rings. Nearly every orbit is derived from four
 * NP_PlanetOribit values set at the top. The three markets reuse one set of local variables that
 * is reassigned before each NP_FuncKit.addMarketplace call. Hyperspace jump points are generated
 * only after every entity exists.
 */
package data.world.systems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.ids.Conditions;
import com.fs.starfarer.api.impl.campaign.ids.Terrain;
import com.fs.starfarer.api.impl.campaign.procgen.StarAge;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import com.fs.starfarer.api.impl.campaign.procgen.themes.SalvageSpecialAssigner;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.impl.campaign.terrain.DebrisFieldTerrainPlugin;
import com.fs.starfarer.api.impl.campaign.terrain.MagneticFieldTerrainPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.util.NP_FuncKit;
import data.scripts.util.world.NP_PlanetOribit;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds no fields; all work is done inside generate on the sector passed in.
 */
public class NP_SystemNewkBol
{
    /**
     * Each call creates a new system named NewkBol in the given sector and attaches everything to
     * it; nothing is returned.
     */
    public void generate(SectorAPI sector)
    {
        // Owner ID for the stations, relay, nav buoy, sensor, mirrors and rings, and for the three
        // populated markets.
        String factionID = "NeighborPost";
        // Used both as the star's radius in initStar and in the debris orbit below, where sunRad +
        // 200 gives 1400.
        float sunRad = 1200f;

        // Nool's orbit around the star: angle 0, radius 10500, period 365 days; the star's rings
        // and the ignition station orbit are scaled from it.
        NP_PlanetOribit noolOribit = new NP_PlanetOribit(0f,10500f,365f);
        // Naythe's orbit around Nool (angle 60, radius 1000, period 30); its L4 and L5 points also
        // place a jump point and a relay.
        NP_PlanetOribit naytheOribit = new NP_PlanetOribit(60f, 1000f, 30f);
        // Ignition station orbit, scaled from Nool: radius 10500 * 0.35 = 3675, period 365 * 0.18
        // = 65.7 days, at angle -45.
        NP_PlanetOribit IgStsOribit = new NP_PlanetOribit(-45f,noolOribit.radius*0.35f,noolOribit.period*0.18f);
        // Radius 1400, period 20 and angle 45 match the abandoned station's orbit below (star
        // radius 1200 + 200), so the debris field stays on the station.
        NP_PlanetOribit AbdStsOribit = new NP_PlanetOribit(45f, sunRad + 200f,  20f);

        //创建星系
        StarSystemAPI newkBolSystem = sector.createStarSystem("NewkBol");
        // Position of the system on the sector map; the existing comment marks it as lower right.
        newkBolSystem.getLocation().set(-4800f,-8000f); //右下
        //系统背景
        newkBolSystem.setBackgroundTextureFilename("graphics/NeighborPost/backgrounds/NP_background01.png");
        //中央恒星星云
        Misc.addNebulaFromPNG("data/campaign/terrain/NP_Nebula.png",0,0,newkBolSystem,"terrain", "nebula_blue",4, 4, StarAge.AVERAGE);

        //中央恒星
        PlanetAPI newkBolCentralStar = newkBolSystem.initStar("NewkBol_CentralStar", "star_yellow", sunRad, 350f);
        // Dust ring at 10500 * 0.25 = 2625 with a 73-day period.
        newkBolSystem.addRingBand(newkBolCentralStar, "misc", "rings_dust0", 1024, 0, Color.white, 1024,   noolOribit.radius*0.25f, noolOribit.period*0.2f, "ring", null);
        // Asteroid ring at 10500 * 0.5 = 5250 with a 109.5-day period.
        newkBolSystem.addRingBand(newkBolCentralStar, "misc", "rings_asteroids0", 1024, 0, Color.white, 1024, noolOribit.radius*0.5f, noolOribit.period*0.3f, "ring", null);

        //弃置空间站
        SectorEntityToken newkBolAbandonedStation = newkBolSystem.addCustomEntity("NewkBol_AbandonedStation", "NewkBol烧烤空间站", "NP_SunStation", "neutral");
        // Radius is read from the star and comes to 1200 + 200 = 1400, the same value as
        // AbdStsOribit.radius.
        newkBolAbandonedStation.setCircularOrbitPointingDown(newkBolCentralStar, 45f, newkBolCentralStar.getRadius() + 200f, 20f);
        newkBolAbandonedStation.setInteractionImage("illustrations", "abandoned_station2");
        newkBolAbandonedStation.setCustomDescriptionId("NewkBol_AbandonedStation");
        // Must run before the next statement, which reads this station's market and its "storage"
        // submarket to store the mothballed ship.
        Misc.setAbandonedStationMarket("NewkBol_AbandonedStation_Market", newkBolAbandonedStation);
        //向弃置太空站内添加舰船
        newkBolAbandonedStation.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "kite_original_Hull", "平流层漫步者");
        //添加残骸场
        DebrisFieldTerrainPlugin.DebrisFieldParams params = new DebrisFieldTerrainPlugin.DebrisFieldParams(
                250f, // field radius
                1f, // density, visual - affects number of debris pieces
                10000000f, // duration in days
                0f); // days the field will keep generating glowing pieces
        // MIXED source and 500 base salvage XP are set on the params before the field is created,
        // because addDebrisField reads them at creation.
        params.source = DebrisFieldTerrainPlugin.DebrisFieldSource.MIXED;
        params.baseSalvageXP = 500; // base salvage XP
        // Uses the generator's shared random, so the field's contents follow that generator rather
        // than a fresh seed.
        SectorEntityToken debris = Misc.addDebrisField(newkBolSystem, params, StarSystemGenerator.random);
        // Salvage specials are assigned once the field exists, because the call needs the field
        // entity.
        SalvageSpecialAssigner.assignSpecialForDebrisField(debris);
        // Both the sensor profile and the discoverable flag are cleared, so the field does not
        // need to be found by sensors first.
        debris.setSensorProfile(null);
        debris.setDiscoverable(null);
        // The field is created with no orbit, so this line places it on the AbdStsOribit orbit
        // shared with the abandoned station.
        debris.setCircularOrbit(newkBolCentralStar, AbdStsOribit.angle, AbdStsOribit.radius, AbdStsOribit.period);




        //Nool(气态巨星)
        PlanetAPI newkbolDasGiant_Nool = newkBolSystem.addPlanet("NewkBol_GasGiant_Nool", newkBolCentralStar, "Nool", "NP_GasGiant_Green", noolOribit.angle, 350f, noolOribit.radius, noolOribit.period);

        //A：Nool

        //小行星带
        newkBolSystem.addAsteroidBelt(newkBolCentralStar, 3, noolOribit.radius, 500, noolOribit.period*1.1f, noolOribit.period*1.2f, "ring", null);




        //创建市场
        MarketAPI noolMarket = Global.getFactory().createMarket("noolMarket", newkbolDasGiant_Nool.getName(), 0);
        //添加状况
        noolMarket.setPlanetConditionMarketOnly(true);
        // The market was just marked condition-only, so these conditions describe the gas giant
        // itself; no population or industry is set up here.
        noolMarket.addCondition(Conditions.DENSE_ATMOSPHERE);
        noolMarket.addCondition(Conditions.EXTREME_WEATHER);
        noolMarket.addCondition(Conditions.VERY_HOT);
        noolMarket.addCondition(Conditions.VERY_COLD);
        noolMarket.addCondition(Conditions.ORE_SPARSE);
        noolMarket.addCondition(Conditions.VOLATILES_ABUNDANT);
        noolMarket.addCondition(Conditions.ORGANICS_TRACE);
        //绑定主实体(家园)
        noolMarket.setPrimaryEntity(newkbolDasGiant_Nool);
        //行星绑定市场
        newkbolDasGiant_Nool.setMarket(noolMarket);
        //自定义描述
        newkbolDasGiant_Nool.setCustomDescriptionId("NewkBol_GasGiant_Nool");


        //驻轨点
        SectorEntityToken noolStation = newkBolSystem.addCustomEntity("NewkBol_NoolStation", "临近空间科学理事会", "station_mining00", factionID);
        // The station orbits 220 beyond Nool's radius (350 + 220 = 570) every 15 days; the belt
        // that follows uses the same radius with 17 to 21 day periods.
        noolStation.setCircularOrbitPointingDown(newkbolDasGiant_Nool, -45f, newkbolDasGiant_Nool.getRadius()+220f, 15);
        //小行星带
        newkBolSystem.addAsteroidBelt(newkbolDasGiant_Nool, 20, newkbolDasGiant_Nool.getRadius()+220f, 200, 17, 21);

        //创建市场
        SectorEntityToken primaryEntity = noolStation;
        // These locals are the arguments to NP_FuncKit.addMarketplace and are reassigned before
        // each of the two later market calls.
        String name = noolStation.getName();
        int size = 4;
        float tarrif = 0.2f;
        boolean hasFreePort =false;
        boolean withJunkAndChatter = false;
        // Left null for all three markets, so addMarketplace gets no connected entities here.
        ArrayList<SectorEntityToken> connectedEntities = null;
        ArrayList<String> conditionList = new ArrayList<>(Arrays.asList("population_4","volatiles_abundant", "ore_sparse"));
        // Each inner list starts with an industry ID; some add a second ID such as "beta_core",
        // and NP_FuncKit.addMarketplace reads the pairs.
        ArrayList<ArrayList<String>> industryList = new ArrayList<>(Arrays.asList(
                new ArrayList<>(Arrays.asList("population")),
                new ArrayList<>(Arrays.asList("spaceport", "beta_core")),
                new ArrayList<>(Arrays.asList("patrolhq")),
                new ArrayList<>(Arrays.asList("lightindustry")),
                new ArrayList<>(Arrays.asList("heavybatteries"))
        ));
        ArrayList<String> submarkets = new ArrayList<>(Arrays.asList("black_market", "open_market","storage"));

        // Only this market's return value is kept, because the lines below adjust it.
        MarketAPI noolStationMarket = NP_FuncKit.addMarketplace(factionID, primaryEntity, connectedEntities, name, size, conditionList, industryList, submarkets, tarrif, hasFreePort, withJunkAndChatter);

        //全部初始化完毕后，二次调整
        noolStationMarket.setPlanetConditionMarketOnly(false);
        noolStationMarket.addCondition(Conditions.VOLATILES_ABUNDANT);
        noolStationMarket.addCondition(Conditions.ORE_SPARSE);
        // Primary entity and the station's market link are set again after creation, so the
        // station points at this market.
        noolStationMarket.setPrimaryEntity(noolStation);
        //市场挂载主体
        noolStation.setMarket(noolStationMarket);
        noolStationMarket.getIndustry("population").setAICoreId("organics");

        noolStation.setCustomDescriptionId("NewkBol_NoolStation");

        //高能磁场粒子
        newkBolSystem.addCorona(newkbolDasGiant_Nool, "corona_aka_mainyu", 200f, 2, 0f, 0.1f);
        //磁气场
        SectorEntityToken noolMagneticField = newkBolSystem.addTerrain(Terrain.MAGNETIC_FIELD, new MagneticFieldTerrainPlugin.MagneticFieldParams(newkbolDasGiant_Nool.getRadius() + 100f, // terrain effect band width
                (newkbolDasGiant_Nool.getRadius() + 100) / 2f, // terrain effect middle radius
                newkbolDasGiant_Nool, // entity that it's around
                newkbolDasGiant_Nool.getRadius() + 25f, // visual band start
                newkbolDasGiant_Nool.getRadius() + 25f + 125f, // visual band end
                new Color(20, 20, 120, 70), // base color
                0.5f, // probability to spawn aurora sequence, checked once/day when no aurora in progress
                new Color[]{new Color(140, 100, 235),
                          new Color(180, 110, 210),
                          new Color(150, 140, 190),
                          new Color(140, 190, 210),
                          new Color(90, 200, 170),
                          new Color(65, 230, 160),
                          new Color(20, 220, 70)
                }));
        // Radius 0 keeps the field centred on Nool; the 100-day period only turns it in place. For
        // Nool (radius 350) the effect band is 450 wide with middle radius 225, and the visual
        // band runs from 375 to 500.
        noolMagneticField.setCircularOrbit(newkbolDasGiant_Nool, 0, 0f, 100f);
        // Ice ring at 350 + 270 = 620 around Nool, with period 30 * 0.8 = 24 days taken from
        // Naythe's orbit.
        newkBolSystem.addRingBand(newkbolDasGiant_Nool, "misc", "rings_ice0", 512, 0, Color.white, 512, newkbolDasGiant_Nool.getRadius() + 270f, naytheOribit.period*0.8f, "ring", null);

        //Nool-L4稳定点
        SectorEntityToken noolL4StableLocation = newkBolSystem.addCustomEntity("Nool-L4_StableLocation", "Nool-L4线性稳定点", "stable_location", "neutral");
        // Angle, radius and period come from the L4 values in NP_PlanetOribit, so the point
        // follows that position on Nool's orbit.
        noolL4StableLocation.setCircularOrbitPointingDown(newkBolCentralStar, noolOribit.L4.angle, noolOribit.L4.radius, noolOribit.L4.period);
        noolL4StableLocation.setCustomDescriptionId("NewkBol_NoolL4_StableLocation");
        //Nool-L4 Halo跳跃点
        SectorEntityToken noolL4_HiddenEntity1 = newkBolSystem.addCustomEntity(null, null, "NP_HiddeEntity", "neutral");
        // createJumpPoint only builds the object; it joins the system when addEntity is called
        // below.
        JumpPointAPI noolL4Halo_Jumppoint = Global.getFactory().createJumpPoint("Nool-L4Halo_JumpPoint", "Nool-L4Halo跳跃点");
        noolL4Halo_Jumppoint.setCustomDescriptionId("NewkBol_NoolL4Halo_Jumppoint");
        //两级轨道周期，抵消母轨道公转
        float noolL4HaloPeriod = 30f;
        // With P = L4.period, the two periods give angular rates 1/P - 1/30 and 1/P + 1/30.
        // Relative to a frame turning once per P, the two arms turn in opposite directions every
        // 30 days. For P = 365, Lv1 = 365 / (1 - 12.17) ≈ -32.7 (negative, so it runs the other
        // way) and Lv2 = 365 / 13.17 ≈ 27.7.
        float noolL4HaloLv1 = noolOribit.L4.period / (1 + noolOribit.L4.period / -noolL4HaloPeriod);
        float noolL4HaloLv2 = noolOribit.L4.period / (1 + noolOribit.L4.period / noolL4HaloPeriod);
        // The hidden entity carries the outer 2200 arm. Because both arms start at L4.angle + 90
        // and turn in opposite directions, the jump point traces an ellipse about the stable
        // location, reaching 2200 + 1800 = 4000 along that direction and 2200 - 1800 = 400 across
        // it.
        noolL4_HiddenEntity1.setCircularOrbitPointingDown(noolL4StableLocation, noolOribit.L4.angle+90, 2200f, noolL4HaloLv1);
        noolL4Halo_Jumppoint.setCircularOrbitPointingDown(noolL4_HiddenEntity1, noolOribit.L4.angle+90, 1800f, noolL4HaloLv2);
        noolL4Halo_Jumppoint.setStandardWormholeToHyperspaceVisual();
        // Without this call the jump point would exist only as an object and would not appear in
        // the system.
        newkBolSystem.addEntity(noolL4Halo_Jumppoint);

        //Nool-L5遗弃舰船
        NP_FuncKit.addDerelict(newkBolSystem, newkBolCentralStar, "NP_deepblue_Standard", ShipRecoverySpecial.ShipCondition.BATTERED, noolOribit.L5.angle, noolOribit.L5.radius, noolOribit.L5.period, true);

        //B：水世界

        //B1:Naythe,
        //先创建水世界
        PlanetAPI newkBolWaterPlanet_Naythe = newkBolSystem.addPlanet("NewkBol_WaterPlanet_Naythe", newkbolDasGiant_Nool, "Naythe", "NP_WaterPlanet", naytheOribit.angle, 80f, naytheOribit.radius, naytheOribit.period);
        //环境碎石
        newkBolSystem.addAsteroidBelt(newkbolDasGiant_Nool, 5, naytheOribit.radius, 200, naytheOribit.period+2f, naytheOribit.period+6f);

        //创建市场
        primaryEntity = newkBolWaterPlanet_Naythe;
        // From here to the submarkets list, the shared arguments are overwritten for Naythe: size
        // 5, with junk and chatter.
        name = newkBolWaterPlanet_Naythe.getName();
        size = 5;
        tarrif = 0.2f;
        hasFreePort =false;
        withJunkAndChatter = true;
        connectedEntities = null;
        // Mixes Conditions constants with the plain "regional_capital" ID; all of them are passed
        // as strings to addMarketplace.
        conditionList = new ArrayList<>(Arrays.asList(
                Conditions.POPULATION_5, Conditions.HABITABLE, "regional_capital",
               Conditions.RUINS_SCATTERED, Conditions.WATER_SURFACE, Conditions.RARE_ORE_SPARSE, Conditions.ORE_SPARSE, Conditions.FARMLAND_POOR
        ));
        industryList = new ArrayList<>(Arrays.asList(
                new ArrayList<>(Arrays.asList("population")),
                new ArrayList<>(Arrays.asList("megaport", "beta_core")),
                 new ArrayList<>(Arrays.asList("starfortress_mid")),
                new ArrayList<>(Arrays.asList("aquaculture")),
                new ArrayList<>(Arrays.asList("patrolhq")),
                new ArrayList<>(Arrays.asList("orbitalworks")),
                new ArrayList<>(Arrays.asList("waystation")),
              new ArrayList<>(Arrays.asList("heavybatteries")),
                new ArrayList<>(Arrays.asList("farming"))

        ));
        submarkets = new ArrayList<>(Arrays.asList("generic_military", "black_market", "open_market","storage"));

        // The return value is discarded, because Naythe's market needs no changes after creation.
        NP_FuncKit.addMarketplace(factionID, primaryEntity, connectedEntities, name, size, conditionList, industryList, submarkets, tarrif, hasFreePort, withJunkAndChatter);
        newkBolWaterPlanet_Naythe.setCustomDescriptionId("NewkBol_WaterPlanet_Naythe");

        // For Naythe (radius 80) the effect band is 100 wide with middle radius 50, and the visual
        // band runs from 100 to 110.
        SectorEntityToken naytheMagneticField = newkBolSystem.addTerrain(Terrain.MAGNETIC_FIELD, new MagneticFieldTerrainPlugin.MagneticFieldParams(newkBolWaterPlanet_Naythe.getRadius() + 20f, // terrain effect band width
                (newkBolWaterPlanet_Naythe.getRadius() + 20) / 2f, // terrain effect middle radius
                newkBolWaterPlanet_Naythe, // entity that it's around
                newkBolWaterPlanet_Naythe.getRadius() + 20f, // visual band start
                newkBolWaterPlanet_Naythe.getRadius() + 20f + 10f, // visual band end
                new Color(200, 200, 250, 40), // base color
                0.5f, // probability to spawn aurora sequence, checked once/day when no aurora in progress
                new Color[]{new Color(140, 100, 235),
                        new Color(180, 110, 210),
                        new Color(150, 140, 190),
                        new Color(140, 190, 210),
                        new Color(200, 100, 220),
                        new Color(235, 100, 230),
                        new Color(200, 220, 170)
                }));
        // As with Nool's field, radius 0 keeps the terrain centred on the planet.
        naytheMagneticField.setCircularOrbit(newkBolWaterPlanet_Naythe, 0, 0f, 100f);


        //跳跃点
        JumpPointAPI naytheL4_Jumppoint = Global.getFactory().createJumpPoint("NaytheL4_JumpPoint", "Naythe-L4线性跳跃点");
        naytheL4_Jumppoint.setCustomDescriptionId("NewkBol_NaytheL4_Jumppoint");
        // This jump point orbits Nool rather than the star, at the L4 values of Naythe's orbit, so
        // it keeps pace with Naythe.
        naytheL4_Jumppoint.setCircularOrbit(newkbolDasGiant_Nool, naytheOribit.L4.angle, naytheOribit.L4.radius, naytheOribit.L4.period);
        // Links the jump point to Naythe.
        naytheL4_Jumppoint.setRelatedPlanet(newkBolWaterPlanet_Naythe);
        naytheL4_Jumppoint.setStandardWormholeToHyperspaceVisual();
        newkBolSystem.addEntity(naytheL4_Jumppoint);

        //星际点火设施
        SectorEntityToken newkBolIgnitionStation = newkBolSystem.addCustomEntity("NewkBol_IgnitionStation", "星际点火设施", "NP_Station2", factionID);
        // Orbit of 3675 at angle -45 with a 65.7-day period; the confinement rings below are laid
        // out around this position.
        newkBolIgnitionStation.setCircularOrbitPointingDown(newkBolCentralStar, IgStsOribit.angle, IgStsOribit.radius, IgStsOribit.period);

        //创建市场
        primaryEntity = newkBolIgnitionStation;
        name = newkBolIgnitionStation.getName();
        size = 5;
        tarrif = 0.2f;
        // The only one of the three markets created here as a free port.
        hasFreePort =true;
        withJunkAndChatter = true;
        connectedEntities = null;
        conditionList = new ArrayList<>(Arrays.asList(
                Conditions.POPULATION_5
        ));
        industryList = new ArrayList<>(Arrays.asList(
                new ArrayList<>(Arrays.asList("population")),
                new ArrayList<>(Arrays.asList("megaport", "gamma_core")),
                new ArrayList<>(Arrays.asList("heavybatteries")),
                new ArrayList<>(Arrays.asList("highcommand")),
                new ArrayList<>(Arrays.asList("orbitalworks","corrupted_nanoforge")),
                new ArrayList<>(Arrays.asList("fuelprod")),
                new ArrayList<>(Arrays.asList("waystation")),
                new ArrayList<>(Arrays.asList("starfortress_mid"))
        ));
        submarkets = new ArrayList<>(Arrays.asList("generic_military", "black_market", "open_market","storage"));

        NP_FuncKit.addMarketplace(factionID, primaryEntity, connectedEntities, name, size, conditionList, industryList, submarkets, tarrif, hasFreePort, withJunkAndChatter);
        newkBolIgnitionStation.setCustomDescriptionId("NewkBol_IgnitionStation");

        //通信中继站
        SectorEntityToken NaytheL5_relay = newkBolSystem.addCustomEntity("NaytheL5_Relay", "Naythe-L5通信中继站", "comm_relay_makeshift", factionID);
        // Placed at Naythe's L5 values around Nool, opposite the L4 jump point.
        NaytheL5_relay.setCircularOrbitPointingDown(newkbolDasGiant_Nool, naytheOribit.L5.angle, naytheOribit.L5.radius, naytheOribit.L5.period);
        NaytheL5_relay.setCustomDescriptionId("NewkBol_NaytheL5_Relay");

        //导航信标
        SectorEntityToken noolL3_nav = newkBolSystem.addCustomEntity("NoolL3_Nav", "Nool-L3导航信标", "nav_buoy_makeshift", factionID);
        // Nool's L3 values around the star; the sensor chain below hangs off this buoy.
        noolL3_nav.setCircularOrbitPointingDown(newkBolCentralStar, noolOribit.L3.angle, noolOribit.L3.radius, noolOribit.L3.period);
        noolL3_nav.setCustomDescriptionId("NewkBol_NoolL3_Nav");
        //深空雷达
        SectorEntityToken noolL3_HiddenEntity1 = newkBolSystem.addCustomEntity(null, null, "NP_HiddeEntity", "neutral");
        SectorEntityToken noolL3_HiddenEntity2 = newkBolSystem.addCustomEntity(null, null, "NP_HiddeEntity", "neutral");
        SectorEntityToken noolL3HaloSensor = newkBolSystem.addCustomEntity("NoolL3Halo_Sensor", "Nool-L3Halo深空雷达", "sensor_array_makeshift", factionID);


        //1级轨道
        float noolL3HaloPeriod = 10f;
        // Same two-stage scheme as the L4 halo, but with a 10-day loop. For a 365-day period, Lv1
        // = 365 / (1 - 36.5) ≈ -10.3 and Lv2 = 365 / 37.5 ≈ 9.7, giving arms of 900 and 500 that
        // turn in opposite directions.
        float noolL3HaloLv1 = noolOribit.L3.period / (1 + noolOribit.L3.period / -noolL3HaloPeriod);
        float noolL3HaloLv2 = noolOribit.L3.period / (1 + noolOribit.L3.period / noolL3HaloPeriod);
        //1实体1级轨道上
        noolL3_HiddenEntity1.setCircularOrbitPointingDown(noolL3_nav, noolOribit.L3.angle+90, 900f, noolL3HaloLv1);
        //2实体绕1实体
        noolL3_HiddenEntity2.setCircularOrbitPointingDown(noolL3_HiddenEntity1, noolOribit.L3.angle+90, 500f, noolL3HaloLv2);
        //雷达绕2实体
        noolL3HaloSensor.setCircularOrbitPointingDown(noolL3_HiddenEntity2, 0f, 1f, 0.5f);
        noolL3HaloSensor.setCustomDescriptionId("NewkBol_NoolL3Halo_Sensor");

        //Nool-L2 5镜组
        float mirrorOribitRad = 2000f;
        SectorEntityToken noolMirror1 = newkBolSystem.addCustomEntity("NoolL2_Mirror1", "Nool-L2_1号恒星镜", "stellar_mirror", factionID);
        SectorEntityToken noolMirror2 = newkBolSystem.addCustomEntity("NoolL2_Mirror2", "Nool-L2_2号恒星镜", "stellar_mirror", factionID);
        SectorEntityToken noolMirror3 = newkBolSystem.addCustomEntity("NoolL2_Mirror3", "Nool-L2_3号恒星镜", "stellar_mirror", factionID);
        SectorEntityToken noolMirror4 = newkBolSystem.addCustomEntity("NoolL2_Mirror4", "Nool-L2_4号恒星镜", "stellar_mirror", factionID);
        SectorEntityToken noolMirror5 = newkBolSystem.addCustomEntity("NoolL2_Mirror5", "Nool-L2_5号恒星镜", "stellar_mirror", factionID);

        noolMirror1.setCircularOrbitPointingDown(newkbolDasGiant_Nool, noolOribit.angle+20f, mirrorOribitRad, noolOribit.period);
        noolMirror2.setCircularOrbitPointingDown(newkbolDasGiant_Nool, noolOribit.angle+10f, mirrorOribitRad, noolOribit.period);
        noolMirror3.setCircularOrbitPointingDown(newkbolDasGiant_Nool, noolOribit.angle+0f, mirrorOribitRad, noolOribit.period);
        noolMirror4.setCircularOrbitPointingDown(newkbolDasGiant_Nool, noolOribit.angle-10f, mirrorOribitRad, noolOribit.period);
        noolMirror5.setCircularOrbitPointingDown(newkbolDasGiant_Nool, noolOribit.angle-20f, mirrorOribitRad, noolOribit.period);

        //约束环与点火设施同轨道


        SectorEntityToken fusionRing1 = newkBolSystem.addCustomEntity("fusionRing1", "坎因斯坦1号约束环", "NP_FusionRing", factionID);
        SectorEntityToken fusionRing2 = newkBolSystem.addCustomEntity("fusionRing2", "坎因斯坦2号约束环", "NP_FusionRing", factionID);
        SectorEntityToken fusionRing4 = newkBolSystem.addCustomEntity("fusionRing4", "坎因斯坦4号约束环", "NP_FusionRing", factionID);
        SectorEntityToken fusionRing5 = newkBolSystem.addCustomEntity("fusionRing5", "坎因斯坦5号约束环", "NP_FusionRing", factionID);
        SectorEntityToken fusionRing6 = newkBolSystem.addCustomEntity("fusionRing6", "坎因斯坦6号约束环", "NP_FusionRing", factionID);
        SectorEntityToken fusionRing7 = newkBolSystem.addCustomEntity("fusionRing7", "坎因斯坦7号约束环", "NP_FusionRing", factionID);
        SectorEntityToken fusionRing8 = newkBolSystem.addCustomEntity("fusionRing8", "坎因斯坦8号约束环", "NP_FusionRing", factionID);




        // All rings share the station's 65.7-day period, so the formation holds. Rings 1, 2, 4 and
        // 5 sit at -15, -7.5, +7.5 and +15 degrees around the station's offset of 0, lifted 5 or
        // 2.5 outward. Rings 6, 7 and 8 are spread at +60, +180 and -60 degrees.
        fusionRing1.setCircularOrbitPointingDown(newkBolCentralStar, IgStsOribit.angle-15f, IgStsOribit.radius+5f, IgStsOribit.period);
        fusionRing2.setCircularOrbitPointingDown(newkBolCentralStar, IgStsOribit.angle-7.5f, IgStsOribit.radius+2.5f, IgStsOribit.period);
        fusionRing4.setCircularOrbitPointingDown(newkBolCentralStar, IgStsOribit.angle+7.5f, IgStsOribit.radius+2.5f, IgStsOribit.period);
        fusionRing5.setCircularOrbitPointingDown(newkBolCentralStar, IgStsOribit.angle+15f, IgStsOribit.radius+5f, IgStsOribit.period);
        fusionRing6.setCircularOrbitPointingDown(newkBolCentralStar, IgStsOribit.angle+60f, IgStsOribit.radius, IgStsOribit.period);
        fusionRing7.setCircularOrbitPointingDown(newkBolCentralStar, IgStsOribit.angle+180f, IgStsOribit.radius, IgStsOribit.period);
        fusionRing8.setCircularOrbitPointingDown(newkBolCentralStar, IgStsOribit.angle-60f, IgStsOribit.radius, IgStsOribit.period);



        // Runs after every planet and entity is placed, so the generated jump points can take the
        // finished layout into account. The true argument allows jump points at gas giants such as
        // Nool; the false argument adds no fringe jump point.
        newkBolSystem.autogenerateHyperspaceJumpPoints(true, false);
        NP_FuncKit.cleanHyperspaceNebula(newkBolSystem);
        Global.getLogger(this.getClass()).info("NP_DEBUG: NewkBolSystem generate complete!");
    }
}
