/*
 * Runs a base-defence skirmish objective tuned for a fast spawn rate and a long kill goal. Every
 * call to checkState ticks a counter shared across instances. Every 50th call, if fewer than three
 * enemies are listed, it draws one gold or elite ship from a weighted table. That ship is aimed at
 * the first surviving base and started 2000 units out on a random diagonal, sometimes with an
 * attached prophet. Completion comes at 24 kills, and failure comes when no base survives, with
 * failure taking precedence.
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

public class ObjectiveBaseDefenderLevel4 extends Objective {

    /**
     * Spawning is skipped while the enemy list already holds this many or more.
     */
    private final static int LIMIT_COUNTER = 3;

    /**
     * This is compared against BaseDefenderMode.killCounter with >=, so overshooting 24 still
     * completes.
     */
    private final static int KILL_COUNTER = 24;

    /**
     * The draw bound must equal the 21 keys (0 to 20) put into ships; a larger value could yield
     * an unmapped key.
     */
    private final static int SHIP_COUNTER = 21;

    /**
     * This is the number of checkState calls between spawn attempts.
     */
    private final static int MAX_COUNTER = 50;

    /**
     * Being static, the counter persists across instances of this objective and is shared by them.
     */
    private static int counter = 0;

    private final Random rnd = new Random();

    private final HashMap<Integer, Integer> ships = new HashMap<>();

    private final LinkedList<SpaceObject> enemies;

    public ObjectiveBaseDefenderLevel4(final GameThread gameThread, final String description) {
        super(gameThread, description);

        // Keeps the list returned by getEnemies; checkState compares its size with LIMIT_COUNTER.
        this.enemies = gameThread.getEnemies();
        // Slot weights: GOLD_T105 10 of 21, GOLD_T100 5 of 21 (slots 0, 1, 2, 7 and 10), GOLD_B105
        // 3 of 21, ENEMY_ELITE 3 of 21.
        this.ships.put(0, SpaceFactory.GOLD_T100);
        this.ships.put(1, SpaceFactory.GOLD_T100);
        this.ships.put(2, SpaceFactory.GOLD_T100);
        this.ships.put(3, SpaceFactory.GOLD_T105);
        this.ships.put(4, SpaceFactory.GOLD_T105);
        this.ships.put(5, SpaceFactory.GOLD_T105);
        this.ships.put(6, SpaceFactory.GOLD_T105);

        this.ships.put(7, SpaceFactory.GOLD_T100);
        this.ships.put(8, SpaceFactory.GOLD_T105);
        this.ships.put(9, SpaceFactory.GOLD_T105);
        this.ships.put(10, SpaceFactory.GOLD_T100);
        this.ships.put(11, SpaceFactory.GOLD_T105);
        this.ships.put(12, SpaceFactory.GOLD_T105);
        this.ships.put(13, SpaceFactory.GOLD_T105);
        this.ships.put(14, SpaceFactory.GOLD_T105);

        this.ships.put(15, SpaceFactory.GOLD_B105);
        this.ships.put(16, SpaceFactory.GOLD_B105);
        this.ships.put(17, SpaceFactory.GOLD_B105);
        this.ships.put(18, SpaceFactory.ENEMY_ELITE);
        this.ships.put(19, SpaceFactory.ENEMY_ELITE);
        this.ships.put(20, SpaceFactory.ENEMY_ELITE);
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
        // Starting from 0, the first check succeeds on the 51st call. Afterwards the reset to 0
        // plus the increment below make the gap exactly 50 calls.
        if (ObjectiveBaseDefenderLevel4.counter == ObjectiveBaseDefenderLevel4.MAX_COUNTER) {
            // interleave spawns of enemies
            if (this.enemies.size() < ObjectiveBaseDefenderLevel4.LIMIT_COUNTER) {
                int luckyNumber = this.rnd.nextInt(ObjectiveBaseDefenderLevel4.SHIP_COUNTER);
                final SpaceObject enemy = SpaceFactory.create(this.ships.get(luckyNumber));

                // The variable is reused for the corner choice. nextInt(4) yields 0 to 3, matching
                // the four cases.
                luckyNumber = this.rnd.nextInt(4);
                enemy.setCrashAble(true);

                // The loop stops at the first base not destroyed. If all bases are destroyed, the
                // enemy is enlisted without a target or start position from this code.
                for (final SpaceObject base : BaseDefenderMode.baseStructures) {
                    if (base.destroyed) {
                        continue;
                    }

                    enemy.currentEnemy = base;

                    final float centerX = base.getCenterX();
                    final float centerY = base.getCenterY();

                    // Worked case: case 0 for a base centred at (1000, -400) starts the enemy at
                    // (-1000, -2400).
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
                        // The cast assumes every id in the table builds a SpaceUnit. Otherwise it
                        // throws here, after the prophet is created but before it is enlisted.
                        prophet.owner = (SpaceUnit) enemy;
                        this.gameThread.enlistEnemy(prophet);
                    }
                    break;
                }

                this.gameThread.enlistEnemy(enemy);
            }

            // The reset also runs when the cap blocked the spawn, so the next attempt is another
            // 50 calls away.
            ObjectiveBaseDefenderLevel4.counter = 0;
        }

        // If the bases all fall in the same call, the failure assignment below replaces this one.
        if (BaseDefenderMode.killCounter >= ObjectiveBaseDefenderLevel4.KILL_COUNTER) {
            this.state = STATE_COMPLETED;
        }

        ObjectiveBaseDefenderLevel4.counter++;

        // Begins true, so an empty structure list means failure.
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
