/*
 * Makes the player reach the tower structure of the planet background. startPreActions registers
 * the tower as a goal, checkState completes once the ship is close enough, and startPostActions
 * posts a calm status message.
 */
package dk.allerix.starfighter2.missions.objectives.homestruggle;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.backgrounds.BackgroundPlanet;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.util.Calculator;

import java.util.List;

/**
 * Approach the Medina tower.
 */
public class ObjectiveTowerOfMedina extends Objective {

	public ObjectiveTowerOfMedina(GameThread gt, String desc) {
		super(gt, desc);
	}

	@Override
	public void checkState() {
		// Expects the tower added in startPreActions to be the first goal. Centers are truncated
		// to int before measuring, and a distance of exactly 60 does not complete.
		SpaceObject obj = objectiveGoals.get(0);
		int distance = Calculator.calculateDistance((int) spaceship.getCenterX(), (int) spaceship.getCenterY(), (int) obj.getCenterX(), (int) obj.getCenterY());
		if (distance < 60)
			state = STATE_COMPLETED;
	}

	@Override
	public void startPreActions() {

		super.startPreActions();

		List<SpaceStructure> structures = ((BackgroundPlanet) gameThread.getCurrentBackground()).getStructures();
		objectiveGoals.add(find(SpaceFactory.TOWER, structures));

	}

	@Override
	public void startPostActions() {
		super.startPostActions();
		gameThread.addInfo(new Info("Hmmm... Everything seems normal here.", 400, Info.NORMAL));
	}

}
