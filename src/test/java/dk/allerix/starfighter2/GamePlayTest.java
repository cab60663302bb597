package dk.allerix.starfighter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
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


	private Object statusViewField(String name) throws Exception {
		Field field = StatusView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(starFighter.findViewById(R.id.StatusView));
	}

	@Test
	public void gameOverShowsTheScoreAndReportsTheGame() throws Exception {
		tap("BtnGameMode", "BtnGameModeArcade", "BtnPlay");
		GameThread gameThread = AppHost.gameThread();
		SpaceObject enemy = SpaceFactory.create(SpaceFactory.T100);
		gameThread.enlistEnemy(enemy);
		destroy(enemy, gameThread.getSpaceship());
		int explosions = gameThread.getExplosions().size();
		destroy(gameThread.getSpaceship(), enemy);
		assertEquals(explosions + 1, gameThread.getExplosions().size());
		AppHost.waitFor(() -> starFighter.findViewById(R.id.BtnGameOverMainMenu) != null, 10000);

		JSONObject player = AppHost.server().player(starFighter.getPlayer().getToken().toString());
		AppHost.waitFor(() -> player.optInt("Plays") == 1, 10000);
		assertEquals(1, player.getInt("Kills"));
		AppHost.waitFor(() -> "1".equals(((TextView) starFighter.findViewById(R.id.PersonalTotalKillScoreText))
				.getText().toString()), 10000);
		assertEquals(0, starFighter.getSharedPreferences("starfighter_user_data", 0).getInt("unreported_kills", -1));

		tap("BtnGameOverMainMenu");
		assertNotNull(starFighter.findViewById(R.id.BtnGameMode));
		assertEquals(GameThread.GAMETYPE_DEMO, GameThread.gameType);
	}

	@Test
	public void theShootButtonFiresWhileAGameIsPlayed() {
		tap("BtnGameMode", "BtnGameModeArcade", "BtnPlay");
		Spaceship spaceship = AppHost.gameThread().getSpaceship();
		int shotsFired = spaceship.getShotsFired();
		View screen = starFighter.getWindow().getDecorView();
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
		AppHost.run(300);

		assertEquals(1, MartyrMode.killCounter);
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
		assertEquals(GameThread.PAUSE, GameThread.mMode);
		tap("BtnResume");
		assertEquals(GameThread.RUNNING, GameThread.mMode);
		assertNull(starFighter.findViewById(R.id.BtnResume));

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
				return statusViewField("movieLine") != null;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 10000);
		assertEquals(Movie.MOVIE_TYPE_INTRO, statusViewField("movieType"));
		assertTrue(GameThread.isMovieMode());

		TextView infoTextView = (TextView) starFighter.findViewById(R.id.InfoTextView);
		List<String> shown = new ArrayList<String>();
		infoTextView.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shown.add(s.toString());
			}

			public void afterTextChanged(Editable s) {
			}
		});
		AppHost.gameThread().addInfo(new Info("Enemy in sight", 100, Info.ALERT));
		AppHost.waitFor(() -> shown.contains("Enemy in sight"), 10000);
		assertEquals(Color.RED, infoTextView.getCurrentTextColor());
		AppHost.waitFor(() -> infoTextView.getText().length() == 0, 20000);
	}
}
