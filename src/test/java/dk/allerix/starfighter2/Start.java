package dk.allerix.starfighter2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: mvn test -Pstart [-Dtaps=BtnGameMode,BtnGameModeArcade,BtnPlay] [-Dseconds=5]
 * launches the app with the stand-in game server, taps the views named, lets the game run, then
 * writes a picture of the screen under target/ and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class Start {

	static void dump(View v, String in) {
		System.out.println(in + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + " anim=" + v.getAnimation());
		if (v instanceof android.view.ViewGroup) { android.view.ViewGroup g = (android.view.ViewGroup) v; for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), in + "  "); }
	}

	@Test
	public void start() throws Exception {
		AppHost.server();
		AppHost.setUpDevice();
		StarFighter starFighter = AppHost.launch();
		String taps = System.getProperty("taps", "");
		for (String id : taps.split(",")) {
			if (!id.isBlank()) {
				System.out.println("tap " + id.trim());
				AppHost.tap(starFighter, id.trim());
			}
		}
		AppHost.run(500 + 1000 * Long.parseLong(System.getProperty("seconds", "0")));

		View screen = starFighter.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file.getAbsolutePath());
		System.out.println("texts on screen:\n" + AppHost.textsOnScreen(screen));
		AppHost.finish();
		AppHost.stopServer();
	}
}
