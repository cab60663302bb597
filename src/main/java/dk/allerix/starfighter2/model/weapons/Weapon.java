package dk.allerix.starfighter2.model.weapons;

import dk.allerix.starfighter2.model.SpaceObject;

import java.util.Random;

/**
 * Base weapon with a reload countdown: fire sets it to rateOfFire, and load counts it down to 0.
 */
public abstract class Weapon {

	/**
	 * Holds the rateOfFire, which is the delay for each shot, that sets reload
	 * time.
	 */
	private int rateOfFire;

	/**
	 * Internal reloadCounter variable for checking continuously if weapon can
	 * be loaded.
	 */
	protected int reloadCounter;

	/**
	 * Weapon range of effect
	 */
	public int range;

	/**
	 * Random amount generator for Weapons
	 */
	public static Random rnd = new Random();

	/**
	 * Ammunition amount of Weapon
	 */
	public int amount;

	/**
	 * Maximum weapon amount
	 */
	public int maxAmount;

	/**
	 * Constructor
	 * 
	 * @param rateOfFire
	 *            reload delay
	 * @param range
	 *            of weapon
	 */
	public Weapon(final int rateOfFire, final int range, final int amount) {
		// maxAmount stays 0 with this constructor.
		this.rateOfFire = rateOfFire;
		this.range = range;
		this.amount = amount;
	}

	/**
	 * Constructor with maximum amount
	 * 
	 * @param rateOfFire
	 *            reload delay
	 * @param range
	 *            of weapon
	 */
	public Weapon(final int rateOfFire, final int range, final int amount, final int maxAmount) {
		this.rateOfFire = rateOfFire;
		this.range = range;
		this.amount = amount;
		this.maxAmount = maxAmount;
	}

	/**
	 * Fires this weapon, sets delay on reloading, and lets the subclass
	 * discharge it.
	 * 
	 * @param shooter
	 */
	public void fire(final SpaceObject shooter) {
		// Reset delay to rateOfFire
		reloadCounter = rateOfFire;
		// Provide control to subclass to handle how the weapon should discharge.
		doFire(shooter);
	}

	/**
	 * Load one cycle
	 */
	public void load() {
		// Count down reloadCounter
		if (reloadCounter > 0) {
			// Never goes below 0; e.g. rateOfFire 10 needs 10 load calls before readiness, but
			// fire itself does not check readiness.
			reloadCounter--;
		}
	}

	/**
	 * Reports whether the weapon is ready.
	 * 
	 * @return weapon reload status
	 */
	public abstract boolean isWeaponReady();

	/**
	 * Reports Shot damage dealt if any at all
	 * 
	 * @return shot damage
	 */
	public abstract int damage();

	/**
	 * Do any subclass specific fire logic on Weapon.
	 * 
	 * @param shooter
	 */
	public abstract void doFire(final SpaceObject shooter);
}
