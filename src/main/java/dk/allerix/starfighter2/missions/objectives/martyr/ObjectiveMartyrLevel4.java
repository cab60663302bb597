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
 * Martyr Mode, Level 4. 40 assholes.
 */
public class ObjectiveMartyrLevel4 extends Objective {

	/**
	 * A spawn is tried every 50 calls while fewer than 7 enemies are listed. The level completes
	 * at 40 kills or more.
	 */
	private static final int MAX_COUNTER = 50;
	private static final int LIMIT_COUNTER = 7;
	private static final int SHIP_COUNTER = 21;
	private static final int KILL_COUNTER = 40;

	/**
	 * Static, so there is one count for all instances, and it carries over into any new instance.
	 */
	private static int counter = 0;
	private final Random rnd = new Random();
	private final HashMap<Integer, Integer> ships = new HashMap<Integer, Integer>();

	private final LinkedList<SpaceObject> enemies;

	/**
	 * An objective that is completed once enough enemies have been killed.
	 */
	public ObjectiveMartyrLevel4(GameThread gt, String description) {
		super(gt, description);
		enemies = gt.getEnemies();

		// Keys 0..20 must all exist to match SHIP_COUNTER = 21. Out of 21 draws: 750 five times,
		// 755 ten, 760 three and 500 three.
		ships.put(0, SpaceFactory.GOLD_T100);
		ships.put(1, SpaceFactory.GOLD_T100);
		ships.put(2, SpaceFactory.GOLD_T100);
		ships.put(3, SpaceFactory.GOLD_T105);
		ships.put(4, SpaceFactory.GOLD_T105);
		ships.put(5, SpaceFactory.GOLD_T105);
		ships.put(6, SpaceFactory.GOLD_T105);
		ships.put(7, SpaceFactory.GOLD_T100);
		ships.put(8, SpaceFactory.GOLD_T105);
		ships.put(9, SpaceFactory.GOLD_T105);
		ships.put(10, SpaceFactory.GOLD_T100);
		ships.put(11, SpaceFactory.GOLD_T105);
		ships.put(12, SpaceFactory.GOLD_T105);
		ships.put(13, SpaceFactory.GOLD_T105);
		ships.put(14, SpaceFactory.GOLD_T105);
		ships.put(15, SpaceFactory.GOLD_B105);
		ships.put(16, SpaceFactory.GOLD_B105);
		ships.put(17, SpaceFactory.GOLD_B105);
		ships.put(18, SpaceFactory.ENEMY_ELITE);
		ships.put(19, SpaceFactory.ENEMY_ELITE);
		ships.put(20, SpaceFactory.ENEMY_ELITE);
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
				// Corners sit at ±600 on both axes. nextInt(4) always hits one of these cases.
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
					// 1 spawn in 4 gets a prophet owned by the enemy. The owner cast requires
					// every id above to build a SpaceUnit.
					Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET_ENEMY);
					// Offset from the enemy's center, which is read after its corner is set.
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

		// Kills past 40, when several land between two checks, also set state 7.
		if (MartyrMode.killCounter >= KILL_COUNTER) {
			state = STATE_COMPLETED;
		}
		counter++;
	}

	@Override
	public void startPreActions() {
	}
}
