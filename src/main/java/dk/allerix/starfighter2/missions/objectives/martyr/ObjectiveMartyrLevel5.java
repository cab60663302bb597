/*
 * Keeps Martyr Mode running with no end: each checkState call advances a counter, and every 50th
 * call it may spawn one random enemy at a map corner, sometimes with an escorting prophet. Unlike
 * the lower levels it never checks kills or sets a completed state, so it ends only when something
 * else stops it.
 */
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
 * Martyr Mode, Level 5. unlimited assholes
 */
public class ObjectiveMartyrLevel5 extends Objective {

	/**
	 * The check sees 0 to 50, so the first spawn try comes on the 51st call, then every 50 calls
	 * after the reset.
	 */
	private static final int MAX_COUNTER = 50;
	/**
	 * A spawn is skipped, not delayed, when the enemy list already holds 8 or more; the wait
	 * restarts either way.
	 */
	private static final int LIMIT_COUNTER = 8;
	/**
	 * Must equal the number of keys in ships, 0 to 20, or get returns null for a drawn index.
	 */
	private static final int SHIP_COUNTER = 21;

	/**
	 * Static, so every instance of this level shares one count.
	 */
	private static int counter = 0;
	private final Random rnd = new Random();
	private final HashMap<Integer, Integer> ships = new HashMap<Integer, Integer>();

	private final LinkedList<SpaceObject> enemies;

	/**
	 * An endless objective that keeps spawning enemies.
	 */
	public ObjectiveMartyrLevel5(GameThread gt, String description) {
		super(gt, description);
		enemies = gt.getEnemies();

		// Repeated entries weight the draw: 3 of 21 give GOLD_T105, 9 GREEN_HUNTER, 5
		// GREEN_WARRIOR, 4 GREEN_AVENGER.
		ships.put(0, SpaceFactory.GOLD_T105);
		ships.put(1, SpaceFactory.GOLD_T105);
		ships.put(2, SpaceFactory.GOLD_T105);
		ships.put(3, SpaceFactory.GREEN_HUNTER);
		ships.put(4, SpaceFactory.GREEN_HUNTER);
		ships.put(5, SpaceFactory.GREEN_HUNTER);
		ships.put(6, SpaceFactory.GREEN_HUNTER);
		ships.put(7, SpaceFactory.GREEN_HUNTER);
		ships.put(8, SpaceFactory.GREEN_HUNTER);
		ships.put(9, SpaceFactory.GREEN_HUNTER);
		ships.put(10, SpaceFactory.GREEN_HUNTER);
		ships.put(11, SpaceFactory.GREEN_HUNTER);
		ships.put(12, SpaceFactory.GREEN_WARRIOR);
		ships.put(13, SpaceFactory.GREEN_WARRIOR);
		ships.put(14, SpaceFactory.GREEN_WARRIOR);
		ships.put(15, SpaceFactory.GREEN_WARRIOR);
		ships.put(16, SpaceFactory.GREEN_WARRIOR);
		ships.put(17, SpaceFactory.GREEN_AVENGER);
		ships.put(18, SpaceFactory.GREEN_AVENGER);
		ships.put(19, SpaceFactory.GREEN_AVENGER);
		ships.put(20, SpaceFactory.GREEN_AVENGER);
	}

	@Override
	public void startPreActions() {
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
				// add a prophet? 1/4
				if (rnd.nextInt(4) == 0) {
					Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET_ENEMY);
					// Places the prophet 18 left and 9 up from the enemy's center.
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
		// Runs after the check, so the reset value 0 becomes 1 before the next call.
		counter++;
	}

}
