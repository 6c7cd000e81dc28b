package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.plugins.OfficerLevelupPlugin;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's API (stubs/): a character's skills and experience. */
public class MutableCharacterStatsAPI {
    private final Map<String, Float> skills = new HashMap<>();
    private final boolean isPlayer;
    private long xp;

    public MutableCharacterStatsAPI(boolean isPlayer) { this.isPlayer = isPlayer; }

    public boolean isPlayerStats() { return isPlayer; }
    public float getSkillLevel(String id) { return skills.getOrDefault(id, 0f); }
    public void setSkillLevel(String id, float level) { skills.put(id, level); }
    public void addXP(long xp) { this.xp += xp; }

    /** The highest level whose experience the character has, on the game's curve. */
    public int getLevel() {
        OfficerLevelupPlugin plugin = (OfficerLevelupPlugin) Global.getSettings().getPlugin("officerLevelUp");
        int level = 1;
        while (plugin.getXPForLevel(level + 1) <= xp) level++;
        return level;
    }
}
