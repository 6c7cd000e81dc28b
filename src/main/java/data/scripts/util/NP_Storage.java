/*
 * Shared static shield data: one map keyed by hull spec, one keyed by hull id string, and a global
 * flag. The id map gets three hulls at class load, while the spec map starts empty and the flag
 * starts false.
 */
package data.scripts.util;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;

import data.scripts.util.hullmod_EllipseShield.NP_ShipShieldInfo;
import data.scripts.util.hullmod_EllipseShield.NP_ShipSize;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class NP_Storage{


	/**
	 * Public and mutable, so every user of this class reads and writes the same map.
	 */
	public static final Map<ShipHullSpecAPI, NP_ShipShieldInfo> SHIELD_INFO = new HashMap<ShipHullSpecAPI, NP_ShipShieldInfo>();

	public static final Map<String, NP_ShipShieldInfo> SPECIALL_HULLS = new HashMap<String, NP_ShipShieldInfo>();

	static {
		// The two gun hulls below share the same numbers except for the mirrored y offset, 35 and
		// -35.
		SPECIALL_HULLS.put("swp_cathedral", new NP_ShipShieldInfo(360f, 484f, 1f, new Vector2f(50f, 0f), 
        			new NP_ShipSize(484f, 484f, 484f, 484f),
					new Vector2f(0f, 0f), new Vector2f(484f, 484f), new Vector2f(0f, 0f), new Vector2f(0f, 0f)
			)
		);		
		SPECIALL_HULLS.put("swp_cathedral_gun_left", new NP_ShipShieldInfo(150f, 138f, 1f, new Vector2f(0f, 35f), 
					new NP_ShipSize(113f, 113f, 113f, 113f),
					new Vector2f(0f, 0f), new Vector2f(138f, 138f), new Vector2f(0f, 0f), new Vector2f(0f, 0f)
			)
		);
		SPECIALL_HULLS.put("swp_cathedral_gun_right", new NP_ShipShieldInfo(150f, 138f, 1f, new Vector2f(0f, -35f), 
			new NP_ShipSize(113f, 113f, 113f, 113f),
					new Vector2f(0f, 0f), new Vector2f(138f, 138f), new Vector2f(0f, 0f), new Vector2f(0f, 0f)
			)
		);

	}		
		

	/**
	 * Static and non-final, so one value is shared by every reader and any code may change it.
	 */
	public static boolean isCustomesStart = false;


}
