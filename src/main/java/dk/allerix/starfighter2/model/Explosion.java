/*
 * Reusable particle burst: the constructor builds a random set of fragments whose count, speed,
 * texture and lifetime depend on the explosion type, setPosition places them all at one point, and
 * move advances each live fragment until every one has run out. When the last fragment expires,
 * the explosion gives its fragments fresh lifetimes and full alpha, clears its in-use flag and
 * reports itself disposed through the event handler, so it can be handed out again through isInUse
 * and setInUse.
 */
package dk.allerix.starfighter2.model;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.GameThread;

import java.util.Random;

public class Explosion extends SpaceDrawable implements ResetAble {
	
	public static final int TYPE_HIT = 0;
	public static final int TYPE_SMALL = 1;
	public static final int TYPE_MEDIUM = 2;
	public static final int TYPE_LARGE = 3;
	public static final int TYPE_GROUND = 4;
	public static final int TYPE_MINE =5;
	
	private static final Random rnd = new Random();

	public ExplosionFragment[] fragments;

	/**
	 * Number of fragments whose lifetime reached zero since the last reset; the burst is finished
	 * when it equals fragments.length.
	 */
	private int fragmentCompletedCounter; 
	
	/**Used when check if an instance is reusable, or available*/
	private boolean inUse;
	private float x;
	private float y;
	
	private final int type;
	
	public Explosion(int maxFragments, int minimumFragments, int type) {

		this.type = type;
		//randomly decide how many fragments to use for the explosion based on the maximum no of fragments
		int noOfFragments = rnd.nextInt(maxFragments);
		
		// maxFragments must be positive because Random.nextInt rejects zero or less; the count
		// ends up between minimumFragments and minimumFragments + maxFragments - 1, for example 5
		// to 14 with 10 and 5.
		noOfFragments += minimumFragments;
		
		fragments = new ExplosionFragment[noOfFragments];
		
		for (int i = 0; i < noOfFragments; i++) {
			// Base speed per axis lies in [0, 1); every type except hit and ground multiplies it
			// by 2.3, giving just under 2.3 at most, and each axis then flips sign with even odds.
			float fragmentSpeedX = rnd.nextFloat();
			float fragmentSpeedY = rnd.nextFloat();


			int particleType = ExplosionFragment.PARTICLE;
			if (type != TYPE_HIT && type != TYPE_GROUND) {
				fragmentSpeedX = fragmentSpeedX * 2.3f;
				fragmentSpeedY = fragmentSpeedY * 2.3f;
			} 

			if(rnd.nextInt(2) == 1){
				fragmentSpeedX = fragmentSpeedX * -1f;
			}
			if(rnd.nextInt(2) == 1){
				fragmentSpeedY = fragmentSpeedY * -1f;
			}

			//randomly decide what texture to use
			int rndTexture = 0;
			if(type == Explosion.TYPE_GROUND){
				rndTexture = rnd.nextInt(5);
			}else if(type == Explosion.TYPE_MINE){
				rndTexture = rnd.nextInt(5);
			}else{
				rndTexture = rnd.nextInt(10);
			}
			
			if(type == Explosion.TYPE_MINE){
				switch (rndTexture) {
				case 0:
					textureId = SpaceFactory.EXPLOSION_MINE_FRAGMENT1; 
					break;
				case 1:
					textureId = SpaceFactory.EXPLOSION_MINE_FRAGMENT2; 
					break;
				case 2:
					textureId = SpaceFactory.EXPLOSION_MINE_FRAGMENT3; 
					break;
				case 3:
					textureId = SpaceFactory.EXPLOSION_MINE_FRAGMENT4; 
					break;
				case 4:
					textureId = SpaceFactory.EXPLOSION_MINE_FRAGMENT5; 
					break;
				}
			}else if(type == Explosion.TYPE_GROUND){
				switch (rndTexture) {
				case 0:
					textureId = SpaceFactory.EXPLOSION_GROUND_FRAGMENT1; 
					// Only the first three ground textures become smoke, which is drawn without
					// the additive blend.
					particleType = ExplosionFragment.SMOKE;
					break;
				case 1:
					textureId = SpaceFactory.EXPLOSION_GROUND_FRAGMENT2; 
					particleType = ExplosionFragment.SMOKE;
					break;
				case 2:
					textureId = SpaceFactory.EXPLOSION_GROUND_FRAGMENT3; 
					particleType = ExplosionFragment.SMOKE;
					break;
				case 3:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT1; 
					break;
				case 4:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT7; 
					break;
				}
			}
			else{
				switch (rndTexture) {
				case 0:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT1; 
					break;
				case 1:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT2; 
					break;
				case 2:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT3; 
					break;
				case 3:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT4; 
					break;
				case 4:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT5; 
					break;
				case 5:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT6; 
					break;
				case 6:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT7; 
					break;
				case 7:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT8; 
					break;
				case 8:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT9; 
					break;
				case 9:
					textureId = SpaceFactory.EXPLOSION_FRAGMENT10; 
					break;
				}
			}

			// Ground fragments follow the view offset at -0.45 and all others at -1.2; the start
			// angle is 0 to 179.
			fragments[i] = new ExplosionFragment(textureId, fragmentSpeedX,
					fragmentSpeedY, setupTimeToLive(), (type == TYPE_GROUND) ? -.45f:-1.2f, rnd.nextInt(180), particleType );
		}
	}
	/**
	 * 
	 * @return int number of ticks a fragment should be alive
	 */
	private int setupTimeToLive(){
		// Gives 25 to 124 ticks, always positive, so a fragment's countdown reaches zero exactly
		// once.
		return (rnd.nextInt(100) + 25);
	}
	
	public float getX(){
		return this.x;
	}
	public float getY(){
		return this.y;
	}
	public int getType(){
		return type;
	}
	
	@Override
	public void move(float ratioX, float ratioY, float elapsed) {	
		
		int fragmentsSize = fragments.length;

		for (int i = 0; i < fragmentsSize; i++) {

			ExplosionFragment fragment = fragments[i];

			// Expired fragments are skipped, and a fragment is counted in the same call where its
			// lifetime drops to zero, so each one counts once.
			if (fragment.timeToLive != 0) {
				fragment.move(ratioX, ratioY, elapsed);
				if(fragment.timeToLive == 0){
					fragmentCompletedCounter++;
				}
			}
		}
		
		// The reset runs before the dispose event, so the fragments already hold fresh lifetimes
		// when the handler receives the explosion.
		if(fragments.length == fragmentCompletedCounter){
			reset();
			EventHandler.getInstance().update(this, GameThread.DISPOSED);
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
	/**
	 * Moves all fragments of the explosion to the given position.
	 * @param x
	 * @param y
	 */
	public void setPosition(float x, float y){
		this.x = x;
		this.y = y;
		int fragmentsSize = fragments.length;
		for (int i = 0; i < fragmentsSize; i++) {
			fragments[i].setPosition(x, y);
		}
	}
	@Override
	public void reset() {
		// Fragment positions stay where they ended; setPosition moves them to a new spot when the
		// explosion is reused.
		inUse = false;
		fragmentCompletedCounter = 0;
		
		for (int i = 0; i < fragments.length; i++) {
			fragments[i].timeToLive = setupTimeToLive();
			fragments[i].alpha = 1f;
		}
	}
	@Override
	public boolean isInUse() {
		return inUse;
	}
	@Override
	public void setInUse(boolean isInUse) {
		this.inUse = isInUse;
	}
}
