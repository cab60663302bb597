/*
 * Rotating, drifting unit that scrolls with the view and is queued for disposal after a fixed
 * number of moves unless told to ignore that limit; destruction announcements are turned off for
 * it.
 */
package dk.allerix.starfighter2.model;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

public class Aid extends SpaceUnit {

	/**
	 * Number of move calls before the aid is queued for disposal.
	 */
	private static final int DURATION_COUNTER = 1000;
	private int counter;
	private boolean ignoreDuration;

	public Aid(int id, int textureId, int textureWidth, int textureHeight,
			int startPosX, int startPosY, Speed speed, int hull, String name, boolean collideAble, float maneuverability) {
		super(id, textureId, textureWidth, textureHeight, startPosX, startPosY,
				speed, hull, name, collideAble, maneuverability);
		informPlayerIfDestroyed = false;
	}

	@Override
	public void move(float ratioX, float ratioY, float elapsed) {
		// Spins 2 degrees per move; the wrap below keeps the angle between -180 and 180.
		currentAngle += 2;

		float speedX = speed.speedX;
		float speedY = speed.speedY;

		// Own speed is added per call, while the view offset is scaled by elapsed and negated so
		// the aid moves opposite to the ratio passed in.
		x = x + speedX + (ratioX * -1f) * elapsed;
		y = y + speedY + (ratioY * -1f) * elapsed;

		// hide the aid once it has reached its maximum duration; only a pickup (update 5) credits it
		if(counter == DURATION_COUNTER && !ignoreDuration){
			EventHandler.getInstance().getGameThread().getSpaceObjectsToDispose().add(this);
		}
		// The counter keeps rising past the limit, so the dispose list gets this aid once, on the
		// call where counter equals 1000.
		counter++;

		if(currentAngle > 180) currentAngle = -180;
		else if(currentAngle < -180) currentAngle = 180;

		float centerX = getCenterX();
		float centerY = getCenterY();

		int distance = Calculator.calculateDistance((int) centerX, (int) centerY,
				(int) viewWidth / 2, (int) viewHeight / 2);

		// Visible while the center lies closer to the screen center than both the view width and
		// the view height.
		this.visible = distance < viewWidth && distance < viewHeight;

	}

	public void setIgnoreDuration(boolean ignoreDuration) {
		this.ignoreDuration = ignoreDuration;
	}
}
