/*
 * Runs a base-defence skirmish objective with a shorter spawn period and a larger kill goal. Each
 * checkState call ticks a static counter shared by all instances. On every 100th call, if fewer
 * than three enemies are listed, one enemy is drawn from a weighted table, aimed at the first live
 * base and started at one of its four diagonal corners. A one-in-five roll adds a prophet owned by
 * that enemy. The objective completes at 16 kills and fails when every base is destroyed.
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

public class ObjectiveBaseDefenderLevel3 extends Objective {

    /**
     * This is the cap on the enemy list size; at or above it, the spawn attempt is skipped.
     */
    private final static int LIMIT_COUNTER = 3;

    private final static int KILL_COUNTER = 16;

    /**
     * This is the nextInt bound for the table draw, so it must equal the count of keys 0 to 14 in
     * ships.
     */
    private final static int SHIP_COUNTER = 15;

    /**
     * This is the number of checkState calls between spawn attempts.
     */
    private final static int MAX_COUNTER = 100;

    private static int counter = 0;

    private final Random rnd = new Random();

    private final HashMap<Integer, Integer> ships = new HashMap<>();

    private final LinkedList<SpaceObject> enemies;

    public ObjectiveBaseDefenderLevel3(final GameThread gameThread, final String description) {
        super(gameThread, description);

        // Keeps the list returned by getEnemies; its size gates each spawn attempt.
        this.enemies = gameThread.getEnemies();
        // Weights by slot count: BLUE_T105 7 of 15, BLUE_T100 4 of 15 (slots 0, 1, 2 and 7),
        // BLUE_B105 3 of 15, ENEMY_ELITE 1 of 15.
        this.ships.put(0, SpaceFactory.BLUE_T100);
        this.ships.put(1, SpaceFactory.BLUE_T100);
        this.ships.put(2, SpaceFactory.BLUE_T100);
        this.ships.put(3, SpaceFactory.BLUE_T105);
        this.ships.put(4, SpaceFactory.BLUE_T105);
        this.ships.put(5, SpaceFactory.BLUE_T105);
        this.ships.put(6, SpaceFactory.BLUE_T105);
        this.ships.put(7, SpaceFactory.BLUE_T100);
        this.ships.put(8, SpaceFactory.BLUE_T105);
        this.ships.put(9, SpaceFactory.BLUE_T105);
        this.ships.put(10, SpaceFactory.BLUE_T105);
        this.ships.put(11, SpaceFactory.BLUE_B105);
        this.ships.put(12, SpaceFactory.BLUE_B105);
        this.ships.put(13, SpaceFactory.BLUE_B105);
        this.ships.put(14, SpaceFactory.ENEMY_ELITE);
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
        // From a fresh counter of 0, the first attempt comes on the 101st call; each attempt
        // resets the counter to 0 and the increment below follows, so later attempts are 100 calls
        // apart.
        if (ObjectiveBaseDefenderLevel3.counter == ObjectiveBaseDefenderLevel3.MAX_COUNTER) {
            // interleave spawns of enemies
            if (this.enemies.size() < ObjectiveBaseDefenderLevel3.LIMIT_COUNTER) {
                int luckyNumber = this.rnd.nextInt(ObjectiveBaseDefenderLevel3.SHIP_COUNTER);
                final SpaceObject enemy = SpaceFactory.create(this.ships.get(luckyNumber));

                // The same variable now picks a corner from 0 to 3, so the default branch is never
                // taken.
                luckyNumber = this.rnd.nextInt(4);
                enemy.setCrashAble(true);

                // Targets the first base in list order that is not destroyed and stops there. With
                // no live base, the enemy gets no target or start position here but is enlisted
                // anyway.
                for (final SpaceObject base : BaseDefenderMode.baseStructures) {
                    if (base.destroyed) {
                        continue;
                    }

                    enemy.currentEnemy = base;

                    final float centerX = base.getCenterX();
                    final float centerY = base.getCenterY();

                    // Worked case: a base centred at (0, 0) with case 3 gives a start of (-2000,
                    // 2000).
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
                        final Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET_ENEMY);
                        prophet.setStartPos(enemy.getCenterX() - 18.0f, enemy.getCenterY() - 9.0f);
                        // This fails with ClassCastException unless the drawn table id creates a
                        // SpaceUnit.
                        prophet.owner = (SpaceUnit) enemy;
                        this.gameThread.enlistEnemy(prophet);
                    }
                    break;
                }

                this.gameThread.enlistEnemy(enemy);
            }

            // The reset happens whether or not the cap allowed a spawn, so a skipped attempt costs
            // a full 100 calls.
            ObjectiveBaseDefenderLevel3.counter = 0;
        }

        // Completion is set first. A failure found below in the same call overwrites it.
        if (BaseDefenderMode.killCounter >= ObjectiveBaseDefenderLevel3.KILL_COUNTER) {
            this.state = STATE_COMPLETED;
        }

        ObjectiveBaseDefenderLevel3.counter++;

        // An empty baseStructures list leaves this true, which marks the objective failed.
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
