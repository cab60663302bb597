/*
 * Drives the highscore, register and options screens from the main menu of a launched app and
 * checks what they show and what reaches the game server. The highscore test creates two players
 * through GameServiceImpl with a random suffix and reports kills for both. It then reads the rows
 * of HighScorePlaceholder as text and compares where the two players stand in each table. The
 * register test feeds an address to the Geocoder shadow and checks that it shows up on screen and
 * on the server. The options test checks that the help checkbox and OnScreenHelpManager agree as
 * the box is toggled.
 */
package dk.allerix.starfighter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import dk.allerix.starfighter2.service.GameServiceImpl;
import dk.allerix.starfighter2.service.Player;
import dk.allerix.starfighter2.service.Report;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Highscores, register and options from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class PlayerMenusTest extends LaunchedAppTest {


	/**
	 * Reads the text of each child of the highscore container, in display order. Every child is
	 * cast to TextView, so a child of any other type throws ClassCastException.
	 */
	private List<String> highscoreRows() {
		ViewGroup rows = (ViewGroup) starFighter.findViewById(R.id.HighScorePlaceholder);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			texts.add(((TextView) rows.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/**
	 * Finds the first row containing the text as a substring. If no row matches, it throws
	 * AssertionError with all the rows in the message, so a failure shows the whole table instead
	 * of a -1 index.
	 */
	private int rowOf(List<String> rows, String text) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(text)) {
				return i;
			}
		}
		throw new AssertionError(text + " not in " + rows);
	}

	/**
	 * Builds one Report for the token and sends it through the service. Any exception is passed on
	 * to the test.
	 */
	private void report(GameServiceImpl service, UUID token, int kills, int martyrResult) throws Exception {
		Report report = new Report();
		report.setToken(token);
		report.setKills(kills);
		report.setMartyrResult(martyrResult);
		service.reportKills(report);
	}

	@Test
	public void highscoresRankThePlayersReported() throws Exception {
		GameServiceImpl service = new GameServiceImpl(starFighter);
		// Six characters of a random UUID make the names, codes and countries unique. Rows left on
		// the server by other players or earlier runs then cannot match rowOf first.
		String suffix = UUID.randomUUID().toString().substring(0, 6);
		Player rival = new Player();
		rival.setName("Rival" + suffix);
		rival.setCode("SE" + suffix);
		rival.setCountry("Sweden" + suffix);
		UUID rivalToken = service.createPlayer(rival);
		// The rival reports 500 kills with martyr result 2, and the own player reports 400 kills
		// with martyr result 900. The rival must therefore rank above the own player by kills and
		// by colony (500 > 400), and below it in the martyr table (2 < 900).
		report(service, rivalToken, 500, 2);
		// The app's current player gets its new name, code and country on the server before its
		// report is sent, so the report is made under the DK code.
		Player own = starFighter.getPlayer();
		own.setName("Own" + suffix);
		own.setCode("DK" + suffix);
		own.setCountry("Denmark" + suffix);
		service.updatePlayer(own);
		report(service, own.getToken(), 400, 900);

		tap("BtnHighscores", "BtnHighscorePlayer");
		AppHost.waitFor(() -> starFighter.findViewById(R.id.HighScorePlaceholder) != null, 10000);
		assertEquals("Player highscore",
				((TextView) starFighter.findViewById(R.id.HighscoreHeaderTextView)).getText().toString());
		List<String> rows = highscoreRows();
		assertTrue(rowOf(rows, "Rival" + suffix) < rowOf(rows, "Own" + suffix));

		// Going back after each table returns to the screen that holds the other highscore
		// buttons, which the next tap needs.
		AppHost.back(starFighter);
		tap("BtnHighscoreColony");
		rows = highscoreRows();
		assertTrue(rowOf(rows, "Sweden" + suffix) < rowOf(rows, "Denmark" + suffix));

		AppHost.back(starFighter);
		tap("BtnHighscoreMartyr");
		rows = highscoreRows();
		assertTrue(rowOf(rows, "Own" + suffix) < rowOf(rows, "Rival" + suffix));
		// The own player's martyr row must carry the 900 reported above.
		assertTrue(rows.get(rowOf(rows, "Own" + suffix)).contains("900"));
	}

	@Test
	public void failedHighscoreSaysSo() {
		// With the server stopped, the placeholder still appears, but its first row holds the
		// failure message, and the error is stored under last_error in starfighter_user_data.
		AppHost.stopServer();
		tap("BtnHighscores", "BtnHighscorePlayer");
		AppHost.waitFor(() -> starFighter.findViewById(R.id.HighScorePlaceholder) != null, 15000);
		assertEquals("The highscore could not be loaded.", highscoreRows().get(0));
		assertNotNull(starFighter.getSharedPreferences("starfighter_user_data", 0).getString("last_error", null));
	}

	@Test
	public void registerSendsTheNewNameWithTheLocation() throws Exception {
		// geoCoder is a private static field of StarFighter, read through reflection with a null
		// instance. setFromLocation makes the shadow Geocoder answer location lookups with this
		// one Copenhagen address, so no location service is needed.
		Field geoCoder = StarFighter.class.getDeclaredField("geoCoder");
		geoCoder.setAccessible(true);
		Address address = new Address(Locale.US);
		address.setLocality("Copenhagen");
		address.setCountryName("Denmark");
		address.setCountryCode("DK");
		address.setAddressLine(0, "Raadhuspladsen 1");
		List<Address> addresses = new ArrayList<Address>();
		addresses.add(address);
		shadowOf((Geocoder) geoCoder.get(null)).setFromLocation(addresses);

		tap("BtnRegister");
		// The city is filled in some time after the tap, so the test polls for it instead of
		// reading it at once.
		AppHost.waitFor(() -> "Copenhagen".equals(
				((TextView) starFighter.findViewById(R.id.RegisterCityTextView)).getText().toString()), 10000);
		assertEquals("Denmark", ((TextView) starFighter.findViewById(R.id.RegisterCountryTextView)).getText().toString());
		// Before any edit, the name field holds the current player's name.
		assertEquals(starFighter.getPlayer().getName(),
				((EditText) starFighter.findViewById(R.id.RegisterEditText)).getText().toString());

		((EditText) starFighter.findViewById(R.id.RegisterEditText)).setText("Ace");
		tap("BtnUpdate");
		// The server's player object is fetched once and then polled. This works because the
		// server's update writes into that same stored JSONObject.
		JSONObject player = AppHost.server().player(starFighter.getPlayer().getToken().toString());
		AppHost.waitFor(() -> "Ace".equals(player.optString("Name")), 10000);
		assertEquals("Copenhagen", player.getString("City"));
		// The colony name joins city and country as "Copenhagen, Denmark".
		assertEquals("Copenhagen, Denmark", starFighter.getColonyName());
	}

	@Test
	public void helpOptionTurnsTheOnScreenHelpOnAndOff() {
		tap("BtnOptions");
		CheckBox showHelp = (CheckBox) starFighter.findViewById(R.id.ShowHelpCheckBox);
		// Help is on by default, so the box starts checked.
		assertTrue(showHelp.isChecked());

		showHelp.performClick();
		// Each check builds a new OnScreenHelpManager, so it tests the stored setting rather than
		// the view. Reopening the options screen checks that the box state survives leaving it.
		assertTrue(new OnScreenHelpManager().isHelpShown());
		AppHost.back(starFighter);
		tap("BtnOptions");
		assertFalse(((CheckBox) starFighter.findViewById(R.id.ShowHelpCheckBox)).isChecked());

		((CheckBox) starFighter.findViewById(R.id.ShowHelpCheckBox)).performClick();
		assertFalse(new OnScreenHelpManager().isHelpShown());
	}
}
