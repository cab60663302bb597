/*
 * Carries the object that was hit and the drawable that hit it.
 */
package dk.allerix.starfighter2.events;

import dk.allerix.starfighter2.model.SpaceDrawable;
import dk.allerix.starfighter2.model.SpaceObject;

public class HitEvent {
	public SpaceObject victim;
	public SpaceDrawable reason;
}
