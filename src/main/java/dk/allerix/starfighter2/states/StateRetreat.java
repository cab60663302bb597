/*
 * Moves a unit away from its current enemy using the reverse of StateEngage's steering, and
 * returns it to the engage state when Calculator.isInFrontOf(source) holds or the enemy is farther
 * than 190.
 */
package dk.allerix.starfighter2.states;

import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

public class StateRetreat extends State {

    public StateRetreat() {
        super();
    }

    public void start(SpaceUnit source) {
        if (!source.getEnemies().isEmpty()) {
            Speed speed = source.speed;

            // A target is set only when none is stored; an enemy that has died is not replaced
            // here.
            if (source.currentEnemy == null) {
                SpaceUnit enemy = SpaceUnit.findAnEnemy(source,
                        source.getEnemies());
                source.currentEnemy = enemy;
            }

            SpaceObject target = source.currentEnemy;

            float change = source.maneuverability;

            float centerX = source.getCenterX();
            float centerY = source.getCenterY();
            float centerXTarget = target.getCenterX();
            float centerYTarget = target.getCenterY();

            // The signs are the reverse of StateEngage: a target to the right leads to
            // decelerateX, pushing the unit away on each axis.
            if (centerX < centerXTarget) {
                speed.decelerateX(change);
            } else if (centerX > centerXTarget) {
                speed.accelerateX(change);
            }

            if (centerY < centerYTarget) {
                speed.decelerateY(change);
            } else if (centerY > centerYTarget) {
                speed.accelerateY(change);
            }

            boolean engage = false;
            // The distance is computed only when isInFrontOf is false.
            if (Calculator.isInFrontOf(source)) {
                engage = true;
            } else {
                int enemyDistance = Calculator.calculateDistance((int) centerX,
                        (int) centerY, (int) centerXTarget,
                        (int) centerYTarget);
                // With StateEngage's threshold of 120 this makes a band: e.g. retreat starts at
                // 110, goes on at 150, and engage resumes above 190.
                if (enemyDistance > 190) {
                    engage = true;
                }
            }

            if (engage) {
                // Engage mode on!
                source.setCurrentState(source.getStateEngage());
            }
        }
    }
}
