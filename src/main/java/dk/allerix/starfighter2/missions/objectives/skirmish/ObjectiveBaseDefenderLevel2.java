/*
 * Runs a skirmish base-defence objective. Each checkState call advances a counter, and every 150th
 * call it may spawn one enemy from a weighted ship table near the first surviving base, sometimes
 * with a prophet attached. The objective completes once BaseDefenderMode.killCounter reaches 8. It
 * fails once no entry in BaseDefenderMode.baseStructures survives. The counter is static, so all
 * instances share it, and it keeps its value when a new instance is built.
 */
package dk.allerix.starfighter2.missions.objectives.skirmish;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.BaseDefenderMode;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Prophet;
import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

public class ObjectiveBaseDefenderLevel2 extends Objective {

    /**
     * A spawn goes ahead only while the enemy list holds fewer than this many objects.
     */
    private final static int LIMIT_COUNTER = 2;

    private final static int KILL_COUNTER = 8;

    /**
     * This is the bound passed to nextInt, so it must match the number of keys in ships (0 to 9),
     * or get returns no ship id.
     */
    private final static int SHIP_COUNTER = 10;

    /**
     * This is the spawn period, counted in checkState calls.
     */
    private final static int MAX_COUNTER = 150;

    private static int counter = 0;

    private final Random rnd = new Random();

    /**
     * Keys are draw slots and values are factory ids. An id placed in several slots is drawn more
     * often.
     */
    private final HashMap<Integer, Integer> ships = new HashMap<>();

    private final LinkedList<SpaceObject> enemies;

    public ObjectiveBaseDefenderLevel2(final GameThread gameThread, final String description) {
        super(gameThread, description);

        // Keeps the list returned by getEnemies; checkState reads its size on each spawn attempt.
        this.enemies = gameThread.getEnemies();
        this.ships.put(0, SpaceFactory.T100);
        this.ships.put(1, SpaceFactory.BLUE_T100);
        this.ships.put(2, SpaceFactory.GOLD_T105);
        // BLUE_T105 fills slots 3, 4 and 6, so it is drawn 3 times in 10. Every other id here is
        // drawn once in 10.
        this.ships.put(3, SpaceFactory.BLUE_T105);
        this.ships.put(4, SpaceFactory.BLUE_T105);
        this.ships.put(5, SpaceFactory.T105);
        this.ships.put(6, SpaceFactory.BLUE_T105);
        this.ships.put(7, SpaceFactory.BLUE_B105);
        this.ships.put(8, SpaceFactory.B100);
        this.ships.put(9, SpaceFactory.B105);
    }

    @Override
    public void startPreActions() {
        // Do nothing
    }

    @Override
    public void startPostActions() {
        // Do nothing
    }

    @Override
    public void checkState() {
        // The counter starts at 0, so the first attempt comes on the 151st call. After the reset
        // and the increment below, the next attempt comes 150 calls later.
        if (ObjectiveBaseDefenderLevel2.counter == ObjectiveBaseDefenderLevel2.MAX_COUNTER) {
            // interleave spawns of enemies
            if (this.enemies.size() < ObjectiveBaseDefenderLevel2.LIMIT_COUNTER) {
                int luckyNumber = this.rnd.nextInt(ObjectiveBaseDefenderLevel2.SHIP_COUNTER);
                final SpaceObject enemy = SpaceFactory.create(this.ships.get(luckyNumber));

                // The variable is reused to choose one of four diagonal corners, 2000 units out on
                // both axes. nextInt(4) never reaches the default case.
                luckyNumber = this.rnd.nextInt(4);
                enemy.setCrashAble(true);

                // Only the first base that is not yet destroyed is used, and the break below ends
                // the loop. If every base is destroyed, nothing in this loop sets a target or a
                // start position, yet the enemy is still enlisted.
                for (final SpaceObject base : BaseDefenderMode.baseStructures) {
                    if (base.destroyed) {
                        continue;
                    }

                    enemy.currentEnemy = base;

                    final float centerX = base.getCenterX();
                    final float centerY = base.getCenterY();

                    // Worked case: for a base centred at (500, 300), case 2 places the enemy at
                    // (2500, -1700).
                    switch (luckyNumber) {
                        case 0:
                            enemy.setStartPos(centerX - 2000.0f, centerY
                                    - 2000.0f);
                            break;
                        case 1:
                            enemy.setStartPos(centerX + 2000.0f, centerY
                                    + 2000.0f);
                            break;
                        case 2:
                            enemy.setStartPos(centerX + 2000.0f, centerY
                                    - 2000.0f);
                            break;
                        case 3:
                            enemy.setStartPos(centerX - 2000.0f, centerY
                                    + 2000.0f);
                            break;
                        default:
                            break;
                    }

                    // add prophet
                    if (this.rnd.nextInt(5) == 0) {
                        // One chance in five. The centre is read after setStartPos, so the prophet
                        // sits at offset (-18, -9) from the chosen corner.
                        final Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET_ENEMY);
                        prophet.setStartPos(enemy.getCenterX() - 18.0f, enemy.getCenterY() - 9.0f);
                        // The cast requires every id in ships to create a SpaceUnit.
                        prophet.owner = (SpaceUnit) enemy;
                        this.gameThread.enlistEnemy(prophet);
                    }
                    break;
                }

                this.gameThread.enlistEnemy(enemy);
            }

            // The counter resets even when the enemy cap blocked the spawn, so a blocked attempt
            // waits a full period.
            ObjectiveBaseDefenderLevel2.counter = 0;
        }

        // This is checked before the failure test, so if both hold in one call, the later
        // STATE_FAILED assignment wins.
        if (BaseDefenderMode.killCounter >= ObjectiveBaseDefenderLevel2.KILL_COUNTER) {
            this.state = STATE_COMPLETED;
        }

        ObjectiveBaseDefenderLevel2.counter++;

        // The flag starts true, so an empty baseStructures list counts as all destroyed and fails
        // the objective.
        boolean baseDestroyed = true;
        for (final SpaceObject base : BaseDefenderMode.baseStructures) {
            if (!base.destroyed) {
                baseDestroyed = false;
                break;
            }
        }
        if (baseDestroyed) {
            this.state = STATE_FAILED;
        }
    }
}
