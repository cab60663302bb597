package dk.allerix.starfighter2.model.backgrounds;

import dk.allerix.starfighter2.TextureManager;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceDrawable;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Layer that tiles a background texture over the view.
 */
public class Layer extends SpaceDrawable {

	/** The number of rows in the layer. */
	private int rows;

	/** The number of columns in the layer. */
	private int cols;

	/** The start x position for the layer elements to be drawn. */
	private float startX;

	/** The start y position for the layer elements to be drawn. */
	private float startY;

	/** The depth effect of the layer. */
	private float initialRatio;

	/** The special movement speed for the layer. */
	private float speedX;

	/** The special movement speed for the layer. */
	private float speedY;

	/**
	 * Constructor for creating a {@link Layer} object.
	 * 
	 * @param ratio The depth of the background compared to the centered focus point of the camera.
	 * @param textureResName The id of the texture resource.
	 * @param textureWidth The width of the texture.
	 * @param textureHeight The height of the texture.
	 * @param speedX The extra movement on the X-axis per move.
	 * @param speedY The extra movement on the Y-axis per move.
	 */
	public Layer(float ratio, int textureResName, int textureWidth, int textureHeight, float speedX, float speedY) {
		this.initialRatio = ratio;
		this.textureId = textureResName;
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
		this.speedX = speedX;
		this.speedY = speedY;
		setGrid(ObjectPool.GRID_TEXTURE_512_512);
		useDrawExtension = true;
		currentHeight = 0f;
	}

	/**
	 * Method to draw the {@link Layer}.
	 * 
	 * @param gl The instance of the {@link GL10} to draw to.
	 */
	public void draw(GL10 gl) {
		// -1 means not yet resolved. The texture name is looked up once on first draw and then
		// cached.
		if (textureName == -1) {
			textureName = TextureManager.findCurrentBackground(textureId, gl);
		}
		// The last bound texture is shared, so the texture is bound only when it differs from that
		// one.
		if (sLastBoundTexture != textureName) {
			sLastBoundTexture = textureName;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
			bindingCounter++;
		}

		rows = 0;
		cols = 0;

		// Get the first x position
		while (x > 0) {
			// Steps back whole tiles until the first tile starts at or left of 0. With width 512,
			// x 700 becomes 188 and then -324.
			x = x - textureWidth;
		}
		startX = x;
		// Get the first y position
		while (y > 0) {
			y = y - textureHeight;
		}
		startY = y;
		// Get the maximum number of rows
		while (x < viewWidth) {
			x = x + textureWidth;
			rows++;
		}
		// Get the maximum number of cols
		while (y < viewHeight) {
			y = y + textureHeight;
			cols++;
		}
		// Draw the texture the correct number of times.
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				// x and y are reused as the tile cursor and end at the last tile's position. That
				// position differs from the start by whole tiles, so the next draw keeps the same
				// offset.
				x = startX + (textureWidth * i);
				y = startY + (textureHeight * j);
				if (useDrawExtension) {
					((GL11Ext) gl).glDrawTexfOES(x, y, z, textureWidth, textureHeight);
				} else {
					gl.glPushMatrix();
					gl.glTranslatef(x, y, z);
					mGrid.draw(gl, true);
					gl.glPopMatrix();
				}
			}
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
		// speedX is added once per call without elapsedTime, and only the camera term is time
		// scaled. With ratio -0.45, ratioX 10, elapsedTime 1 and speedX 0.2, x changes by -4.3.
		x += speedX + initialRatio * ratioX * elapsedTime;
		y += speedY + initialRatio * ratioY * elapsedTime;
	}

}
