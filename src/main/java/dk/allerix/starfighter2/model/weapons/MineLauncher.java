package dk.allerix.starfighter2.model.weapons;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.events.MineLaunchEvent;
import dk.allerix.starfighter2.model.SpaceObject;

/**
 * Launches mines by counting down ammunition and raising a MineLaunchEvent.
 */
public class MineLauncher extends Weapon {

	/**
	 * MineLaunchEvent for sending to EventHandler which will relay it to all
	 * EventListeners.
	 */
	private MineLaunchEvent mineLaunchEvent = new MineLaunchEvent();

	public MineLauncher(int rateOfFire, int range, int amount) {
		super(rateOfFire, range, amount);
	}

	public MineLauncher(int rateOfFire, int range, int amount, int maxAmount) {
		super(rateOfFire, range, amount, maxAmount);
	}

	/**
	 * Reports random Mine damage
	 */
	@Override
	public int damage() {
		// Range is 5 to 19 inclusive.
		return rnd.nextInt(15) + 5;
	}

	@Override
	public boolean isWeaponReady() {
		// Only an amount of exactly 0 blocks firing.
		return reloadCounter <= 0 && amount != 0;
	}

	/**
	 * doFire itself decrements amount without checking it.
	 */
	@Override
	public void doFire(SpaceObject shooter) {
		// decrease mine amount with one
		amount -= 1;
		// update shooter
		mineLaunchEvent.shooter = shooter;
		// Get EventHandler instance
		EventHandler eventHandler = EventHandler.getInstance();
		// Fire MineLaunchEvent to all EventListeners
		eventHandler.handleMineLaunchEvent(mineLaunchEvent);
	}
}
