package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for the game's API (stubs/): a market with its conditions, industries and submarkets. */
public class MarketAPI {
    private final String id, name;
    private final int size;
    private String factionId;
    private SectorEntityToken primaryEntity;
    private final List<String> conditions = new ArrayList<>();
    private final Map<String, Industry> industries = new LinkedHashMap<>();
    private final Map<String, SubmarketAPI> submarkets = new LinkedHashMap<>();
    private final Set<SectorEntityToken> connectedEntities = new LinkedHashSet<>();
    private final List<PersonAPI> people = new ArrayList<>();
    private final CommDirectoryAPI commDirectory = new CommDirectoryAPI();
    private final MutableStat tariff = new MutableStat(0f);
    private PersonAPI admin;
    private boolean freePort, planetConditionMarketOnly;

    public MarketAPI(String id, String name, int size) {
        this.id = id;
        this.name = name;
        this.size = size;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getSize() { return size; }
    public String getFactionId() { return factionId; }
    public void setFactionId(String factionId) { this.factionId = factionId; }
    public SectorEntityToken getPrimaryEntity() { return primaryEntity; }
    public void setPrimaryEntity(SectorEntityToken entity) { primaryEntity = entity; }
    public Set<SectorEntityToken> getConnectedEntities() { return connectedEntities; }
    public MutableStat getTariff() { return tariff; }
    public boolean isFreePort() { return freePort; }
    public void setFreePort(boolean freePort) { this.freePort = freePort; }
    public void setPlanetConditionMarketOnly(boolean only) { planetConditionMarketOnly = only; }

    /**
     * Conditions are kept as plain id strings here, while the game's getConditions returns
     * MarketConditionAPI objects.
     */
    public List<String> getConditions() { return conditions; }
    public void addCondition(String id) { conditions.add(id); }
    public List<Industry> getIndustries() { return new ArrayList<>(industries.values()); }
    public Industry getIndustry(String id) { return industries.get(id); }
    public void addIndustry(String id) { industries.put(id, new Industry(id)); }
    public List<SubmarketAPI> getSubmarketsCopy() { return new ArrayList<>(submarkets.values()); }
    public SubmarketAPI getSubmarket(String id) { return submarkets.get(id); }
    public void addSubmarket(String id) { submarkets.put(id, new SubmarketAPI(id)); }

    public void addPerson(PersonAPI person) { people.add(person); }
    public PersonAPI getAdmin() { return admin; }
    public void setAdmin(PersonAPI admin) { this.admin = admin; }
    public CommDirectoryAPI getCommDirectory() { return commDirectory; }
}
