package com.fs.starfarer.api.impl.campaign.intel.bar.events;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.Map;

/**
 * Stand-in for the game's API (stubs/): a bar event with a person at the table. The bar offers the
 * event's prompt, then runs init and optionSelected until the event is done.
 */
public class BaseBarEventWithPerson {
    protected MarketAPI market;
    protected PersonAPI person;
    protected InteractionDialogAPI dialog;
    protected Map<String, MemoryAPI> memoryMap;
    protected boolean done, noContinue;

    public boolean shouldShowAtMarket(MarketAPI market) { return true; }

    protected void regen(MarketAPI market) {
        this.market = market;
        person = Global.getFactory().createPerson();
        person.setFaction(getPersonFaction());
        person.setRankId(getPersonRank());
        person.setPostId(getPersonPost());
        person.setGender(getPersonGender());
        person.setPortraitSprite(getPersonPortrait());
    }

    public void addPromptAndOption(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
        regen(dialog.getInteractionTarget().getMarket());
    }

    public void init(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
        this.dialog = dialog;
        this.memoryMap = memoryMap;
        done = false;
    }

    public void optionSelected(String optionText, Object optionData) {}

    public boolean isDialogFinished() { return done; }
    public PersonAPI getPerson() { return person; }

    protected String getPersonFaction() { return "independent"; }
    protected String getPersonRank() { return "citizen"; }
    protected String getPersonPost() { return "citizen"; }
    protected String getPersonPortrait() { return null; }
    protected FullName.Gender getPersonGender() { return FullName.Gender.ANY; }
}
