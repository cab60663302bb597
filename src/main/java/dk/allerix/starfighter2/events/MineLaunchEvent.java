package dk.allerix.starfighter2.events;

import dk.allerix.starfighter2.model.SpaceObject;

/**
 * This event is fired whenever a mine is launched.
 */
public class MineLaunchEvent {
	/**
	 * Carries only a shooter; unlike missile launches there is no target.
	 */
	public SpaceObject shooter;
}
