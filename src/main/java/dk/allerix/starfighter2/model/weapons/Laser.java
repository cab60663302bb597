package dk.allerix.starfighter2.model.weapons;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.events.ShootEvent;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.util.Calculator;

/**
 * Laser - fast, direct shooting weapon.
 */
public class Laser extends Weapon {

	/**
	 * Direct single shot speed of laser shot.
	 */
	public int shotSpeed = 8;

	/**
	 * Direct single shot damage of laser shot. Always damage dealt.
	 */
	public int damage;

	/**
	 * Type of shot texture to be used.
	 */
	public int type;

	/**
	 * ShootEvent for sending to EventHandler which will relay it to all
	 * EventListeners.
	 */
	private ShootEvent shootEvent = new ShootEvent();

	/**
	 * Constructor for a Laser
	 * 
	 * @param rateOfFire
	 *            reload delay
	 * @param range
	 *            of weapon
	 * @param damage
	 *            Build in damage output
	 * @param type
	 *            Type of laser - texture type
	 */
	public Laser(int rateOfFire, int range, int damage, int type) {
		// The ammunition value 200 has no effect on firing, because Laser readiness never looks at
		// amount and doFire never decrements it.
		super(rateOfFire, range, 200);
		this.damage = damage;
		this.type = type;
	}

	/**
	 * Reports fixed laser damage
	 */
	@Override
	public int damage() {
		return damage;
	}

	/**
	 * Ready depends only on the reload countdown, so a Laser never runs out of shots.
	 */
	@Override
	public boolean isWeaponReady() {
		return reloadCounter <= 0;
	}

	/**
	 * Fires Laser shot at shooters current enemy
	 */
	@Override
	public void doFire(SpaceObject shooter) {
		// check if enemy is within angle
		if (Calculator.isInFrontOf(shooter) || shooter.fullVisibility) {
			float centerX = shooter.getCenterX();
			float centerY = shooter.getCenterY();
			// get shooters speed
			Speed speed = shooter.speed;
			// get Enemy
			SpaceObject currentEnemy = shooter.currentEnemy;
			// get x, y distance to currentEnemy
			float shotX = centerX - currentEnemy.getCenterX();
			float shotY = centerY - currentEnemy.getCenterY();
			// get angle
			int angle = Calculator.calculateAngle(shotX, shotY);
			// Remove minus
			if (shotX < 0) { shotX *= -1; }
			if (shotY < 0) { shotY *= -1; }
			// Get total distance
			float total = shotX + shotY;
			// Get shot speed
			float shootSpeed = shotSpeed;
			// Get % we can use for each x, y instead of the total
			float pctX = shotX / total;
			// pctX + pctY is 1, so the speed is split by each axis's share of the summed distance;
			// e.g. dx 30, dy 10 gives 0.75 and 0.25.
			float pctY = shotY / total;
			// Get current xSpeed and ySpeed
			float currentX = speed.speedX;
			float currentY = speed.speedY;

			float xSpeed, ySpeed;
			// The magnitude of the shooter's speed is added whatever its direction; e.g. shotSpeed
			// 8, speedX -3, pctX 0.75 gives (8 + 3) * 0.75 = 8.25.
			if (currentX < 0) {
				xSpeed = (shootSpeed + (speed.speedX * -1)) * pctX;
			} else {
				xSpeed = (shootSpeed + speed.speedX) * pctX;
			}

			if (currentY < 0) {
				ySpeed = (shootSpeed + (speed.speedY * -1)) * pctY;
			} else {
				ySpeed = (shootSpeed + speed.speedY) * pctY;
			}
			// Adjust shot direction to shooters x position
			if (centerX - currentEnemy.getCenterX() > 0) {
				xSpeed *= -1f;
			}
			// Adjust shot direction to shooters y position
			if (centerY - currentEnemy.getCenterY() > 0) {
				ySpeed *= -1f;
			}
			// Get Shot instance from ObjectPool
			Shot shot = ObjectPool.getInstance().getShot(type);
			// Set texture id
			shot.textureId = type;
			// Set x
			shot.x = centerX;
			// Set y
			shot.y = centerY;
			// Set speedX
			shot.speedX = xSpeed;
			// Set speedY
			shot.speedY = ySpeed;
			// Set angle
			shot.currentAngle = angle;
			// Set time to live
			shot.timeToLive = range;
			// Set correct shooter
			shot.shooter = shooter;
			// Update event data
			shootEvent.shooter = shooter;
			// One ShootEvent instance is reused for every shot, and its fields are overwritten on
			// each discharge.
			shootEvent.shot = shot;
			// Get EventHandler instance
			EventHandler eventHandler = EventHandler.getInstance();
			// Notify all listeners of new weapon discharge.
			eventHandler.handleShootEvent(shootEvent);
		}
	}
}
