/*
 * Builds a space background from a base space layer, two star layers and the factory's space
 * structures, which are drawn after the layers so they appear over them. Each move shifts the
 * background's own position, then the structures, then the layers.
 */
package dk.allerix.starfighter2.model.backgrounds;

import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundSpace extends Background {
	public BackgroundSpace(SpaceFactory spaceFactory, StarFighter starFighter) {
		super(spaceFactory);

		// Structures are appended in the factory's array order.
		SpaceStructure[] systemSpaceStructures = spaceFactory.createSpaceStructures();
		for (int i = 0; i < systemSpaceStructures.length; ++i) {
			structures.add(systemSpaceStructures[i]);
		}

		layers = new Layer[3];
		layers[0] = new Layer(-0.45f, SpaceFactory.BACKGROUND_SPACE, 512, 512, 0, 0);
		layers[0].x = -150;
		layers[0].y = -150;

		layers[1] = new Layer(-0.85f, SpaceFactory.BACKGROUND_STARS, 512, 512, 0, 0);
		layers[1].x = -150;
		layers[1].y = -150;

		// The two star layers share a texture but start at different offsets and ratios; with
		// ratioX 2 and elapsedTime 1 they shift by -1.7 and -1.2 on x, which gives a parallax
		// effect.
		layers[2] = new Layer(-0.6f, SpaceFactory.BACKGROUND_STARS, 512, 512, 0, 0);
		layers[2].x = 0;
		layers[2].y = 0;

		setGrid(ObjectPool.GRID_TEXTURE_512_512);
	}

	public void draw(final GL10 gl) {
		for (int i = 0; i < layers.length; ++i) {
			layers[i].draw(gl);
		}
		for (int i = 0; i < structures.size(); ++i) {
			structures.get(i).draw(gl);
		}
	}

	public void move(float ratioX, float ratioY, float elapsedTime) {
		this.x += ratioX * -0.45f * elapsedTime;
		this.y += ratioY * -0.45f * elapsedTime;

		for (int i = 0; i < structures.size(); ++i) {
			// A temporary structure whose lifetime has passed sends a DISPOSED event from inside
			// its move, on every call while it stays in this list.
			structures.get(i).move(ratioX, ratioY, elapsedTime);
		}
		for (int i = 0; i < layers.length; ++i) {
			layers[i].move(ratioX, ratioY, elapsedTime);
		}
	}
}
