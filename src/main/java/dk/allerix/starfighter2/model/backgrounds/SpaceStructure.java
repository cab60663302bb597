package dk.allerix.starfighter2.model.backgrounds;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.util.Calculator;

/**
 * Class for the {@linkplain SpaceStructure structures} that move with their
 * own speed plus the ratio-scaled camera movement.
 */
public class SpaceStructure extends SpaceObject {

	/** The initial ratio of the {@link SpaceStructure}. */
	private float initialRatio;
	private boolean temporary;
	private long time;
	private long timeToLive;

	/**
	 * The constructor for a SpaceStructure.
	 * 
	 * @param id The id of this space object.
	 * @param textureId The id of the texture resource.
	 * @param textureWidth The width of the texture.
	 * @param textureHeight The height of the texture.
	 * @param x The x position in the world
	 * @param y The y position in the world
	 * @param speed The {@linkplain Speed speeds} affects the movement speed on X and Y axis.
	 * @param hull The object's hull.
	 * @param initialRatio The initial speed ratio movement ratio.
	 * @param name The name of the object.
	 * @param maneuverability The factor on how much this object is able to maneuver.
	 */
	public SpaceStructure(int id, int textureId, int textureWidth, int textureHeight, int x, int y,
		Speed speed, int hull, float initialRatio, String name, boolean collideAble, float maneuverability) {
		super(id, textureId, textureWidth, textureHeight, x, y, speed, hull, name, collideAble, maneuverability);
		this.initialRatio = initialRatio;
		currentHeight = 0.1f;
		useDrawExtension = true;
	}

	/**
	 * @see dk.allerix.starfighter2.model.SpaceDrawable#move(float, float,
	 *      float)
	 */
	@Override
	public void move(float ratioX, float ratioY, float elapsedTime) {
		float mRatioSpeedX = this.speed.speedX;
		float mRatioSpeedY = this.speed.speedY;
		// The camera movement is scaled by initialRatio and elapsedTime, while the own speed is
		// added unscaled on every call. With speedX 1, ratioX 10, initialRatio 0.5 and elapsedTime
		// 0.2, x grows by 2.
		float modifiedRatioX = ratioX * (initialRatio * elapsedTime);
		float modifiedRatioY = ratioY * (initialRatio * elapsedTime);
		x += mRatioSpeedX + modifiedRatioX;
		y += mRatioSpeedY + modifiedRatioY;

		float centerX = getCenterX();
		float centerY = getCenterY();
		int distance = Calculator.calculateDistance((int) centerX, (int) centerY, viewWidth / 2, viewHeight / 2);
		// Visible only while the center lies closer to the view center than both the view width
		// and the view height.
		visible = distance < viewWidth && distance < viewHeight;
		// Only a temporary structure expires. This is checked on every move, so event 5 is sent
		// again on each call once the lifetime has passed.
		if (temporary && System.currentTimeMillis() - time > timeToLive) {
			EventHandler.getInstance().update(this, GameThread.DISPOSED);
		}
	}

	/**
	 * The {@link SpaceStructure} expires after a while.
	 * 
	 * @param time The time the {@link SpaceStructure} is visible.
	 */
	public void enableTimeToLive(long time) {
		// Lifetime is in milliseconds and counts from this call.
		this.timeToLive = time;
		temporary = true;
		this.time = System.currentTimeMillis();
	}
}
