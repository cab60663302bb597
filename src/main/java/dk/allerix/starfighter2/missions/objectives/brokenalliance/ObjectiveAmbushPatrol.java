/*
 * Tops up the field from the enemy pool whenever it thins, and completes only when no enemies are
 * left on the field or in the pool.
 */
package dk.allerix.starfighter2.missions.objectives.brokenalliance;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;

public class ObjectiveAmbushPatrol extends Objective {

    public ObjectiveAmbushPatrol(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // the pooled enemies join as the field thins
        if (gameThread.getEnemies().size() < 3) {
            gameThread.enlistEnemyFromPool();
        }
        // This test runs after the refill, so any units still in the pool keep the objective open.
        if (gameThread.getEnemies().isEmpty() && gameThread.getEnemyPool().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }
}
