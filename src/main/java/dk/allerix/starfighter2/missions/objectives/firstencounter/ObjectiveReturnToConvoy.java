/*
 * Resupplies the player's missiles from the convoy transport. startPreActions records the current
 * missile stock and finds the transport. checkState drops a missile aid there once the ship comes
 * within 150 units, and completes as soon as the stock rises above the recorded count.
 * startPostActions then fills the launcher to its maximum.
 */
package dk.allerix.starfighter2.missions.objectives.firstencounter;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Aid;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;
import dk.allerix.starfighter2.util.Calculator;

public class ObjectiveReturnToConvoy extends Objective {

	public ObjectiveReturnToConvoy(GameThread gameThread, String text) {
		super(gameThread, text);
	}

	private SpaceUnit transport;
	/**
	 * Missile stock when the objective started; any increase over it, such as 0 to 1, completes
	 * the objective.
	 */
	private int missileCount;
	/**
	 * Set after the aid is dropped so it is dropped only once.
	 */
	private boolean unloadEvent;

	@Override
	public void checkState() {
			// Drop the missile aid once when the player gets close to the transport
			if (!unloadEvent
					&& Calculator.calculateDistance((int) spaceship.getCenterX(),
							(int) spaceship.getCenterY(), (int) transport
									.getCenterX(), (int) transport.getCenterY()) < 150) {
				Aid aid = (Aid) SpaceFactory.create(SpaceFactory.AID_MISSILES);
				aid.setStartPos(transport.getCenterX(), transport.getCenterY());
				gameThread.enlistAlly(aid);
				unloadEvent = true;
			}

			// The comparison is strictly greater, so an unchanged stock keeps the objective open.
			if (gameThread.getSpaceship().weaponSystem
					.getWeaponStockAvailable(MissileLauncher.class) > missileCount) {
				state = STATE_COMPLETED;
			}
	}

	@Override
	public void startPostActions() {
		super.startPostActions();
		gameThread.addInfo(new Info("You have received missiles.", 300,
				Info.NORMAL));

		MissileLauncher launcher = spaceship.weaponSystem
				.getWeapon(MissileLauncher.class);
		// Fills to launcher.maxAmount regardless of how much was picked up.
		spaceship.weaponSystem.setWeaponStockAvailable(MissileLauncher.class,
				launcher.maxAmount);
	}

	@Override
	public void startPreActions() {
		// Read before the transport search and before super.startPreActions, giving the baseline
		// that checkState compares against.
		missileCount = gameThread
				.getSpaceship().weaponSystem
				.getWeaponStockAvailable(MissileLauncher.class);
		gameThread.addInfo(new Info(
				"One of our transportships has some missiles ready for you.",
				400, Info.NORMAL));
		gameThread.addInfo(new Info(
				"Fly close to it - to equip the missiles", 200, Info.NORMAL));

		super.startPreActions();
		for (SpaceObject ally : gameThread.getAllies())
			if (ally.getId() == SpaceFactory.ALLY_TRANSPORT) {
				transport = (SpaceUnit) ally;
				break;
			}
	}
}
