/*
 * Static geometry helpers for aiming and movement: distance, heading in degrees, a point offset
 * along a heading, a shot velocity split between the axes, and a check whether an enemy lies
 * ahead. calculateCoords and calculateShotSpeed return shared static arrays that the next call
 * overwrites, so callers must copy any values they keep.
 */
package dk.allerix.starfighter2.util;

import android.util.FloatMath;

import dk.allerix.starfighter2.model.SpaceObject;

public class Calculator {
	
	private static float[] shotFloats = new float[2];
	private static float[] coords = new float[2];

	public static int calculateDistance(int startX, int startY, int endX, int endY) {
		// The squares are summed in int before the root and the result is truncated, e.g. (0,0) to
		// (3,4) gives 5.
		return (int)FloatMath.sqrt((endX - startX) * (endX - startX) + (startY - endY) * (startY - endY) );
	}

	public static int calculateAngle(float diffX, float diffY) {
		// Degrees from atan2, truncated toward zero and within -180..180; for example, a
		// difference of (0,10) gives 90.
		double angle = (int)(Math.atan2(diffY, diffX) * 180.0 / Math.PI);
		return (int)angle;
	}
	
	public static float[] calculateCoords(int startX, int startY, int angleX, int angleY, int player_center) {
		float angleRad = (float) Math.toRadians(Calculator.calculateAngle(angleX, angleY));
		// Point player_center units from the start toward (angleX, angleY), truncated to whole
		// numbers: start (100,100), direction (10,0) and distance 20 give (120,100).
		coords[0] = (int)(startX + (player_center * FloatMath.cos(angleRad)));
		coords[1] = (int)(startY + (player_center * FloatMath.sin(angleRad)));
		return coords;
	}

	public static float[] calculateShotSpeed(float diffX, float diffY) {
		float multiplierX = diffX;
		float multiplierY = diffY;

		if (multiplierX < 0) multiplierX *= -1;
		if (multiplierY < 0) multiplierY *= -1;
		float totalAbs = (multiplierX + multiplierY);
		// Each axis gets its share of the total absolute difference; if both differences are zero,
		// the shares are NaN.
		float xAbs = multiplierX / totalAbs;
		float yAbs = multiplierY / totalAbs;

		final float SPEED = 9.0F;

		float speedX;
		float speedY;

		// For a difference of (3,-1), the shares are 0.75 and 0.25, giving speeds of 0.75*12 = 9
		// and 0.25*10 = 2.5; the Y sign is then restored, giving -2.5.
		if (diffX < 0) speedX = xAbs * (-1 * diffX + SPEED);
		else speedX = xAbs * (diffX + SPEED);

		if (diffY < 0) speedY = yAbs * (-1 * diffY + SPEED);
		else speedY = yAbs * (diffY + SPEED);

		if (diffX < 0) speedX *= -1;
		if (diffY < 0) speedY *= -1;

		shotFloats[0] = speedX;
		shotFloats[1] = speedY;

		return shotFloats;
	}
	
	public static boolean isInFrontOf(SpaceObject source) {
		boolean canSee = false;
		
		SpaceObject currentEnemy = source.currentEnemy;
		
		// Get the positions of the ships
		float sourceX = source.getCenterX();
		float sourceY = source.getCenterY();
		float enemyX = currentEnemy.getCenterX();
		float enemyY = currentEnemy.getCenterY();

		// Find the difference
		float xChange = (enemyX - sourceX);
		float yChange = (enemyY - sourceY);

		// Calculate the angle to get to the enemy
		int newSourceAngle = calculateAngle(xChange, yChange);
		
		// Get the current angle
		int currentSourceAngle = source.currentAngle;

		// Counts as in front when the heading is strictly within 25 degrees of the direction to
		// the enemy, compared as plain numbers without wrapping past ±180; currentEnemy must be
		// non-null.
		if(currentSourceAngle < newSourceAngle + 25 && currentSourceAngle > newSourceAngle - 25) {
			canSee = true;
		}
				
		return canSee;	
	}
}
