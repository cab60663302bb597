/*
 * Third time-trial step: startPreActions spawns three crash-able units, enlists them as enemies
 * and records them as goals. checkState refreshes the shared elapsed time before completing once
 * the enemy list is empty.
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

public class ObjectiveWaypoint3 extends ObjectiveTimeTrial {

    private SpaceObject waypoint1, waypoint2, waypoint3;


    public ObjectiveWaypoint3(GameThread gameThread, String description) {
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
        // The three units form a column at x 4000, spaced 200 apart in y: waypoint1 at 0,
        // waypoint2 at 200 and waypoint3 at -200.
        waypoint1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        waypoint1.setStartPos(4000.0f, 0.0f);
        waypoint1.setCrashAble(true);

        waypoint2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        waypoint2.setStartPos(4000.0f, 200.0f);
        waypoint2.setCrashAble(true);

        waypoint3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        waypoint3.setStartPos(4000.0f, -200.0f);
        waypoint3.setCrashAble(true);

        // The objective ends only after all three enlisted units are gone from the enemy list.
        gameThread.enlistEnemy(waypoint1);
        gameThread.enlistEnemy(waypoint2);
        gameThread.enlistEnemy(waypoint3);

        objectiveGoals.add(waypoint1);
        objectiveGoals.add(waypoint2);
        objectiveGoals.add(waypoint3);
    }
}
