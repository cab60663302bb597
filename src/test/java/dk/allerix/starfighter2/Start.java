package dk.allerix.starfighter2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import dk.allerix.starfighter2.stub.StubGL;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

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
		long seconds = Long.parseLong(System.getProperty("seconds", "0"));
		if (seconds > 0) {
			// the Renderer draws the running game on the stand-in GL, as the GL thread would
			Field field = StarFighter.class.getDeclaredField("renderer");
			field.setAccessible(true);
			Renderer renderer = (Renderer) field.get(starFighter);
			StubGL stubGL = new StubGL();
			GL10 gl = StubGL.create(stubGL);
			renderer.onSurfaceCreated(gl, null);
			renderer.onSurfaceChanged(gl, Renderer.width, Renderer.height);
			stubGL.reset();
			int frames = 0;
			long end = System.currentTimeMillis() + 1000 * seconds;
			while (System.currentTimeMillis() < end) {
				AppHost.run(30);
				renderer.onDrawFrame(gl);
				frames++;
			}
			System.out.println("frames drawn: " + frames + ", draw calls: " + stubGL.drawCalls
					+ ", texture binds: " + stubGL.textureBinds);
		}
		AppHost.run(500);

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
