/*
 * Runs a base-defence skirmish objective that never sets a completed state; checkState can only
 * move it to STATE_FAILED, when no base in BaseDefenderMode.baseStructures survives. Each call
 * ticks a static counter shared by all instances. Every 50th call, if fewer than four enemies are
 * listed, one ship drawn from a weighted table is spawned 2000 units out on a random diagonal of
 * the first surviving base and aimed at it. A one-in-five roll adds a prophet owned by that ship.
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

public class ObjectiveBaseDefenderLevel5 extends Objective {

    /**
     * This allows one more concurrent enemy than the three-enemy cap; attempts are skipped at four
     * or more.
     */
    private final static int LIMIT_COUNTER = 4;

    /**
     * The nextInt bound must equal the 21 keys (0 to 20) filled in the constructor, so every draw
     * finds a ship id.
     */
    private final static int SHIP_COUNTER = 21;

    /**
     * This is the number of checkState calls between spawn attempts.
     */
    private final static int MAX_COUNTER = 50;

    /**
     * Static, so every instance reads and advances the same count, and it carries over when a new
     * instance is built.
     */
    private static int counter = 0;

    private final Random rnd = new Random();

    private final HashMap<Integer, Integer> ships = new HashMap<>();

    private final LinkedList<SpaceObject> enemies;

    public ObjectiveBaseDefenderLevel5(final GameThread gameThread, final String description) {
        super(gameThread, description);

        // Holds the list returned by getEnemies; its size is read on each spawn attempt.
        this.enemies = gameThread.getEnemies();
        // Slot weights: GREEN_HUNTER 9 of 21 (slots 3 to 11), GREEN_WARRIOR 5 of 21, GREEN_AVENGER
        // 4 of 21, GOLD_T105 3 of 21.
        this.ships.put(0, SpaceFactory.GOLD_T105);
        this.ships.put(1, SpaceFactory.GOLD_T105);
        this.ships.put(2, SpaceFactory.GOLD_T105);
        this.ships.put(3, SpaceFactory.GREEN_HUNTER);
        this.ships.put(4, SpaceFactory.GREEN_HUNTER);
        this.ships.put(5, SpaceFactory.GREEN_HUNTER);
        this.ships.put(6, SpaceFactory.GREEN_HUNTER);
        this.ships.put(7, SpaceFactory.GREEN_HUNTER);
        this.ships.put(8, SpaceFactory.GREEN_HUNTER);
        this.ships.put(9, SpaceFactory.GREEN_HUNTER);
        this.ships.put(10, SpaceFactory.GREEN_HUNTER);
        this.ships.put(11, SpaceFactory.GREEN_HUNTER);

        this.ships.put(12, SpaceFactory.GREEN_WARRIOR);
        this.ships.put(13, SpaceFactory.GREEN_WARRIOR);
        this.ships.put(14, SpaceFactory.GREEN_WARRIOR);
        this.ships.put(15, SpaceFactory.GREEN_WARRIOR);
        this.ships.put(16, SpaceFactory.GREEN_WARRIOR);

        this.ships.put(17, SpaceFactory.GREEN_AVENGER);
        this.ships.put(18, SpaceFactory.GREEN_AVENGER);
        this.ships.put(19, SpaceFactory.GREEN_AVENGER);
        this.ships.put(20, SpaceFactory.GREEN_AVENGER);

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
        // A counter starting at 0 reaches 50 on the 51st call. The reset below and the later
        // increment keep later attempts exactly 50 calls apart.
        if (ObjectiveBaseDefenderLevel5.counter == ObjectiveBaseDefenderLevel5.MAX_COUNTER) {
            // interleave spawns of enemies
            if (this.enemies.size() < ObjectiveBaseDefenderLevel5.LIMIT_COUNTER) {
                int luckyNumber = this.rnd.nextInt(ObjectiveBaseDefenderLevel5.SHIP_COUNTER);
                final SpaceObject enemy = SpaceFactory.create(this.ships.get(luckyNumber));

                // This is now a corner index from 0 to 3; the default branch is unreachable.
                luckyNumber = this.rnd.nextInt(4);
                enemy.setCrashAble(true);

                // Only the first live base in list order is targeted. With none alive, the enemy
                // is still enlisted but this loop gives it no target or start position.
                for (final SpaceObject base : BaseDefenderMode.baseStructures) {
                    if (base.destroyed) {
                        continue;
                    }

                    enemy.currentEnemy = base;

                    final float centerX = base.getCenterX();
                    final float centerY = base.getCenterY();

                    // Worked case: case 1 for a base centred at (200, 200) starts the enemy at
                    // (2200, 2200).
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
                        // This throws ClassCastException if the drawn id does not create a
                        // SpaceUnit.
                        prophet.owner = (SpaceUnit) enemy;
                        this.gameThread.enlistEnemy(prophet);
                    }
                    break;
                }

                // The prophet, if any, is already enlisted by this point, so it enters the list
                // ahead of its owner.
                this.gameThread.enlistEnemy(enemy);
            }

            // This reset happens even when the cap prevented a spawn, so the next try is a full
            // period later.
            ObjectiveBaseDefenderLevel5.counter = 0;
        }

        ObjectiveBaseDefenderLevel5.counter++;

        // An empty baseStructures list leaves this true, so the objective fails on the first call.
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
