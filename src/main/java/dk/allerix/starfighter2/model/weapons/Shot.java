package dk.allerix.starfighter2.model.weapons;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.events.HitEvent;
import dk.allerix.starfighter2.model.Impactable;
import dk.allerix.starfighter2.model.ResetAble;
import dk.allerix.starfighter2.model.SpaceDrawable;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

import java.util.LinkedList;

/**
 * Shot class that is usually fired as a result of some Weapon.fire() method.
 */
public class Shot extends SpaceDrawable implements Impactable, ResetAble {

	/**
	 * Speed of shot on X - axis.
	 */
	public float speedX;

	/**
	 * Speed of shot on Y - axis.
	 */
	public float speedY;

	/**
	 * Defines if shot is being used.
	 */
	private boolean inUse;

	/**
	 * A time counter for shot time to live
	 */
	private int timeCounter;

	/**
	 * Time to live will destruct shot after reaching a certain time.
	 */
	public int timeToLive;

	/**
	 * Original shooter
	 */
	public SpaceObject shooter;

	/**
	 * HitEvent for sending to EventHandler which will relay it to all
	 * EventListeners.
	 */
	private final HitEvent event = new HitEvent();

	/**
	 * Constructor for Shot
	 * 
	 * @param textureId
	 * @param textureWidth
	 * @param textureHeight
	 * @param gridType
	 */
	public Shot(final int textureId, final int textureWidth, final int textureHeight, final int gridType) {
		// Position, speed, shooter and timeToLive are not set here; the firing weapon assigns them
		// after taking the shot from the pool.
		this.textureId = textureId;
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
		// Set mesh
		setGrid(gridType);
	}

	@Override
	public void move(final float ratioX, final float ratioY, final float elapsed) {
		// update x-position with speedX
		x += speedX + (-1f * ratioX * elapsed);
		// update y-position with speedY
		y += speedY + (-1f * ratioY * elapsed);
		// Get enemies
		LinkedList<SpaceObject> enemies = shooter.getEnemies();
		// Check if shot hits any enemy on current path - shortcut to colliding
		// with all enemies.
		int max = enemies.size();
		// Get EventHandler instance.
		EventHandler eventHandler = EventHandler.getInstance();
		// shooter must be set before move, since the enemy list comes from it.
		for (int i = 0; i < max; i++) {
			// Get current enemy
			SpaceObject enemy = enemies.get(i);
			// if x coordinate is within shot x range and actual y coordinate is
			// within range then a hit has been made.
			if (x > enemy.x && x + textureWidth < enemy.x + enemy.textureWidth
					&& y - textureHeight < enemy.y + enemy.textureHeight && y > enemy.y) {
				// Always impact the enemy that was hit
				((SpaceUnit) enemy).impact(this);
				// Update HitEvent reason with self-reference
				event.reason = this;
				// Update HitEvent victim with target
				event.victim = enemy;
				// Reset self so it can be used again
				reset();
				// Notify all listeners of new hit impact
				eventHandler.handleHitEvent(event);
				// return - no need to continue as a hit has already been made
				return;
			}
		}
		// update time to live of this shot
		timeCounter++;
		// if time to live has been reached, shot should despawn.
		if (timeCounter == timeToLive) {
			// Reset self
			reset();
			// Fire update event to remove shot
			eventHandler.update(this, GameThread.DISPOSED);
		}
		// Get current center
		float centerX = getCenterX();
		float centerY = getCenterY();
		// Get distance between this and player
		int distance = Calculator.calculateDistance((int) centerX, (int) centerY, viewWidth / 2, viewHeight / 2);
		// Check if this is visible at current viewWidth/viewHeight
		visible = distance < viewWidth && distance < viewHeight;
	}

	/**
	 * Will reset Shot when used.
	 */
	@Override
	public void reset() {
		// Only the counter and in-use flag are cleared; every other field is overwritten on the
		// next fire.
		timeCounter = 0;
		inUse = false;
	}

	@Override
	public boolean isInUse() {
		return inUse;
	}

	@Override
	public void setInUse(final boolean isInUse) {
		inUse = isInUse;
	}

	/**
	 * Get the center x-point of this drawable.
	 * 
	 * @return center x-point
	 */
	@Override
	public float getCenterX() {
		return x + textureWidth / 2;
	}

	/**
	 * Get the center y-point of this drawable.
	 * 
	 * @return center y-point
	 */
	@Override
	public float getCenterY() {
		return y + textureHeight / 2;
	}

	@Override
	public SpaceObject getShooter() {
		return shooter;
	}
}
