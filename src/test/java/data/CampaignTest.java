/*
 * Campaign tests drive the mod plugin through the hooks the game calls: application load, new
 * game, economy load and game load. They then check the generated system, its markets, people,
 * wreck and nebula clearing, the bar event dialogue and the custom start. startGame enables the
 * library mods for application load, puts one variant in the player fleet before the new-game
 * hooks run, and calls those hooks in order. The bar and pick helpers play a dialogue by choosing
 * options by their 1-based position on the option panel.
 */
package data;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.CharacterCreationData;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.DebugFlags;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireBest;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.impl.campaign.shared.SharedData;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.launcher.Content;

import data.campaign.intel.bar.events.NP_BarEventCreator;
import data.campaign.intel.bar.events.NP_BarEvent_TheCurseOfDeepBlue;
import data.scripts.util.NP_BarEvent_StoryDataBase;
import data.scripts.util.NP_Storage;

import exerelin.campaign.PlayerFactionStore;
import exerelin.campaign.SectorManager;
import exerelin.campaign.customstart.CustomStart;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dark.shaders.light.LightData;
import org.dark.shaders.util.ShaderLib;
import org.dark.shaders.util.TextureData;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CampaignTest extends GameTest {

    private BaseModPlugin modPlugin(String... enabledMods) {
        // Each named mod is enabled in settings before the plugin class named under "modPlugin" in
        // mod_info.json is instantiated, so each call returns a new instance.
        for (String mod : enabledMods) Global.getSettings().getModManager().setEnabled(mod, true);
        return (BaseModPlugin) Global.instantiate(Global.getSettings().loadJSON("mod_info.json").getString("modPlugin"));
    }

    private BaseModPlugin startGame(String... enabledMods) throws Exception {
        BaseModPlugin plugin = modPlugin(enabledMods);
        // A second instance runs application load with the three libraries enabled; without them
        // it throws, as the missing-library test shows.
        modPlugin("lw_lazylib", "MagicLib", "shaderLib").onApplicationLoad();
        // The flagship variant is added before onNewGame; the bar event test changes this ship's
        // hull to show that the event depends on it.
        sector.getPlayerFleet().getFleetData().addFleetMember(new FleetMemberAPI(Content.variant("NP_deepblue_CustomStart"), sector.getPlayerPerson(), sector.getPlayerPerson()));
        // The three hooks run in the order the game uses for a new save.
        plugin.onNewGame();
        plugin.onNewGameAfterEconomyLoad();
        plugin.onGameLoad(true);
        return plugin;
    }

    @Test
    void applicationLoadInitialisesGraphicsLibWithAllLibraries() throws Exception {
        modPlugin("lw_lazylib", "MagicLib", "shaderLib").onApplicationLoad();
        // Application load must initialise the shader library and read both of the mod's light and
        // texture CSV files.
        assertTrue(ShaderLib.initialised);
        assertTrue(LightData.read.containsKey("data/config/modFiles/NP_light_data.csv"));
        assertTrue(TextureData.read.containsKey("data/config/modFiles/NP_texture_data.csv"));
    }

    @Test
    void applicationLoadStopsNamingEachMissingLibrary() throws Exception {
        BaseModPlugin plugin = modPlugin("MagicLib");
        RuntimeException error = assertThrows(RuntimeException.class, plugin::onApplicationLoad);
        // With only MagicLib enabled, the message names each missing library, each one followed by
        // "!".
        assertEquals("NeighborPost requires:LazyLib!GraphicsLib!", error.getMessage());
    }

    @Test
    void newGameGeneratesTheSystemWithItsMarkets() throws Exception {
        startGame();
        // The generated system is expected to be the sector's first, and only, star system.
        StarSystemAPI system = sector.getStarSystems().get(0);
        assertEquals("NewkBol", system.getName());
        assertEquals("NewkBol_CentralStar", system.getStar().getId());

        MarketAPI station = sector.getEconomy().getMarket("NewkBol_NoolStation");
        assertEquals("organics", station.getIndustry("population").getAICoreId());
        assertEquals("beta_core", station.getIndustry("spaceport").getAICoreId());
        // The market shares its id with its station entity, so the entity found by that id must
        // carry this same market.
        assertSame(station, system.getAllEntities().stream().filter(e -> "NewkBol_NoolStation".equals(e.getId())).findFirst().get().getMarket());
        MarketAPI ignition = sector.getEconomy().getMarket("NewkBol_IgnitionStation");
        // One industry gets a special item and another gets a core, following the "_core" suffix
        // rule of addMarketplace.
        assertEquals("corrupted_nanoforge", ignition.getIndustry("orbitalworks").getSpecialItem().getId());
        assertEquals("gamma_core", ignition.getIndustry("megaport").getAICoreId());
        assertTrue(ignition.isFreePort());
        // The tariff is compared with a 1e-6 tolerance, since it is a float built from a modifier.
        assertEquals(0.2f, ignition.getTariff().getModifiedValue(), 1e-6);
        assertEquals("NeighborPost", ignition.getFactionId());
        assertEquals("NeighborPost", ignition.getPrimaryEntity().getFaction().getId());
        // Submarkets are expected in the order they were added.
        assertEquals(Arrays.asList("generic_military", "black_market", "open_market", "storage"),
                sector.getEconomy().getMarket("NewkBol_WaterPlanet_Naythe").getSubmarketsCopy().stream().map(s -> s.getSpecId()).collect(java.util.stream.Collectors.toList()));

        // The wreck is found by its custom entity type, and its recovery data is read from entity
        // memory.
        SectorEntityToken wreck = system.getAllEntities().stream().filter(e -> "wreck".equals(e.getCustomEntityType())).findFirst().get();
        ShipRecoverySpecial.ShipRecoverySpecialData special = (ShipRecoverySpecial.ShipRecoverySpecialData) wreck.getMemoryWithoutUpdate().get("$salvageSpecialData");
        assertEquals("NP_deepblue_Standard", special.ships.get(0).variantId);
        assertEquals(ShipRecoverySpecial.ShipCondition.BATTERED, special.ships.get(0).condition);
        assertEquals(10500f, wreck.getCircularOrbitRadius());

        HyperspaceTerrainPlugin nebula = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        // The first two points fall inside the cleared disc, while the last two lie outside it or
        // far away, so nebula remains there.
        assertFalse(nebula.isNebulaAt(-4800f, -8000f));
        assertFalse(nebula.isNebulaAt(-3700f, -7100f));
        // 1503 from the system: beyond its farthest orbit (11025, a tenth in hyperspace) and the two-tile margin.
        assertTrue(nebula.isNebulaAt(-3300f, -7900f));
        assertTrue(nebula.isNebulaAt(0f, 0f));
        // A jump point must orbit the gas giant and take its name from it.
        assertTrue(system.getAllEntities().stream().anyMatch(e -> "jump_point".equals(e.getCustomEntityType()) && e.getOrbitFocus() != null
                && "NewkBol_GasGiant_Nool".equals(e.getOrbitFocus().getId()) && e.getName().startsWith("Nool")));
        assertTrue(system.getAllEntities().stream().noneMatch(e -> e.getName() != null && e.getName().contains("Fringe")));

        // The faction must start at -0.5 with that faction and take part in person bounties.
        assertEquals(-0.5f, sector.getFaction("NeighborPost").getRelationship("luddic_path"));
        assertTrue(SharedData.getData().getPersonBountyEventData().getParticipatingFactions().contains("NeighborPost"));
    }

    @Test
    void newGameSkipsTheSystemOutsideCorvusMode() throws Exception {
        // With Corvus mode off and the nexerelin mod enabled, generation is skipped, so there is
        // no system and no market.
        SectorManager.getManager().setCorvusMode(false);
        startGame("nexerelin");
        assertTrue(sector.getStarSystems().isEmpty());
        assertNull(sector.getEconomy().getMarket("NewkBol_WaterPlanet_Naythe"));
    }

    @Test
    void naytheGetsItsAdmin() throws Exception {
        startGame();
        PersonAPI admin = sector.getEconomy().getMarket("NewkBol_WaterPlanet_Naythe").getAdmin();
        assertEquals("Atot Nayman", admin.getName().getFullName());
        // The market's admin must be the same object that is registered as an important person
        // under the id "atot".
        assertSame(admin, sector.getImportantPeople().getPerson("atot"));
        assertEquals("graphics/NeighborPost/portraits/NP_AtotNayman.png", admin.getPortraitSprite());
        assertEquals(1f, admin.getStats().getSkillLevel("industrial_planning"));
    }

    @Test
    void gameLoadRegistersTheBarEventCreatorOnce() throws Exception {
        BaseModPlugin plugin = startGame();
        // A second game load, this time not a new game, must not register another creator, so
        // exactly one remains.
        plugin.onGameLoad(false);
        assertEquals(1, BarEventManager.getInstance().getCreators().stream().filter(c -> c instanceof NP_BarEventCreator).count());
    }

    /** Enters the bar event at Naythe as the bar offers it, and picks options by their number. */
    private NP_BarEvent_TheCurseOfDeepBlue bar(InteractionDialogAPI dialog, int... picks) {
        // The creator at index 0 is taken to be the mod's own.
        NP_BarEvent_TheCurseOfDeepBlue event = (NP_BarEvent_TheCurseOfDeepBlue) BarEventManager.getInstance().getCreators().get(0).createBarEvent();
        Map<String, MemoryAPI> memoryMap = new HashMap<>();
        // The calls follow the bar's order: the visibility check, then the prompt, which must put
        // the event itself as the first option's value, then init.
        assertTrue(event.shouldShowAtMarket(dialog.getInteractionTarget().getMarket()));
        event.addPromptAndOption(dialog, memoryMap);
        assertSame(event, dialog.getOptionPanel().getOptions().get(0).getValue());
        event.init(dialog, memoryMap);
        return pick(event, dialog, picks);
    }

    private NP_BarEvent_TheCurseOfDeepBlue pick(NP_BarEvent_TheCurseOfDeepBlue event, InteractionDialogAPI dialog, int... picks) {
        for (int pick : picks) {
            // Picks are 1-based; the options are read again after each selection because the panel
            // changes as the story moves on.
            Map.Entry<String, Object> option = dialog.getOptionPanel().getOptions().get(pick - 1);
            event.optionSelected(option.getKey(), option.getValue());
        }
        return event;
    }

    private InteractionDialogAPI naytheDialog() {
        // The dialogue targets Naythe's primary entity, so the interaction target's market is
        // Naythe.
        return new InteractionDialogAPI(sector.getEconomy().getMarket("NewkBol_WaterPlanet_Naythe").getPrimaryEntity());
    }

    @Test
    void barStoryGivesTheWingAndTheOfficer() throws Exception {
        startGame();
        InteractionDialogAPI dialog = naytheDialog();
        // This path of choices ends with a fighter chip in cargo and a new officer, but the
        // dialogue stays open.
        NP_BarEvent_TheCurseOfDeepBlue event = bar(dialog, 2, 1, 1, 1, 1, 2, 1, 2);
        assertEquals("graphics/NeighborPost/portraits/NP_PolyGon.png", dialog.getVisualPanel().getShownPerson().getPortraitSprite());
        assertEquals("FIGHTER_CHIP NP_blackbeauty_wing 1.0", sector.getPlayerFleet().getCargo().getStacksCopy().stream()
                .map(s -> s.getType() + " " + s.getData() + " " + s.getSize()).findFirst().get());
        PersonAPI officer = sector.getPlayerFleet().getFleetData().getOfficersCopy().get(0);
        assertEquals("Poly Gon", officer.getName().getFullName());
        // The officer comes with skill level 2 and character level 1, compared with level 6 under
        // BAR_DEBUG.
        assertEquals(2f, officer.getStats().getSkillLevel("NP_ZetaProtocol"));
        assertEquals(1, officer.getStats().getLevel());
        assertTrue(dialog.getTextPanel().getParagraphs().contains("获得军官 Poly Gon"));
        assertFalse(event.isDialogFinished());

        // One more pick closes the dialogue and marks the event as interacted with.
        pick(event, dialog, 1);
        assertTrue(event.isDialogFinished());
        assertTrue(BarEventManager.getInstance().getInteractedWith().contains(event));
    }

    @Test
    void dataDrivenStoryRunsItsCommandAndOffersTheNamedStages() throws Exception {
        startGame();
        // The story's own texts, beside those of strings.json, in the settings stand-in's table.
        Field strings = SettingsAPI.class.getDeclaredField("strings");
        strings.setAccessible(true);
        ((JSONObject) strings.get(Global.getSettings())).put("NP_BarEventTest", new JSONObject()
                .put("STAGE_1Text1", "[AddWeapon(pulselaser,2)]她把枪推给你。").put("STAGE_1Option1", "收下[STAGE_2]")
                .put("STAGE_1Option2", "沉默").put("STAGE_1Option3", "离开[LEAVE]"));
        InteractionDialogAPI dialog = naytheDialog();
        NP_BarEvent_StoryDataBase.StoryRunTest("STAGE_1", dialog.getOptionPanel(), dialog.getTextPanel(), null);
        // The bracketed AddWeapon command runs and is removed from the text; an option with no
        // bracketed target is not offered, so only two options remain.
        assertEquals(Arrays.asList("她把枪推给你。"), dialog.getTextPanel().getParagraphs());
        assertEquals("[收下=STAGE_2, 离开=LEAVE]", dialog.getOptionPanel().getOptions().toString());
        // The command's effect shows up as the first cargo stack: two pulse lasers.
        assertEquals("WEAPONS pulselaser 2.0", sector.getPlayerFleet().getCargo().getStacksCopy().stream()
                .map(s -> s.getType() + " " + s.getData() + " " + s.getSize()).findFirst().get());
    }

    @Test
    void barEventNeedsTheDeepBlueUnlessBarDebug() throws Exception {
        startGame();
        MarketAPI naythe = sector.getEconomy().getMarket("NewkBol_WaterPlanet_Naythe");
        NP_BarEvent_TheCurseOfDeepBlue event = new NP_BarEventCreator().createBarEvent();
        assertTrue(event.shouldShowAtMarket(naythe));
        // Swapping the flagship's hull for another hull hides the event, and BAR_DEBUG shows it
        // again.
        sector.getPlayerFleet().getFleetData().getMembersListCopy().get(0).getVariant().setHullSpecAPI(Global.getSettings().getHullSpec("eagle"));
        assertFalse(event.shouldShowAtMarket(naythe));
        DebugFlags.BAR_DEBUG = true;
        assertTrue(event.shouldShowAtMarket(naythe));
    }

    @Test
    void barStoryBranchesOnElectronicWarfareAndRefusals() throws Exception {
        startGame();
        InteractionDialogAPI dialog = naytheDialog();
        bar(dialog);
        // Without electronic warfare skill, the event offers three options.
        assertEquals(3, dialog.getOptionPanel().getOptions().size());

        sector.getPlayerStats().setSkillLevel("electronic_warfare", 2f);
        dialog = naytheDialog();
        // At skill level 2, a third choice is present that shows the extra line and leaves a
        // single option, with the dialogue still open.
        NP_BarEvent_TheCurseOfDeepBlue event = bar(dialog, 3);
        assertTrue(dialog.getTextPanel().getParagraphs().contains("你的电子战经验让你注意到她的问题里有些规则并不完整。"));
        List<String> text = dialog.getTextPanel().getParagraphs();
        assertEquals("你指出她的规则并不完整。", text.get(text.size() - 2));
        assertTrue(text.get(text.size() - 1).startsWith("她"));
        assertEquals(1, dialog.getOptionPanel().getOptions().size());
        assertFalse(event.isDialogFinished());

        // Picking 4 ends the dialogue without marking the event as interacted with and without
        // giving an officer.
        event = bar(naytheDialog(), 4);
        assertTrue(event.isDialogFinished());
        assertFalse(BarEventManager.getInstance().getInteractedWith().contains(event));
        assertTrue(sector.getPlayerFleet().getFleetData().getOfficersCopy().isEmpty());
    }

    @Test
    void barDebugOfficerStartsHigher() throws Exception {
        // The flag is set before the game starts; here a shorter path of choices already gives an
        // officer, at level 6.
        DebugFlags.BAR_DEBUG = true;
        startGame();
        bar(naytheDialog(), 2, 1, 1, 1, 1, 1);
        assertEquals(6, sector.getPlayerFleet().getFleetData().getOfficersCopy().get(0).getStats().getLevel());
    }

    @Test
    void customStartGivesTheDeepBlueAndHandsOn() throws Exception {
        CharacterCreationData data = new CharacterCreationData();
        Map<String, MemoryAPI> memoryMap = new HashMap<>();
        memoryMap.put("local", new MemoryAPI());
        memoryMap.get("local").set("$characterData", data);
        ((CustomStart) Global.instantiate(CustomStart.getStarts().get("深蓝"))).execute(new InteractionDialogAPI(null), memoryMap);
        assertEquals(Arrays.asList("NP_deepblue_CustomStart"), data.getStartingVariants());
        assertEquals("poor", PlayerFactionStore.getPlayerFactionIdNGC());
        assertTrue(memoryMap.get("local").getBoolean("$addStartingDMods"));
        assertEquals("ExerelinNGCStep4", FireBest.fired.get(FireBest.fired.size() - 1));
        assertTrue(NP_Storage.isCustomesStart);
    }
}
