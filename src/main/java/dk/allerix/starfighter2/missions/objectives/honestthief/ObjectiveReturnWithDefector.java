/*
 * Runs the escort stage that follows the pickup. startPreActions finds the first base-defense ally
 * and the first T105 ally, sets that defector to follow the player and starts a clock. Once more
 * than ten seconds have passed, checkState spawns one attack wave, guarded by infoNotified. When
 * the wave is gone it points the defector back at the player once, guarded by followAgain. The
 * stage fails if the defector is destroyed. It completes when the defector comes within 250 of the
 * base, and the defector is then queued for disposal.
 */
package dk.allerix.starfighter2.missions.objectives.honestthief;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

public class ObjectiveReturnWithDefector extends Objective {
    private SpaceUnit base;
    /**
     * Set once the wave is spawned; it keeps the wave to a single spawn and also gates the
     * re-follow step.
     */
    private boolean infoNotified;
    /**
     * Milliseconds, compared with the currentTimeMillis difference from time.
     */
    private static final long TIME_LIMIT = 10000;
    private SpaceUnit defector;
    /**
     * Makes the re-follow and the "Return to base" message happen only once.
     */
    private boolean followAgain;

    public ObjectiveReturnWithDefector(GameThread gt, String description) {
        super(gt, description);
    }

    @Override
    public void checkState() {
        long now = System.currentTimeMillis();
        // Example: with time set at startPreActions, a check 10001 ms later spawns the wave, and
        // every later check skips it because infoNotified is true.
        if (now - time > TIME_LIMIT && !infoNotified) {
            gameThread.addInfo(new Info("SIR! Incoming enemies 9 o'clock!", 200, Info.ALERT));
            gameThread.addInfo(new Info("They're going after the defector! Protect Him!", 200, Info.NORMAL));
            infoNotified = true;
            // Enemies 1, 2, 3 and 7 target the defector; enemies 4, 5 and 6 target the player's
            // spaceship.
            SpaceUnit enemy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
            enemy1.setStartPos(-600, 50);
            enemy1.currentEnemy = defector;
            enemy1.setCrashAble(true);
            SpaceUnit enemy2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
            enemy2.setStartPos(-600, 450);
            enemy2.currentEnemy = defector;
            enemy2.setCrashAble(true);
            SpaceUnit enemy3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T100);
            enemy3.setStartPos(-600, 600);
            enemy3.currentEnemy = defector;
            enemy3.setCrashAble(true);
            SpaceUnit enemy4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
            enemy4.setStartPos(-600, 150);
            enemy4.currentEnemy = spaceship;
            enemy4.setCrashAble(true);
            SpaceUnit enemy5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
            enemy5.setStartPos(-600, -650);
            enemy5.currentEnemy = spaceship;
            enemy5.setCrashAble(true);
            SpaceUnit enemy6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
            enemy6.setStartPos(-600, 650);
            enemy6.currentEnemy = spaceship;
            enemy6.setCrashAble(true);
            SpaceUnit enemy7 = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
            enemy7.setStartPos(-600, -650);
            enemy7.currentEnemy = defector;
            enemy7.setCrashAble(true);
            gameThread.enlistEnemy(enemy1);
            gameThread.enlistEnemy(enemy2);
            gameThread.enlistEnemy(enemy3);
            // The first three enemies are enlisted at once, while these four go through the enemy
            // pool instead of enlistEnemy.
            gameThread.getEnemyPool().add(enemy4);
            gameThread.getEnemyPool().add(enemy5);
            gameThread.getEnemyPool().add(enemy6);
            gameThread.getEnemyPool().add(enemy7);
        }
        // Checked before the distance test, so a destroyed defector cannot also complete the
        // stage.
        if (defector.destroyed) {
            state = STATE_FAILED;
        } else {
            // Waits until the wave has been spawned and the enemy list is empty, then turns the
            // defector back towards the player.
            if (infoNotified && !followAgain  && gameThread.getEnemies().size() == 0) {
                defector.setCurrentState(defector.getStateFollow());
                defector.getStateFollow().setObjToFollow(spaceship);
                followAgain = true;
                gameThread.addInfo(new Info("Well done. Return to base.", 400, Info.NORMAL));
            }
            // Measures from the base to the defector, not to the player, so the player alone
            // reaching base does not count.
            int distance = Calculator.calculateDistance((int) base.getCenterX(), (int) base.getCenterY(), (int) defector.getCenterX(), (int) defector.getCenterY());
            if (distance < 250) {
                gameThread.getSpaceObjectsToDispose().add(defector);
                state = STATE_COMPLETED;
            }
        }
    }

    @Override
    public void startPreActions() {
        for (SpaceObject spaceObject : gameThread.getAllies()) {
            // Takes the first ally whose id matches; if none matches, base stays null and
            // checkState fails on it.
            if (spaceObject.id == SpaceFactory.BASE_DEFENSE) {
                base = (SpaceUnit) spaceObject;
                break;
            }
        }
        for (SpaceObject spaceObject : gameThread.getAllies()) {
            if (spaceObject.id == SpaceFactory.T105) {
                defector = (SpaceUnit) spaceObject;
                break;
            }
        }
        // Needs a T105 ally to exist; without one, defector is null here.
        defector.setCurrentState(defector.getStateFollow());
        defector.getStateFollow().setObjToFollow(spaceship);
        // Starts the clock that TIME_LIMIT is measured against.
        time = System.currentTimeMillis();
        gameThread.addInfo(new Info("Good job sir. Now bring him back to base.", 400, Info.NORMAL));

    }
}
