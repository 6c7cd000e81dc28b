package com.fs.starfarer.api.campaign;

/** Stand-in for the game's API (stubs/): the campaign screen, only its message display. */
public class CampaignUIAPI {
    private final MessageDisplayAPI messageDisplay = new MessageDisplayAPI();

    public MessageDisplayAPI getMessageDisplay() { return messageDisplay; }
}
