package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;

import java.io.File;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Stand-in for the game's API (stubs/): the game's global objects. The settings read the mod from
 * the folder named by the system property "mod.dir" (default: the working folder); the sector and
 * the battle are set by whoever plays the game's part.
 */
public class Global {
    private static SettingsAPI settings;
    private static SectorAPI sector;
    private static CombatEngineAPI combatEngine;
    private static final FactoryAPI factory = new FactoryAPI();

    static {
        BasicConfigurator.configure();
    }

    public static SettingsAPI getSettings() {
        if (settings == null) settings = new SettingsAPI(new File(System.getProperty("mod.dir", ".")));
        return settings;
    }

    public static SectorAPI getSector() { return sector; }
    public static void setSector(SectorAPI sector) { Global.sector = sector; }
    public static CombatEngineAPI getCombatEngine() { return combatEngine; }
    public static void setCombatEngine(CombatEngineAPI engine) { combatEngine = engine; }
    public static FactoryAPI getFactory() { return factory; }
    public static Logger getLogger(Class<?> c) { return Logger.getLogger(c); }

    /** Stand-in: makes an object of a class named in the mod's data, as the game's loader does. */
    public static Object instantiate(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot load " + className + ": " + e);
        }
    }
}
