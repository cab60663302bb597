/*
 * Checks what a launch leaves in the starfighter_user_data preferences and on the game server: on
 * a first start, a later start, a start with the server stopped, and after the rating dialog's
 * positive answer. Each test starts from AppHost.setUpDevice and ends with AppHost.finish, so
 * every launch begins anew. Player counts are taken before launching, so players left by other
 * tests do not affect the checks.
 */
package dk.allerix.starfighter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import dk.allerix.starfighter2.stub.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Before
	public void setUp() {
		AppHost.setUpDevice();
	}

	@After
	public void tearDown() throws Exception {
		AppHost.finish();
	}

	/**
	 * The same preferences file the app writes to, opened in private mode (0).
	 */
	private SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("starfighter_user_data", 0);
	}

	@Test
	public void firstStartCreatesThePlayerOnTheServer() throws Exception {
		GameServer server = AppHost.server();
		int players = server.playerCount();

		StarFighter starFighter = AppHost.launch();

		assertEquals(players + 1, server.playerCount());
		String token = settings().getString("token", null);
		assertNotNull(server.player(token));
		assertEquals(token, starFighter.getPlayer().getToken().toString());
		// The fallbacks -1 and false differ from the expected values, so these checks pass only if
		// first start actually wrote 0 unreported kills, sound and music on, and Enter as the
		// shoot key.
		assertEquals(0, settings().getInt("unreported_kills", -1));
		assertTrue(settings().getBoolean("sound_enabled", false));
		assertTrue(settings().getBoolean("music_enabled", false));
		assertEquals(android.view.KeyEvent.KEYCODE_ENTER, settings().getInt("key_shoot", 0));
	}

	@Test
	public void laterStartFetchesTheStoredPlayer() throws Exception {
		GameServer server = AppHost.server();
		AppHost.launch();
		AppHost.finish();
		String token = settings().getString("token", null);
		// The name is changed on the server after the first session. Seeing "Rasmus" after the
		// second launch, with the player count unchanged, shows the stored token was used to fetch
		// the player instead of creating a new one.
		server.player(token).put("Name", "Rasmus");
		int players = server.playerCount();

		StarFighter starFighter = AppHost.launch();

		assertEquals(players, server.playerCount());
		assertEquals("Rasmus", starFighter.getPlayer().getName());
		assertEquals(token, starFighter.getPlayer().getToken().toString());
	}

	@Test
	public void startWithoutServerStoresTheErrorAndShowsTheMenu() throws Exception {
		AppHost.stopServer();

		StarFighter starFighter = AppHost.launch();

		assertNotNull(settings().getString("last_error", null));
		// Creating the player fails, so no token is stored, yet the main menu is still shown.
		assertNull(settings().getString("token", null));
		assertNotNull(starFighter.findViewById(R.id.BtnGameMode));
	}

	@Test
	public void ratingWithoutAnAppStoreIsStillAnswered() throws Exception {
		AppHost.server();
		StarFighter starFighter = AppHost.launch();
		// checkActivities(true) makes Robolectric throw ActivityNotFoundException when no activity
		// resolves an intent, as happens on a device without an app store.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		// Passes a null dialog with the positive button. The rating must still be marked as asked
		// despite the failed launch.
		new Rating(starFighter).onClick(null, AlertDialog.BUTTON_POSITIVE);

		assertTrue(settings().getBoolean(Rating.ASKED_FOR_RATING, false));
	}
}
