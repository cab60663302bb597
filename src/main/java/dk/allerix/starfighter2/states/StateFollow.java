/*
 * Keeps a unit moving toward objToFollow, with a small fixed step inside 250 units, and reacts to
 * an enemy chosen on each call. In defensive mode it targets that enemy and fires without leaving
 * this state. Otherwise it hands over to the engage state once the enemy is within 500. Nothing
 * happens until setObjToFollow has supplied an object.
 */
package dk.allerix.starfighter2.states;

import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.Weapon;
import dk.allerix.starfighter2.util.Calculator;

public class StateFollow extends State {
    /**
     * When true the unit shoots from this state; when false it leaves for the engage state
     * instead.
     */
    private boolean defensive;
    private SpaceObject objToFollow;

    public StateFollow() {
        super();
    }

    public void start(SpaceUnit source) {
        if (objToFollow != null) {
            Speed speed = source.speed;

            float centerX = source.getCenterX();
            float centerY = source.getCenterY();
            float centerXTarget = objToFollow.getCenterX();
            float centerYTarget = objToFollow.getCenterY();

            // Slow down when reaching the object
            float change;
            int distanceObj = Calculator.calculateDistance((int) centerX,
                    (int) centerY, (int) centerXTarget, (int) centerYTarget);
            // Beyond 250 the unit steers with its full maneuverability; at 250 or less the step
            // drops to 0.01, e.g. with maneuverability 0.2 each axis changes by 0.2 at distance
            // 300 but by 0.01 at 200.
            if (distanceObj > 250) {
                change = source.maneuverability;
            } else {
                change = 0.01f;
            }

            // Move towards object to follow
            if (centerX < centerXTarget) {
                speed.accelerateX(change);
            }

            if (centerX > centerXTarget) {
                speed.decelerateX(change);
            }

            if (centerY < centerYTarget) {
                speed.accelerateY(change);
            }

            if (centerY > centerYTarget) {
                speed.decelerateY(change);
            }

            // Check if there is enemies
            if (source.getEnemies().size() > 0) {

                // The enemy is chosen again on every call, unlike StateEngage, which keeps the
                // stored currentEnemy between checks.
                SpaceUnit enemy = SpaceUnit.findAnEnemy(source,
                        source.getEnemies());

                // Defensive units fire from where they are and do not turn toward the enemy; their
                // movement still follows objToFollow.
                if (defensive) {
                    // We should defend objToFollow
                    source.currentEnemy = enemy;
                    SpaceObject target = source.currentEnemy;

                    int enemyDistance = Calculator.calculateDistance(
                            (int) centerX, (int) centerY,
                            (int) target.getCenterX(),
                            (int) target.getCenterY());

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
                } else {
                    int distance = Calculator.calculateDistance((int) centerX,
                            (int) centerY, (int) enemy.getCenterX(),
                            (int) enemy.getCenterY());
                    // Only enemies closer than 500 pull the unit away; farther ones are ignored
                    // until they come nearer.
                    if (distance < 500) {
                        source.currentEnemy = enemy;
                        source.setCurrentState(source.getStateEngage());
                    }
                }
            }
        }
    }

    public void setObjToFollow(SpaceObject objToFollow) {
        this.objToFollow = objToFollow;
    }

    public void setDefensive(boolean defensive) {
        this.defensive = defensive;
    }
}
