/*
 * Spawns a three-fighter enemy patrol ahead of the fleet and judges whether the player destroys it
 * before it gets near. startPreActions places three T100s relative to the first allied SpaceUnit.
 * checkState completes the objective when no enemies remain, or fails it when any enemy comes
 * within 1500 of the ally at index 1.
 */
package dk.allerix.starfighter2.missions.objectives.firstencounter;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

public class ObjectiveDefeatThePatrol extends Objective {

    public ObjectiveDefeatThePatrol(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        if (gameThread.getEnemies().isEmpty()) {
            this.state = STATE_COMPLETED;
        }
        SpaceObject ally;
        // With no enemies the loop is skipped, so the completed state set above stands.
        // Coordinates are truncated to int before Calculator.calculateDistance; a result under
        // 1500 fails the objective and queues an alert, once for each close enemy on each call.
        for (SpaceObject enemy : gameThread.getEnemies()) {
            ally = gameThread.getAllies().get(1);
            if (Calculator.calculateDistance ((int) enemy.getCenterX(), (int) enemy.getCenterY(), (int) ally.getCenterX(), (int) ally.getCenterY()) < 1500) {
                state = STATE_FAILED;
                gameThread.addInfo(new Info("Objective failed: Enemy spotted our fleet.", 200, Info.ALERT));
            }
        }
    }

    @Override
    public void startPostActions() {
        super.startPostActions();
        gameThread.addInfo(new Info("That's it. You have wiped out the whole enemy patrol.",300, Info.NORMAL));
    }

    @Override
    public void startPreActions() {

        // The origin stays at (0, 0) if no ally is a SpaceUnit; with the anchor at (0, 0) the
        // patrol spawns at (7200, -6200), (7200, -6000) and (7000, -6200).
        float x = 0, y = 0;
        for (SpaceObject ally : gameThread.getAllies()) {
            if (ally instanceof SpaceUnit) {
                x = ally.getCenterX();
                y= ally.getCenterY();
                break;
            }
        }

        gameThread.addInfo(new Info("Enemy patrol incoming! Destroy it before it locates our fleet.",400, Info.NORMAL));
        gameThread.addInfo(new Info("You are up against three T100 all alone. Good luck.",400, Info.NORMAL));

        super.startPreActions();

        SpaceUnit enemy;

        enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy.setStartPos(x + 7200, y - 6200);
        SpaceUnit enemy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy1.setStartPos(x + 7200, y - 6000);
        SpaceUnit enemy2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy2.setStartPos(7000 + x, y - 6200);

        gameThread.enlistEnemy(enemy);
        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);

    }
}
