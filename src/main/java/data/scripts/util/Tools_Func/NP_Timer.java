/*
 * Accumulates elapsed time and reports a tick once the total reaches overFlow, then restarts from
 * zero.
 */
package data.scripts.util.Tools_Func;

public class NP_Timer {

    public float count = 0f;
    public float overFlow = 0f;
    
    public NP_Timer(float count, float overFlow)
    {
        this.count = count;
        this.overFlow = overFlow;
    }

	/**
	 * The tick fires on the call after the threshold is reached, and that call's amount is
	 * dropped. Example: overFlow 1 with steps of 0.5 ticks on the third call.
	 */
	public boolean isTick(float amount){
		if (count >= overFlow)
		{
			count = 0f;
            return true;
        }

		count += amount;
        return false;
	}
}
