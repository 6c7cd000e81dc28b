/*
 * Drives the mod without the game: it reads --name=value arguments, enables mods and builds the
 * mod plugin named in mod_info.json, then calls that plugin's onApplicationLoad, onNewGame,
 * onNewGameAfterEconomyLoad and onGameLoad in that order. It then prints the sector, a scripted
 * bar visit and a fixed-step battle. The stages share state only through Global: the sector set
 * during the new-game stage supplies the player, officers, fleet and cargo that the bar visit and
 * the battle read.
 */
package com.fs.starfarer.launcher;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.CharacterCreationData;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseBarEventCreator;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseBarEventWithPerson;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireBest;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.loading.WingRole;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import exerelin.campaign.PlayerFactionStore;
import exerelin.campaign.SectorManager;
import exerelin.campaign.customstart.CustomStart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start (stubs/): plays the game's part for the mod and prints what happens. Loads the mod from
 * its folder, enables the named mods, runs onApplicationLoad, a new game (the Nexerelin custom
 * start first), a bar visit on Naythe following the given option numbers, and a short battle of a
 * ship fitted with the named hull mods.
 * Options: --mods=lw_lazylib,MagicLib,shaderLib,nexerelin  --random-sector  --bar=2,1,1,1,1,2,1,2,1
 *          --skills=electronic_warfare:2  --hullmods=NP_SigmaShield,NP_VectorEngine,NP_ZetaUpgarde,NP_AtomicAnnie  --seconds=2
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        // An argument without '=' maps to an empty string, so a flag like --random-sector counts
        // only through containsKey. With several '=' signs the value keeps everything after the
        // first, so --a=b=c gives key --a and value b=c.
        for (String arg : args) options.put(arg.replaceFirst("=.*", ""), arg.contains("=") ? arg.replaceFirst("[^=]*=", "") : "");

        section("Load the mod from " + new java.io.File(System.getProperty("mod.dir", ".")).getCanonicalPath());
        for (String mod : options.getOrDefault("--mods", "lw_lazylib,MagicLib,shaderLib,nexerelin").split(",")) {
            Global.getSettings().getModManager().setEnabled(mod, true);
        }
        SectorManager.getManager().setCorvusMode(!options.containsKey("--random-sector"));
        BaseModPlugin plugin = (BaseModPlugin) Global.instantiate(Global.getSettings().loadJSON("mod_info.json").getString("modPlugin"));
        try {
            plugin.onApplicationLoad();
        } catch (RuntimeException e) {
            System.out.println("The game stops loading: " + e.getMessage());
            return;
        }
        System.out.println("Loaded " + plugin.getClass().getName() + "; hull mods: " + Global.getSettings().getAllHullModSpecs().size());

        section("New game");
        Content.load();
        SectorAPI sector = new SectorAPI();
        Global.setSector(sector);
        PersonAPI player = sector.getPlayerPerson();
        for (String skill : options.getOrDefault("--skills", "").split(",")) {
            if (!skill.isEmpty()) player.getStats().setSkillLevel(skill.split(":")[0], Float.parseFloat(skill.split(":")[1]));
        }
        String flagship = "eagle_Hull";
        if (Global.getSettings().getModManager().isModEnabled("nexerelin")) {
            Map<String, String> starts = CustomStart.getStarts();
            System.out.println("Nexerelin custom starts: " + starts);
            CharacterCreationData data = new CharacterCreationData();
            Map<String, MemoryAPI> memoryMap = new HashMap<>();
            memoryMap.put("local", new MemoryAPI());
            memoryMap.get("local").set("$characterData", data);
            ((CustomStart) Global.instantiate(starts.values().iterator().next())).execute(new InteractionDialogAPI(null), memoryMap);
            System.out.println("Start fleet " + data.getStartingVariants() + ", faction " + PlayerFactionStore.getPlayerFactionIdNGC() + ", next " + FireBest.fired);
            flagship = data.getStartingVariants().get(0);
        }
        sector.getPlayerFleet().getFleetData().addFleetMember(new FleetMemberAPI(Content.variant(flagship), player, player));
        plugin.onNewGame();
        plugin.onNewGameAfterEconomyLoad();
        plugin.onGameLoad(true);
        printSector(sector);

        section("Bar on Naythe, flagship " + sector.getPlayerFleet().getFlagship().getHullId());
        MarketAPI naythe = sector.getEconomy().getMarket("NewkBol_WaterPlanet_Naythe");
        if (naythe == null) System.out.println("There is no Naythe market in this sector.");
        else visitBar(naythe, options.getOrDefault("--bar", "2,1,1,1,1,2,1,2,1"));

        section("Battle");
        battle(options.getOrDefault("--hullmods", "NP_SigmaShield,NP_VectorEngine,NP_ZetaUpgarde,NP_AtomicAnnie").split(","), Float.parseFloat(options.getOrDefault("--seconds", "2")));
    }

    private static void section(String title) { System.out.println("\n=== " + title + " ==="); }

    private static void printSector(SectorAPI sector) {
        for (StarSystemAPI system : sector.getStarSystems()) {
            System.out.println("System " + system.getName() + " at " + system.getLocation() + ", background " + system.getBackgroundTextureFilename());
            for (SectorEntityToken entity : system.getAllEntities()) {
                System.out.println("  " + entity.describe());
                if (entity.getCustomPlugin() instanceof DerelictShipEntityPlugin.DerelictShipData) {
                    ShipRecoverySpecial.PerShipData derelict = ((DerelictShipEntityPlugin.DerelictShipData) entity.getCustomPlugin()).ship;
                    System.out.println("    derelict " + derelict.variantId + ", " + derelict.condition + (entity.getMemoryWithoutUpdate().contains("$salvageSpecialData") ? ", recoverable" : ""));
                }
                if (entity.getMarket() != null && entity.getMarket().getSubmarket("storage") != null && !entity.getMarket().getSubmarket("storage").getCargo().getMothballedShips().isEmpty()) {
                    System.out.println("    storage holds " + entity.getMarket().getSubmarket("storage").getCargo().getMothballedShips());
                }
            }
            System.out.println("  hyperspace nebula at the system: " + ((HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin()).isNebulaAt(system.getLocation().x, system.getLocation().y));
        }
        for (MarketAPI market : sector.getEconomy().getMarketsCopy()) {
            System.out.printf("Market %s \"%s\" size %d, %s, tariff %.0f%%%s%n", market.getId(), market.getName(), market.getSize(), market.getFactionId(),
                    market.getTariff().getModifiedValue() * 100f, market.isFreePort() ? ", free port" : "");
            System.out.println("  conditions " + market.getConditions());
            for (Industry industry : market.getIndustries()) {
                System.out.println("  industry " + industry.getId() + (industry.getAICoreId() == null ? "" : " + " + industry.getAICoreId())
                        + (industry.getSpecialItem() == null ? "" : " + " + industry.getSpecialItem().getId()));
            }
            StringBuilder submarkets = new StringBuilder();
            for (SubmarketAPI submarket : market.getSubmarketsCopy()) submarkets.append(submarket.getSpecId()).append(' ');
            System.out.println("  submarkets " + submarkets + (market.getAdmin() == null ? "" : "| admin " + market.getAdmin().getName().getFullName()));
        }
        System.out.println(sector.getFaction("NeighborPost").getDisplayName() + " standings " + sector.getFaction("NeighborPost").getRelationships());
    }

    private static void visitBar(MarketAPI market, String path) {
        InteractionDialogAPI dialog = new InteractionDialogAPI(market.getPrimaryEntity());
        Map<String, MemoryAPI> memoryMap = new HashMap<>();
        for (BaseBarEventCreator creator : BarEventManager.getInstance().getCreators()) {
            BaseBarEventWithPerson event = creator.createBarEvent();
            if (!event.shouldShowAtMarket(market)) {
                System.out.println(event.getClass().getSimpleName() + " is not offered");
                continue;
            }
            event.addPromptAndOption(dialog, memoryMap);
            printDialog(dialog, 0);
            event.init(dialog, memoryMap);
            int shown = printDialog(dialog, 1);
            for (String pick : path.split(",")) {
                if (event.isDialogFinished()) break;
                // Each pick is a 1-based position in the option panel as it stands after the
                // previous choice, so the same number can mean different options at different
                // steps.
                Map.Entry<String, Object> option = dialog.getOptionPanel().getOptions().get(Integer.parseInt(pick.trim()) - 1);
                System.out.println("> " + option.getKey());
                event.optionSelected(option.getKey(), option.getValue());
                shown = printDialog(dialog, shown);
            }
            System.out.println(event.isDialogFinished() ? "The event is over." : "The event waits for an option.");
        }
        System.out.println("Bar events done: " + BarEventManager.getInstance().getInteractedWith().size());
        for (PersonAPI officer : Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy()) {
            System.out.println("Officer " + officer.getName().getFullName() + ", level " + officer.getStats().getLevel() + ", NP_ZetaProtocol " + officer.getStats().getSkillLevel("NP_ZetaProtocol"));
        }
        for (CargoStackAPI stack : Global.getSector().getPlayerFleet().getCargo().getStacksCopy()) {
            System.out.println("Cargo " + stack.getType() + " " + stack.getData() + " x" + (int) stack.getSize());
        }
    }

    /**
     * Returns the paragraph count, so the next call prints only text added since then. The start
     * index is clamped to the list size, so a panel that shrank prints no paragraphs instead of
     * failing in subList.
     */
    private static int printDialog(InteractionDialogAPI dialog, int from) {
        List<String> paragraphs = dialog.getTextPanel().getParagraphs();
        for (String paragraph : paragraphs.subList(Math.min(from, paragraphs.size()), paragraphs.size())) System.out.println("  " + paragraph);
        List<Map.Entry<String, Object>> options = dialog.getOptionPanel().getOptions();
        for (int i = 0; i < options.size(); i++) System.out.println("  [" + (i + 1) + "] " + options.get(i).getKey());
        return paragraphs.size();
    }

    private static void battle(String[] hullMods, float seconds) {
        PersonAPI player = Global.getSector().getPlayerPerson();
        List<PersonAPI> officers = Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy();
        ShipVariantAPI variant = Content.variant("eagle_Loadout");
        ShipAPI refit = new ShipAPI(variant, null, -1);
        for (String id : hullMods) {
            BaseHullMod mod = Global.getSettings().getHullModSpec(id).getEffect();
            boolean applicable = mod.isApplicableToShip(refit);
            System.out.println("Refit " + id + " (" + Global.getSettings().getHullModSpec(id).getDisplayName() + "): " + (applicable ? "fitted" : "not applicable, " + mod.getUnapplicableReason(refit)));
            if (applicable) variant.addMod(id);
        }
        PersonAPI captain = officers.isEmpty() ? player : officers.get(0);
        ShipAPI ship = new ShipAPI(variant, new FleetMemberAPI(variant, captain, player));
        System.out.println("Messages: " + Global.getSector().getCampaignUI().getMessageDisplay().getMessages());
        System.out.println("Ship " + ship.getHullSpec().getHullId() + " captained by " + captain.getName().getFullName() + ", hull mods " + variant.getHullMods() + ", weapons " + variant.getFittedWeaponSlots());
        for (String id : variant.getHullMods()) {
            System.out.println("  " + id + ": " + Global.getSettings().getHullModSpec(id).getFormattedDescription(ship.getHullSize()));
            TooltipMakerAPI tooltip = new TooltipMakerAPI();
            Global.getSettings().getHullModSpec(id).getEffect().addPostDescriptionSection(tooltip, ship.getHullSize(), ship, 400f, false);
            for (String line : tooltip.getLines()) System.out.println("  tooltip " + id + ": " + line);
        }

        CombatEngineAPI engine = new CombatEngineAPI();
        Global.setCombatEngine(engine);
        ShipAPI target = new ShipAPI(Content.variant("eagle_Hull"), null);
        target.getLocation().set(900f, 300f);
        target.getVelocity().set(0f, 60f);
        target.originalOwner = 1;
        ship.setShipTarget(target);
        ship.setMouseTarget(target.getLocation());
        ship.setSystem(new ShipSystemAPI("NP_InertiaAimDev", ship, new data.shipsystems.scripts.NP_InertiaAimDev(), new data.shipsystems.scripts.ai.NP_InertiaAimDevAI()));
        FighterLaunchBayAPI bay = new FighterLaunchBayAPI(ship);
        ship.getLaunchBays().add(bay);
        FighterWingAPI wing = new FighterWingAPI(WingRole.SUPPORT, bay);
        for (int i = 0; i < 2; i++) {
            ShipAPI drone = new ShipAPI(Content.variant("NP_pd_drone_Hull"), null);
            drone.getLocation().set(50f, 100f * i - 50f);
            wing.addMember(drone);
            engine.addShip(drone);
        }
        if (ship.getShield() != null) ship.getShield().toggleOn();
        engine.addShip(ship);
        engine.addShip(target);

        // Time runs at 60 frames per second. For example, --seconds=2 gives 120 frames, every
        // non-decorative, non-system weapon fires once at frame 60, and the ship is printed at
        // frames 30, 60, 90 and 120, shown as t=0.5s to t=2.0s.
        int frames = (int) (seconds * 60f);
        for (int frame = 1; frame <= frames; frame++) {
            ship.giveCommand(ShipCommand.ACCELERATE, null, 0);
            ship.giveCommand(ShipCommand.TURN_LEFT, null, 0);
            for (WeaponAPI weapon : ship.getAllWeapons()) {
                // The indicator's charge grows by 1/60 each frame, reaches 1 at frame 60 and stays
                // there for the rest of the battle.
                if (weapon.getId().equals("NP_DroneStrikeIndicator")) weapon.setChargeLevel(Math.min(1f, frame / 60f));
            }
            if (frame == frames / 2) {
                for (WeaponAPI weapon : ship.getAllWeapons()) {
                    if (!weapon.isDecorative() && weapon.getType() != WeaponAPI.WeaponType.SYSTEM) engine.hit(engine.fire(weapon), target, target.getLocation(), false);
                }
            }
            engine.advance(1f / 60f);
            if (frame % 30 == 0) printShip(ship, frame / 60f);
        }
        for (String line : engine.explosions) System.out.println("  " + line);
        for (String line : engine.arcs) System.out.println("  " + line);
        System.out.println("  particles and flares: " + engine.particles.size() + ", statuses " + engine.statuses.values());
    }

    private static void printShip(ShipAPI ship, float time) {
        System.out.printf("t=%.1fs hull %s, turn %.1f deg/s, system %s, drones %d%n", time, ship.getHullSpec().getHullId(),
                ship.getAngularVelocity(), ship.getSystem().getState(), ship.getAllWings().get(0).getWingMembers().size());
        ShieldAPI shield = ship.getShield();
        if (shield != null) {
            System.out.printf("  shield arc %.1f, radius %.1f, facing %.1f, centre (%.1f, %.1f), ring alpha %d, inner alpha %d%n", shield.getArc(), shield.getRadius(),
                    shield.getFacing(), shield.getCenterX(), shield.getCenterY(), shield.getRingColor().getAlpha(), shield.getInnerColor().getAlpha());
        }
        for (ShipEngineControllerAPI.ShipEngineAPI engine : ship.getEngineController().getShipEngines()) {
            System.out.printf("  engine angle %.1f, flame %.2f%n", engine.getEngineSlot().getAngle(), ship.getEngineController().flameLevels.getOrDefault(engine.getEngineSlot(), 0f));
        }
        System.out.printf("  zero-flux boost %.1f, flux capacity %.0f, weapon ranges %s%n", ship.getMutableStats().getZeroFluxSpeedBoost().getModifiedValue(), ship.getMaxFlux(), ranges(ship));
    }

    private static String ranges(ShipAPI ship) {
        StringBuilder text = new StringBuilder();
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            if (!weapon.isDecorative()) text.append(weapon.getId()).append(" range ").append((int) weapon.getRange()).append(" ammo ").append(weapon.getAmmo()).append("; ");
        }
        return text.toString();
    }
}
