package dk.allerix.starfighter2.missions.objectives.martyr;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.MartyrMode;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Prophet;
import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

/**
 * Martyr Mode, Level 2. 16 assholes, prophets.
 */
public class ObjectiveMartyrLevel2 extends Objective {

	/**
	 * A spawn is tried every 150 calls while fewer than 6 enemies are listed. The level completes
	 * at 16 kills or more.
	 */
	private static final int MAX_COUNTER = 150;
	private static final int LIMIT_COUNTER = 6;
	private static final int SHIP_COUNTER = 10;
	private static final int KILL_COUNTER = 16;

	/**
	 * Static, so all instances share it and the constructor does not reset it.
	 */
	private static int counter = 0;
	private final Random rnd = new Random();
	private final HashMap<Integer, Integer> ships = new HashMap<Integer, Integer>();

	private final LinkedList<SpaceObject> enemies;

	/**
	 * An objective that is completed once enough enemies have been killed.
	 */
	public ObjectiveMartyrLevel2(GameThread gt, String description) {
		super(gt, description);
		enemies = gt.getEnemies();
		// Keys must cover 0..SHIP_COUNTER-1. Out of 10 draws, 100, 105, 650 and 655 each appear
		// twice, and 200 and 205 once.
		ships.put(0, SpaceFactory.T100);
		ships.put(1, SpaceFactory.BLUE_T100);

		ships.put(2, SpaceFactory.T100);
		ships.put(3, SpaceFactory.BLUE_T105);

		ships.put(4, SpaceFactory.T105);
		ships.put(5, SpaceFactory.T105);

		ships.put(6, SpaceFactory.BLUE_T105);
		ships.put(7, SpaceFactory.BLUE_T100);

		ships.put(8, SpaceFactory.B100);
		ships.put(9, SpaceFactory.B105);
	}

	@Override
	public void checkState() {
		// spawn an enemy every MAX_COUNTER ticks while we have too few
		if (counter == MAX_COUNTER) {
			if (enemies.size() < LIMIT_COUNTER) {
				// get a number between 0 and ships count - 1
				int luckyNumber = rnd.nextInt(SHIP_COUNTER);
				SpaceObject enemy = SpaceFactory.create(ships.get(luckyNumber));
				// select one of four corners to start in
				switch (rnd.nextInt(4)) {
				case 0:
					enemy.setStartPos(-600, -600);
					break;
				case 1:
					enemy.setStartPos(600, 600);
					break;
				case 2:
					enemy.setStartPos(600, -600);
					break;
				case 3:
					enemy.setStartPos(-600, 600);
					break;
				}
				// add a prophet? 1/5
				if (rnd.nextInt(5) == 0) {
					// Taken on 1 spawn in 5. The owner cast below needs every id in ships to build
					// a SpaceUnit.
					Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET_ENEMY);
					// Offset (-18, -9) from the enemy's center, which is read after its corner was
					// set.
					prophet.setStartPos(enemy.getCenterX() - 18, enemy.getCenterY() - 9);
					prophet.owner = (SpaceUnit) enemy;
					gameThread.enlistEnemy(prophet);
				}
				// add them to the gamethread please.
				gameThread.enlistEnemy(enemy);

				// crashable as configured for martyr mode
				enemy.setCrashAble(MartyrMode.crashable);

			}

			// reset count
			counter = 0;
		}

		// Kills past 16, when several land between two checks, also set state 7.
		if (MartyrMode.killCounter >= KILL_COUNTER) {
			state = STATE_COMPLETED;
		}
		counter++;
	}

	@Override
	public void startPreActions() {
	}
}
