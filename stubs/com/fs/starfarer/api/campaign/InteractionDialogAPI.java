package com.fs.starfarer.api.campaign;

/** Stand-in for the game's API (stubs/): a dialog with an entity. */
public class InteractionDialogAPI {
    private final SectorEntityToken interactionTarget;
    private final TextPanelAPI textPanel = new TextPanelAPI();
    private final OptionPanelAPI optionPanel = new OptionPanelAPI();
    private final VisualPanelAPI visualPanel = new VisualPanelAPI();

    public InteractionDialogAPI(SectorEntityToken interactionTarget) { this.interactionTarget = interactionTarget; }

    public SectorEntityToken getInteractionTarget() { return interactionTarget; }
    public TextPanelAPI getTextPanel() { return textPanel; }
    public OptionPanelAPI getOptionPanel() { return optionPanel; }
    public VisualPanelAPI getVisualPanel() { return visualPanel; }
}
