/*
 * Carries a destroyed object, the drawable that caused it, and a ground-crash flag.
 */
package dk.allerix.starfighter2.events;

import dk.allerix.starfighter2.model.SpaceDrawable;
import dk.allerix.starfighter2.model.SpaceObject;

public class DestroyEvent {
	public SpaceObject victim;
	public SpaceDrawable reason;
	public boolean groundCrash;
}
