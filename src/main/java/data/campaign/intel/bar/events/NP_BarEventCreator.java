/*
 * Supplies a new NP_BarEvent_TheCurseOfDeepBlue to the bar system and logs each creation; the
 * event is reported as priority, with a frequency weight of 1000000 and an accepted timeout of
 * Float.MAX_VALUE.
 */
package data.campaign.intel.bar.events;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseBarEventCreator;

public class NP_BarEventCreator extends BaseBarEventCreator
{
    @Override
    public NP_BarEvent_TheCurseOfDeepBlue createBarEvent()
    {
        Global.getLogger(this.getClass()).info("NP_DEBUG:EventCreat_TheCurseOfDeepBlue");

        return new NP_BarEvent_TheCurseOfDeepBlue();
    }

    public boolean isPriority()
    {
        return true;
    }

    @Override
    public float getBarEventFrequencyWeight()
    {
        return 1000000;
    }

    @Override
    public float getBarEventAcceptedTimeoutDuration()
    {
        return Float.MAX_VALUE;
    }
}
