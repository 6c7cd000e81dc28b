package data;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.DebugFlags;
import com.fs.starfarer.combat.CombatState;
import com.fs.starfarer.launcher.Content;

import data.scripts.util.NP_Storage;

import exerelin.campaign.SectorManager;

import org.junit.jupiter.api.BeforeEach;

/** A new game and an empty battle for each test, with the game's content loaded. */
public abstract class GameTest {
    /**
     * Fresh for every test: newGame replaces both before each one.
     */
    protected SectorAPI sector;
    protected CombatEngineAPI engine;

    @BeforeEach
    void newGame() {
        // Content is loaded first, since the settings, variants and hull mod specs used below come
        // from it.
        Content.load();
        for (String mod : new String[]{"lw_lazylib", "MagicLib", "shaderLib", "nexerelin"}) Global.getSettings().getModManager().setEnabled(mod, false);
        SectorManager.getManager().setCorvusMode(true);
        // These static flags outlive a single test, and ShieldAndEngineTest turns
        // AUTO_OMNI_SHIELDS on. Each test resets them so it starts from the same state.
        DebugFlags.BAR_DEBUG = false;
        CombatState.AUTO_OMNI_SHIELDS = false;
        // SHIELD_INFO is static, so what one test stored would otherwise reach the next.
        NP_Storage.SHIELD_INFO.clear();
        sector = new SectorAPI();
        // Hull mods reach the sector and the combat engine through Global, so the new ones must be
        // registered there, not just kept in the fields.
        Global.setSector(sector);
        engine = new CombatEngineAPI();
        Global.setCombatEngine(engine);
    }

    /** A ship of the player's fleet, made from the variant with the hull mods added. */
    protected ShipAPI ship(String variantId, String... hullMods) {
        ShipVariantAPI variant = Content.variant(variantId);
        for (String id : hullMods) variant.addMod(id);
        return new ShipAPI(variant, new FleetMemberAPI(variant, sector.getPlayerPerson(), sector.getPlayerPerson()));
    }

    /** The ship in battle, away from the player's control. */
    protected ShipAPI deploy(ShipAPI ship) {
        engine.addShip(ship);
        return ship;
    }

    protected void frames(int count) {
        // One frame is 1/60 s, so frames(60) is one second of combat.
        for (int i = 0; i < count; i++) engine.advance(1f / 60f);
    }
}
