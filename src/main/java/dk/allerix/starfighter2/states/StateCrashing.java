/*
 * Makes a falling unit keep accelerating on both axes at a quarter of its maneuverability while
 * its height drops step by step, then reports a ground-crash destroy event once it reaches the
 * ground.
 */
package dk.allerix.starfighter2.states;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.units.SpaceUnit;

public class StateCrashing extends State {

    public StateCrashing() {
        super();
    }

    /**
     * Crashing towards the ground
     */
    public void start(SpaceUnit source) {
        float change = source.maneuverability / 4;

        Speed speed = source.speed;
        speed.accelerateX(change);
        speed.accelerateY(change);

        // Each call lowers height by 0.005 and moves the shadow by 0.5, so falling from height 1
        // to a ground height of 0 takes 200 calls.
        if (source.currentHeight > source.groundHeight) {
            source.currentHeight -= 0.005f;
            source.shadowPos -= 0.5f;
        } else {
            // The flag is set before the handler is called, so the event it receives is already
            // marked as a ground crash.
            source.destroyEvent.groundCrash = true;

            EventHandler eventHandler = EventHandler.getInstance();
            eventHandler.handleDestroyEvent(source.destroyEvent);
        }
    }
}
