/*
 * Plays games from the main menu and checks what happens around play: game over, the report to the
 * local server and the kill count in the starfighter_user_data preferences, the shoot button and
 * joystick under one or two fingers, pause by the back key and by leaving the activity, movies and
 * info lines on the status view, and a report that fails with the server stopped. Kills and deaths
 * go through LaunchedAppTest.destroy, the game's destroy path under its lock. Where exact state is
 * read between frames, AppHost.hold keeps the game thread waiting and AppHost.resume lets it go on
 * before the test ends.
 */
package dk.allerix.starfighter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import dk.allerix.starfighter2.missions.MartyrMode;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.views.StatusView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest extends LaunchedAppTest {


	/**
	 * Reads a private StatusView field by name from the view in the activity's layout.
	 */
	private Object statusViewField(String name) throws Exception {
		Field field = StatusView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(starFighter.findViewById(R.id.StatusView));
	}

	/** The texts that the info line shows from now on. */
	private List<String> infoLinesShown() {
		// The watcher records each text as it is set, so a line that is replaced or cleared before
		// the test looks at the view is still in the list; the list keeps filling after it is
		// returned.
		List<String> shown = new ArrayList<String>();
		((TextView) starFighter.findViewById(R.id.InfoTextView)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// s is the text after the change, so each full line is recorded, and a cleared
				// line adds an empty string.
				shown.add(s.toString());
			}

			public void afterTextChanged(Editable s) {
			}
		});
		return shown;
	}

	@Test
	public void gameOverShowsTheScoreAndReportsTheGame() throws Exception {
		tap("BtnGameMode", "BtnGameModeArcade", "BtnPlay");
		GameThread gameThread = AppHost.gameThread();
		SpaceObject enemy = SpaceFactory.create(SpaceFactory.T100);
		// The enemy is enlisted first so its destruction by the ship counts as a kill; the ship is
		// then destroyed by that enemy.
		gameThread.enlistEnemy(enemy);
		destroy(enemy, gameThread.getSpaceship());
		// The ship's death must add exactly one explosion to those already there.
		int explosions = gameThread.getExplosions().size();
		destroy(gameThread.getSpaceship(), enemy);
		assertEquals(explosions + 1, gameThread.getExplosions().size());
		AppHost.waitFor(() -> starFighter.findViewById(R.id.BtnGameOverMainMenu) != null, 10000);

		JSONObject player = AppHost.server().player(starFighter.getPlayer().getToken().toString());
		// Once Plays is 1 the server has stored the game, so Kills holds its one kill.
		AppHost.waitFor(() -> player.optInt("Plays") == 1, 10000);
		assertEquals(1, player.getInt("Kills"));
		AppHost.waitFor(() -> "1".equals(((TextView) starFighter.findViewById(R.id.PersonalTotalKillScoreText))
				.getText().toString()), 10000);
		// After a successful report the stored count of unreported kills is 0; the default -1
		// makes a missing key fail the check.
		assertEquals(0, starFighter.getSharedPreferences("starfighter_user_data", 0).getInt("unreported_kills", -1));

		tap("BtnGameOverMainMenu");
		assertNotNull(starFighter.findViewById(R.id.BtnGameMode));
		// Back at the menu, the game type is demo again.
		assertEquals(GameThread.GAMETYPE_DEMO, GameThread.gameType);
	}

	@Test
	public void theShootButtonFiresWhileAGameIsPlayed() {
		tap("BtnGameMode", "BtnGameModeArcade", "BtnPlay");
		Spaceship spaceship = AppHost.gameThread().getSpaceship();
		int shotsFired = spaceship.getShotsFired();
		View screen = starFighter.getWindow().getDecorView();
		// 32 px in from the bottom-right corner, where the test expects the shoot button.
		float x = screen.getWidth() - 32;
		float y = screen.getHeight() - 32;
		long down = SystemClock.uptimeMillis();
		starFighter.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		AppHost.run(300);
		starFighter.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		AppHost.run(300);

		assertTrue(spaceship.getShotsFired() > shotsFired);
		assertNull(starFighter.findViewById(R.id.BtnShareWithFriends));
	}

	@Test
	public void martyrKillsCountForHonour() throws Exception {
		tap("BtnGameMode", "BtnGameModeMartyr", "BtnPlay");
		GameThread gameThread = AppHost.gameThread();
		SpaceObject enemy = SpaceFactory.create(SpaceFactory.B100);
		gameThread.enlistEnemy(enemy);
		destroy(enemy, gameThread.getSpaceship());
		// Lets the main thread handle the kill before the counter and score are read.
		AppHost.run(300);

		assertEquals(1, MartyrMode.killCounter);
		// One B100 kill gives 3 points in martyr mode; the same 3 is later shown as honour and
		// reported as MartyrKills.
		assertEquals(3, ((MartyrMode) gameThread.getCurrentGameState()).getScoreTable().getCurrentScore());

		destroy(gameThread.getSpaceship(), enemy);
		AppHost.waitFor(() -> starFighter.findViewById(R.id.StatsTotalHonour) != null, 10000);
		assertEquals("3", ((TextView) starFighter.findViewById(R.id.StatsHonour)).getText().toString());
		JSONObject player = AppHost.server().player(starFighter.getPlayer().getToken().toString());
		AppHost.waitFor(() -> player.optInt("MartyrKills") == 3, 10000);
	}

	@Test
	public void backKeyAndLeavingTheAppPauseTheGame() {
		tap("BtnGameMode", "BtnGameModeArcade", "BtnPlay");
		AppHost.back(starFighter);
		// mMode and gameType are static on GameThread, so they are read without the thread.
		assertEquals(GameThread.PAUSE, GameThread.mMode);
		tap("BtnResume");
		assertEquals(GameThread.RUNNING, GameThread.mMode);
		assertNull(starFighter.findViewById(R.id.BtnResume));

		// Pausing the activity also pauses the game; after resume, Quit from the pause menu
		// returns to the menu with the demo running.
		AppHost.controller.pause();
		assertEquals(GameThread.PAUSE, GameThread.mMode);
		AppHost.controller.resume();
		tap("BtnQuit");
		assertNotNull(starFighter.findViewById(R.id.BtnGameMode));
		assertEquals(GameThread.GAMETYPE_DEMO, GameThread.gameType);
		assertEquals(GameThread.RUNNING, GameThread.mMode);
	}

	@Test
	public void moviesAndInfoLinesReachTheScreen() throws Exception {
		tap("BtnGameMode", "BtnGameModeStory", "BtnMissionSelector", "BtnMissionEpisode2", "BtnMissionHonestThief");
		AppHost.waitFor(() -> {
			try {
				// movieLine becomes non-null once the status view has a movie line; a reflection
				// failure becomes AssertionError since the lambda cannot throw checked exceptions.
				return statusViewField("movieLine") != null;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 10000);
		assertEquals(Movie.MOVIE_TYPE_INTRO, statusViewField("movieType"));
		assertTrue(GameThread.isMovieMode());

		TextView infoTextView = (TextView) starFighter.findViewById(R.id.InfoTextView);
		// The watcher is added before addInfo, so the line is recorded even if it is cleared
		// before the wait checks.
		List<String> shown = infoLinesShown();
		AppHost.gameThread().addInfo(new Info("Enemy in sight", 100, Info.ALERT));
		AppHost.waitFor(() -> shown.contains("Enemy in sight"), 10000);
		// An ALERT info line is drawn in red.
		assertEquals(Color.RED, infoTextView.getCurrentTextColor());
		// The line must then clear on its own within 20 s of wall-clock time.
		AppHost.waitFor(() -> infoTextView.getText().length() == 0, 20000);
	}

	private SharedPreferences settings() {
		return starFighter.getSharedPreferences("starfighter_user_data", 0);
	}

	@Test
	public void failedReportKeepsTheKillsAndSavesItsCause() {
		tap("BtnGameMode", "BtnGameModeArcade", "BtnPlay");
		GameThread gameThread = AppHost.gameThread();
		SpaceObject enemy = SpaceFactory.create(SpaceFactory.T100);
		gameThread.enlistEnemy(enemy);
		destroy(enemy, gameThread.getSpaceship());
		AppHost.run(300);
		// Removing last_error first means the wait below sees only an error from this report.
		settings().edit().remove("last_error").commit();
		// With the server stopped, the report after the ship's death cannot connect: the saved
		// error holds "refused" and the one kill stays unreported.
		AppHost.stopServer();
		destroy(gameThread.getSpaceship(), enemy);

		AppHost.waitFor(() -> settings().getString("last_error", null) != null, 20000);
		assertTrue(settings().getString("last_error", null), settings().getString("last_error", null).contains("refused"));
		assertEquals(1, settings().getInt("unreported_kills", -1));
	}

	@Test
	public void messagesSentBeforeTheScreenReadsThemKeepTheirData() throws Exception {
		tap("BtnGameMode", "BtnGameModeArcade", "BtnPlay");
		GameThread gameThread = AppHost.gameThread();
		// The count before this game, with 0 for a missing key, is the base for the one new kill.
		int kills = settings().getInt("unreported_kills", 0);
		SpaceObject enemy = SpaceFactory.create(SpaceFactory.T100);
		gameThread.enlistEnemy(enemy);
		// a kill and an aid pickup before the main thread handles either message
		destroy(enemy, gameThread.getSpaceship());
		// The pickup event is sent under the lock like the kill, so both messages are queued
		// before AppHost.run lets the main thread handle them; the kill's data must survive the
		// second message.
		gameThread.getLock();
		EventHandler.getInstance().update(SpaceFactory.create(SpaceFactory.AID_MISSILES), 5);
		gameThread.releaseLock();
		AppHost.run(300);
		assertEquals(kills + 1, settings().getInt("unreported_kills", 0));

		// two short info lines, shown and cleared over a few frames while the main thread is busy
		List<String> shown = infoLinesShown();
		// Both lines are added in one lock hold with a duration of 1, and Thread.sleep keeps the
		// main looper idle while the game thread runs on, so both may be set and cleared before
		// the main thread looks; the watcher must still have seen each.
		gameThread.getLock();
		gameThread.clearInfo();
		gameThread.addInfo(new Info("First", 1, Info.NORMAL));
		gameThread.addInfo(new Info("Second", 1, Info.NORMAL));
		gameThread.releaseLock();
		Thread.sleep(300);
		AppHost.run(300);
		assertTrue(shown.toString(), shown.containsAll(List.of("First", "Second")));
	}

	private MotionEvent touch(int action, float... xy) {
		// xy holds x, y pairs, one per pointer, with pointer ids 0, 1, ... in order.
		int pointers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; for POINTER_DOWN and POINTER_UP the caller puts
		// the pointer index into the action bits.
		return MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void turnKeysSteerAfterTheJoystick() {
		tap("BtnGameMode", "BtnGameModeArcade", "BtnPlay");
		GameThread gameThread = AppHost.gameThread();
		int height = starFighter.getWindow().getDecorView().getHeight();
		// A drag 60 px to the right from (80, height - 80), where the test expects the joystick,
		// sets an angle before the keys act.
		starFighter.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 80, height - 80));
		starFighter.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, height - 80));
		starFighter.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 140, height - 80));
		AppHost.run(100);
		int joystickAngle = gameThread.getSpaceship().currentAngle;

		starFighter.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		AppHost.run(200);
		starFighter.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		// Holding the left key for 200 ms must turn the ship away from the angle the joystick
		// left.
		assertTrue(gameThread.getSpaceship().currentAngle != joystickAngle);

		// a turn across 180 keeps its excess
		AppHost.hold();
		// 178 + 6 = 184, past 180, so it becomes 184 - 360 = -176: the 4 degrees beyond 180 are
		// kept on the other side.
		gameThread.getSpaceship().currentAngle = 178;
		gameThread.moveSpaceShipByAngleChange(6);
		assertEquals(-176, gameThread.getSpaceship().currentAngle);
		AppHost.resume(gameThread);
	}

	@Test
	public void eachFingerActsOnItsOwn() {
		tap("BtnGameMode", "BtnGameModeArcade", "BtnPlay");
		GameThread gameThread = AppHost.hold();
		Spaceship spaceship = gameThread.getSpaceship();
		int shotsFired = spaceship.getShotsFired();
		View screen = starFighter.getWindow().getDecorView();
		float shootX = screen.getWidth() - 32;
		float shootY = screen.getHeight() - 32;
		float stickY = screen.getHeight() - 80;
		// 1 shifted by ACTION_POINTER_INDEX_SHIFT marks pointer index 1, the second finger, in a
		// POINTER_DOWN or POINTER_UP action.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		// one finger holds the shoot button, a second one takes the joystick
		starFighter.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, shootX, shootY));
		// The first finger's down on the shoot button fires once; the second finger's down on the
		// joystick must not fire again.
		starFighter.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, shootX, shootY, 80, stickY));
		assertEquals(shotsFired + 1, spaceship.getShotsFired());
		starFighter.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, shootX, shootY, 140, stickY));
		// Moving the second finger from 80 to 140 must give a joystick distance above 0 while the
		// first still holds shoot.
		assertTrue(GameThread.joystickDistance > 0);

		// the joystick finger lifts while the shoot button stays held
		starFighter.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, shootX, shootY, 140, stickY));
		// Lifting only the joystick finger resets the distance to 0, but shootButtonDown stays set
		// until the first finger's UP.
		assertEquals(0, GameThread.joystickDistance, 0);
		assertTrue(Spaceship.shootButtonDown);
		starFighter.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, shootX, shootY));
		assertFalse(Spaceship.shootButtonDown);
		AppHost.resume(gameThread);
	}
}
