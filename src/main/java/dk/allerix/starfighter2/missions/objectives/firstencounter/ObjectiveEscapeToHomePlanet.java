/*
 * Runs the convoy's escape stage. On start it spawns twenty-one enemies around the convoy
 * transport, sends three into play at once, parks the other eighteen in the game thread's enemy
 * pool, and marks the home planet structure as the goal. Each checkState call measures every
 * ally's distance to that planet to decide completion or failure. Otherwise it advances a counter
 * that drains the pool one enemy at a time. startPreActions must run before checkState, since
 * homePlanet is only set there.
 */
package dk.allerix.starfighter2.missions.objectives.firstencounter;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

import java.util.List;

/**
 * Escorting the convoy to our home planet while enemies keep arriving from a
 * pool.
 */
public class ObjectiveEscapeToHomePlanet extends Objective {
	/**
	 * Home planet structure, found by id in startPreActions and added to objectiveGoals;
	 * checkState dereferences it, so it must be set first.
	 */
	private SpaceStructure homePlanet;
	/**
	 * Checks counted since the last pool release; starts at 0.
	 */
	private int timeCounter;

	public ObjectiveEscapeToHomePlanet(GameThread gameThread, String text) {
		super(gameThread, text);
	}

	@Override
	public void checkState() {
		List<SpaceObject> allies = gameThread.getAllies();
		// Counts allies whose center lies strictly under 500 units from the planet center,
		// measured on int-truncated coordinates.
		int homeCounter = 0;
		for (SpaceObject ally : allies) {
			if (Calculator.calculateDistance((int) homePlanet.getCenterX(),
					(int) homePlanet.getCenterY(), (int) ally.getCenterX(),
					(int) ally.getCenterY()) < 500)
				homeCounter++;
		}
		// Completion is tested before failure, so three allies all within range still complete,
		// and an empty ally list also completes because 0 equals 0. Four or more allies with some
		// still outside keep the stage running.
		if (homeCounter == allies.size())
			state = STATE_COMPLETED;
		else if (allies.size() < 4)
			state = STATE_FAILED;
		else {
			// Release another enemy from the pool every 1000 checks
			if (timeCounter == 1000) {
				// The counter is compared before it is incremented, so the first release happens
				// on the 1001st check. It is then reset to 0 and bumped to 1, so later releases
				// come every 999 checks.
				gameThread.enlistEnemyFromPool();
				timeCounter = 0;
			}
			timeCounter++;
		}
	}

	@Override
	public void startPostActions() {
		super.startPostActions();
		gameThread.addInfo(new Info("You must try to escape to our homeplanet.",
				300, Info.NORMAL));
		gameThread.addInfo(new Info("The convoy will be safe there.", 300,
				Info.NORMAL));
	}

	@Override
	public void startPreActions() {
		// These stay 0, and transport stays null, when no ally has the transport id. The enemies
		// then spawn around the origin, and those aimed at the transport get a null currentEnemy.
		float xStart = 00;
		float yStart = 00;
		SpaceObject transport = null;
		// Takes the first transport found; the break stops the search there.
		for (SpaceObject ally : gameThread.getAllies())
			if (ally.getId() == SpaceFactory.ALLY_TRANSPORT) {
				xStart = ally.getCenterX();
				yStart = ally.getCenterY();
				transport = ally;
				break;
			}
		gameThread.addInfo(new Info("You must try to escape to our homeplanet.",
				300, Info.NORMAL));
		gameThread.addInfo(new Info("The convoy will follow you.", 300,
				Info.NORMAL));
		super.startPreActions();
		// Each enemy starts up and to the right of the transport, at x plus an offset and y minus
		// one. With the transport at (1000, 2000), e1 starts at (6200, -3200). Several units share
		// a start point, such as e3 and e4.
		SpaceUnit e1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e1.setStartPos(5200 + xStart, yStart - 5200);
		// Units given a currentEnemy target either the transport or the player's spaceship; the
		// rest get no target set in this method.
		e1.currentEnemy = transport;
		SpaceUnit e2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e2.setStartPos(5200 + xStart, yStart - 5000);
		SpaceUnit e3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e3.setStartPos(5000 + xStart, yStart - 5200);
		e3.currentEnemy = transport;
		SpaceUnit e4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		e4.setStartPos(5000 + xStart, yStart - 5200);
		e4.currentEnemy = spaceship;
		SpaceUnit e5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		e5.setStartPos(5200 + xStart, yStart - 5200);
		SpaceUnit e6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e6.setStartPos(5000 + xStart, yStart - 3000);
		e6.currentEnemy = transport;
		SpaceUnit e7 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e7.setStartPos(3000 + xStart, yStart - 4000);
		e7.currentEnemy = transport;
		SpaceUnit e8 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e8.setStartPos(3200 + xStart, yStart - 4100);
		SpaceUnit e9 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e9.setStartPos(4200 + xStart, yStart - 3000);

		SpaceUnit e10 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e10.setStartPos(2000 + xStart, yStart - 2200);
		e10.currentEnemy = spaceship;

		SpaceUnit e11 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e11.setStartPos(3000 + xStart, yStart - 3200);
		e11.currentEnemy = transport;

		SpaceUnit e12 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		e12.setStartPos(3200 + xStart, yStart - 3000);
		SpaceUnit e13 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		e13.setStartPos(3000 + xStart, yStart - 3200);
		e13.currentEnemy = spaceship;
		SpaceUnit e14 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e14.setStartPos(4000 + xStart, yStart - 4200);
		SpaceUnit e15 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		e15.setStartPos(3000 + xStart, yStart - 3200);
		e15.currentEnemy = spaceship;
		SpaceUnit e16 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e16.setStartPos(4000 + xStart, yStart - 4200);
		SpaceUnit e17 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		e17.setStartPos(3000 + xStart, yStart - 3200);
		e17.currentEnemy = spaceship;

		SpaceUnit e18 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e18.setStartPos(4000 + xStart, yStart - 4200);

		SpaceUnit e19 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e19.setStartPos(4000 + xStart, yStart - 4200);

		SpaceUnit e20 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		e20.setStartPos(3000 + xStart, yStart - 3200);
		e20.currentEnemy = spaceship;

		SpaceUnit e21 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e21.setStartPos(4000 + xStart, yStart - 4200);

		// Only these three enter play right away.
		gameThread.enlistEnemy(e1);
		gameThread.enlistEnemy(e2);
		gameThread.enlistEnemy(e3);

		// The remaining eighteen units wait in the pool and reach play only through
		// enlistEnemyFromPool in checkState.
		gameThread.getEnemyPool().add(e4);
		gameThread.getEnemyPool().add(e5);
		gameThread.getEnemyPool().add(e6);
		gameThread.getEnemyPool().add(e7);
		gameThread.getEnemyPool().add(e8);
		gameThread.getEnemyPool().add(e9);
		gameThread.getEnemyPool().add(e10);
		gameThread.getEnemyPool().add(e11);
		gameThread.getEnemyPool().add(e12);
		gameThread.getEnemyPool().add(e13);

		gameThread.getEnemyPool().add(e14);
		gameThread.getEnemyPool().add(e15);
		gameThread.getEnemyPool().add(e16);
		gameThread.getEnemyPool().add(e17);

		gameThread.getEnemyPool().add(e18);
		gameThread.getEnemyPool().add(e19);
		gameThread.getEnemyPool().add(e20);
		gameThread.getEnemyPool().add(e21);
		// The cast throws ClassCastException unless the current background is a BackgroundSpace.
		BackgroundSpace background = (BackgroundSpace) gameThread.getCurrentBackground();
		List<SpaceStructure> structures = background.getStructures();

		// find is inherited from Objective; the planet it returns becomes a listed goal.
		homePlanet = find(SpaceFactory.MARS, structures);
		objectiveGoals.add(homePlanet);
	}

}
