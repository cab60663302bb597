/*
 * Second time-trial step: startPreActions spawns two crash-able units 200 apart on the line y
 * 4000, enlists both as enemies and records them as goals. checkState refreshes the shared elapsed
 * time through the base class and completes once no enemies remain, so any other enemy in the list
 * also keeps it open.
 */
package dk.allerix.starfighter2.missions.objectives.timetrial;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;

/**
 * 
 * Kill the waypoint in the level!
 * 
 */

public class ObjectiveWaypoint2 extends ObjectiveTimeTrial {

    private SpaceObject waypoint1, waypoint2;


    public ObjectiveWaypoint2(GameThread gameThread, String description) {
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
        waypoint1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        waypoint1.setStartPos(0.0f, 4000.0f);
        waypoint1.setCrashAble(true);

        waypoint2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        waypoint2.setStartPos(200.0f, 4000.0f);
        waypoint2.setCrashAble(true);

        // Enlisting is what makes the units count in getEnemies, which checkState tests.
        gameThread.enlistEnemy(waypoint1);
        gameThread.enlistEnemy(waypoint2);

        objectiveGoals.add(waypoint1);
        objectiveGoals.add(waypoint2);
    }

}
