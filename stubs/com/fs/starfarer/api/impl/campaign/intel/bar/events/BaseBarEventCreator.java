package com.fs.starfarer.api.impl.campaign.intel.bar.events;

/** Stand-in for the game's API (stubs/): makes bar events, with the game's default weights. */
public abstract class BaseBarEventCreator {
    public abstract BaseBarEventWithPerson createBarEvent();

    public boolean isPriority() { return false; }
    public float getBarEventFrequencyWeight() { return 10f; }
    public float getBarEventAcceptedTimeoutDuration() { return 30f; }
}
