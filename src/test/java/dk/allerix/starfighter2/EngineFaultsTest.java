package dk.allerix.starfighter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.allerix.starfighter2.missions.objectives.timetrial.ObjectiveTimeTrial;
import dk.allerix.starfighter2.model.Aid;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.weapons.Shot;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the engine that the game results rest on. */
@RunWith(RobolectricTestRunner.class)
public class EngineFaultsTest {

	@Test
	public void exhaustedShotPoolHandsOutANewShot() {
		List<Shot> inFlight = new ArrayList<Shot>();
		for (int i = 0; i < 55; i++) {
			inFlight.add(ObjectPool.getInstance().getShot(12345));
		}
		Shot extra = ObjectPool.getInstance().getShot(12345);
		assertFalse(inFlight.contains(extra));
	}

	@Test
	public void martyrScoresTheEnemyMineAndProphet() {
		ScoreTable scoreTable = new ScoreTable(null);
		scoreTable.addKill(SpaceFactory.MINE_ENEMY);
		scoreTable.addKill(SpaceFactory.PROPHET_ENEMY);
		assertEquals(8, scoreTable.getCurrentScore());
		scoreTable.addKill(SpaceFactory.MINE);
		scoreTable.addKill(SpaceFactory.PROPHET);
		assertEquals(8, scoreTable.getCurrentScore());
	}

	@Test
	public void aidThatTimesOutIsOnlyDisposed() throws Exception {
		AppHost.server();
		AppHost.setUpDevice();
		StarFighter starFighter = AppHost.launch();
		try {
			AppHost.tap(starFighter, "BtnGameMode");
			AppHost.tap(starFighter, "BtnGameModeArcade");
			AppHost.tap(starFighter, "BtnPlay");
			GameThread gameThread = AppHost.gameThread();
			gameThread.pleaseWait = true;
			AppHost.run(100);
			int aidCollects = gameThread.getAidCollects().size();
			Aid aid = (Aid) SpaceFactory.create(SpaceFactory.AID_MISSILES);
			for (int i = 0; i <= 1000; i++) {
				aid.move(0, 0, 1);
			}
			assertTrue(gameThread.getSpaceObjectsToDispose().contains(aid));
			assertEquals(aidCollects, gameThread.getAidCollects().size());
			synchronized (gameThread) {
				gameThread.pleaseWait = false;
				gameThread.notify();
			}
		} finally {
			AppHost.finish();
		}
	}

	@Test
	public void timeTrialTextShowsHoursMinutesAndSeconds() throws Exception {
		Field elapsed = ObjectiveTimeTrial.class.getDeclaredField("elapsed");
		elapsed.setAccessible(true);
		elapsed.set(null, 3725000L);
		assertEquals("1:02:05", ObjectiveTimeTrial.getElapsedUI());
	}
}
