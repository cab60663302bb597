/*
 * Drives missions and single objectives through their states inside a running app. Kills go
 * through the game's destroy path with the player's ship as cause, and objective state is changed
 * under the game lock. The helper start runs an objective's startPreActions under the lock and
 * returns the units it appended to the given list; tests that start several objectives in a row
 * hold the game thread so only those objectives add units, then resume it.
 */
package dk.allerix.starfighter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.allerix.starfighter2.missions.BaseDefenderMode;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.MartyrMode;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.missions.episode2.Glory;
import dk.allerix.starfighter2.missions.objectives.brokenalliance.ObjectiveInterceptBlueOrderCruisers;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave5;
import dk.allerix.starfighter2.missions.objectives.firstencounter.ObjectiveDefeatEnemyWaves;
import dk.allerix.starfighter2.missions.objectives.firstencounter.ObjectiveDefendTransports;
import dk.allerix.starfighter2.missions.objectives.firstencounter.ObjectiveEscapeToHomePlanet;
import dk.allerix.starfighter2.missions.objectives.gladiator.ObjectiveSurviveMissileStorm;
import dk.allerix.starfighter2.missions.objectives.homestruggle.ObjectiveFindCaptain;
import dk.allerix.starfighter2.missions.objectives.homestruggle.ObjectiveTooLate;
import dk.allerix.starfighter2.missions.objectives.honestthief.ObjectiveReturnWithProphet;
import dk.allerix.starfighter2.missions.objectives.martyr.ObjectiveMartyrLevel2;
import dk.allerix.starfighter2.missions.objectives.trainingday.ObjectiveMissilePractice;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.TextAidCollect;
import dk.allerix.starfighter2.model.backgrounds.BackgroundPlanet;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.units.Spaceship;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Missions played to their ends through their objectives. */
@RunWith(RobolectricTestRunner.class)
public class MissionsTest extends LaunchedAppTest {


	/** The player's ship destroys these, as the game itself reports it. */
	private void destroyAll(Iterable<SpaceObject> victims) {
		// Callers pass a copy, since destroying units can change the game's own lists.
		for (SpaceObject victim : victims) {
			destroy(victim, AppHost.gameThread().getSpaceship());
		}
	}

	@Test
	public void brokenAllianceIsWonThroughItsObjectives() {
		tap("BtnGameMode", "BtnGameModeStory", "BtnStoryEpisode2", "BtnPlay");
		GameThread gameThread = AppHost.gameThread();
		// The condition acts as well as checks: each round destroys a copy of the current enemies,
		// lets the game run 100 ms and succeeds once the state is victory; the 200 s limit covers
		// objectives that bring in more enemies later.
		AppHost.waitFor(() -> {
			destroyAll(new ArrayList<SpaceObject>(gameThread.getEnemies()));
			AppHost.run(100);
			return gameThread.getMState() == GameThread.STATE_GAME_VICTORY;
		}, 200000);
		AppHost.waitFor(() -> starFighter.findViewById(R.id.BtnVictoryMainMenu) != null, 5000);
	}

	@Test
	public void chainedMissionStartsWithOnePlayerShip() throws Exception {
		tap("BtnGameMode", "BtnGameModeStory", "BtnMissionSelector", "BtnMissionEpisode2", "BtnMissionHonestThief");
		GameThread gameThread = AppHost.gameThread();
		// its last objective completes
		Field objectivesToComplete = GameState.class.getDeclaredField("objectivesToComplete");
		objectivesToComplete.setAccessible(true);
		gameThread.getLock();
		((List<?>) objectivesToComplete.get(gameThread.getCurrentGameState())).clear();
		gameThread.getCurrentGameState().getCurrentObjective().setState(Objective.STATE_COMPLETED);
		gameThread.releaseLock();
		AppHost.waitFor(() -> gameThread.getCurrentGameState() instanceof Glory, 10000);
		// Lets the new mission place its units before the allies are counted.
		AppHost.run(500);

		int ships = 0;
		// Only one Spaceship may be among the allies, and it must be the player's ship.
		for (SpaceObject ally : new ArrayList<SpaceObject>(gameThread.getAllies())) {
			if (ally instanceof Spaceship) {
				ships++;
			}
		}
		assertEquals(1, ships);
		assertTrue(gameThread.getAllies().contains(gameThread.getSpaceship()));
	}

	@Test
	public void secondBaseDefenderGameStartsClean() {
		tap("BtnGameMode", "BtnGameModeBaseDefender", "BtnPlay");
		// Set to 5 so the second game shows whether the counter is reset to 0.
		BaseDefenderMode.killCounter = 5;
		// a pickup's text still shows when the game is left
		GameThread gameThread = AppHost.gameThread();
		TextAidCollect text = ObjectPool.getInstance().getTextAidCollect(6001);
		text.x = starFighter.getWindow().getDecorView().getWidth() / 2 - 64;
		text.y = starFighter.getWindow().getDecorView().getHeight() / 2 - 64;
		// The time is set to now, so the text is still live when the game is left.
		text.time = System.currentTimeMillis();
		gameThread.getLock();
		gameThread.getAidCollects().add(text);
		gameThread.releaseLock();
		AppHost.back(starFighter);
		tap("BtnQuit", "BtnGameMode", "BtnGameModeBaseDefender", "BtnPlay");
		// After quitting and starting again: three base structures, counter 0, and the left-over
		// text gone from the aid-collect list.
		assertEquals(3, BaseDefenderMode.baseStructures.size());
		assertEquals(0, BaseDefenderMode.killCounter);
		assertFalse(gameThread.getAidCollects().contains(text));
	}

	@Test
	public void martyrLevelCompletesWhenTwoKillsLandInOneStep() {
		tap("BtnGameMode", "BtnGameModeMartyr", "BtnPlay");
		GameThread gameThread = AppHost.gameThread();
		// Two kills handed in while the thread is held take the counter from 7 to 9 in one step;
		// the objective must still move on to ObjectiveMartyrLevel2.
		MartyrMode.killCounter = 7;
		ArrayList<SpaceObject> enemies = new ArrayList<SpaceObject>();
		for (int i = 0; i < 2; i++) {
			SpaceObject enemy = SpaceFactory.create(SpaceFactory.T100);
			gameThread.enlistEnemy(enemy);
			enemies.add(enemy);
		}
		AppHost.hold();
		destroyAll(enemies);
		AppHost.run(300);
		assertEquals(9, MartyrMode.killCounter);
		AppHost.resume(gameThread);
		AppHost.waitFor(() -> gameThread.getCurrentGameState().getCurrentObjective() instanceof ObjectiveMartyrLevel2, 10000);
	}

	/** Starts the objective as GameState does, under the game's lock; answers the units it added. */
	private List<SpaceObject> start(Objective objective, List<SpaceObject> units) {
		GameThread gameThread = AppHost.gameThread();
		gameThread.getLock();
		// The size before start marks where the objective's new units begin in the list.
		int before = units.size();
		objective.startPreActions();
		gameThread.releaseLock();
		return new ArrayList<SpaceObject>(units.subList(before, units.size()));
	}

	private int unitsInPlay(GameThread gameThread) {
		// An objective may put units straight into enemies or into the enemy pool, so both count.
		return gameThread.getEnemies().size() + gameThread.getEnemyPool().size();
	}

	private void assertAllJoin(int units, Objective objective) {
		GameThread gameThread = AppHost.gameThread();
		int before = unitsInPlay(gameThread);
		start(objective, gameThread.getEnemies());
		// The objective's class name is the message when its count is off.
		assertEquals(objective.getClass().getSimpleName(), before + units, unitsInPlay(gameThread));
	}

	@Test
	public void objectivesBringInEveryUnitTheyBuild() {
		// With the game held, its own waves cannot change the counts; each objective must add
		// exactly the stated number across enemies and pool.
		GameThread gameThread = AppHost.hold();
		// Four objectives start against a space background, ObjectiveTooLate against a planet.
		gameThread.setCurrentBackground(new BackgroundSpace(starFighter.getSpaceFactory(), starFighter));
		assertAllJoin(21, new ObjectiveEscapeToHomePlanet(gameThread, "Escape"));
		assertAllJoin(14, new ObjectiveDefeatEnemyWaves(gameThread, "Waves"));
		assertAllJoin(14, new ObjectiveDefendTransports(gameThread, "Transports"));
		assertAllJoin(16, new ObjectiveInterceptBlueOrderCruisers(gameThread, "Cruisers"));
		gameThread.setCurrentBackground(new BackgroundPlanet(starFighter.getSpaceFactory(), starFighter));
		assertAllJoin(21, new ObjectiveTooLate(gameThread, "Too late"));
		AppHost.resume(gameThread);
	}

	private boolean atCentreOf(SpaceObject unit, List<SpaceStructure> structures, int id) {
		for (SpaceStructure structure : structures) {
			// Exact float equality: a unit must sit at the structure's centre, not near it.
			if (structure.getId() == id && unit.x == structure.getCenterX() && unit.y == structure.getCenterY()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void objectiveUnitsStartWhereTheirObjectivesPlaceThem() throws Exception {
		GameThread gameThread = AppHost.hold();
		// the background's structures stay until they expire
		for (Object disposed : gameThread.getSpaceObjectsToDispose()) {
			assertFalse(disposed instanceof SpaceStructure);
		}

		// home struggle's enemies at the four bases, the convoy at the ports, seven at the third
		BackgroundPlanet planet = new BackgroundPlanet(starFighter.getSpaceFactory(), starFighter);
		gameThread.setCurrentBackground(planet);
		// The pool is cleared so only this objective's units are checked.
		gameThread.getEnemyPool().clear();
		List<SpaceObject> enemies = start(new ObjectiveTooLate(gameThread, "Too late"), gameThread.getEnemies());
		enemies.addAll(gameThread.getEnemyPool());
		for (SpaceObject enemy : enemies) {
			assertTrue(atCentreOf(enemy, planet.getStructures(), 1021) || atCentreOf(enemy, planet.getStructures(), 1022)
					|| atCentreOf(enemy, planet.getStructures(), 1023) || atCentreOf(enemy, planet.getStructures(), 1024));
		}
		int atThirdPort = 0;
		for (SpaceObject convoy : start(new ObjectiveFindCaptain(gameThread, "Captain"), gameThread.getAllies())) {
			assertTrue(atCentreOf(convoy, planet.getStructures(), 1021) || atCentreOf(convoy, planet.getStructures(), 1022)
					|| atCentreOf(convoy, planet.getStructures(), 1023));
			// Counts the convoy units at structure 1023; seven must start there.
			atThirdPort += atCentreOf(convoy, planet.getStructures(), 1023) ? 1 : 0;
		}
		assertEquals(7, atThirdPort);

		// wave five comes from its two upper corners
		gameThread.getEnemyPool().clear();
		enemies = start(new ObjectiveWave5(gameThread, "Wave 5"), gameThread.getEnemies());
		enemies.addAll(gameThread.getEnemyPool());
		for (SpaceObject enemy : enemies) {
			// Every unit from enemies and pool must have y above 0.
			assertTrue(enemy.y > 0);
		}

		// the practice drones come in toward the first ally
		SpaceObject anchor = null;
		for (SpaceObject ally : gameThread.getAllies()) {
			if (anchor == null && ally instanceof SpaceUnit) {
				anchor = ally;
			}
		}
		for (SpaceObject drone : start(new ObjectiveMissilePractice(gameThread, "Practice"), gameThread.getEnemies())) {
			// The anchor is the first SpaceUnit among the allies; a drone's speed times its gap to
			// the anchor is positive on each axis only when it heads toward the anchor.
			assertTrue(drone.speed.speedX * (anchor.getCenterX() - drone.getCenterX()) > 0);
			assertTrue(drone.speed.speedY * (anchor.getCenterY() - drone.getCenterY()) > 0);
		}

		// a storm missile comes in from a corner
		ObjectiveSurviveMissileStorm storm = new ObjectiveSurviveMissileStorm(gameThread, "Storm");
		start(storm, gameThread.getEnemies());
		Field nextMissileTime = ObjectiveSurviveMissileStorm.class.getDeclaredField("nextMissileTime");
		nextMissileTime.setAccessible(true);
		// nextMissileTime 0 lets the next checkState launch a missile at once; it goes to
		// enemiesToEnlist, so getLast reads it.
		nextMissileTime.set(storm, 0L);
		gameThread.getLock();
		storm.checkState();
		gameThread.releaseLock();
		SpaceObject missile = gameThread.getEnemiesToEnlist().getLast();
		// |x| and |y| both 600 put the missile at one of four corners, 600 from the origin on each
		// axis.
		assertEquals(600, Math.abs(missile.x), 0);
		assertEquals(600, Math.abs(missile.y), 0);

		// the base is the one goal of the prophet's return
		gameThread.enlistAlly(SpaceFactory.create(SpaceFactory.BASE_DEFENSE));
		ObjectiveReturnWithProphet toBase = new ObjectiveReturnWithProphet(gameThread, "Return");
		start(toBase, gameThread.getAllies());
		// With a BASE_DEFENSE ally enlisted, the objective must hold exactly one space object as
		// its goal.
		assertEquals(1, toBase.getSpaceObjects().size());
		AppHost.resume(gameThread);
	}
}
