package dk.allerix.starfighter2.events;

import dk.allerix.starfighter2.model.SpaceObject;

/**
 * This event is fired whenever a missile is launched.
 */
public class MissileLaunchEvent {
	/**
	 * Same shape as MessiasLaunchEvent; both fields start null until assigned.
	 */
	public SpaceObject shooter;
	public SpaceObject target;
}
