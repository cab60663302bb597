/*
 * Sets up a wave of twenty-one enemy units at the centers of four base structures on the planet
 * background, and completes once the game thread reports no enemies left. startPreActions builds
 * the units and places three of them directly through enlistEnemy. It queues the other eighteen in
 * the enemy pool, then marks every entry in both lists as crashable. checkState looks only at
 * getEnemies, so units still waiting in the pool do not by themselves hold back completion.
 */
package dk.allerix.starfighter2.missions.objectives.homestruggle;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.backgrounds.BackgroundPlanet;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.List;

/**
 * All enemy units must be destroyed.
 */
public class ObjectiveTooLate extends Objective {

	public ObjectiveTooLate(GameThread gt, String desc) {
		super(gt, desc);
	}

	/**
	 * The state only moves to completed here and is never reset, so an empty enemy list on any
	 * call ends the objective.
	 */
	@Override
	public void checkState() {
		List<SpaceObject> enemies = gameThread.getEnemies();
		if (enemies.isEmpty())
			state = STATE_COMPLETED;
	}

	@Override
	public void startPreActions() {
		super.startPreActions();

		// The cast requires the current background to be a BackgroundPlanet; any other background
		// throws ClassCastException before any unit is made.
		List<SpaceStructure> structures = ((BackgroundPlanet) gameThread.getCurrentBackground()).getStructures();
		// Each base is dereferenced below for its center without a null check, so all four must be
		// present in the structure list.
		SpaceStructure base1 = find(SpaceFactory.BASE_ONE, structures);
		SpaceStructure base2 = find(SpaceFactory.BASE_TWO, structures);
		SpaceStructure base3 = find(SpaceFactory.BASE_THREE, structures);
		SpaceStructure base4 = find(SpaceFactory.BASE_FOUR, structures);

		// Each unit spawns at a base center. Base one gets five (enemy10, 11, 12, 18 and 29), base
		// two gets eight, base three five and base four three. That is twenty-one in all: eleven
		// B105 and ten T105.
		SpaceUnit enemy10 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
		enemy10.setStartPos(base1.getCenterX(), base1.getCenterY());

		SpaceUnit enemy11 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy11.setStartPos(base1.getCenterX(), base1.getCenterY());

		SpaceUnit enemy12 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy12.setStartPos(base1.getCenterX(), base1.getCenterY());

		SpaceUnit enemy13 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy13.setStartPos(base2.getCenterX(), base2.getCenterY());

		SpaceUnit enemy14 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy14.setStartPos(base2.getCenterX(), base2.getCenterY());

		SpaceUnit enemy15 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
		enemy15.setStartPos(base4.getCenterX(), base4.getCenterY());

		SpaceUnit enemy16 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy16.setStartPos(base2.getCenterX(), base2.getCenterY());

		SpaceUnit enemy17 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy17.setStartPos(base2.getCenterX(), base2.getCenterY());

		SpaceUnit enemy18 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
		enemy18.setStartPos(base1.getCenterX(), base1.getCenterY());

		SpaceUnit enemy19 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy19.setStartPos(base3.getCenterX(), base3.getCenterY());

		SpaceUnit enemy20 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy20.setStartPos(base3.getCenterX(), base3.getCenterY());

		SpaceUnit enemy21 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
		enemy21.setStartPos(base3.getCenterX(), base3.getCenterY());

		SpaceUnit enemy22 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy22.setStartPos(base3.getCenterX(), base3.getCenterY());

		SpaceUnit enemy23 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy23.setStartPos(base3.getCenterX(), base3.getCenterY());

		SpaceUnit enemy24 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
		enemy24.setStartPos(base4.getCenterX(), base4.getCenterY());

		SpaceUnit enemy25 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
		enemy25.setStartPos(base2.getCenterX(), base2.getCenterY());

		SpaceUnit enemy26 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
		enemy26.setStartPos(base2.getCenterX(), base2.getCenterY());

		SpaceUnit enemy27 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
		enemy27.setStartPos(base4.getCenterX(), base4.getCenterY());

		SpaceUnit enemy28 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
		enemy28.setStartPos(base2.getCenterX(), base2.getCenterY());

		SpaceUnit enemy29 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
		enemy29.setStartPos(base1.getCenterX(), base1.getCenterY());

		SpaceUnit enemy30 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
		enemy30.setStartPos(base2.getCenterX(), base2.getCenterY());

		// Only the first three units, all from base one, enter play at once; enemy13 to enemy30
		// are appended to the pool in numbering order.
		gameThread.enlistEnemy(enemy10);
		gameThread.enlistEnemy(enemy11);
		gameThread.enlistEnemy(enemy12);
		gameThread.getEnemyPool().add(enemy13);
		gameThread.getEnemyPool().add(enemy14);
		gameThread.getEnemyPool().add(enemy15);
		gameThread.getEnemyPool().add(enemy16);
		gameThread.getEnemyPool().add(enemy17);
		gameThread.getEnemyPool().add(enemy18);
		gameThread.getEnemyPool().add(enemy19);
		gameThread.getEnemyPool().add(enemy20);
		gameThread.getEnemyPool().add(enemy21);
		gameThread.getEnemyPool().add(enemy22);
		gameThread.getEnemyPool().add(enemy23);
		gameThread.getEnemyPool().add(enemy24);
		gameThread.getEnemyPool().add(enemy25);
		gameThread.getEnemyPool().add(enemy26);
		gameThread.getEnemyPool().add(enemy27);
		gameThread.getEnemyPool().add(enemy28);
		gameThread.getEnemyPool().add(enemy29);
		gameThread.getEnemyPool().add(enemy30);

		// Crashability is set on every current enemy and every pool entry, not only on the units
		// created above, so earlier entries in either list are affected too.
		List<SpaceObject> enemies = gameThread.getEnemies();
		for (SpaceObject thing : enemies)
			thing.setCrashAble(true);

		for (SpaceObject spaceObj : gameThread.getEnemyPool())
			spaceObj.setCrashAble(true);

	}

}
