package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;

/** Stand-in for the game's API (stubs/): only the derelict's parameters. */
public class DerelictShipEntityPlugin {
    public enum DerelictType { SMALL, MEDIUM, LARGE }

    public static class DerelictShipData {
        public ShipRecoverySpecial.PerShipData ship;
        public boolean canHaveExtraCargo;

        public DerelictShipData(ShipRecoverySpecial.PerShipData ship, boolean canHaveExtraCargo) {
            this.ship = ship;
            this.canHaveExtraCargo = canHaveExtraCargo;
        }
    }
}
