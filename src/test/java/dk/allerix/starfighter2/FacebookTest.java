/*
 * Drives the app's Facebook screens from the main menu and checks what they show and what lands on
 * the walls that com.facebook.android.Facebook returns from getWall. The static dataFile field
 * picks the data that class reads; one test points it at another file, and restoreData sets it
 * back after each test so later tests see the usual data.
 */
package dk.allerix.starfighter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.android.Facebook;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest extends LaunchedAppTest {


	@After
	public void restoreData() throws Exception {
		setDataFile("facebook_data.json");
	}

	private void setDataFile(String name) throws Exception {
		Field dataFile = Facebook.class.getDeclaredField("dataFile");
		dataFile.setAccessible(true);
		dataFile.set(null, name);
	}

	private String text(int id) {
		return ((TextView) starFighter.findViewById(id)).getText().toString();
	}

	@Test
	public void shareGreetsTheUserAndPostsOnTheWall() {
		// The wall's size before posting lets the wait below spot the one new post and read it by
		// that index.
		int posts = Facebook.getWall("me").size();
		tap("ImageButtonFacebook");
		assertEquals("Hello Maja!", text(R.id.TextView01));

		tap("BtnShareWithFriends");
		// The post must carry exactly the three shown lines joined by newlines.
		String message = text(R.id.TextViewFacebookLine1) + "\n" + text(R.id.TextViewFacebookLine2) + "\n"
				+ text(R.id.TextViewFacebookLine3);
		assertEquals("Maja is a pilot in Star Fighter.", text(R.id.TextViewFacebookLine1));
		tap("BtnPostOnWall");
		AppHost.waitFor(() -> Facebook.getWall("me").size() == posts + 1, 10000);
		assertEquals(message, Facebook.getWall("me").get(posts).getString("message"));
		// The invite button shows once the screen is back after the post; only then is back
		// tapped, returning to the main menu.
		AppHost.waitFor(() -> starFighter.findViewById(R.id.BtnInviteFriends) != null, 10000);

		tap("BtnBack");
		AppHost.waitFor(() -> starFighter.findViewById(R.id.BtnGameMode) != null, 10000);
	}

	@Test
	public void inviteListsTheFriendsByNameAndPostsOnTheOneTapped() {
		tap("ImageButtonFacebook", "BtnInviteFriends");
		ViewGroup friends = (ViewGroup) starFighter.findViewById(R.id.FriendsPlaceholder);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < friends.getChildCount(); i++) {
			names.add(((TextView) friends.getChildAt(i)).getText().toString());
		}
		assertEquals(List.of("Anders Lund", "Karl Dahl", "Sofie Berg"), names);

		int posts = Facebook.getWall("1003").size();
		// Taps the second listed friend; the post must land on wall 1003, with the invite text.
		friends.getChildAt(1).performClick();
		AppHost.waitFor(() -> Facebook.getWall("1003").size() == posts + 1, 10000);
		Bundle post = Facebook.getWall("1003").get(posts);
		assertEquals("Maja invites you to join the fight in Star Fighter for Android.", post.getString("message"));
	}

	@Test
	public void userThatCannotBeFetchedIsNotGreeted() throws Exception {
		// With this data file the user cannot be fetched, so the greeting is replaced by the error
		// text and sharing stays disabled.
		setDataFile("missing.json");
		tap("ImageButtonFacebook");
		assertEquals("Facebook could not be reached.", text(R.id.TextView01));
		assertFalse(starFighter.findViewById(R.id.BtnShareWithFriends).isEnabled());
	}
}
