/*
 * Ground defense unit that runs its current state and loads its weapons on every move, scrolls
 * with the background at a reduced rate, and draws either with the draw-texture extension at its
 * corner or through its grid at its center.
 */
package dk.allerix.starfighter2.model;

import dk.allerix.starfighter2.TextureManager;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

public class BaseDefend extends SpaceUnit {

	public BaseDefend(int id, int textureId, int textureWidth, int textureHeight,
			int startPosX, int startPosY, Speed speed, int hull, String name, boolean collideAble, float maneuverability) {
		super(id, textureId, textureWidth, textureHeight, startPosX, startPosY,
				speed, hull, name, collideAble, maneuverability);
		this.currentHeight = 0.1f;
		useDrawExtension = true;
	}
	@Override
	public void move(float ratioX, float ratioY, float elapsed) {

		// State behavior and weapon loading run every tick before the position update, so they see
		// the previous position.
		currentState.start(this);
		weaponSystem.load();

		float speedX = speed.speedX;
		float speedY = speed.speedY;

		// The view offset is scaled by -0.45 instead of -1, the same factor ground explosion
		// fragments use, so the base and ground debris scroll together.
		x = x + speedX + (ratioX * -.45f) * elapsed;
		y = y + speedY + (ratioY * -.45f) * elapsed;

		float centerX = getCenterX();
		float centerY = getCenterY();

		int distance = Calculator.calculateDistance((int) centerX, (int) centerY,
				(int) viewWidth / 2, (int) viewHeight / 2);

		this.visible = distance < viewWidth && distance < viewHeight;

	}

	@Override
	public void draw(GL10 gl) {

		float centerX = getCenterX();
		float centerY = getCenterY();

		// look up the texture name lazily
		if(textureName == -1){
			textureName =TextureManager.findTextureName(textureId);
		}
		// Skips rebinding when this texture is already the last one bound, and counts each real
		// bind in bindingCounter.
		if (sLastBoundTexture != textureName) {
			sLastBoundTexture = textureName;
			// Bind the texture according to the set texture filter
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
			bindingCounter++;
		}

		// The extension path places the texture by x and y at full size, while the grid path
		// translates to the center; the constructor turns the extension on.
		if(useDrawExtension){
			((GL11Ext) gl).glDrawTexfOES(this.x, this.y, this.z, (float) this.textureWidth,
					(float) this.textureHeight);
		}else{
			gl.glPushMatrix();
			gl.glTranslatef(centerX, centerY, this.z);
			mGrid.draw(gl, true);
			gl.glPopMatrix();
		}
	}

}
