package dk.allerix.starfighter2.events;

import dk.allerix.starfighter2.model.SpaceObject;

/**
 * This event is fired whenever a Messias missile is launched.
 */
public class MessiasLaunchEvent {
	
	/**
	 * Both fields start null; no constructor sets them.
	 */
	public SpaceObject shooter;
	public SpaceObject target;

}
