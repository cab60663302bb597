/*
 * Runs a battle alongside allies against a continuous enemy stream, ending once twenty enemies
 * have been enlisted. startPreActions enlists five fixed allies at y 10000 and posts two radio
 * messages. Each checkState call then tops up both sides by at most one unit each: an enemy while
 * fewer than MAX_ENEMIES are listed, and an ally while fewer than MAX_ALLIES are. Both spawn at
 * one of four random corners 600 units from the origin. No hull or damage condition exists here,
 * so this objective never sets a failed state.
 */
package dk.allerix.starfighter2.missions.objectives.gladiator;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.Random;

public class ObjectiveDefeatRemainingForce extends Objective {
	private static final int ENEMIES_TO_PASS = 20;
	private static final int MAX_ENEMIES = 6;
	private static final int MAX_ALLIES = 4;
	/**
	 * Counts enemies enlisted, not destroyed, so the fight ends after the twentieth spawn however
	 * many are still alive. Those are removed by the clear below.
	 */
	private int enemies_passed = 0;
	private final Random rnd = new Random();

	public ObjectiveDefeatRemainingForce(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {
		if (gameThread.getEnemies().size() < MAX_ENEMIES) {
			SpaceUnit enemy = null;
			int nextInt = rnd.nextInt(6);

			switch (nextInt) {
				case 0:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
					break;

				case 1:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.GOLD_B105);
					break;

				case 2:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.GOLD_T100);
					break;

				case 3:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
					break;

				case 4:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
					break;

				case 5:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
					break;
			}

			nextInt = rnd.nextInt(4);
			switch (nextInt) {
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


			// Half of the new enemies are aimed straight at the player's ship; the rest keep their
			// default currentEnemy.
			if (rnd.nextBoolean())
				enemy.currentEnemy = spaceship;

			enemy.setCrashAble(true);
			gameThread.enlistEnemy(enemy);
			enemies_passed++;
		}

		// Five allies are enlisted up front, so replacements only start once the count listed by
		// getAllies falls below four.
		if (gameThread.getAllies().size() < MAX_ALLIES) {
			SpaceUnit ally = null;
			int nextInt = rnd.nextInt(3);

			switch (nextInt) {
				case 0:
					ally = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
					break;

				case 1:
					ally = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
					break;

				case 2:
					ally = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
					break;
			}

			nextInt = rnd.nextInt(4);
			switch (nextInt) {
				case 0:
					ally.setStartPos(-600, -600);
					break;

				case 1:
					ally.setStartPos(600, 600);
					break;

				case 2:
					ally.setStartPos(600, -600);
					break;

				case 3:
					ally.setStartPos(-600, 600);
					break;
			}

			ally.setCrashAble(true);
			gameThread.enlistAlly(ally);
		}

		if (enemies_passed == ENEMIES_TO_PASS) {
			state = STATE_COMPLETED;
			gameThread.getEnemies().clear();
		}
	}

	@Override
	public void startPreActions() {
		// All five allies share y 10000 and are spread from x -500 to 400, which the first message
		// announces as an approach from the north.
		SpaceObject daros1 = SpaceFactory.create(SpaceFactory.HUNTER);
		daros1.setStartPos(-500, 10000);
		daros1.setCrashAble(true);

		SpaceObject daros2 = SpaceFactory.create(SpaceFactory.HUNTER);
		daros2.setStartPos(-400, 10000);
		daros2.setCrashAble(true);

		SpaceObject penthas1 = SpaceFactory.create(SpaceFactory.WARRIOR);
		penthas1.setStartPos(0, 10000);
		penthas1.setCrashAble(true);

		SpaceObject penthas2 = SpaceFactory.create(SpaceFactory.WARRIOR);
		penthas2.setStartPos(200, 10000);
		penthas2.setCrashAble(true);

		SpaceObject redis = SpaceFactory.create(SpaceFactory.AVENGER);
		redis.setStartPos(400, 10000);
		redis.setCrashAble(true);

		gameThread.enlistAlly(daros1);
		gameThread.enlistAlly(daros2);
		gameThread.enlistAlly(penthas1);
		gameThread.enlistAlly(penthas2);
		gameThread.enlistAlly(redis);

		gameThread.addInfo(new Info("Sir, we're approaching from the north.",
				400, Info.NORMAL));
		gameThread.addInfo(new Info("We'll assist you in dealing with the remaining enemy force.",
				400, Info.NORMAL));
	}
}
