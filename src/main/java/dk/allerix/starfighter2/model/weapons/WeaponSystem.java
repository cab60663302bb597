/*
 * Holds a ship's weapons in an array and finds each one by its exact runtime class, so a subclass
 * never matches a request for its parent class. Damage, stock and load calls are forwarded to the
 * first weapon that matches. When no weapon matches, the getters return 0 or null and the setters
 * do nothing. currentSecondary steps through secondaryCount slots, and getCurrentWeaponSystem maps
 * the missile and mine slots to their launchers.
 */
package dk.allerix.starfighter2.model.weapons;

import dk.allerix.starfighter2.model.units.Spaceship;

public class WeaponSystem {
	public WeaponSystem(Weapon[] weapons) {
		this.weapons = weapons;
	}

	public WeaponSystem() {
		// An empty array lets every loop run zero times instead of failing on a null field.
		weapons = new Weapon[0];
	}
	
	public int calculateDamage(Class<?> weaponClass) {
		for(int w = 0; w< weapons.length; w++) {
			if(weapons[w].getClass() == weaponClass) {
				return weapons[w].damage();
			}
		}
		return 0;
	}
	
	public void load() {
		for(int w = 0; w < weapons.length; w++) {
			weapons[w].load();
		}
	}
	
	/**
	 * Sets the stock directly, without the maxAmount cap that addToWeaponStock applies.
	 */
	public void setWeaponStockAvailable(Class<?> weaponClass, int n) {
		for(int w = 0; w< weapons.length; w++) {
			if(weapons[w].getClass() == weaponClass) {
				weapons[w].amount = n;
				break;
			}
		}		
	}
	
	public void addToWeaponStock(Class<?> weaponClass, int n) {
		for(int w = 0; w< weapons.length; w++) {
			if(weapons[w].getClass() == weaponClass) {
				// Caps the stock at maxAmount, e.g. amount 8, max 10, n 5 gives 13 >= 10, so add
				// is 2 and the stock ends at 10.
				int add = ((weapons[w].amount+n) >= weapons[w].maxAmount) ? (weapons[w].maxAmount - weapons[w].amount) : n;
				weapons[w].amount += add;
				break;
			}
		}		
	}
	
	public int getWeaponStockAvailable(Class<?> weaponClass) {
		for(int w = 0; w< weapons.length; w++) {
			if(weapons[w].getClass() == weaponClass) {
				return weapons[w].amount;
			}
		}
		return 0;
	}
	
	/**
	 * The unchecked cast holds because the runtime class equals T exactly; returns null when no
	 * weapon has that class.
	 */
	public <T extends Weapon> T getWeapon(Class<T> weaponClass) {
		for(int w = 0; w< weapons.length; w++) {
			if(weapons[w].getClass() == weaponClass) {
				return (T) weapons[w];
			}
		}
		return null;
	}
	
	/**
	 * Returns null when currentSecondary matches neither constant or when the matching launcher is
	 * not in the array.
	 */
	public Weapon getCurrentWeaponSystem() {
		Weapon w = null;
		switch(currentSecondary) {
			case Spaceship.WEAPON_SYSTEM_MISSILES:
				w = getWeapon(MissileLauncher.class);
				break;
			case Spaceship.WEAPON_SYSTEM_MINES:
				w = getWeapon(MineLauncher.class);
				break;
		}
		return w;
	}
	
	public void nextSecondary() {
		// Wraps after the last slot, e.g. with secondaryCount 2 the index goes 0, 1, 0.
		if(currentSecondary == (secondaryCount -1)) {
			currentSecondary =0;
		}
		else {
			currentSecondary++;
		}
	}	
		
	public Weapon[] weapons;
	public int currentSecondary;
	public int secondaryCount;
}
