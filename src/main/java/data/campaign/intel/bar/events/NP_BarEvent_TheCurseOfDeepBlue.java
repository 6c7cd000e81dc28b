/*
 * Runs a single-person bar story that appears only when the player's flagship hull id begins with
 * "NP_deepblue", or whenever bar debugging is on. addPromptAndOption regenerates the person for
 * the current market, then adds a tinted prompt line and an option that carries this event as its
 * data. Choosing that option leads to init, which shows the person and feeds STAGE_1 into
 * optionSelected. From there each OptionId goes to NP_BarEvent_StoryDataBase.StoryRun along with
 * the dialog panels and this event, whose eventDone and noContinue setters give that code access
 * to the event's flags.
 */
package data.campaign.intel.bar.events;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.impl.campaign.DebugFlags;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseBarEventWithPerson;

import data.scripts.util.NP_BarEvent_StoryDataBase;

import java.awt.Color;
import java.util.Map;

public class NP_BarEvent_TheCurseOfDeepBlue extends BaseBarEventWithPerson
{
    private final boolean Debug_TextCompiler = false;

    private final String BarEventHullID = "NP_deepblue";// 通过这个id判断是否刷出事件
    /**
     * Shared tint for the prompt paragraph and its option.
     */
    private final Color BarEventColor = new Color(255, 200, 255, 255);

    @Override
    public boolean shouldShowAtMarket(MarketAPI market)
    {
        if (!super.shouldShowAtMarket(market)) return false;
        Global.getLogger(this.getClass()).info("NP_DEBUG:Event_PlayerLevel:" + Global.getSector().getPlayerStats().getLevel());
        Global.getLogger(this.getClass()).info("NP_DEBUG:Event_PlayerShipHullId:" + Global.getSector().getPlayerFleet().getFlagship().getHullId());

        // Outside bar debug mode the event is hidden unless the flagship hull id starts with the
        // prefix, so "NP_deepblue_b" passes while "NP_other" fails.
        if (!DebugFlags.BAR_DEBUG && (Global.getSector().getPlayerStats().getLevel() < 0 || !Global.getSector().getPlayerFleet().getFlagship().getHullId().startsWith(BarEventHullID)))
        {
            return false;
        }

        return true;
    }

    @Override
    protected void regen(MarketAPI market)
    {
        // Returning early keeps the person already made for this market, since addPromptAndOption
        // calls regen on every prompt.
        if (this.market == market) return;

        // Base regen runs first, and person is then replaced with the story database's person.
        super.regen(market);
        Global.getLogger(this.getClass()).info("NP_DEBUG:Event_regen");
        // 设置NPC
        person = NP_BarEvent_StoryDataBase.getDefaultPerson_PolyGon();
    }

    @Override // visual(对话框左上角人像)是刚好库默认，再进入对话框显示
    public void addPromptAndOption(final InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap)
    {
        super.addPromptAndOption(dialog, memoryMap);
        regen(dialog.getInteractionTarget().getMarket());
        Global.getLogger(this.getClass()).info("NP_DEBUG:Event_addPrompt");
        dialog.getTextPanel().addPara(Global.getSettings().getString("NP_BarEvent", "NP_BarEvent_StoryInText"), BarEventColor);
        // This event is the option data; optionSelected ignores it because it is not an OptionId.
        dialog.getOptionPanel().addOption(Global.getSettings().getString("NP_BarEvent", "NP_BarEvent_StoryInOption"), this, BarEventColor, null);
    }

    @Override // 进入对话框显示人像的时候就会调用
    public void init(final InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap)
    {
        super.init(dialog, memoryMap);
        // Clears done so the story starts unfinished even if done was set during an earlier run.
        done = false;
        Global.getLogger(this.getClass()).info("NP_DEBUG:Event_init");
        dialog.getVisualPanel().showPersonInfo(person, true);
        // Starts the story at STAGE_1 straight away instead of waiting for a click; optionSelected
        // does not read optionText, so null is passed.
        optionSelected(null, NP_BarEvent_StoryDataBase.OptionId.STAGE_1);
    }

    // 对话框主体
    public void optionSelected(String optionText, Object optionData)
    {
        if (!(optionData instanceof NP_BarEvent_StoryDataBase.OptionId)) return;

        NP_BarEvent_StoryDataBase.StoryRun((NP_BarEvent_StoryDataBase.OptionId) optionData, dialog.getOptionPanel(), dialog.getTextPanel(), this);
    }

    // 设置一些person信息
    // 人物派系
    protected String getPersonFaction()
    {
        return Factions.INDEPENDENT;
    }

    protected String getPersonRank()
    {
        return Ranks.SPACE_SAILOR;
    }

    protected String getPersonPost()
    {
        return Ranks.CITIZEN;
    }

    protected String getPersonPortrait()
    {
        return null;
    }

    protected FullName.Gender getPersonGender()
    {
        return FullName.Gender.FEMALE;
    }

    // 仅供脚本里使用
    public void eventDone(boolean isDone)
    {
        done = isDone;
    }

    public void noContinue(boolean isNoContinue)
    {
        noContinue = isNoContinue;
    }
}
