/*
 * Hands the player repairs from the convoy transport. startPreActions posts the instructions and
 * finds the transport, and checkState drops a repair aid there the first time the player's ship
 * comes within 150 units. Completion follows once the hull equals its maximum, after which
 * startPostActions announces the repairs and sets the hull to full.
 */
package dk.allerix.starfighter2.missions.objectives.firstencounter;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Aid;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

public class ObjectiveGetRepairs extends Objective {

	public ObjectiveGetRepairs(GameThread gameThread,
			String text) {
		super(gameThread, text);
	}

	/**
	 * First ally with the transport id. checkState reads its position on every call, so a
	 * transport must exist and startPreActions must run first.
	 */
	private SpaceUnit transport;
	/**
	 * Set after the first drop so only one aid is ever created.
	 */
	private boolean unloadEvent;

	@Override
	public void checkState() {
		// Drop the repair aid once when the player gets close to the transport
		if (!unloadEvent
				&& Calculator.calculateDistance((int) spaceship.getCenterX(),
						(int) spaceship.getCenterY(), (int) transport
								.getCenterX(), (int) transport.getCenterY()) < 150) {
			Aid aid = (Aid) SpaceFactory.create(SpaceFactory.AID_REPAIRS);
			// The aid appears at the transport's center and is added as an ally.
			aid.setStartPos(transport.getCenterX(), transport.getCenterY());
			gameThread.enlistAlly(aid);
			unloadEvent = true;
		}
		// Completion depends only on the hull, not on the aid, so a ship already at full hull
		// completes on the first check.
		if (spaceship.hull == spaceship.maxHull)
			state = STATE_COMPLETED;
	}

	@Override
	public void startPostActions() {
		super.startPostActions();
		gameThread.addInfo(new Info("You have received repairs.", 300,
				Info.NORMAL));
		spaceship.hull = spaceship.maxHull;
	}

	@Override
	public void startPreActions() {
		gameThread.addInfo(new Info(
				"One of our transportships has some repair, ammo and fuel ready for you.",
				400, Info.NORMAL));
		gameThread.addInfo(new Info(
				"Fly close to it - to get it.", 200, Info.NORMAL));

		super.startPreActions();
		for (SpaceObject ally : gameThread.getAllies())
			if (ally.getId() == SpaceFactory.ALLY_TRANSPORT) {
				transport = (SpaceUnit) ally;
				break;
			}
	}
}
