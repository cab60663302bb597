/*
 * Steers a unit toward its current enemy, fires every ready weapon whose range exceeds the
 * distance, and switches the unit to its retreat state once closer than 120. The target is chosen
 * only when none is stored. Every CHECKCOUNTER_LIMIT calls it is replaced if it is no longer in
 * the enemy list. With no enemies the method leaves speed and target untouched.
 */
package dk.allerix.starfighter2.states;

import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.Weapon;
import dk.allerix.starfighter2.util.Calculator;

// Engaging logic
public class StateEngage extends State {
    private static int CHECKCOUNTER_LIMIT = 250;
    /**
     * Counts calls since the last enemy check; it climbs from 0 to 250 and is reset on the call
     * where it equals the limit, so the check runs once every 251 calls.
     */
    private int checkCounter = 0;

    public StateEngage() {
        super();
    }

    public void start(SpaceUnit source) {
        Speed speed = source.speed;

        if (!source.getEnemies().isEmpty()) {

            // Find an enemy to engage (if not already)
            if (source.currentEnemy == null) {
                SpaceUnit enemy = SpaceUnit.findAnEnemy(source,
                        source.getEnemies());
                source.currentEnemy = enemy;
            }

            // Should we look for a different enemy?
            if (checkCounter == CHECKCOUNTER_LIMIT) {
                // A dead enemy is noticed only here, by its absence from the enemy list; between
                // checks the unit keeps steering toward the stored object.
                if (source.currentEnemy != null) {
                    if (!source.getEnemies().contains(source.currentEnemy)) {
                        // Current enemy is dead
                        // -> Find another one
                        SpaceUnit enemy = SpaceUnit.findAnEnemy(source,
                                source.getEnemies());
                        source.currentEnemy = enemy;
                    }
                }
                checkCounter = 0;
            } else {
                checkCounter += 1;
            }

            SpaceObject target = source.currentEnemy;

            float centerX = source.getCenterX();
            float centerY = source.getCenterY();

            float centerXTarget = target.getCenterX();
            float centerYTarget = target.getCenterY();

            float change = source.maneuverability;

            // Each axis is handled on its own with the full maneuverability, so a target up and to
            // the right changes both X and Y; equal coordinates leave that axis unchanged.
            if (centerX < centerXTarget) {
                speed.accelerateX(change);
            } else if (centerX > centerXTarget) {
                speed.decelerateX(change);
            }

            if (centerY < centerYTarget) {
                speed.accelerateY(change);
            } else if (centerY > centerYTarget) {
                speed.decelerateY(change);
            }

            // Centres are truncated to int before measuring, so fractional positions are dropped
            // from the distance.
            int enemyDistance = Calculator.calculateDistance((int) centerX,
                    (int) centerY, (int) centerXTarget, (int) centerYTarget);

            // Fire every ready weapon that is in range
            Weapon[] weapons = source.weaponSystem.weapons;
            for (int i = 0; i < weapons.length; i++) {
                Weapon weapon = weapons[i];
                if (weapon.isWeaponReady()) {
                    if (enemyDistance < weapon.range) {
                        weapon.fire(source);
                    }
                }
            }
            // The switch comes after firing, so a unit closing within 120 still fires this call;
            // e.g. at distance 100 a ready weapon with range 150 fires, then the unit retreats.
            if (enemyDistance < 120) {
                // Retreaaat!
                source.setCurrentState(source.getStateRetreat());
            }
        }
    }
}
