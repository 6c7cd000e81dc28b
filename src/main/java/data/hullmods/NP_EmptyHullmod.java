/*
 * Hull mod that inherits every base behaviour and adds none of its own.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;

public class NP_EmptyHullmod extends BaseHullMod
{
}
