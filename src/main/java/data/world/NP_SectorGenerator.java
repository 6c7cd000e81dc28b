/*
 * Generates the NewkBol star system, enrolls NeighborPost in person bounty events, then sets its
 * starting standing with six factions.
 */
package data.world;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorGeneratorPlugin;
import com.fs.starfarer.api.impl.campaign.shared.SharedData;

import data.world.systems.NP_SystemNewkBol;

public class NP_SectorGenerator implements SectorGeneratorPlugin {

	@Override
	public void generate(SectorAPI sector) {
		// The faction is looked up by the same id string that is registered for bounties below.
		FactionAPI NeighborPost_Faction = sector.getFaction("NeighborPost");

		new NP_SystemNewkBol().generate(sector);
		SharedData.getData().getPersonBountyEventData().addParticipatingFaction("NeighborPost");
		// Negative values lean hostile and positive friendly; remnant at -0.6 starts coldest, and
		// persean at 0.15 is the only warm tie.
		NeighborPost_Faction.setRelationship("luddic_path", -0.5f);
		NeighborPost_Faction.setRelationship("luddic_church", -0.1f);
		NeighborPost_Faction.setRelationship("tritachyon", -0.2f);
		NeighborPost_Faction.setRelationship("persean", 0.15f);
		NeighborPost_Faction.setRelationship("pirates", -0.15f);
		NeighborPost_Faction.setRelationship("remnant", -0.6f);
	}


}
