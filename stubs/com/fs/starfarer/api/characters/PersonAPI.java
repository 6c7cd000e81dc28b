package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.PersonImportance;

/** Stand-in for the game's API (stubs/): a person. */
public class PersonAPI {
    private final MutableCharacterStatsAPI stats;
    private FullName name = new FullName("", "", FullName.Gender.ANY);
    private String id, factionId, rankId, postId, portraitSprite, personality;
    private FullName.Gender gender;
    private PersonImportance importance;

    public PersonAPI() { this(false); }

    public PersonAPI(boolean isPlayer) { stats = new MutableCharacterStatsAPI(isPlayer); }

    public MutableCharacterStatsAPI getStats() { return stats; }
    public FullName getName() { return name; }
    public void setName(FullName name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFactionId() { return factionId; }
    public void setFaction(String factionId) { this.factionId = factionId; }
    public void setGender(FullName.Gender gender) { this.gender = gender; }
    public void setRankId(String rankId) { this.rankId = rankId; }
    public void setPostId(String postId) { this.postId = postId; }
    public void setImportance(PersonImportance importance) { this.importance = importance; }
    public String getPortraitSprite() { return portraitSprite; }
    public void setPortraitSprite(String portraitSprite) { this.portraitSprite = portraitSprite; }
    public void setPersonality(String personality) { this.personality = personality; }
}
