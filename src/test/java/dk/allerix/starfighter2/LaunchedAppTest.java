package dk.allerix.starfighter2;

import dk.allerix.starfighter2.events.DestroyEvent;
import dk.allerix.starfighter2.model.SpaceObject;

import org.junit.After;
import org.junit.Before;

/** Tests that begin with the app started into its main menu, the stand-in server answering. */
public abstract class LaunchedAppTest {

	protected StarFighter starFighter;

	@Before
	public void launch() throws Exception {
		AppHost.server();
		AppHost.setUpDevice();
		starFighter = AppHost.launch();
	}

	@After
	public void finish() throws Exception {
		AppHost.finish();
	}

	/** The game's own path when a unit is destroyed. */
	protected void destroy(SpaceObject victim, SpaceObject reason) {
		DestroyEvent event = new DestroyEvent();
		event.victim = victim;
		event.reason = reason;
		GameThread gameThread = AppHost.gameThread();
		gameThread.getLock();
		try {
			EventHandler.getInstance().handleDestroyEvent(event);
		} finally {
			gameThread.releaseLock();
		}
	}

	protected void tap(String... ids) {
		for (String id : ids) {
			AppHost.tap(starFighter, id);
		}
	}
}
