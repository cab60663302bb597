package dk.allerix.starfighter2.model.weapons;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.events.HitEvent;
import dk.allerix.starfighter2.model.Impactable;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

/**
 * A homing missile that faces its direction of travel and signals its removal after 750 updates
 * (30 * 25).
 */
public class Missile extends SpaceUnit implements Impactable {

	// Number of update cycles before the missile is removed
	private int timeToLiveCounter = 30 * 25;

	public SpaceUnit target;

	private final HitEvent event = new HitEvent();

	public SpaceObject shooter;

	public Missile(final int id, final int textureId, final int textureWidth, final int textureHeight,
			final int startPosX, final int startPosY, Speed speed, final int hull, String name,
			final boolean collideAble, final float maneuverability) {
		super(id, textureId, textureWidth, textureHeight, startPosX, startPosY, speed, hull, name, collideAble,
				maneuverability);
		informPlayerIfDestroyed = false;
	}

	/**
	 * Movement and acceleration towards target of missile.
	 */
	@Override
	public void move(final float ratioX, final float ratioY, final float elapsed) {
		// The angle comes from the current velocity, so the sprite points where it travels.
		currentAngle = Calculator.calculateAngle(speed.speedX, speed.speedY);
		// Check if Time To Live has expired
		timeToLiveCounter--;
		// Removal is signalled only on the update where the counter hits exactly 0.
		if (timeToLiveCounter == 0) {
			EventHandler.getInstance().update(this, GameThread.DISPOSED);
		} else {
			// Get current center
			float centerX = getCenterX();
			// Steering, the trail point and visibility all use these pre-move centers.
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
				// Each axis is pushed by maneuverability toward the target, and equal coordinates
				// leave that axis alone.
				float centerYTarget = target.getCenterY();
				// Calculate accelerate-delta for this speed change
				float change = maneuverability;
				// If this.center X < target.center X
				if (centerX < centerXTarget) {
					// Missile should close in on X target so add to X speed
					speed.accelerateX(change);
				}
				// If this.center X > target.center X
				if (centerX > centerXTarget) {
					// Missile should close in on X target so subtract from X speed
					speed.decelerateX(change);
				}
				// If this.center Y < target.center Y
				if (centerY < centerYTarget) {
					// Missile should close in on Y target so add to Y speed
					speed.accelerateY(change);
				}
				// If this.center Y > target.center Y
				if (centerY > centerYTarget) {
					// Missile should close in on Y target so subtract from Y speed
					speed.decelerateY(change);
				}
			}
			// Offset caused by view movement
			final float moveXRatio = -1f * ratioX * elapsed;
			// Subtracting the view movement keeps the missile fixed in world space while the view
			// scrolls.
			final float moveYRatio = -1f * ratioY * elapsed;
			// Update x-position with speedX, moveRatioX, elapsed time
			x += speed.speedX + moveXRatio;
			// Update y-position with speedY, moveRatioY, elapsed time
			y += speed.speedY + moveYRatio;
			// Add Trail to missile
			trail.addTrailMovement(centerX + 8, centerY + 8);
			// The trail point is added at the pre-move center offset by 8 on each axis, and
			// existing trail points are shifted by the same view offset.
			trail.move(moveXRatio, moveYRatio, elapsed);
			// Get distance between this and player
			int distance = Calculator.calculateDistance((int) centerX, (int) centerY, viewWidth / 2, viewHeight / 2);
			// Check if this is visible at current viewWidth/viewHeight
			visible = distance < viewWidth && distance < viewHeight;
		}
	}

	@Override
	public SpaceObject getShooter() {
		return shooter;
	}
}
