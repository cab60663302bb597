/*
 * Starts each game mode through its menu taps as a user would and waits until the HUD's status
 * view holds the mode's first objective text, then checks that the menu layout has been emptied.
 * hudObjective reads StatusView's private objective field by reflection. The base-defender test
 * then has an enemy shot destroy the player inside the game's frame and checks the survival time
 * the local server records; the martyr test also checks the ship and arena picked in its customize
 * screens.
 */
package dk.allerix.starfighter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.model.weapons.Shot;
import dk.allerix.starfighter2.views.StatusView;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each mode started from its menu as a user would, until its first objective shows on the HUD.
 */
@RunWith(RobolectricTestRunner.class)
public class GameModesTest extends LaunchedAppTest {


	static String hudObjective(StarFighter starFighter) {
		try {
			// A reflection failure becomes an AssertionError, so the method can be called inside
			// the waitFor lambda, which cannot throw checked exceptions.
			Field objective = StatusView.class.getDeclaredField("objective");
			objective.setAccessible(true);
			return (String) objective.get(starFighter.findViewById(R.id.StatusView));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void play(String objective, String... taps) {
		tap(taps);
		// The limit is 150 s of wall-clock time, as waitFor measures with
		// System.currentTimeMillis; story modes may take long before their first objective shows.
		AppHost.waitFor(() -> objective.equals(hudObjective(starFighter)), 150000);
		// An empty MainLinearLayout shows the menu views were removed once the game took over.
		assertEquals(0, ((android.view.ViewGroup) starFighter.findViewById(R.id.MainLinearLayout)).getChildCount());
	}

	@Test
	public void trainingDay() {
		play("Fly to the distant moon of Karabacha.", "BtnGameMode", "BtnGameModeStory", "BtnStoryEpisode1", "BtnPlay");
	}

	@Test
	public void brokenAlliance() {
		play("Destroy enemy supplies", "BtnGameMode", "BtnGameModeStory", "BtnStoryEpisode2", "BtnPlay");
	}

	@Test
	public void firstEncounter() {
		play("Investigate unidentified object", "BtnGameMode", "BtnGameModeStory", "BtnMissionSelector", "BtnMissionEpisode1", "BtnMissionFirstEncounter");
	}

	@Test
	public void homeStruggle() {
		play("Investigate the Tower of Medina", "BtnGameMode", "BtnGameModeStory", "BtnMissionSelector", "BtnMissionEpisode1", "BtnMissionHomeStruggle");
	}

	@Test
	public void paybackTime() {
		play("Destroy enemy convoy", "BtnGameMode", "BtnGameModeStory", "BtnMissionSelector", "BtnMissionEpisode1", "BtnMissionPaybackTime");
	}

	@Test
	public void gladiator() {
		play("Defeat the Blue Knight", "BtnGameMode", "BtnGameModeStory", "BtnMissionSelector", "BtnMissionEpisode2", "BtnMissionGladiator");
	}

	@Test
	public void honestThief() {
		play("Find the defector", "BtnGameMode", "BtnGameModeStory", "BtnMissionSelector", "BtnMissionEpisode2", "BtnMissionHonestThief");
	}

	@Test
	public void glory() {
		play("Win the battle", "BtnGameMode", "BtnGameModeStory", "BtnMissionSelector", "BtnMissionEpisode2", "BtnMissionGlory");
	}

	@Test
	public void arcade() {
		play("Wave 1", "BtnGameMode", "BtnGameModeArcade", "BtnPlay");
	}

	@Test
	public void timeTrial() {
		play("Waypoint 1", "BtnGameMode", "BtnGameModeTimeTrial", "BtnPlay");
	}

	@Test
	public void baseDefender() throws Exception {
		// Wall-clock start of play, the upper bound for the survival time the server stores.
		long played = System.currentTimeMillis();
		play("Defend the base", "BtnGameMode", "BtnGameModeBaseDefender", "BtnPlay");

		// shot down in play: an enemy's laser shot hits the ship, its hull at 1, in the game's own frame
		GameThread gameThread = AppHost.gameThread();
		Spaceship spaceship = gameThread.getSpaceship();
		SpaceObject enemy = SpaceFactory.create(SpaceFactory.HUNTER);
		Shot shot = ObjectPool.getInstance().getShot(SpaceFactory.SHOT_GREEN_DOUBLE);
		// The enemy, hull and shot are set up while the lock is held, so the game thread cannot
		// run a frame with only part of them in place.
		gameThread.getLock();
		gameThread.enlistEnemy(enemy);
		// Hull 1 and a still shot at the ship's centre with time to live 50, so the game's own hit
		// check destroys the ship.
		spaceship.hull = 1;
		shot.shooter = enemy;
		shot.x = spaceship.getCenterX();
		shot.y = spaceship.getCenterY();
		shot.speedX = 0;
		shot.speedY = 0;
		shot.timeToLive = 50;
		gameThread.getShots().add(shot);
		gameThread.releaseLock();
		AppHost.waitFor(() -> starFighter.findViewById(R.id.BtnGameOverMainMenu) != null, 10000);
		// The server keeps this JSONObject for the player's token; Plays reaching 1 marks the game
		// as reported.
		JSONObject player = AppHost.server().player(starFighter.getPlayer().getToken().toString());
		AppHost.waitFor(() -> player.optInt("Plays") == 1, 10000);
		long survived = player.getLong("BaseDefender");
		// The stored value must be above 0 and below the real time since play began.
		assertTrue(String.valueOf(survived), survived > 0 && survived < System.currentTimeMillis() - played);
	}

	@Test
	public void martyr() {
		play("Fight to the end!", "BtnGameMode", "BtnGameModeMartyr", "BtnCustomizeShip", "BtnShipNext", "BtnShipSelect",
				"BtnCustomizeArena", "BtnArenaNext", "BtnArenaSelect", "BtnPlay");
		// currentShip and currentArena are static on StarFighter and must hold the picks made by
		// the Next and Select taps.
		assertEquals(61, StarFighter.currentShip);
		assertEquals(2002, StarFighter.currentArena);
	}
}
