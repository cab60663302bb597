/*
 * Draws frames of a running game with the activity's own Renderer onto a StubGL and checks that
 * every visible object's texture was drawn. The renderer is taken from StarFighter through
 * reflection before each test, and createSurface gives it a fresh StubGL context in the order a GL
 * surface is set up. drawFrame holds the game thread, collects what should be visible, resets the
 * stub's records, draws once and resumes the game, so the list and the frame match. The tests
 * cover the demo, a story episode including a surface rebuilt mid-game, an arcade frame with over
 * 600 shots, and the HUD's help label.
 */
package dk.allerix.starfighter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Explosion;
import dk.allerix.starfighter2.model.ExplosionFragment;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceDrawable;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.stub.StubGL;
import dk.allerix.starfighter2.views.StatusView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Frames of a running game drawn by the Renderer on the stand-in GL. */
@RunWith(RobolectricTestRunner.class)
public class RendererTest extends LaunchedAppTest {

	/**
	 * One renderer per test, the same instance the activity uses. stubGL and gl are replaced each
	 * time createSurface runs.
	 */
	private Renderer renderer;
	private StubGL stubGL;
	private GL10 gl;

	/** A new surface comes with a new GL context. */
	private void createSurface() {
		// A new StubGL starts with empty counters and texture records. onSurfaceCreated comes
		// before onSurfaceChanged, as on a real surface, and the size is the Renderer's current
		// static width and height.
		stubGL = new StubGL();
		gl = StubGL.create(stubGL);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, Renderer.width, Renderer.height);
	}

	@Before
	public void createRenderer() throws Exception {
		Field field = StarFighter.class.getDeclaredField("renderer");
		field.setAccessible(true);
		renderer = (Renderer) field.get(starFighter);
		createSurface();
	}

	/** Draws one frame with the game held between two of its frames; answers what it showed. */
	private List<SpaceDrawable> drawFrame() {
		// Holding the game keeps the unit, shot and explosion lists from changing between the
		// snapshot and the draw. resume must follow, or the game stays stopped for the rest of the
		// test.
		GameThread gameThread = AppHost.hold();
		List<SpaceDrawable> shown = new ArrayList<SpaceDrawable>();
		for (SpaceObject unit : gameThread.getAllies()) {
			if (unit.visible) {
				shown.add(unit);
			}
		}
		for (SpaceObject unit : gameThread.getEnemies()) {
			if (unit.visible) {
				shown.add(unit);
			}
		}
		shown.addAll(gameThread.getShots());
		shown.addAll(gameThread.getAidCollects());
		for (Explosion explosion : gameThread.getExplosions()) {
			for (ExplosionFragment fragment : explosion.fragments) {
				// Only fragments whose timeToLive is not 0 are required to appear in the frame.
				if (fragment.timeToLive != 0) {
					shown.add(fragment);
				}
			}
		}
		// Reset drops records from earlier frames, so the assertions see only this draw.
		stubGL.reset();
		renderer.onDrawFrame(gl);
		AppHost.resume(gameThread);
		return shown;
	}

	private void assertDrawn(List<SpaceDrawable> shown) {
		// An empty list fails, so a frame with nothing to check cannot pass by default.
		assertFalse(shown.isEmpty());
		for (SpaceDrawable drawable : shown) {
			assertTrue(drawable.getClass().getSimpleName() + " " + drawable.textureId,
					stubGL.drawnTextures.contains(TextureManager.findTextureName(drawable.textureId)));
		}
		// The texture check alone passes with one call per texture. Requiring at least as many
		// draw calls as drawables catches, for example, three ships sharing one texture but drawn
		// only once.
		assertTrue(stubGL.drawCalls >= shown.size());
	}

	@Test
	public void demoFrameDrawsEveryVisibleObject() {
		// the demo enlists its units a few frames after launch, when its objective starts
		GameThread gameThread = AppHost.gameThread();
		AppHost.waitFor(() -> gameThread.getCurrentGameState().getCurrentObjective().getState()
				== Objective.STATE_STARTED, 10000);
		AppHost.run(100);
		renderer.setVertMode(true, false);
		assertDrawn(drawFrame());
		// After the demo frame drawn in this vert mode, no grid in the pool may be using hardware
		// buffers.
		for (Grid grid : ObjectPool.getInstance().getGridMap().values()) {
			assertFalse(grid.usingHardwareBuffers());
		}
	}

	@Test
	public void storyFrameDrawsWithHardwareBuffersAndTheControls() {
		tap("BtnGameMode", "BtnGameModeStory", "BtnStoryEpisode1", "BtnPlay");
		AppHost.run(1000);
		List<SpaceDrawable> shown = drawFrame();
		assertDrawn(shown);
		assertTrue(stubGL.drawnTextures.contains(TextureManager.findTextureName(SpaceFactory.GFX_JOYSTICK_PAD)));
		assertTrue(stubGL.drawnTextures.contains(TextureManager.findTextureName(SpaceFactory.GFX_JOYSTICK)));
		// After a draw in the story game, the first shown object's grid is using hardware buffers.
		assertTrue(shown.get(0).mGrid.usingHardwareBuffers());

		// A new surface stands for a lost GL context, so every pooled grid must drop its hardware
		// buffers. The next frame must still draw every object, and the game must still be a story
		// game.
		createSurface();
		for (Grid grid : ObjectPool.getInstance().getGridMap().values()) {
			assertFalse(grid.usingHardwareBuffers());
		}
		assertDrawn(drawFrame());
		assertEquals(GameThread.GAMETYPE_STORY, GameThread.gameType);
	}

	@Test
	public void crowdedFrameDrawsEveryObject() {
		tap("BtnGameMode", "BtnGameModeArcade", "BtnPlay");
		GameThread gameThread = AppHost.gameThread();
		// The lock is held while 600 shoot calls add shots, and released before drawFrame, which
		// holds the game itself.
		gameThread.getLock();
		for (int i = 0; i < 600; i++) {
			gameThread.getSpaceship().shoot();
		}
		gameThread.releaseLock();
		List<SpaceDrawable> shown = drawFrame();
		// More than 600 drawables must reach the frame, so the draw is checked against a list
		// larger than the number of shoot calls.
		assertTrue(shown.size() > 600);
		assertDrawn(shown);
	}

	@Test
	public void hudKeepsTheHelpLabelSizeFrameAfterFrame() {
		tap("BtnGameMode", "BtnGameModeArcade", "BtnPlay");
		// Waits until the HUD shows "Wave 1", so the status view is laid out and has a size for
		// the bitmap.
		AppHost.waitFor(() -> "Wave 1".equals(GameModesTest.hudObjective(starFighter)), 10000);
		StatusView statusView = (StatusView) starFighter.findViewById(R.id.StatusView);
		statusView.setShowHelpType(1);
		List<Float> sizes = new ArrayList<Float>();
		// This canvas draws nothing; it only records the text size each time "VIRTUAL JOYSTICK" is
		// drawn. Two draws must both give 12, so a size changed during the first draw and kept
		// would show up as a different second value.
		Canvas canvas = new Canvas(Bitmap.createBitmap(statusView.getWidth(), statusView.getHeight(),
				Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				if (text.equals("VIRTUAL JOYSTICK")) {
					sizes.add(paint.getTextSize());
				}
			}
		};
		statusView.draw(canvas);
		statusView.draw(canvas);
		assertEquals(List.of(12f, 12f), sizes);
	}
}
