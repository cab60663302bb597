/*
 * Training step that queues three intercept messages, runs the base pre-actions, then spawns three
 * moving practice targets offset from the first allied SpaceUnit and enlists them as enemies.
 * checkState completes once the enemy list is empty; no goals are recorded, so completion depends
 * only on that list.
 */
package dk.allerix.starfighter2.missions.objectives.trainingday;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;

/**
 * 
 * Flying and intercepting!
 * 
 */

public class ObjectiveInterceptPractice extends Objective {

    public ObjectiveInterceptPractice(GameThread gameThread, String description) {
        super(gameThread, description);
    }


    @Override
    public void checkState() {

        // All enemies destroyed?
        if (gameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }


    @Override
    public void startPostActions() {
        super.startPostActions();
    }


    @Override
    public void startPreActions() {
        gameThread.addInfo(new Info("Now let's try some intercepting maneuvers.", 300,
                Info.NORMAL));
        gameThread.addInfo(new Info("We have dispatched some fast moving drones.", 300,
                Info.NORMAL));
        gameThread.addInfo(new Info("Intercept and shoot them down!", 300, Info.NORMAL));

        super.startPreActions();

        // ///////////////////////////////////
        // required variables
        // ///////////////////////////////////


        float x = 0, y = 0;

        // Find placement of the first allied unit!
        for (SpaceObject spaceObj : gameThread.getAllies()) {
            // The anchor is the first SpaceUnit found among the allies; with none, x and y stay 0
            // and the targets are placed from the origin.
            if (spaceObj instanceof SpaceUnit) {
                x = spaceObj.getCenterX();
                y = spaceObj.getCenterY();
                break;
            }
        }


        // Enemy 1
        SpaceObject enemy1 = SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
        // Targets start 3000 to 3800 units toward +x and 4000 to 4200 toward +y of the anchor with
        // speed (-2, -2), so they move in the -x, -y direction back toward it; with the anchor at
        // (100, 100), enemy2 starts at (3900, 4300).
        enemy1.setStartPos(3000 + x, y + 4000);
        enemy1.setStartSpeed(-2.0f, -2.0f);

        // Enemy 2
        SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
        enemy2.setStartPos(3800 + x, 4200 + y);
        enemy2.setStartSpeed(-2.0f, -2.0f);

        // Enemy 3
        SpaceObject enemy3 = SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
        enemy3.setStartPos(3250 + x, y + 4000);
        enemy3.setStartSpeed(-2.0f, -2.0f);



        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);
        gameThread.enlistEnemy(enemy3);
    }

}
