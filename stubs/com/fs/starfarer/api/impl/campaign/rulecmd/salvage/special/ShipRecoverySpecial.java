package com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's API (stubs/): the ship-recovery salvage special's data. */
public class ShipRecoverySpecial {
    public enum ShipCondition { PRISTINE, GOOD, AVERAGE, BATTERED, WRECKED }

    public static class PerShipData {
        public String variantId;
        public ShipCondition condition;

        public PerShipData(String variantId, ShipCondition condition) {
            this.variantId = variantId;
            this.condition = condition;
        }
    }

    public static class ShipRecoverySpecialData {
        public List<PerShipData> ships = new ArrayList<>();
    }
}
