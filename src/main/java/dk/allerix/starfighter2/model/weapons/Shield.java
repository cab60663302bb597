package dk.allerix.starfighter2.model.weapons;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.TextureManager;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

import javax.microedition.khronos.opengles.GL10;

/**
 * A spinning shield that tracks owner every update and dispatches its own DestroyEvent once owner
 * is destroyed.
 */
public class Shield extends SpaceUnit {
	public SpaceUnit owner;

	public Shield(int id, int textureId, int textureWidth, int textureHeight, int startPosX, int startPosY,
			Speed speed, int hull, String name, boolean collideAble, float maneuverability) {
		super(id, textureId, textureWidth, textureHeight, startPosX, startPosY, speed, hull, name, collideAble,
				maneuverability);
	}

	@Override
	public void move(final float ratioX, final float ratioY, final float elapsed) {
		currentAngle += 2;
		// owner must be set before the first move.
		if (owner.destroyed) {
			// Update Destroy Event's victim reference
			destroyEvent.victim = this;
			// Get EventHandler instance
			EventHandler eventHandler = EventHandler.getInstance();
			// Dispatch DestroyEvent to all EventListeners
			eventHandler.handleDestroyEvent(destroyEvent);
		} else {
			// Copying the owner's speed keeps the shield's velocity equal to its owner's.
			speed.speedX = owner.speed.speedX;
			speed.speedY = owner.speed.speedY;
			// follow owner x-position. 16 is to shift center
			x = ((SpaceUnit) owner).x - 16;
			// follow owner y-position. 16 is to shift center
			y = ((SpaceUnit) owner).y - 16;
			// Reset to 180 degrees
			if (currentAngle > 180) {
				currentAngle = -180;
			} else if (currentAngle < -180) {
				currentAngle = 180;
			}
			// Get current center
			float centerX = getCenterX();
			float centerY = getCenterY();
			// Get distance between this and player
			int distance = Calculator.calculateDistance((int) centerX, (int) centerY, viewWidth / 2, viewHeight / 2);
			// Check if this is visible at current viewWidth/viewHeight
			visible = distance < viewWidth && distance < viewHeight;
		}
	}

	@Override
	public void draw(GL10 gl) {
		// if textureName = -1 it is invalid, find correct name from
		// TextureManager.
		if (textureName == -1) {
			textureName = TextureManager.findTextureName(textureId);
		}
		// if textures has changed update lastBoundTexture and call gl bind
		// texture,
		// to minimize bindings we check if it has changed before binding.
		if (sLastBoundTexture != textureName) {
			sLastBoundTexture = textureName;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
			bindingCounter += 1;
		}
		// Drawing is centred on the owner, not on this shield's own x and y.
		int centerX = (int) owner.getCenterX();
		int centerY = (int) owner.getCenterY();
		gl.glPushMatrix();
		// Set rotation axis, which is center of shield texture
		final float rotateXAxis = 64 / 2;
		final float rotateYAxis = 64 / 2;
		// Align model in center before rotation
		gl.glTranslatef(centerX, centerY, z);
		// Rotate
		gl.glRotatef(currentAngle, 0, 0, 1);
		gl.glTranslatef(-rotateXAxis, -rotateYAxis, z);
		// Render shape
		mGrid.draw(gl, true);
		gl.glPopMatrix();
	}
}
