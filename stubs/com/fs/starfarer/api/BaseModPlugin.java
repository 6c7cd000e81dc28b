package com.fs.starfarer.api;

/** Stand-in for the game's API (stubs/): a mod plugin whose hooks do nothing by default. */
public class BaseModPlugin {
    public void onApplicationLoad() throws Exception {}

    public void onNewGame() {}

    public void onNewGameAfterEconomyLoad() {}

    public void onGameLoad(boolean newGame) {}
}
