package dk.allerix.starfighter2.model.weapons;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.events.MissileLaunchEvent;
import dk.allerix.starfighter2.model.SpaceObject;

/**
 * Launches missiles by counting down ammunition and raising a MissileLaunchEvent aimed at the
 * shooter's current enemy.
 */
public class MissileLauncher extends Weapon {

	/**
	 * MissileLaunchEvent for sending to EventHandler which will relay it to all
	 * EventListeners.
	 */
	private MissileLaunchEvent missileLaunchEvent = new MissileLaunchEvent();

	public MissileLauncher(int rateOfFire, int range, int amount) {
		super(rateOfFire, range, amount);
	}

	public MissileLauncher(int rateOfFire, int range, int amount, int maxAmount) {
		super(rateOfFire, range, amount, maxAmount);
	}

	/**
	 * Reports random Missile damage
	 */
	@Override
	public int damage() {
		// Range is 5 to 15 inclusive.
		return rnd.nextInt(11) + 5;
	}

	@Override
	public boolean isWeaponReady() {
		// Only an amount of exactly 0 blocks firing.
		return reloadCounter <= 0 && amount != 0;
	}

	/**
	 * The target is the shooter's currentEnemy at the moment of firing, and amount is decremented
	 * without any check here.
	 */
	@Override
	public void doFire(SpaceObject shooter) {
		// decrease missile amount with one
		amount -= 1;
		// update shooter
		missileLaunchEvent.shooter = shooter;
		// update target
		missileLaunchEvent.target = shooter.currentEnemy;
		// Get EventHandler instance
		EventHandler eventHandler = EventHandler.getInstance();
		// Fire MissileLaunchEvent to all EventListeners
		eventHandler.handleMissileLaunchEvent(missileLaunchEvent);
	}
}
