package dk.allerix.starfighter2.model.weapons;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.TextureManager;
import dk.allerix.starfighter2.events.HitEvent;
import dk.allerix.starfighter2.model.Impactable;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

import javax.microedition.khronos.opengles.GL10;

/**
 * A homing unit that spins 8 degrees per update, steers toward target on each axis, and signals
 * its own removal once TIME_TO_LIVE has passed.
 */
public class Messias extends SpaceUnit implements Impactable {
	/**
	 * In milliseconds, measured against System.currentTimeMillis from construction, so the
	 * lifetime is wall-clock time, not update cycles.
	 */
	private static final int TIME_TO_LIVE = 10000;
	public SpaceUnit target;
	private final HitEvent event = new HitEvent();
	private long time;
	public SpaceObject shooter;

	public Messias(int id, int textureId, int textureWidth, int textureHeight,
			int startPosX, int startPosY, Speed speed, int hull,
			String name, boolean collideAble, float maneuverability) {
		super(id, textureId, textureWidth, textureHeight, startPosX, startPosY,
				speed, hull, name, collideAble, maneuverability);
		informPlayerIfDestroyed = false;
		time = System.currentTimeMillis();
	}

	/**
	 * Movement and acceleration towards target of Messias rocket.
	 */
	@Override
	public void move(final float ratioX, final float ratioY, final float elapsed) {
		// Spin Rotor
		currentAngle += 8;
		// Check if Time to Live has elapsed
		if (System.currentTimeMillis() - time > TIME_TO_LIVE) {
			// Update code 5 is also what Missile, Shot and Mine send at the end of their life.
			EventHandler.getInstance().update(this, GameThread.DISPOSED);
		} else {
			// Reset to 180 degrees
			if (currentAngle > 180) {
				// The angle only increases by 8 here, so it wraps from e.g. 184 straight to -180.
				currentAngle = -180;
			} else if (currentAngle < -180) {
				currentAngle = 180;
			}
			// Get current center
			float centerX = getCenterX();
			// Centers are taken before the position change, so steering and visibility use the
			// pre-move position.
			float centerY = getCenterY();
			// Check if target exists
			if (target != null) {
				// Get distance between this and target
				int enemyDistance = Calculator.calculateDistance((int) getCenterX(), (int) getCenterY(),
						(int) target.getCenterX(), (int) target.getCenterY());
				// if target is within hit radius it was a hit
				if (enemyDistance < hitRadius) {
					// Update HitEvent reason with self-reference
					event.reason = this;
					// Update HitEvent victim with target
					event.victim = target;
					// Get EventHandler instance
					EventHandler eventHandler = EventHandler.getInstance();
					// Fire HitEvent to all EventListeners
					eventHandler.handleHitEvent(event);
					// Impact target
					target.impact(this);
					// Escape from method
					return;
				}
				// Get target center
				float centerXTarget = target.getCenterX();
				// Steering adds or subtracts maneuverability on each axis every update; an axis
				// whose coordinates are equal is left unchanged.
				float centerYTarget = target.getCenterY();
				// Calculate accelerate-delta for this speed change
				float change = maneuverability;
				// If this.center X < target.center X
				if (centerX < centerXTarget) {
					// Messias should close in on X target so add to X speed
					speed.accelerateX(change);
				}
				// If this.center X > target.center X
				if (centerX > centerXTarget) {
					// Messias should close in on X target so subtract from X speed
					speed.decelerateX(change);
				}
				// If this.center Y < target.center Y
				if (centerY < centerYTarget) {
					// Messias should close in on Y target so add to Y speed
					speed.accelerateY(change);
				}
				// If this.center Y > target.center Y
				if (centerY > centerYTarget) {
					// Messias should close in on Y target so subtract from Y speed
					speed.decelerateY(change);
				}
			}
			// Offset caused by view movement
			final float moveXRatio = -1f * ratioX * elapsed;
			// Subtracting the view movement keeps the rocket fixed in world space while the view
			// scrolls.
			final float moveYRatio = -1f * ratioY * elapsed;
			// Update x-position with speedX, moveRatioX, elapsed time
			x += speed.speedX + moveXRatio;
			// Update y-position with speedY, moveRatioY, elapsed time
			y += speed.speedY + moveYRatio;
			// Get distance between this and player
			int distance = Calculator.calculateDistance((int) centerX, (int) centerY, viewWidth / 2, viewHeight / 2);
			// Check if this is visible at current viewWidth/viewHeight
			visible = distance < viewWidth && distance < viewHeight;
		}
	}

	/**
	 * Draws the Messias rotated around its center.
	 */
	@Override
	public void draw(GL10 gl) {
		// if textureName = -1 it is invalid, find correct name from TextureManager.
		if (textureName == -1) { textureName = TextureManager.findTextureName(textureId); }
		// if textures has changed update lastBoundTexture and call gl bind texture,
		// to minimize bindings we check if it has changed before binding.
		if (sLastBoundTexture != textureName) {
			// Binding is skipped when this texture was the last one bound, and bindingCounter
			// counts the binds actually made.
			sLastBoundTexture = textureName;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
			bindingCounter += 1;
		}
		int centerX = (int) getCenterX();
		int centerY = (int) getCenterY();
		gl.glPushMatrix();
		// Set rotation axis
		final float rotateXAxis = textureWidth / 2;
		final float rotateYAxis = textureHeight / 2;
		// Align model in center before rotation
		gl.glTranslatef(centerX, centerY, z);
		// Rotate
		gl.glRotatef(currentAngle, 0, 0, 1);
		gl.glTranslatef(-rotateXAxis, -rotateYAxis, z);
		// Render shape
		mGrid.draw(gl, true);
		gl.glPopMatrix();
	}

	@Override
	public SpaceObject getShooter() {
		return shooter;
	}
}
