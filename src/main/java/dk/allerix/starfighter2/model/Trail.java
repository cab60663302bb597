/*
 * Keeps a fixed ring of fading particles behind a moving object and draws them as translucent dark
 * sprites. addTrailMovement writes the newest position into the next slot, move shifts every live
 * particle with the camera and fades it, and draw renders the live slots after one texture bind.
 * Once the ring is full, the oldest slot is overwritten; reset empties the ring but keeps the
 * allocated particles.
 */
package dk.allerix.starfighter2.model;

import dk.allerix.starfighter2.TextureManager;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

public class Trail extends SpaceDrawable implements ResetAble {

	/** The Array that holds the particles active. */
	private Particle particleArray[];

	/** The size of the trail. */
	private int trailSize;

	/** The index for the trail array. */
	private int trailIndex;

	/** The amount of trail particle in use. */
	private int trailCount;

	private boolean inUse;

	public Trail(int textureId, int textureWidth, int textureHeight, int trailSize) {
		super();
		this.textureId = textureId;
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
		this.trailSize = trailSize;
		useDrawExtension = true;
		setGrid(ObjectPool.GRID_TEXTURE_16_16);
		// All particles are allocated once here and reused; later calls only rewrite their fields.
		particleArray = new Particle[trailSize];
		for (int i = 0; i < particleArray.length; ++i) {
			particleArray[i] = new Particle();
		}
	}

	@Override
	public float getCenterX() {
		return 0;
	}

	@Override
	public float getCenterY() {
		return 0;
	}

	@Override
	public void move(float ratioX, float ratioY, float elapsedTime) {
		// Negating and then subtracting moves each particle by +ratioX * elapsedTime; with ratioX
		// 2 and elapsedTime 0.5, x grows by 1.
		float movementRatioX = ratioX * -1 * elapsedTime;
		float movementRatioY = ratioY * -1 * elapsedTime;
		for (int i = 0; i < trailCount; ++i) {
			Particle particle = particleArray[i];
			particle.x -= movementRatioX;
			particle.y -= movementRatioY;
			// Fading happens per call, not per elapsed time: 30 calls take alpha from 0.45 to 0.
			particle.alpha -= 0.015f;
		}
	}

	public void addTrailMovement(float x, float y) {
		// The write index wraps before writing, so the ring cycles through every slot.
		if (particleArray.length == trailIndex) {
			trailIndex = 0;
		}
		// trailCount stops at trailSize, so with size 3 the fourth call overwrites slot 0 while
		// draw keeps drawing three particles.
		if (trailCount != trailSize) {
			trailCount++;
		}
		Particle particle = particleArray[trailIndex];
		particle.x = x - 16;
		particle.y = y - 16;
		particle.alpha = 0.45f;
		trailIndex++;
	}

	@Override
	public void draw(GL10 gl) {
		if (textureName == -1) {
			textureName = TextureManager.findTextureName(textureId);
		}
		if (sLastBoundTexture != textureName) {
			sLastBoundTexture = textureName;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
			bindingCounter++;
		}
		for (int i = 0; i < trailCount; ++i) {
			Particle particle = particleArray[i];
			if (useDrawExtension) {
				gl.glPushMatrix();
				// Each sprite is tinted black at its particle's alpha, and the colour goes back to
				// opaque white afterwards so later draws are not tinted.
				gl.glColor4f(0, 0, 0, particle.alpha);
				((GL11Ext) gl).glDrawTexfOES(particle.x, particle.y, z, textureWidth, textureHeight);
				gl.glColor4f(1, 1, 1, 1);
				gl.glPopMatrix();
			} else {
				gl.glPushMatrix();
				gl.glTranslatef(particle.x, particle.y, z);
				gl.glColor4f(0, 0, 0, particle.alpha);
				mGrid.draw(gl, true);
				gl.glColor4f(1, 1, 1, 1);
				gl.glPopMatrix();
			}
		}
	}

	@Override
	public boolean isInUse() {
		return inUse;
	}

	@Override
	public void reset() {
		// With count and index at zero, draw and move skip every particle until the next
		// addTrailMovement.
		trailIndex = 0;
		trailCount = 0;
		inUse = false;
	}

	@Override
	public void setInUse(boolean inUse) {
		this.inUse = inUse;

	}

	public class Particle {
		public float x;
		public float y;

		public float alpha = 0.45f;
	}

}
