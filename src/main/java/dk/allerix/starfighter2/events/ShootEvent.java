/*
 * Carries the object that fired and the shot it fired.
 */
package dk.allerix.starfighter2.events;

import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.weapons.Shot;

public class ShootEvent {
	public SpaceObject shooter;
	public Shot shot;
}
