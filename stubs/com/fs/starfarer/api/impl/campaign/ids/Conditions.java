package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the game's API (stubs/): the condition ids the mod uses. */
public class Conditions {
    public static final String DENSE_ATMOSPHERE = "dense_atmosphere";
    public static final String EXTREME_WEATHER = "extreme_weather";
    public static final String VERY_HOT = "very_hot";
    public static final String VERY_COLD = "very_cold";
    public static final String ORE_SPARSE = "ore_sparse";
    public static final String RARE_ORE_SPARSE = "rare_ore_sparse";
    public static final String VOLATILES_ABUNDANT = "volatiles_abundant";
    public static final String ORGANICS_TRACE = "organics_trace";
    public static final String POPULATION_5 = "population_5";
    public static final String HABITABLE = "habitable";
    public static final String RUINS_SCATTERED = "ruins_scattered";
    public static final String WATER_SURFACE = "water_surface";
    public static final String FARMLAND_POOR = "farmland_poor";
}
