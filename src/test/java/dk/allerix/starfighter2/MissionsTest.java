package dk.allerix.starfighter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.allerix.starfighter2.missions.BaseDefenderMode;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.MartyrMode;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.missions.episode2.Glory;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave5;
import dk.allerix.starfighter2.missions.objectives.martyr.ObjectiveMartyrLevel2;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.TextAidCollect;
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
		for (SpaceObject victim : victims) {
			destroy(victim, AppHost.gameThread().getSpaceship());
		}
	}

	@Test
	public void brokenAllianceIsWonThroughItsObjectives() {
		tap("BtnGameMode", "BtnGameModeStory", "BtnStoryEpisode2", "BtnPlay");
		GameThread gameThread = AppHost.gameThread();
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
		AppHost.run(500);

		int ships = 0;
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
		BaseDefenderMode.killCounter = 5;
		// a pickup's text still shows when the game is left
		GameThread gameThread = AppHost.gameThread();
		TextAidCollect text = ObjectPool.getInstance().getTextAidCollect(6001);
		text.x = starFighter.getWindow().getDecorView().getWidth() / 2 - 64;
		text.y = starFighter.getWindow().getDecorView().getHeight() / 2 - 64;
		text.time = System.currentTimeMillis();
		gameThread.getLock();
		gameThread.getAidCollects().add(text);
		gameThread.releaseLock();
		AppHost.back(starFighter);
		tap("BtnQuit", "BtnGameMode", "BtnGameModeBaseDefender", "BtnPlay");
		assertEquals(3, BaseDefenderMode.baseStructures.size());
		assertEquals(0, BaseDefenderMode.killCounter);
		assertFalse(gameThread.getAidCollects().contains(text));
	}

	@Test
	public void martyrLevelCompletesWhenTwoKillsLandInOneStep() {
		tap("BtnGameMode", "BtnGameModeMartyr", "BtnPlay");
		GameThread gameThread = AppHost.gameThread();
		MartyrMode.killCounter = 7;
		ArrayList<SpaceObject> enemies = new ArrayList<SpaceObject>();
		for (int i = 0; i < 2; i++) {
			SpaceObject enemy = SpaceFactory.create(SpaceFactory.T100);
			gameThread.enlistEnemy(enemy);
			enemies.add(enemy);
		}
		gameThread.pleaseWait = true;
		AppHost.run(100);
		destroyAll(enemies);
		AppHost.run(300);
		assertEquals(9, MartyrMode.killCounter);
		synchronized (gameThread) {
			gameThread.pleaseWait = false;
			gameThread.notify();
		}
		AppHost.waitFor(() -> gameThread.getCurrentGameState().getCurrentObjective() instanceof ObjectiveMartyrLevel2, 10000);
	}

	/** Holds the game between two of its frames. */
	private GameThread hold() {
		GameThread gameThread = AppHost.gameThread();
		gameThread.pleaseWait = true;
		AppHost.run(100);
		return gameThread;
	}

	private void resume(GameThread gameThread) {
		synchronized (gameThread) {
			gameThread.pleaseWait = false;
			gameThread.notify();
		}
	}

	/** Starts the objective as GameState does, under the game's lock; answers the units it added. */
	private List<SpaceObject> start(Objective objective, List<SpaceObject> units) {
		GameThread gameThread = AppHost.gameThread();
		gameThread.getLock();
		int before = units.size();
		objective.startPreActions();
		gameThread.releaseLock();
		return new ArrayList<SpaceObject>(units.subList(before, units.size()));
	}

	@Test
	public void objectiveUnitsStartWhereTheirObjectivesPlaceThem() throws Exception {
		GameThread gameThread = hold();
		// wave five comes from its two upper corners
		gameThread.getEnemyPool().clear();
		List<SpaceObject> enemies = start(new ObjectiveWave5(gameThread, "Wave 5"), gameThread.getEnemies());
		enemies.addAll(gameThread.getEnemyPool());
		for (SpaceObject enemy : enemies) {
			assertTrue(enemy.y > 0);
		}
		resume(gameThread);
	}
}
