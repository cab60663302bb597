/*
 * Builds a sky background of three tiled layers: a base sky and two cloud layers that move at
 * different depth ratios and also drift by a fixed amount on every move.
 */
package dk.allerix.starfighter2.model.backgrounds;

import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundSkies extends Background {
	public BackgroundSkies(SpaceFactory spaceFactory, StarFighter starFighter) {
		super(spaceFactory);

		layers = new Layer[3];
		layers[0] = new Layer(-0.45f, SpaceFactory.BACKGROUND_SKIES, 512, 512, 0, 0);
		layers[0].x = -150;
		layers[0].y = -150;

		// The drift is added on each move call regardless of elapsedTime, so with no camera
		// movement this layer's x grows by 0.2 and y by 0.1 per call.
		layers[1] = new Layer(-0.85f, SpaceFactory.BACKGROUND_CLOUDS1, 512, 512, 0.2f, 0.1f);
		layers[1].x = -150;
		layers[1].y = -150;

		layers[2] = new Layer(-0.6f, SpaceFactory.BACKGROUND_CLOUDS1, 512, 512, 0.15f, 0.15f);
		// Starting at 0,0 instead of -150 offsets this cloud layer's tiles from the other one.
		layers[2].x = 0;
		layers[2].y = 0;

		setGrid(ObjectPool.GRID_TEXTURE_512_512);
	}

	public void draw(final GL10 gl) {
		for (int i = 0; i < layers.length; ++i) {
			layers[i].draw(gl);
		}
	}

	public void move(float ratioX, float ratioY, float elapsedTime) {
		// The background's own position follows factor -0.45, the base layer's ratio.
		this.x += ratioX * -0.45f * elapsedTime;
		this.y += ratioY * -0.45f * elapsedTime;

		for (int i = 0; i < layers.length; ++i) {
			layers[i].move(ratioX, ratioY, elapsedTime);
		}
	}
}
