package dk.allerix.starfighter2;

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

	protected void tap(String... ids) {
		for (String id : ids) {
			AppHost.tap(starFighter, id);
		}
	}
}
