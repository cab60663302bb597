/*
 * Builds a background of one tiled land layer at depth ratio -0.45, drawn and moved together with
 * any space structures in the inherited list.
 */
package dk.allerix.starfighter2.model.backgrounds;

import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundArena extends Background {
	public BackgroundArena(SpaceFactory spaceFactory, StarFighter starFighter) {
		super(spaceFactory);

		layers = new Layer[1];
		layers[0] = new Layer(-0.45f, SpaceFactory.BACKGROUND_LANDS, 512, 512, 0, 0);
		layers[0].x = -150;
		layers[0].y = -150;

		setGrid(ObjectPool.GRID_TEXTURE_512_512);
	}

	public void draw(final GL10 gl) {
		for (int i = 0; i < layers.length; ++i) {
			layers[i].draw(gl);
		}
		// Layers are drawn first so the structures appear on top of them.
		for (int i = 0; i < structures.size(); ++i) {
			structures.get(i).draw(gl);
		}
	}

	public void move(float ratioX, float ratioY, float elapsedTime) {
		// The constructor adds no structures, so this loop only runs over entries added through
		// getStructures.
		for (int i = 0; i < structures.size(); ++i) {
			structures.get(i).move(ratioX, ratioY, elapsedTime);
		}
		for (int i = 0; i < layers.length; ++i) {
			layers[i].move(ratioX, ratioY, elapsedTime);
		}
	}
}
