package dk.allerix.starfighter2.missions.objectives.martyr;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.MartyrMode;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

/**
 * Martyr Mode, Level 1. 8 assholes.
 */
public class ObjectiveMartyrLevel1 extends Objective {

	/**
	 * A spawn is tried once every MAX_COUNTER calls to checkState, and only while fewer than
	 * LIMIT_COUNTER enemies are listed.
	 */
	private static final int MAX_COUNTER = 175;
	private static final int LIMIT_COUNTER = 4;
	private static final int SHIP_COUNTER = 6;
	private static final int KILL_COUNTER = 8;

	/**
	 * Static, so every instance of this class shares one count, and a new instance starts from
	 * wherever the last one stopped.
	 */
	private static int counter = 0;
	private final Random rnd = new Random();
	private final HashMap<Integer, Integer> ships = new HashMap<Integer, Integer>();

	private final LinkedList<SpaceObject> enemies;

	/**
	 * An objective that is completed once enough enemies have been killed.
	 */
	public ObjectiveMartyrLevel1(GameThread gt, String description) {
		super(gt, description);
		enemies = gt.getEnemies();
		// SHIP_COUNTER must match keys 0..5 exactly. Repeated ids weight the draw, so 100 and 105
		// each come up 3 times in 6.
		ships.put(0, SpaceFactory.T100);
		ships.put(1, SpaceFactory.T100);
		ships.put(2, SpaceFactory.T100);

		ships.put(3, SpaceFactory.T105);
		ships.put(4, SpaceFactory.T105);
		ships.put(5, SpaceFactory.T105);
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
				// crashable as configured for martyr mode
				enemy.setCrashAble(MartyrMode.crashable);
				// add them to the gamethread please.
				gameThread.enlistEnemy(enemy);
			}

			// reset count
			counter = 0;
		}

		if (MartyrMode.killCounter >= KILL_COUNTER) {
			state = STATE_COMPLETED;
		}
		counter++;
	}

}
