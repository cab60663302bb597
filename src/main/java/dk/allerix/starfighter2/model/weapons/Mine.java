package dk.allerix.starfighter2.model.weapons;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.TextureManager;
import dk.allerix.starfighter2.events.HitEvent;
import dk.allerix.starfighter2.model.Impactable;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

import javax.microedition.khronos.opengles.GL10;

/**
 * Proximity mine that moves through four states. It arms for 150 updates, then stays ready until
 * an enemy at full height is within HIT_RADIUS or the duration runs out. A short delay follows,
 * then it impacts enemies in range until removal is signalled.
 */
public class Mine extends SpaceUnit implements Impactable {

	public static final int HIT_RADIUS = 85;

	/**
	 * active flips every 25 updates.
	 */
	private static final int LIMIT_COUNTER = 25;

	public static final int STATE_ARMING = 0;

	public static final int STATE_READY = 1;

	public static final int STATE_DETONATED = 2;

	public static final int STATE_IMPACTING = 3;

	private int counter;

	private boolean active;

	public SpaceObject shooter;

	private int state;

	private int stateCounter = 0;

	/**
	 * HitEvent for sending to EventHandler which will relay it to all
	 * EventListeners.
	 */
	private HitEvent event = new HitEvent();

	private boolean ignoreDuration;

	private static final int LIMIT_ARMING_COUNTER = 150;

	private static final int LIMIT_DURATION_COUNTER = 1500;

	private static final int LIMIT_DELAY_COUNTER = 15;

	private static final int LIMIT_IMPACT_DURATION_COUNTER = 50;

	/**
	 * Constructor for a Mine
	 */
	public Mine(final int id, final int textureId, final int textureWidth, final int textureHeight,
			final int startPosX, final int startPosY, Speed speed, final int hull, String name,
			final boolean collideAble, final float maneuverability) {
		// Send arguments to super
		super(id, textureId, textureWidth, textureHeight, startPosX, startPosY, speed, hull, name, collideAble,
				maneuverability);
		useDrawExtension = true;
		informPlayerIfDestroyed = false;
	}

	/**
	 * Moves the mine and advances its arming, ready, detonated and impacting
	 * states.
	 */
	@Override
	public void move(final float ratioX, final float ratioY, final float elapsed) {
		// Calculate movement
		float speedX = speed.speedX;
		float speedY = speed.speedY;
		x += speedX - (ratioX * elapsed);
		y += speedY - (ratioY * elapsed);
		// if activeCounter has reached LIMIT then flip
		// active/inactive
		counter++;
		if (counter == LIMIT_COUNTER) {
			active = !active;
			counter = 0;
		}
		// The enemy count is read once per update, and both loops index getEnemies() by position.
		int enemySize = getEnemies().size();
		// Switch on state
		switch (state) {
		case STATE_ARMING:
			// The counter is compared before it is incremented, so arming spans 151 updates.
			if (stateCounter == LIMIT_ARMING_COUNTER) {
				stateCounter = 0;
				state = STATE_READY;
			} else {
				stateCounter++;
			}
			break;
		case STATE_READY:
			// Check if any enemy is within proximity
			for (int i = 0; i < enemySize; i++) {
				// Get current enemy
				SpaceUnit target = (SpaceUnit) getEnemies().get(i);
				// Get distance between mine and target
				int enemyDistance = Calculator.calculateDistance((int) getCenterX(), (int) getCenterY(),
						(int) target.getCenterX(), (int) target.getCenterY());
				// if target is within hit radius it was a hit
				if (enemyDistance < HIT_RADIUS && target.currentHeight == 1f) {
					// State should be changed to Detonated
					// as enemy unit is within mine proximity radius
					state = STATE_DETONATED;
					// The return skips this update's visibility refresh.
					stateCounter = 0;
					// Notify that the mine has detonated
					EventHandler.getInstance().update(this, GameThread.MINE_DETONATION);
					// Return from method
					return;
				}
			}
			stateCounter++;
			// This is an equality check, so once 1500 has passed with ignoreDuration set, clearing
			// the flag later no longer causes self-detonation.
			if (stateCounter == LIMIT_DURATION_COUNTER && !ignoreDuration) {
				// Mine has not been detonated by an enemy
				// State should be changed to Detonated
				state = STATE_DETONATED;
				stateCounter = 0;
				// Notify that the mine has detonated
				EventHandler.getInstance().update(this, GameThread.MINE_DETONATION);
			}
			break;
		case STATE_DETONATED:
			// State should be changed to
			// Impacting as the mine has detonated,
			// but is waiting for explosion - delay
			if (stateCounter == LIMIT_DELAY_COUNTER) {
				// The counter is reset to 0 and then incremented in the same update, so impacting
				// starts at 1 and the delay spans 16 updates.
				state = STATE_IMPACTING;
				stateCounter = 0;
			}
			stateCounter++;
			break;
		case STATE_IMPACTING:
			// Impacting
			// Check if any enemy is within Mine explosion radius
			for (int i = 0; i < enemySize; i++) {
				// Get current enemy
				SpaceUnit target = (SpaceUnit) getEnemies().get(i);
				// Get distance between mine and target
				int enemyDistance = Calculator.calculateDistance((int) getCenterX(), (int) getCenterY(),
						(int) target.getCenterX(), (int) target.getCenterY());
				// if target is within hit radius it was a hit
				if (enemyDistance < HIT_RADIUS) {
					// Update HitEvent reason with self-reference
					event.reason = this;
					// Update HitEvent victim with target
					event.victim = target;
					// Get EventHandler instance
					EventHandler eventHandler = EventHandler.getInstance();
					// Fire HitEvent to all EventListeners
					eventHandler.handleHitEvent(event);
					// Impact target
					target.impact(this);
				}
			}
			// wait a number of update cycles for the explosion,
			// before firing update event to remove mine.
			if (stateCounter == LIMIT_IMPACT_DURATION_COUNTER) {
				// Fires once, when the counter reaches 50; every impacting update up to then hits
				// each enemy in range again.
				EventHandler.getInstance().update(this, GameThread.DISPOSED);
			}
			stateCounter++;
			break;
		}
		float centerX = getCenterX();
		float centerY = getCenterY();
		int distance = Calculator.calculateDistance((int) centerX, (int) centerY, viewWidth / 2, viewHeight / 2);

		// Check if this is visible at current viewWidth/viewHeight
		visible = distance < viewWidth && distance < viewHeight;
	}

	@Override
	public void draw(GL10 gl) {
		// If mine exploded then ignore draw operations, otherwise use super
		// draw method.
		if (state < STATE_DETONATED) {
			// blinks between the active texture and the passive one after it (1029/1030, 1032/1033)
			textureName = TextureManager.findTextureName(active ? textureId : textureId + 1);
			super.draw(gl);
		}
	}

	@Override
	public SpaceObject getShooter() {
		return shooter;
	}

	/**
	 * If set to true then mine will not self-detonate and will always remain
	 * ready for detonation, to be used with caution.
	 * 
	 * @param ignoreDuration
	 */
	public void setIgnoreDuration(final boolean ignoreDuration) {
		this.ignoreDuration = ignoreDuration;
	}
}
