/*
 * Climbs a landed unit to height 1 while accelerating it, then fixes its height, shadow and ratio
 * and switches it to the engage state.
 */
package dk.allerix.starfighter2.states;

import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.units.SpaceUnit;

public class StateTakeOff extends State {

    public StateTakeOff() {
        super();
    }

    /**
     * Take-off logic
     */
    public void start(SpaceUnit source) {
        float change = source.maneuverability;

        Speed speed = source.speed;
        speed.accelerateX(change);
        speed.accelerateY(change);

        // Height rises by 0.005 per call, so climbing from 0 takes about 200 calls; the else
        // branch then sets it to exactly 1, removing float drift.
        if (source.currentHeight < 1) {
            source.currentHeight += 0.005f;
            source.shadowPos += 0.5f;
        } else {
            source.initialRatio = -1.0f;
            source.currentHeight = 1;
            source.shadowPos = 35.0f;
            source.setCurrentState(source.getStateEngage());
        }
    }
}
