package dk.allerix.starfighter2.model.backgrounds;

import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceDrawable;
import dk.allerix.starfighter2.util.Calculator;

/**
 * Class for the {@linkplain PlanetStructure structures} that wrap around to
 * the other side when they leave the region.
 */
public class PlanetStructure extends SpaceDrawable {

	/** The normal speed of the {@link PlanetStructure} on the X-axis. */
	private float speedX;
	/** The normal speed of the {@link PlanetStructure} on the Y-axis. */
	private float speedY;
	/** The Outside distance when the {@link PlanetStructure} warp to the other site. */
	private float outsideDistance;
	/** The initial ratio of the {@link PlanetStructure}. */
	private float initialRatio;

	/**
	 * The constructor for a PlanetStructure.
	 * 
	 * @param id The id of the {@link PlanetStructure}
	 * @param textureId The id of the texture resource.
	 * @param textureWidth The width of the texture.
	 * @param textureHeight The height of the texture.
	 * @param x The x position in the world.
	 * @param y The y position in the world.
	 * @param speedX The movement speed x-axis of the structure.
	 * @param speedY The movement speed y-axis of the structure.
	 * @param outsideDistance The offset around the total region which clips the objects if passes the boundaries.
	 * @param initialRatio The initial ratio of the structure.
	 */
	public PlanetStructure(int id, int textureId, int textureWidth, int textureHeight, float x, float y,
		float speedX, float speedY, float outsideDistance, float initialRatio) {
		super();
		this.x = x;
		this.y = y;
		this.speedX = speedX;
		this.speedY = speedY;
		this.outsideDistance = outsideDistance;
		this.id = id;
		this.textureId = textureId;
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
		this.initialRatio = initialRatio;
		setGrid(ObjectPool.GRID_TEXTURE_256_256);
		useDrawExtension = true;
		// Sits slightly above the layers, which use height 0.
		currentHeight = 0.1f;
	}

	/**
	 * @see dk.allerix.starfighter2.model.SpaceDrawable#move(float, float,
	 *      float)
	 */
	@Override
	public void move(float ratioX, float ratioY, float elapsedTime) {
		// initialRatio scales the camera term, so each structure moves at its own depth. With
		// initialRatio -0.5, speedX 0.3, ratioX 2 and elapsedTime 1, x changes by -1.3.
		x += -this.speedX + ratioX * initialRatio * elapsedTime;
		y += -this.speedY + ratioY * initialRatio * elapsedTime;

		// The wrap region is the view widened by outsideDistance. With a view width of 480 and
		// distance 50, x past 530 jumps to -50, and x below -50 jumps to 530.
		if (x > viewWidth + outsideDistance) {
			x = 0 - outsideDistance;
		}
		if (x < 0 - outsideDistance) {
			x = viewWidth + outsideDistance;
		}
		if (y > viewHeight + outsideDistance) {
			y = 0 - outsideDistance;
		}
		if (y < 0 - outsideDistance) {
			y = viewHeight + outsideDistance;
		}

		float centerX = getCenterX();
		float centerY = getCenterY();

		int distance = Calculator.calculateDistance((int) centerX, (int) centerY, viewWidth / 2, viewHeight / 2);

		visible = distance < viewWidth && distance < viewHeight;
	}

	@Override
	public float getCenterX() {
		return x + textureWidth / 2;
	}

	@Override
	public float getCenterY() {
		return y + textureHeight / 2;
	}

}
