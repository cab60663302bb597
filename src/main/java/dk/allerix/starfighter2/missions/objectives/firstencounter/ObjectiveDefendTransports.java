/*
 * Runs the convoy defence phase, in which bombers and fighters go after the transports.
 * startPreActions anchors spawns to the first ALLY_TRANSPORT, queues warnings and calls the base
 * pre-actions. It then switches HUNTER and AVENGER allies to their engage state, enlists six
 * enemies and pools eight more. checkState fails the objective once no ALLY_TRANSPORT remains
 * while enemies are listed, and completes it when the enemy list is empty; startPostActions then
 * puts every allied SpaceUnit into a defensive follow of the inherited spaceship.
 */
package dk.allerix.starfighter2.missions.objectives.firstencounter;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.List;

public class ObjectiveDefendTransports extends Objective {


    public ObjectiveDefendTransports(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // Here a single surviving transport is enough, so the count must fall to 0 for failure.
        // Pooled enemies do not count as present.
        if (!gameThread.getEnemies().isEmpty()) {
            int transportCounter = 0;
            List<SpaceObject> allies = gameThread.getAllies();
            for (SpaceObject ally : allies) {
                if (ally.getId() == SpaceFactory.ALLY_TRANSPORT) {
                    transportCounter++;
                }
            }

            if (transportCounter < 1) {
                state = STATE_FAILED;
            }
        } else {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPostActions() {
        super.startPostActions();

        gameThread.addInfo(new Info("You must try to escape to our homeplanet.",300, Info.NORMAL));
        gameThread.addInfo(new Info("The rest of the convoy will be safe there.",300, Info.NORMAL));

        // Applies to every allied SpaceUnit, replacing the engage state set in startPreActions, so
        // each one trails the spaceship defensively.
        List<SpaceObject> allies = gameThread.getAllies();
        SpaceUnit obj;
        for (SpaceObject ally : allies) {
            if (ally instanceof SpaceUnit) {
                obj = (SpaceUnit) ally;
                obj.setCurrentState(obj.getStateFollow());
                obj.getStateFollow().setDefensive(true);
                obj.getStateFollow().setObjToFollow(spaceship);
            }
        }

    }

    @Override
    public void startPreActions() {

        float x = 0, y = 0;
        // Kept as the target for two of the B105 bombers; it stays null, with the origin at (0,
        // 0), when no ALLY_TRANSPORT is among the allies.
        SpaceObject transport = null;
        for (SpaceObject ally : gameThread.getAllies()) {
            if (ally.getId() == SpaceFactory.ALLY_TRANSPORT) {
                x = ally.getCenterX();
                y = ally.getCenterY();
                transport = ally;
                break;
            }
        }

        gameThread.addInfo(new Info("Enemy B100s closing in. They carry missiles!",200, Info.NORMAL));
        gameThread.addInfo(new Info("They're going after our transports!",400, Info.NORMAL));

        super.startPreActions();

        SpaceUnit enemy;

        // Positions are offsets from the transport: with it at (500, -300) this fighter starts at
        // (12700, -8500).
        enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy.setStartPos(12200 + x, y - 8200);
        enemy.currentEnemy = spaceship;
        SpaceUnit enemy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy1.setStartPos(12200 + x, y - 8000);
        SpaceUnit enemy2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy2.setStartPos(12000 + x, y - 8200);
        SpaceUnit enemy3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy3.setStartPos(12000 + x, y - 8200);
        enemy3.currentEnemy = spaceship;
        SpaceUnit enemy4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy4.setStartPos(12200 + x, y - 8200);
        // Bombers enemy5 and enemy10 target the transport found above, while enemy12 and the
        // marked fighters target spaceship.
        SpaceUnit enemy5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
        enemy5.setStartPos(11000 + x, y - 11000);
        enemy5.currentEnemy = transport;
        SpaceUnit enemy6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy6.setStartPos(11000 + x, y - 11000);
        SpaceUnit enemy7 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy7.setStartPos(11200 + x, y - 10100);
        SpaceUnit enemy8 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy8.setStartPos(8200 + x, y - 8000);
        SpaceUnit enemy9 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy9.setStartPos(8000 + x, y - 8200);
        SpaceUnit enemy10 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
        enemy10.setStartPos(8000 + x, y - 8200);
        enemy10.currentEnemy = transport;
        SpaceUnit enemy11 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy11.setStartPos(8200 + x, y - 8000);
        SpaceUnit enemy12 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
        enemy12.setStartPos(6000 + x, y - 8200);
        enemy12.currentEnemy = spaceship;
        SpaceUnit enemy13 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy13.setStartPos(4000 + x, y - 4200);

        List<SpaceObject> allies = gameThread.getAllies();
        SpaceUnit obj;
        for (SpaceObject ally : allies) {
            // Every HUNTER and AVENGER ally switches to engage; other allies, transports included,
            // keep their state.
            if (ally.getId() == SpaceFactory.HUNTER || ally.getId() == SpaceFactory.AVENGER) {
                obj = (SpaceUnit) ally;
                obj.setCurrentState(obj.getStateEngage());
            }
        }

        gameThread.enlistEnemy(enemy);
        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);
        gameThread.enlistEnemy(enemy3);
        gameThread.enlistEnemy(enemy4);
        gameThread.enlistEnemy(enemy5);
        // The last eight units go to the enemy pool rather than the enemy list, so they are not in
        // getEnemies when this method returns.
        gameThread.getEnemyPool().add(enemy6);
        gameThread.getEnemyPool().add(enemy7);
        gameThread.getEnemyPool().add(enemy8);
        gameThread.getEnemyPool().add(enemy9);
        gameThread.getEnemyPool().add(enemy10);
        gameThread.getEnemyPool().add(enemy11);
        gameThread.getEnemyPool().add(enemy12);
        gameThread.getEnemyPool().add(enemy13);
    }
}
