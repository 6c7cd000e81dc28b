/*
 * Combat plugin with no overrides, so it keeps only the base class's default behaviour.
 */
package data.scripts.plugins;

import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;

public class NP_EveryFrameCombatPlugin extends BaseEveryFrameCombatPlugin {
}
