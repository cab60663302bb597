/*
 * Makes a unit hold its position and fire at an enemy. Each call picks an enemy from the list and
 * stores it as currentEnemy. It then fires every ready weapon whose range exceeds the distance. It
 * never changes the unit's speed or state.
 */
package dk.allerix.starfighter2.states;

import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.Weapon;
import dk.allerix.starfighter2.util.Calculator;

public class StateStandGround extends State {

    public StateStandGround() {
        super();
    }

    public void start(SpaceUnit source) {
        if (!source.getEnemies().isEmpty()) {
            // Check for enemies - and simply do not move
            SpaceUnit enemy = SpaceUnit.findAnEnemy(source,
                    source.getEnemies());
            source.currentEnemy = enemy;

            SpaceObject target;
            // The null check covers the case where findAnEnemy returns no unit; nothing fires
            // then.
            if ((target = source.currentEnemy) != null) {

                int enemyDistance = Calculator.calculateDistance(
                        (int) source.getCenterX(), (int) source.getCenterY(),
                        (int) target.getCenterX(), (int) target.getCenterY());

                // Fire every ready weapon that is in range
                Weapon[] weapons = source.weaponSystem.weapons;
                for (int i = 0; i < weapons.length; i++) {
                    Weapon weapon = weapons[i];
                    // A weapon must be both ready and in range; e.g. a ready weapon with range 100
                    // fires at distance 99 but not at 100.
                    if (weapon.isWeaponReady()) {
                        if (enemyDistance < weapon.range) {
                            weapon.fire(source);
                        }
                    }
                }
            }
        }
    }
}
