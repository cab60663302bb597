/*
 * One 16x16 explosion particle with a fixed own speed and a countdown lifetime; each move shifts
 * it, lowers the lifetime by one and fades alpha by 0.015, and drawing tints non-smoke particles
 * additively by that alpha.
 */
package dk.allerix.starfighter2.model;

import dk.allerix.starfighter2.util.Calculator;

import javax.microedition.khronos.opengles.GL10;

public class ExplosionFragment extends SpaceDrawable {
	
	public static final int PARTICLE = 0;
	public static final int SMOKE = 1;
	
	public static final float INITIAL_ALPHA = 1f;

	public float alpha = INITIAL_ALPHA;
	
	private final float speedX;
	private final float speedY;
	/**
	 * Factor applied to the view offset, -1.2 or -0.45 as chosen by Explosion.
	 */
	private final float initialRatio;
	
	public int timeToLive;
	
	private final int type;
	
	public ExplosionFragment(int explosionTexture, float speedX, float speedY, int timeToLive, float initalRatio, int angle, int type) {
		this.initialRatio = initalRatio;
	    this.textureId = explosionTexture;
	    this.speedX = speedX;
		this.speedY = speedY;
		this.timeToLive = timeToLive;
		this.currentAngle = angle;
		this.type = type;
		this.useDrawExtension = true;
		this.textureWidth = 16;
		this.textureHeight = 16;
	    //setup grid
		setGrid(ObjectPool.GRID_TEXTURE_16_16);
	}
	
	public void setPosition(float x, float y){
		this.x = x;
		this.y = y;
	}
	
	@Override
	public void move(float ratioX, float ratioY, float elapsed) {

		// With initialRatio -1.2, ratioX 1 and elapsed 1, the fragment moves speedX - 1.2 on x.
		x = x + speedX + (initialRatio * ratioX) * elapsed;
		y = y + speedY + (initialRatio * ratioY) * elapsed;
		
		timeToLive--;
		
		float centerX = getCenterX();
		float centerY = getCenterY();
		
		int distance = Calculator.calculateDistance((int) centerX, (int) centerY, (int) viewWidth / 2, (int) viewHeight / 2);
		
		this.visible = distance < viewWidth && distance < viewHeight;
		
		this.alpha-= 0.015f;
	}

	@Override
	public void draw(GL10 gl) {
		
		// Non-smoke particles use alpha-weighted additive blending, after which the color and the
		// blend function are set back to (ONE, ONE_MINUS_SRC_ALPHA) so later draws are not
		// additive.
		if(type != SMOKE){
			gl.glColor4f( 1f, 1f, 1f, this.alpha);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			super.draw(gl);
			gl.glColor4f( 1f, 1f, 1f, 1f);
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}else{
			super.draw(gl);
		}
	}

	@Override
	public float getCenterX() {
		return this.x;
	}

	@Override
	public float getCenterY() {
		return this.y;
	}
	
}
