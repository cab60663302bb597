package dk.allerix.starfighter2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import dk.allerix.starfighter2.model.ObjectPool;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The surface callbacks below set up 2D rendering: no depth test, blending and texturing on, and
 * flat shading.
 */
public abstract class AbstractRenderer implements GLSurfaceView.Renderer {

	public Context context;
	public static TextureManager textureManager;

	public AbstractRenderer(Context context) {
		this.context = context;
	}

	/**
	 * Called when the surface has changed. Resets the viewport and sets some
	 * OpenGL stuff for correct rendering.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_BLEND);
		// Source colors are added unscaled, so textures are expected to carry premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * Called when the surface is created/restored. Sets some OpenGL stuff for
	 * correct rendering.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);
		
		String renderer = gl.glGetString(GL10.GL_RENDERER);
		Log.i("OPENGL Type", renderer);

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		// The surface was (re)created, so the hardware buffers of all pooled
		// grids are released before the textures are loaded again.
		ObjectPool objectPool = ObjectPool.getInstance();
		HashMap<Integer, Grid> grids = objectPool.getGridMap();
		
		for (Grid grid : grids.values()) {
			grid.releaseHardwareBuffers(gl);
		}

		// A new manager and a fresh texture load on every surface creation, since textures from a
		// lost GL context cannot be reused.
		textureManager = new TextureManager(context);
		TextureManager.loadTextures(gl);

		Runtime runtime = Runtime.getRuntime();
		runtime.gc();
	}
}
