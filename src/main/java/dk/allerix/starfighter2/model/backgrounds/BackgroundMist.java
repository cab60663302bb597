/*
 * Builds a background of a single tiled cloud layer at depth ratio -0.45.
 */
package dk.allerix.starfighter2.model.backgrounds;

import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundMist extends Background {
	public BackgroundMist(SpaceFactory spaceFactory, StarFighter starFighter) {
		super(spaceFactory);

		layers = new Layer[1];
		layers[0] = new Layer(-0.45f, SpaceFactory.BACKGROUND_CLOUDS1, 512, 512, 0, 0);
		layers[0].x = -150;
		layers[0].y = -150;

		setGrid(ObjectPool.GRID_TEXTURE_512_512);
	}

	public void draw(final GL10 gl) {
		for (int i = 0; i < layers.length; ++i) {
			layers[i].draw(gl);
		}
	}

	public void move(float ratioX, float ratioY, float elapsedTime) {
		// The background's own position uses the same -0.45 factor as its layer; with ratioX 2 and
		// elapsedTime 1, x falls by 0.9. This draw uses only the layer positions.
		this.x += ratioX * -0.45f * elapsedTime;
		this.y += ratioY * -0.45f * elapsedTime;
		for (int i = 0; i < layers.length; ++i) {
			layers[i].move(ratioX, ratioY, elapsedTime);
		}
	}
}
