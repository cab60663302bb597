package dk.allerix.starfighter2;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock as the phone's: SystemClock.sleep waits for real, so the game thread runs at
 * its own pace instead of spinning through Robolectric's paused clock.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealTimeSystemClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
