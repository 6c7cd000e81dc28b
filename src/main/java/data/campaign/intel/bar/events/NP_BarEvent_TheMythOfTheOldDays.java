/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package data.campaign.intel.bar.events;

public class NP_BarEvent_TheMythOfTheOldDays
{
}
