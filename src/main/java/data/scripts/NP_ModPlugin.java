/*
 * Acts as the mod's lifecycle entry point, reacting to the game's load, new-game and economy
 * events. At application load it records which other mods are enabled in static flags. It then
 * either sets up GraphicsLib lighting and texture data or stops startup with an error naming the
 * missing libraries. On a new game it generates the sector, except when Nexerelin runs outside
 * Corvus mode. On each game load it registers the bar event creator once. After the economy loads
 * it installs a named administrator on one market if that market exists.
 */
package data.scripts;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;

import data.campaign.intel.bar.events.NP_BarEventCreator;
import data.world.NP_SectorGenerator;

import exerelin.campaign.SectorManager;

import org.dark.shaders.light.LightData;
import org.dark.shaders.util.ShaderLib;
import org.dark.shaders.util.TextureData;

public class NP_ModPlugin extends BaseModPlugin {

    /**
     * Set in onApplicationLoad and read by onNewGame; unlike the three library flags it is not
     * part of the required-mod check, so Nexerelin is optional.
     */
    public static boolean hasExerelin;
    public static boolean hasGraphicsLib;
    public static boolean hasLazyLib;
    public static boolean hasMagicLib;

    @Override
    public void onApplicationLoad() {
        // Check for required mods
        hasExerelin = Global.getSettings().getModManager().isModEnabled("nexerelin");
        hasGraphicsLib = Global.getSettings().getModManager().isModEnabled("shaderLib");
        hasLazyLib = Global.getSettings().getModManager().isModEnabled("lw_lazylib");
        hasMagicLib = Global.getSettings().getModManager().isModEnabled("MagicLib");

        // Check if it has every needed mod.
        if (hasLazyLib && hasMagicLib && hasGraphicsLib) {
            // Init of GraphicLib.
            // Has to be within this block so it wont crash if GraphicLib is not enabled.
            if (hasGraphicsLib) {
                ShaderLib.init();
                // Loads this mod's light and texture definitions from its CSV config files once
                // GraphicsLib is initialised.
                LightData.readLightDataCSV("data/config/modFiles/NP_light_data.csv");
                TextureData.readTextureDataCSV("data/config/modFiles/NP_texture_data.csv");
            }
        } else {
            //error
            String errText  = "NeighborPost requires:";
            if (!hasLazyLib) {
                errText += "LazyLib!";
            }
            if (!hasMagicLib) {
                errText += "MagicLib!";
            }
            if (!hasGraphicsLib) {
                errText += "GraphicsLib!";
            }

            // Throwing here aborts application loading and surfaces the assembled message.
            throw new RuntimeException(errText);
        }
    }

    @Override
    public void onNewGame() {
        // Generate the sector unless Nexerelin runs outside Corvus mode.
        if (!hasExerelin || SectorManager.getManager().isCorvusMode()) {
            new NP_SectorGenerator().generate(Global.getSector());
        }
    }

    @Override
    public void onGameLoad(boolean newgame) {
        BarEventManager bar = BarEventManager.getInstance();
        Global.getLogger(getClass()).info( "NP_DEBUG:OnGameLoad");

        // onGameLoad runs on every save load, so without this check a duplicate creator would be
        // added to the bar event manager each time.
        if (!bar.hasEventCreator(NP_BarEventCreator.class)) {
            Global.getLogger(getClass()).info( "NP_DEBUG:EventCreat");
            bar.addEventCreator(new NP_BarEventCreator());
        }

    }

    @Override
    public void onNewGameAfterEconomyLoad() {
        // Try to create new admin.
        MarketAPI naytheMarket = Global.getSector().getEconomy().getMarket("NewkBol_WaterPlanet_Naythe");
        String factionID = "NeighborPost"; // Change if changing market's faction.

        // Generate him.
        if (naytheMarket == null) {
            return;
        } else {

            PersonAPI person = Global.getFactory().createPerson();
            person.setId("atot");
            person.setFaction(factionID);
            person.setGender(FullName.Gender.MALE);
            person.setRankId(Ranks.FACTION_LEADER);
            person.setPostId(Ranks.POST_FACTION_LEADER);
            person.setImportance(PersonImportance.VERY_HIGH);
            person.getName().setFirst("Atot");
            person.getName().setLast("Nayman");
            person.setPortraitSprite(Global.getSettings().getSpriteName("characters", "NP_AtotNayman"));

            // Set his skills.
            person.getStats().setSkillLevel("industrial_planning", 1);
            // The person is placed on the market, made its admin, listed in its comm directory and
            // registered as an important person, so they appear in each of these places.
            naytheMarket.addPerson(person);
            naytheMarket.setAdmin(person);
            naytheMarket.getCommDirectory().addPerson(person, 0);
            Global.getSector().getImportantPeople().addPerson(person);
        }
    }
}
