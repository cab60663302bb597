/*
 * Holds a unit on the ground with zero speed and fixed shadow and ratio values, and starts
 * take-off only when an enemy comes within 50.
 */
package dk.allerix.starfighter2.states;

import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

public class StateLanded extends State {

    public StateLanded() {
        super();
    }

    /**
     * Landing logic Control takeoff and landing
     */
    public void start(SpaceUnit source) {
        // Stay on the ground without moving
        source.currentHeight = source.groundHeight;
        // These values are set again on every call, so any height or speed change made elsewhere
        // is undone while the unit stays landed.
        source.shadowPos = 4.0f;
        source.speed.speedX = 0f;
        source.speed.speedY = 0f;
        source.initialRatio = -0.45f;

        if (source.getEnemies().size() > 0) {
            SpaceUnit enemy = SpaceUnit.findAnEnemy(source, source.getEnemies());

            float centerX = source.getCenterX();
            float centerY = source.getCenterY();

            int distance = Calculator.calculateDistance((int) centerX,
                    (int) centerY, (int) enemy.getCenterX(),
                    (int) enemy.getCenterY());

            // At exactly 50 the unit stays on the ground; the chosen enemy is stored only when
            // take-off begins.
            if (distance < 50) {
                source.currentEnemy = enemy;
                source.setCurrentState(source.getStateTakeOff());
            }
        }
    }
}
