package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.Random;

/** Stand-in for the game's API (stubs/): gives salvage specials to entities. */
public class SalvageSpecialAssigner {
    public static class SpecialCreationContext {}

    public static class ShipRecoverySpecialCreator {
        /**
         * Every argument is ignored here; the game's creator uses them to choose how many ships,
         * and of which factions, to offer.
         */
        public ShipRecoverySpecialCreator(Random random, int minShips, int maxShips, boolean wrecksOnly,
                                          DerelictShipEntityPlugin.DerelictType type, WeightedRandomPicker<String> factionPicker) {}

        /** The entity's own derelict ship becomes recoverable. */
        public Object createSpecial(SectorEntityToken entity, SpecialCreationContext context) {
            ShipRecoverySpecial.ShipRecoverySpecialData data = new ShipRecoverySpecial.ShipRecoverySpecialData();
            data.ships.add(((DerelictShipEntityPlugin.DerelictShipData) entity.getCustomPlugin()).ship);
            return data;
        }
    }

    /** Stand-in: the field's salvage is marked as assigned. */
    public static void assignSpecialForDebrisField(SectorEntityToken entity) {
        Misc.setSalvageSpecial(entity, "debris_field_special");
    }
}
