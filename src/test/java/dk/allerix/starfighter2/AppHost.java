package dk.allerix.starfighter2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.allerix.starfighter2.stub.GameServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app under Robolectric as the phone would: the stand-in game server on localhost, the
 * host's sound, music and location set up, then StarFighter launched and driven by taps and time.
 */
public class AppHost {

	private static GameServer server;
	public static ActivityController<StarFighter> controller;

	public static GameServer server() throws Exception {
		if (server == null) {
			server = GameServer.start(RuntimeEnvironment.getApplication());
		}
		return server;
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** The phone's side: the tracks play for a minute before they loop, and the last known location is Copenhagen. */
	public static void setUpDevice() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Application application = RuntimeEnvironment.getApplication();
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(55.68);
		location.setLongitude(12.57);
		shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	/** Launches StarFighter and runs the start-up until the main menu shows. */
	public static StarFighter launch() {
		controller = Robolectric.buildActivity(StarFighter.class).setup();
		StarFighter starFighter = controller.get();
		waitFor(() -> starFighter.findViewById(R.id.BtnGameMode) != null, 30000);
		return starFighter;
	}

	/** Runs the main looper and the clock until the condition holds, within real milliseconds. */
	public static void waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out after " + millis + " ms");
			}
			step();
		}
	}

	/** Lets the game run for a while. */
	public static void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			step();
		}
	}

	/**
	 * Like a phone's main thread: the messages that the game thread sends each 20 ms frame are
	 * handled within a few ms.
	 */
	private static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Holds the running game between two of its frames. */
	public static GameThread hold() {
		GameThread gameThread = gameThread();
		gameThread.pleaseWait = true;
		run(100);
		return gameThread;
	}

	/** Lets a held game run on. */
	public static void resume(GameThread gameThread) {
		synchronized (gameThread) {
			gameThread.pleaseWait = false;
			gameThread.notify();
		}
	}

	/** Taps the view with the given id name, then lets the tasks it starts finish. */
	public static void tap(StarFighter starFighter, String idName) {
		int id = starFighter.getResources().getIdentifier(idName, "id", starFighter.getPackageName());
		waitFor(() -> starFighter.findViewById(id) != null, 10000);
		starFighter.findViewById(id).performClick();
		run(300);
	}

	public static void back(StarFighter starFighter) {
		starFighter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(100);
	}

	/** The texts of the visible TextViews, buttons included. */
	public static String textsOnScreen(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			return text.length() > 0 ? text + "\n" : "";
		}
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts.append(textsOnScreen(group.getChildAt(i)));
			}
		}
		return texts.toString();
	}

	/** The running game thread. */
	public static GameThread gameThread() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof GameThread && thread.isAlive()) {
				return (GameThread) thread;
			}
		}
		throw new AssertionError("No game thread");
	}

	/** Ends the activity and waits for its game thread to stop. */
	public static void finish() throws InterruptedException {
		if (controller != null) {
			controller.pause().stop().destroy();
			controller = null;
		}
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof GameThread) {
				thread.join(5000);
			}
		}
	}
}
