/*
 * Builds a foreground of planet structures from SpaceFactory and forwards each draw and move to
 * them; each structure wraps around the view in its own move, so the set never scrolls away.
 */
package dk.allerix.starfighter2.model.backgrounds;

import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundCloud extends Background {

	public BackgroundCloud(SpaceFactory spaceFactory, StarFighter starFighter) {
		super(spaceFactory);

		planetStructures = SpaceFactory.createPlanetForeground();

		setGrid(ObjectPool.GRID_TEXTURE_256_256);
		// Height 2 sits above the 0 that the other backgrounds keep from the base constructor.
		currentHeight = 2f;
	}

	public void draw(final GL10 gl) {
		for (int i = 0; i < planetStructures.length; ++i) {
			planetStructures[i].draw(gl);
		}
	}

	public void move(float ratioX, float ratioY, float elapsedTime) {
		for (int i = 0; i < planetStructures.length; ++i) {
			planetStructures[i].move(ratioX, ratioY, elapsedTime);
		}
	}

}
