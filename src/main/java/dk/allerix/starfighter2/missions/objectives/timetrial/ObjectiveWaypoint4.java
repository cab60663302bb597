/*
 * Last time-trial step: startPreActions posts a hint and spawns four crash-able units around (0,
 * -4000), enlisting each as an enemy and recording it as a goal. checkState refreshes the static
 * elapsed time in ObjectiveTimeTrial and completes once the game's enemy list is empty, so the
 * time shown by getElapsedUI keeps growing until then.
 */
package dk.allerix.starfighter2.missions.objectives.timetrial;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;

/**
 * 
 * Kill the waypoint in the level!
 * 
 */

public class ObjectiveWaypoint4 extends ObjectiveTimeTrial {

    private SpaceObject waypoint1, waypoint2, waypoint3, waypoint4;


    public ObjectiveWaypoint4(GameThread gameThread, String description) {
        super(gameThread, description);
    }


    @Override
    public void checkState() {
        super.checkState();
        if (gameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }


    @Override
    public void startPreActions() {
        gameThread.addInfo(new Info("Last waypoint! Go Go Go!", 400, Info.NORMAL));

        // Three units sit on the line y -4000 at x 0, 200 and -200; waypoint4 sits 200 further out
        // at (-200, -4200), just beyond waypoint3.
        waypoint1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        waypoint1.setStartPos(0.0f, -4000.0f);
        waypoint1.setCrashAble(true);

        waypoint2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        waypoint2.setStartPos(200.0f, -4000.0f);
        waypoint2.setCrashAble(true);

        waypoint3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        waypoint3.setStartPos(-200.0f, -4000.0f);
        waypoint3.setCrashAble(true);

        waypoint4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        waypoint4.setStartPos(-200.0f, -4200.0f);
        waypoint4.setCrashAble(true);

        gameThread.enlistEnemy(waypoint1);
        gameThread.enlistEnemy(waypoint2);
        gameThread.enlistEnemy(waypoint3);
        gameThread.enlistEnemy(waypoint4);

        objectiveGoals.add(waypoint1);
        objectiveGoals.add(waypoint2);
        objectiveGoals.add(waypoint3);
        objectiveGoals.add(waypoint4);
    }
}
