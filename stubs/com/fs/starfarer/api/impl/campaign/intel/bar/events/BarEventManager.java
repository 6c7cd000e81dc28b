package com.fs.starfarer.api.impl.campaign.intel.bar.events;

import com.fs.starfarer.api.Global;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): the sector's bar-event creators, kept in the sector's memory. */
public class BarEventManager {
    private static final String KEY = "$core_barEventManager";
    private final List<BaseBarEventCreator> creators = new ArrayList<>();
    private final List<BaseBarEventWithPerson> interactedWith = new ArrayList<>();

    public static BarEventManager getInstance() {
        if (!Global.getSector().getMemoryWithoutUpdate().contains(KEY)) {
            Global.getSector().getMemoryWithoutUpdate().set(KEY, new BarEventManager());
        }
        return (BarEventManager) Global.getSector().getMemoryWithoutUpdate().get(KEY);
    }

    public boolean hasEventCreator(Class<?> c) {
        for (BaseBarEventCreator creator : creators) if (c.isInstance(creator)) return true;
        return false;
    }

    public void addEventCreator(BaseBarEventCreator creator) { creators.add(creator); }
    public List<BaseBarEventCreator> getCreators() { return new ArrayList<>(creators); }
    public void notifyWasInteractedWith(BaseBarEventWithPerson event) { interactedWith.add(event); }
    public List<BaseBarEventWithPerson> getInteractedWith() { return interactedWith; }
}
