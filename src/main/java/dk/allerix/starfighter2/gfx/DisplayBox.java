/*
 * Draws a textured box at a fixed position whose transparency pulses. Each move call steps alpha
 * by 0.03, and draw applies alpha as the colour's alpha. Draw binds the texture only when it
 * differs from the last one bound. It then either uses the draw-texture extension at the stored
 * position or translates and draws the 128x128 grid.
 */
package dk.allerix.starfighter2.gfx;

import dk.allerix.starfighter2.TextureManager;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceDrawable;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

public class DisplayBox extends SpaceDrawable {

	private boolean up;
	private float alpha = 1.0f;

	public DisplayBox(int width, int height, int x, int y, int textureid) {
		this.x = x;
		this.y = y;

		textureWidth = width;
		textureHeight = height;
		textureId = textureid;

		useDrawExtension = true;

		setGrid(ObjectPool.GRID_TEXTURE_128_128);
	}

	@Override
	public float getCenterX() {
		return x;
	}

	@Override
	public float getCenterY() {
		return y;
	}

	@Override
	public void move(float xPlus, float yPlus, float angle) {
		// The direction flips below 0.2 and above 1.0, so alpha swings between just under 0.2 and
		// just over 1.0 in steps of 0.03.
		if (alpha < 0.2) {
			up = true;
		} else if (alpha > 1.0f) {
			up = false;
		}
		if (up) {
			alpha += 0.03f;
		} else {
			alpha -= 0.03f;
		}
	}

	@Override
	public void draw(GL10 gl) {
		// A texture name of -1 triggers a single lookup by texture id, and the result is cached
		// for later draws.
		if (textureName == -1) {
			textureName = TextureManager.findTextureName(textureId);
		}
		// Bind the texture
		if (sLastBoundTexture != textureName) {
			sLastBoundTexture = textureName;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
			++bindingCounter;
		}

		if (useDrawExtension) {
			gl.glPushMatrix();
			gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
			((GL11Ext) gl).glDrawTexfOES(x, y, z, textureWidth, textureHeight);
			// The colour is reset to opaque white so that drawables drawn later are not tinted by
			// this alpha.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
		} else {
			gl.glPushMatrix();
			gl.glTranslatef(x, y, z);
			gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
			mGrid.draw(gl, true);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
		}
	}

}
