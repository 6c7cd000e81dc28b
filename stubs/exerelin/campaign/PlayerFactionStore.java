package exerelin.campaign;

/** Stand-in for Nexerelin (stubs/): the player faction chosen at new game. */
public class PlayerFactionStore {
    private static String playerFactionIdNGC = "player";

    public static void setPlayerFactionIdNGC(String factionId) { playerFactionIdNGC = factionId; }
    public static String getPlayerFactionIdNGC() { return playerFactionIdNGC; }
}
