/*
 * A button drawable on the 64x64 grid whose centre is its stored x,y. move does nothing, so the
 * button never changes position. radius is half the given height, so a height of 64 gives 32.
 */
package dk.allerix.starfighter2.gfx;

import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceDrawable;

public class DisplayButton extends SpaceDrawable {

	public int radius;
	
	public DisplayButton(int width, int height, int x, int y, int textureid) {
		this.radius = height / 2;
		this.x = x;
		this.y = y;

		textureWidth = width;
		textureHeight = height;
		textureId = textureid;
		
		setGrid(ObjectPool.GRID_TEXTURE_64_64);
	}

	@Override
	public float getCenterX() {
		return x;
	}

	@Override
	public float getCenterY() {
		return y;
	}

	@Override
	public void move(float xPlus, float yPlus, float angle) {
	}
}
