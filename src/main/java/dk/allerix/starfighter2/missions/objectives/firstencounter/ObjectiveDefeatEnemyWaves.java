/*
 * Spawns a convoy attack made of enemy waves and judges it by transport survival. startPreActions
 * anchors all spawn positions to the first allied SpaceUnit, queues briefing messages and calls
 * the base pre-actions. It then sets the first two HUNTER allies to follow the inherited
 * spaceship, enlists eight fighters at once and places six more in the game's enemy pool.
 * checkState fails the objective whenever fewer than two ALLY_TRANSPORT allies remain while
 * enemies are listed, and completes it once the enemy list is empty.
 */
package dk.allerix.starfighter2.missions.objectives.firstencounter;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.List;

public class ObjectiveDefeatEnemyWaves extends Objective {

    public ObjectiveDefeatEnemyWaves(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // Only the live enemy list is checked, so units still in the enemy pool do not keep the
        // objective open. Transports are counted afresh by factory id on every call.
        if (!gameThread.getEnemies().isEmpty()) {
            int transportCounter = 0;
            List<SpaceObject> allies = gameThread.getAllies();
            for (SpaceObject ally : allies) {
                if (ally.getId() == SpaceFactory.ALLY_TRANSPORT) {
                    transportCounter++;
                }
            }

            // The threshold is two: with two transports alive the count is 2 and nothing changes;
            // once either is destroyed the count drops to 1 and the state becomes failed.
            if (transportCounter < 2) {
                state = STATE_FAILED;
            }
        } else {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPostActions() {
        super.startPostActions();
    }

    @Override
    public void startPreActions() {
        // Spawn origin; it stays at (0, 0) if no ally is a SpaceUnit, so the spawns then use the
        // offsets as absolute coordinates.
        float x = 0, y = 0;
        for (SpaceObject ally : gameThread.getAllies()) {
            if (ally instanceof SpaceUnit) {
                x = ally.getCenterX();
                y = ally.getCenterY();
                break;
            }
        }

        // The messages are queued in this order, before the base pre-actions run.
        gameThread.addInfo(new Info("The enemy has found our convoy!",200, Info.NORMAL));
        gameThread.addInfo(new Info("Waves of enemy fighters are closing in.",400, Info.NORMAL));
        gameThread.addInfo(new Info("Our transports must not be destroyed!",300, Info.NORMAL));
        gameThread.addInfo(new Info("Two HUNTERs will be your wingmen.",400, Info.NORMAL));
        gameThread.addInfo(new Info("Good luck.",400, Info.NORMAL));

        super.startPreActions();

        SpaceUnit enemy;

        // Offsets are added to the origin: with the anchor ally at (100, 200) this fighter starts
        // at (12300, -8000). Only some fighters get currentEnemy set to spaceship; the rest keep
        // whatever target the factory gave them.
        enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy.setStartPos(12200 + x, y - 8200);
        enemy.currentEnemy = spaceship;
        SpaceUnit enemy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy1.setStartPos(12200 + x, y - 8000);
        SpaceUnit enemy2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy2.setStartPos(12000 + x, y - 8200);
        SpaceUnit enemy3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy3.setStartPos(12000 + x, y - 8200);
        SpaceUnit enemy4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy4.setStartPos(12200 + x, y - 8200);
        enemy4.currentEnemy = spaceship;
        SpaceUnit enemy5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy5.setStartPos(11000 + x, y - 11000);
        enemy5.currentEnemy = spaceship;
        SpaceUnit enemy6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy6.setStartPos(11000 + x, y - 1100);
        SpaceUnit enemy7 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy7.setStartPos(11200 + x, y - 1100);
        enemy7.currentEnemy = spaceship;
        SpaceUnit enemy8 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy8.setStartPos(4200 + x, y - 4000);
        SpaceUnit enemy9 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy9.setStartPos(4000 + x, y - 4200);
        SpaceUnit enemy10 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy10.setStartPos(4000 + x, y - 4200);
        SpaceUnit enemy11 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy11.setStartPos(4200 + x, y - 4000);
        SpaceUnit enemy12 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy12.setStartPos(4000 + x, y - 4200);
        enemy12.currentEnemy = spaceship;
        SpaceUnit enemy13 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy13.setStartPos(4000 + x, y - 4200);

        List<SpaceObject> allies = gameThread.getAllies();
        SpaceUnit obj;
        int allyCounter = 0;
        // Only the first two HUNTERs in ally order switch to following the spaceship; any further
        // HUNTERs keep their state, and with fewer than two every HUNTER found is switched.
        for (SpaceObject ally : allies) {
            if (ally.getId() == SpaceFactory.HUNTER) {
                obj = (SpaceUnit) ally;
                obj.setCurrentState(obj.getStateFollow());
                obj.getStateFollow().setObjToFollow(spaceship);
                allyCounter++;
                if (allyCounter == 2) {
                    break;
                }
            }
        }


        gameThread.enlistEnemy(enemy);
        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);
        gameThread.enlistEnemy(enemy3);
        gameThread.enlistEnemy(enemy4);
        gameThread.enlistEnemy(enemy5);
        gameThread.enlistEnemy(enemy6);
        gameThread.enlistEnemy(enemy7);
        // Pooled fighters are added to the pool, not enlisted, so they are not in getEnemies when
        // this method returns.
        gameThread.getEnemyPool().add(enemy8);
        gameThread.getEnemyPool().add(enemy9);
        gameThread.getEnemyPool().add(enemy10);
        gameThread.getEnemyPool().add(enemy11);
        gameThread.getEnemyPool().add(enemy12);
        gameThread.getEnemyPool().add(enemy13);

    }
}
