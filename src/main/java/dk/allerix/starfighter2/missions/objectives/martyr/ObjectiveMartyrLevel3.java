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
 * Martyr Mode, Level 3. 24 assholes
 */
public class ObjectiveMartyrLevel3 extends Objective {

	/**
	 * A spawn is tried every 100 calls while fewer than 6 enemies are listed. The level completes
	 * at 24 kills or more.
	 */
	private static final int MAX_COUNTER = 100;
	private static final int LIMIT_COUNTER = 6;
	private static final int SHIP_COUNTER = 15;
	private static final int KILL_COUNTER = 24;

	/**
	 * Static, so the count is shared by all instances and carries over when a new one is built.
	 */
	private static int counter = 0;
	private final Random rnd = new Random();
	private final HashMap<Integer, Integer> ships = new HashMap<Integer, Integer>();

	private final LinkedList<SpaceObject> enemies;

	/**
	 * An objective that is completed once enough enemies have been killed.
	 */
	public ObjectiveMartyrLevel3(GameThread gt, String description) {
		super(gt, description);
		enemies = gt.getEnemies();

		// Keys must run 0..14 to match SHIP_COUNTER. Out of 15 draws: 650 four times, 655 seven,
		// 660 three and 500 once.
		ships.put(0, SpaceFactory.BLUE_T100);
		ships.put(1, SpaceFactory.BLUE_T100);
		ships.put(2, SpaceFactory.BLUE_T100);
		ships.put(3, SpaceFactory.BLUE_T105);
		ships.put(4, SpaceFactory.BLUE_T105);
		ships.put(5, SpaceFactory.BLUE_T105);
		ships.put(6, SpaceFactory.BLUE_T105);
		ships.put(7, SpaceFactory.BLUE_T100);

		ships.put(8, SpaceFactory.BLUE_T105);
		ships.put(9, SpaceFactory.BLUE_T105);
		ships.put(10, SpaceFactory.BLUE_T105);
		ships.put(11, SpaceFactory.BLUE_B105);
		ships.put(12, SpaceFactory.BLUE_B105);
		ships.put(13, SpaceFactory.BLUE_B105);
		ships.put(14, SpaceFactory.ENEMY_ELITE);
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
				// nextInt(4) gives 0..3, so every enemy gets one of the four corners.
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
				// add a prophet? 1/4
				if (rnd.nextInt(4) == 0) {
					// Reached on 1 spawn in 4. Every id in ships must build a SpaceUnit for the
					// owner cast.
					Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET_ENEMY);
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

		if (MartyrMode.killCounter >= KILL_COUNTER) {
			state = STATE_COMPLETED;
		}
		counter++;
	}

	@Override
	public void startPreActions() {
	}
}
