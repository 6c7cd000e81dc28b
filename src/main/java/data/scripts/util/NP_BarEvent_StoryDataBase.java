/*
 * Runs a bar-event conversation: each call to StoryRun takes the OptionId the player picked,
 * prints that branch's narration and offers the next options. All of its text is read from the
 * settings string category "NP_BarEvent". Some branches also change the campaign: ACCEPT adds the
 * officer built by getDefaultPerson_PolyGon to the player fleet, STAGE_6ex1 puts a fighter wing in
 * cargo, and LEAVE and FINISH close the event. An Electronic Warfare skill of at least 2 unlocks
 * extra options in stages 1 to 3. StoryRunTest builds the same kind of dialogue from keyed
 * strings, where a leading bracketed command is split off by getCmd and getText and run by cmdRun.
 */
package data.scripts.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.DebugFlags;
import com.fs.starfarer.api.impl.campaign.ids.Personalities;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.ids.Skills;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;
import com.fs.starfarer.api.plugins.OfficerLevelupPlugin;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.campaign.intel.bar.events.NP_BarEvent_TheCurseOfDeepBlue;

import java.awt.Color;

public class NP_BarEvent_StoryDataBase {
  /**
   * Highlight color for the highlighted substrings passed to the three-argument addPara calls in
   * ACCEPT and STAGE_6ex1.
   */
  public static final Color ColorHighLight = Misc.getBallisticMountColor();
  /**
   * Settings category for every dialogue string; StoryRunTest appends "Test" to it to get its own
   * category.
   */
  public static final String StringCategory = "NP_BarEvent";

  /**
   * Skill id given at level 2 to every officer that getDefaultPerson_PolyGon creates.
   */
  public static final String SpecialSkill = "NP_ZetaProtocol";
  /**
   * Filled once by the static block below; pick() leaves the items in place, so repeated refusals
   * can draw the same suffix.
   */
  public static final WeightedRandomPicker<String> RefuseText_Suffix = new WeightedRandomPicker<String>();

  static {
    // Runs the first time the class is used, so the settings strings must already be loaded by
    // then.
    RefuseText_Suffix.add(Global.getSettings().getString(StringCategory, "NP_BarEvent_RefuseText01"));
    RefuseText_Suffix.add(Global.getSettings().getString(StringCategory, "NP_BarEvent_RefuseText02"));
    RefuseText_Suffix.add(Global.getSettings().getString(StringCategory, "NP_BarEvent_RefuseText03"));
    RefuseText_Suffix.add(Global.getSettings().getString(StringCategory, "NP_BarEvent_RefuseText04"));
  }

  /**
   * Option data that StoryRun attaches to each option it adds; the same value selects the branch
   * on the next call. STORY_IN has no case and falls to default, which only clears the options.
   */
  public enum OptionId {
    STORY_IN,//剧情引入
    LEAVE,//离开
    ACCEPT,//加入
    FINISH,//离开
    STAGE_1,//开始提问1
    STAGE_2,//2
    STAGE_3,//3
    STAGE_4,//4
    STAGE_4ex1,//4
    STAGE_5,//5
    STAGE_6,//6
    STAGE_6ex1,//6ex1
    STAGE_6ex2,//6ex2
    STAGE_6ex3,
    STAGE_6ex4, //加入时
    STAGE_6ex5, //不加入时
    REFUSE_1,//拒绝接受询问
    REFUSE_2,//规则不完全
  }

  /**
   * Builds a new officer on each call, so every ACCEPT adds a separate person. The skill is set
   * first, then XP is granted: with the bar debug flag on, XP for level 6; otherwise XP for level
   * 1. The XP amounts come from the "officerLevelUp" plugin.
   */
  public static PersonAPI getDefaultPerson_PolyGon() {
    PersonAPI PolyGon = Global.getFactory().createPerson();
    PolyGon.getStats().setSkillLevel(SpecialSkill, 2);
    OfficerLevelupPlugin plugin = (OfficerLevelupPlugin) Global.getSettings().getPlugin("officerLevelUp");
    if (DebugFlags.BAR_DEBUG) {//创建2级科员（数值上是6级
      PolyGon.getStats().addXP(plugin.getXPForLevel(6));
    } else {//创建1级科员
      PolyGon.getStats().addXP(plugin.getXPForLevel(1));

    }
    PolyGon.setPersonality(Personalities.TIMID);
    PolyGon.setGender(FullName.Gender.FEMALE);
    PolyGon.setName(new FullName("Poly", "Gon", FullName.Gender.FEMALE));
    PolyGon.setPortraitSprite(Global.getSettings().getSpriteName("characters", "NP_PolyGon"));
    PolyGon.setRankId(Ranks.SPACE_SAILOR);
    PolyGon.setPostId(Ranks.CITIZEN);
    Global.getFactory().createOfficerData(PolyGon);
    return PolyGon;
  }

  /**
   * Options are cleared first, so only the chosen branch's options remain, while text keeps piling
   * up in the text panel across calls.
   */
  public static void StoryRun(OptionId optionId, OptionPanelAPI optionPanel, TextPanelAPI textPanel, NP_BarEvent_TheCurseOfDeepBlue event) {
    optionPanel.clearOptions();
    //是否拥有电子战能力
    boolean hasECM = Global.getSector().getPlayerPerson().getStats().getSkillLevel(Skills.ELECTRONIC_WARFARE) >= 2;
    // hasECM is recomputed on every call from the player's current skill level, so a level of 1 or
    // less hides every REFUSE_2 option.
    switch (optionId) {
      case LEAVE:
        // Ends the event without calling notifyWasInteractedWith, unlike FINISH.
        event.noContinue(true);
        event.eventDone(true);
        break;
      case ACCEPT:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_AcceptText1"));
        // Prints AcceptText2 in green with the AcceptText3 substring in the highlight color.
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_AcceptText2"), Color.GREEN, ColorHighLight, new String[]{
                Global.getSettings().getString(StringCategory, "NP_BarEvent_AcceptText3")
        });
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_AcceptOption1"), OptionId.FINISH);
        // ACCEPT offers only FINISH, so one conversation adds at most one officer.
        Global.getSector().getPlayerFleet().getFleetData().addOfficer(getDefaultPerson_PolyGon());
        break;
      case FINISH:
        event.noContinue(true);
        event.eventDone(true);
        // Only this branch reports the interaction to the bar event manager.
        BarEventManager.getInstance().notifyWasInteractedWith(event);
        break;
      case STAGE_1:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage1Text1"));
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage1Option1"), OptionId.REFUSE_1);//拒绝接受询问
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage1Option3"), OptionId.STAGE_2);//接受询问
        // Option order is REFUSE_1, STAGE_2, then REFUSE_2 with its extra paragraph only when
        // hasECM holds, and LEAVE last.
        if (hasECM) {
          textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage1Text2"));
          optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage1Option2"), OptionId.REFUSE_2);//规则不完全
        }
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_LeaveOption1"), OptionId.LEAVE);//离开
        break;

      case STAGE_2:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage2Text1"));
        // Both paths lead on to STAGE_3; with ECM a REFUSE_2 option is added. This stage has no
        // leave option.
        if (hasECM) {
          optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage2Option1"), OptionId.STAGE_3);//争议
          optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage2Option2"), OptionId.REFUSE_2);
        } else {
          optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage2Option1"), OptionId.STAGE_3);

        }
        break;

      case STAGE_3:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage3Text1"));
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage3Option1"), OptionId.STAGE_4);//最好的一百层
        if (hasECM) {
          optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage3Option2"), OptionId.REFUSE_2);//什么电脑游戏？
        }
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_LeaveOption2"), OptionId.FINISH);//离开
        break;
      // STAGE_4ex1 repeats the STAGE_5 and leave options but not itself, so the detour can be
      // taken only once.
      case STAGE_4:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage4Text1"));
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage4Option1"), OptionId.STAGE_5);//最恶的一百层
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage4Option2"), OptionId.STAGE_4ex1);//最好的一百层
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_LeaveOption2"), OptionId.FINISH);//离开
        break;
      case STAGE_4ex1:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage4ex1Text1"));
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage4Option1"), OptionId.STAGE_5);//最恶的一百层
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_LeaveOption2"), OptionId.FINISH);//离开
        break;
      // A single option moves the player on; there is no exit at this stage.
      case STAGE_5:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage5Text1"));
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage5Option1"), OptionId.STAGE_6);
        break;
      case STAGE_6:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6Text1"));
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6Option1"), OptionId.ACCEPT);//如果强制使用......
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6Option2"), OptionId.STAGE_6ex1);//目的是什么
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_LeaveOption2"), OptionId.FINISH);//离开

        break;
      case STAGE_6ex1:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6ex1Text1"));
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6ex1Text2"), Color.GREEN, ColorHighLight, new String[]{
                Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6ex1Text3")
        });
        // STAGE_6ex1 is reached only from STAGE_6 and no later branch leads back, so one
        // conversation grants at most one fighter wing.
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6ex1Option1"), OptionId.STAGE_6ex2);//这就是你给我的那个盒子？
        //添加一个舰载机
        Global.getSector().getPlayerFleet().getCargo().addFighters("NP_blackbeauty_wing", 1);
        break;
      case STAGE_6ex2:
        // Uses the overload with a single highlight color, so Stage6ex2Text2 is highlighted in
        // red.
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6ex2Text1"), Color.RED, new String[]{
                Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6ex2Text2")
        });
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6ex2Option1"), OptionId.STAGE_6ex3);
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6Option1"), OptionId.ACCEPT);
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_LeaveOption2"), OptionId.FINISH);

        break;
      case STAGE_6ex3:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6ex3Text1"));
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6ex3Option1"), OptionId.STAGE_6ex4);
        break;
      case STAGE_6ex4:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6ex4Text1"));
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6Option1"), OptionId.ACCEPT);
        // Here the leave label leads to STAGE_6ex5 instead of FINISH, which offers ACCEPT once
        // more before the real exit.
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_LeaveOption2"), OptionId.STAGE_6ex5);

        break;
      case STAGE_6ex5:
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6ex5Text1"));
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_Stage6Option1"), OptionId.ACCEPT);
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_LeaveOption1"), OptionId.FINISH);//离开
        break;
      case REFUSE_1://拒绝接受询问
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_RefuseText1"));
        // Adds one of the four suffix lines, chosen at random, after the refusal text.
        textPanel.addPara(RefuseText_Suffix.pick());
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_LeaveOption1"), OptionId.FINISH);//离开
        break;
      case REFUSE_2://规则不完全
        textPanel.addPara(Global.getSettings().getString(StringCategory, "NP_BarEvent_RefuseText2"));
        textPanel.addPara(RefuseText_Suffix.pick());
        optionPanel.addOption(Global.getSettings().getString(StringCategory, "NP_BarEvent_LeaveOption1"), OptionId.FINISH);//离开
        break;

      // Reached by STORY_IN; the options stay empty since they were cleared above.
      default:
        break;
    }
  }

  /**
   * Data-driven variant of StoryRun. It reads from the category "NP_BarEventTest" and uses string
   * option ids instead of OptionId. For stageKey "STAGE_1" it reads "STAGE_1Text1" and then
   * "STAGE_1Option1" up to "STAGE_1Option9", stopping at the first missing one.
   */
  public static void StoryRunTest(String stageKey, OptionPanelAPI optionPanel, TextPanelAPI textPanel, NP_BarEvent_TheCurseOfDeepBlue event) {

    optionPanel.clearOptions();
    String category = StringCategory + "Test";
    //剧情文本
    String Key = stageKey + "Text1";
    // The Text1 key must exist; unlike the option lookups below, this call is not wrapped in a try
    // block.
    String Data = Global.getSettings().getString(category, Key);
    // For "[AddItem(foo,2)]Hello" the command is "[AddItem(foo,2)]" and the text is "Hello"; for
    // data without "]" the command is empty and the text is the whole string.
    String cmd = getCmd(Data);
    String text = getText(Data);
    //判断指令是否存在
    if (cmd == null || cmd.isEmpty()) {

      textPanel.addPara(text);
    } else {
      // Strips the first and last characters, turning "[AddItem(foo,2)]" into "AddItem(foo,2)".
      // cmdRun is an instance method, so a throwaway instance is created. The command runs before
      // its text is shown.
      new NP_BarEvent_StoryDataBase().cmdRun(cmd.substring(1, cmd.length() - 1), optionPanel, textPanel);
      textPanel.addPara(text);
    }
    //选择项：到第一个缺少的选项为止，没有[下一阶段]的条目跳过
    for (int i = 1; i <= 9; i++) {
      String StringOption = stageKey + "Option" + i;
      String OptionData;
      try {
        // A missing key throws, which ends the loop, so Option3 is never read when Option2 is
        // absent.
        OptionData = Global.getSettings().getString(category, StringOption);
      } catch (RuntimeException e) {
        break;
      }
      // Entries without both brackets are skipped, but later numbered options are still read.
      if (!OptionData.contains("[") || !OptionData.contains("]")) continue;
      // The key lies between the brackets, e.g. "Go[STAGE_2]" gives "STAGE_2".
      String NextStageKey = OptionData.substring(OptionData.indexOf("[") + 1, OptionData.indexOf("]", OptionData.indexOf("[")));
      // Removes every copy of the marker, so "Go[STAGE_2]" is shown as "Go" with "STAGE_2" as its
      // option data.
      String OptionText = OptionData.replace("[" + NextStageKey + "]", "");
      optionPanel.addOption(OptionText, NextStageKey);

    }
  }

  public static String getCmd(String data1) {
    // Returns everything up to and including the first "]", wherever it sits: "ab]cd" gives "ab]".
    // With no "]", indexOf gives -1, so substring(0, 0) returns "".
    return data1.substring(0, data1.indexOf("]") + 1);
  }

  /**
   * replace drops every occurrence of the command text, not only the leading one.
   */
  public static String getText(String data1) {
    // The command is removed as literal text; an empty command leaves the data unchanged.
    return data1.replace(getCmd(data1), "");
  }

  public static String getKey(String cmd) {
    // Text between the first "(" and the first ")": "JumpTo(STAGE_3)" gives "STAGE_3".
    return cmd.substring(cmd.indexOf("(") + 1, cmd.indexOf(")"));
  }

  /**
   * cmd arrives without its outer brackets. Each prefix is tested on its own rather than with
   * else-if, so one string could match more than one test.
   */
  public void cmdRun(String cmd, OptionPanelAPI optionPanel, TextPanelAPI textPanel) {
    if (cmd.startsWith("JumpTo")) {

    }
    if (cmd.startsWith("Color(")) {

    }
    if (cmd.startsWith("Color.")) {

    }
    if (cmd.startsWith("AddItem")) {
      // "AddItem(foo,3)" gives id "foo" and count 3, added as a special item; a count with spaces
      // or other non-digits makes parseInt throw NumberFormatException.
      String itemID = cmd.substring(cmd.indexOf("(") + 1, cmd.indexOf(","));
      int num = Integer.parseInt(cmd.substring(cmd.indexOf(",") + 1, cmd.indexOf(")")));
      Global.getSector().getPlayerFleet().getCargo().addItems(CargoAPI.CargoItemType.SPECIAL, itemID, num);
    }
    if (cmd.startsWith("AddWeapon")) {
      // Same "(id,count)" parsing as AddItem, but the count is added as weapons of that id to the
      // player fleet's cargo.
      String wpnID = cmd.substring(cmd.indexOf("(") + 1, cmd.indexOf(","));
      int num = Integer.parseInt(cmd.substring(cmd.indexOf(",") + 1, cmd.indexOf(")")));
      Global.getSector().getPlayerFleet().getCargo().addWeapons(wpnID, num);
    }
  }

}
