/*
 * Tracks the fight against the scout. checkState completes once no enemies remain, and fails as
 * soon as any enemy comes within 2500 units of the ally at index 1 of the ally list.
 * startPostActions announces the kill and the expected patrol.
 */
package dk.allerix.starfighter2.missions.objectives.firstencounter;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.util.Calculator;

public class ObjectiveShootDownIntruder extends Objective {

	public ObjectiveShootDownIntruder(GameThread gameThread, String text) {
		super(gameThread, text);
	}

	@Override
	public void checkState() {
		if (gameThread.getEnemies().isEmpty())
			state = STATE_COMPLETED;
		else {
			for (SpaceObject enemy : gameThread.getEnemies()) {
				// Index 1 is the second ally, so the ally list needs at least two entries or get
				// throws IndexOutOfBoundsException.
				SpaceObject ally = gameThread.getAllies().get(1);
				if (Calculator.calculateDistance((int) enemy.getCenterX(),
						(int) enemy.getCenterY(), (int) ally.getCenterX(), (int) ally.getCenterY()) < 2500) {
					// The loop keeps going after a failure, so every enemy in range during this
					// check adds its own alert.
					state = STATE_FAILED;
					gameThread.addInfo(new Info("Objective failed: Enemy spotted our convoy.", 200, Info.ALERT));
				}
			}
		}
	}

	@Override
	public void startPostActions() {
		super.startPostActions();
		gameThread.addInfo(new Info(
				"Good work! You've made your first kill.", 200,
				Info.NORMAL));
		gameThread
				.addInfo(new Info("The T100 must have been scouting after our convoy.", 300,
						Info.NORMAL));
		gameThread
				.addInfo(new Info("Our guess is, that they will send out a patrol to find out what happened to their scout.",400,Info.NORMAL));
	}

	/**
	 * Nothing to set up here, and super.startPreActions is not called.
	 */
	@Override
	public void startPreActions() {
	}
}
