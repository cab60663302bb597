/*
 * Checks single engine rules straight on the model classes, mostly without a running game: the
 * shot pool past its in-use shots, martyr scoring, aid timeout, enemy search at zero distance,
 * trail slot use, cloud drift and visibility, and the time-trial clock text. The aid test alone
 * launches the app into an arcade game and holds its game thread, so the thread's aid-collect and
 * dispose lists change only through the aid's own moves. The cloud test saves and restores the
 * static view size it changes.
 */
package dk.allerix.starfighter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.allerix.starfighter2.missions.objectives.timetrial.ObjectiveTimeTrial;
import dk.allerix.starfighter2.model.Aid;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceDrawable;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Trail;
import dk.allerix.starfighter2.model.backgrounds.PlanetStructure;
import dk.allerix.starfighter2.model.units.SpaceUnit;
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
		// All 55 shots stay referenced and none is handed back, so the next request must return an
		// object that is not among them.
		List<Shot> inFlight = new ArrayList<Shot>();
		for (int i = 0; i < 55; i++) {
			inFlight.add(ObjectPool.getInstance().getShot(12345));
		}
		Shot extra = ObjectPool.getInstance().getShot(12345);
		assertFalse(inFlight.contains(extra));
	}

	@Test
	public void martyrScoresTheEnemyMineAndProphet() {
		// The table is built with null; only addKill and getCurrentScore are used here.
		ScoreTable scoreTable = new ScoreTable(null);
		scoreTable.addKill(SpaceFactory.MINE_ENEMY);
		scoreTable.addKill(SpaceFactory.PROPHET_ENEMY);
		assertEquals(8, scoreTable.getCurrentScore());
		// The plain MINE and PROPHET kinds add nothing, so the score stays at the 8 that the two
		// enemy kinds gave.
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
			// The held thread waits between frames, so the counts read below are not changed by
			// the game loop.
			GameThread gameThread = AppHost.hold();
			int aidCollects = gameThread.getAidCollects().size();
			Aid aid = (Aid) SpaceFactory.create(SpaceFactory.AID_MISSILES);
			// 1001 moves with a step of 1, enough for the aid to time out; it must then be queued
			// for disposal while the aid-collect count stays the same, so a timeout is not taken
			// as a pickup.
			for (int i = 0; i <= 1000; i++) {
				aid.move(0, 0, 1);
			}
			assertTrue(gameThread.getSpaceObjectsToDispose().contains(aid));
			assertEquals(aidCollects, gameThread.getAidCollects().size());
			// The thread is let go before finish, so it can leave its wait and be joined.
			AppHost.resume(gameThread);
		} finally {
			AppHost.finish();
		}
	}

	@Test
	public void closestEnemyIsFoundEvenRightOnTheSeeker() {
		// The seeker and onTop share (100, 100), a distance of zero, while away is 40 to the
		// right; findAnEnemy must still return onTop.
		SpaceUnit seeker = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		seeker.setStartPos(100, 100);
		SpaceObject onTop = SpaceFactory.create(SpaceFactory.T100);
		onTop.setStartPos(100, 100);
		SpaceObject away = SpaceFactory.create(SpaceFactory.T100);
		away.setStartPos(140, 100);
		assertEquals(onTop, SpaceUnit.findAnEnemy(seeker, List.of(onTop, away)));
	}

	@Test
	public void fullTrailUsesEverySlot() throws Exception {
		Trail trail = new Trail(5015, 16, 16, 30);
		// Reflection reaches the private particleArray, so the loop adds exactly as many movements
		// as the trail has slots.
		Field particles = Trail.class.getDeclaredField("particleArray");
		particles.setAccessible(true);
		Trail.Particle[] slots = (Trail.Particle[]) particles.get(trail);
		for (int i = 0; i < slots.length; i++) {
			// Movements at x 100, 101, ...; afterwards every slot must hold a particle at x 84 or
			// more, 16 below the first movement.
			trail.addTrailMovement(100 + i, 100);
		}
		for (Trail.Particle particle : slots) {
			assertTrue(particle.x >= 84);
		}
	}

	@Test
	public void cloudsMoveAtTheirDepthAcrossTheWholeView() {
		int viewWidth = SpaceDrawable.viewWidth;
		int viewHeight = SpaceDrawable.viewHeight;
		// The view size is static, so the old values are kept above and put back in finally for
		// other tests.
		SpaceDrawable.viewWidth = 480;
		SpaceDrawable.viewHeight = 320;
		try {
			// depth -0.3 and own speed -0.2
			PlanetStructure cloud = SpaceFactory.createPlanetForeground()[0];
			cloud.x = 100;
			cloud.y = 100;
			cloud.move(10, 0, 1);
			// Both asserted values fit x changing by the move times the depth minus the own speed:
			// 100 + 10 × -0.3 + 0.2 = 97.2, and below 800 + 0 + 0.2 = 800.2.
			assertEquals(97.2f, cloud.x, 0.001f);
			assertTrue(cloud.visible);

			// off the right edge, short of the wrap at the view's width plus 525
			cloud.x = 800;
			cloud.move(0, 0, 1);
			assertEquals(800.2f, cloud.x, 0.001f);
			assertFalse(cloud.visible);
		} finally {
			SpaceDrawable.viewWidth = viewWidth;
			SpaceDrawable.viewHeight = viewHeight;
		}
	}

	@Test
	public void timeTrialTextShowsHoursMinutesAndSeconds() throws Exception {
		Field elapsed = ObjectiveTimeTrial.class.getDeclaredField("elapsed");
		elapsed.setAccessible(true);
		// 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s; the field is static, so no instance
		// is passed.
		elapsed.set(null, 3725000L);
		assertEquals("1:02:05", ObjectiveTimeTrial.getElapsedUI());
	}
}
