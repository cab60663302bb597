/*
 * Time-trial step with one target: startPreActions posts a hint, spawns a crash-able T100 unit at
 * (-4000, 0), enlists it as an enemy and records it as the goal. Each checkState first refreshes
 * the static elapsed time kept in ObjectiveTimeTrial, which every time-trial objective shares,
 * then completes once the game's enemy list is empty.
 */
package dk.allerix.starfighter2.missions.objectives.timetrial;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.units.SpaceUnit;

/**
 * 
 * Kill the waypoint in the level!
 * 
 */

public class ObjectiveWaypoint1 extends ObjectiveTimeTrial {

    private SpaceUnit waypoint;


    public ObjectiveWaypoint1(GameThread gameThread, String description) {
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
        super.startPreActions();

        gameThread.addInfo(new Info("Follow the waypoint on the minimap, and destroy the targets.", 400,
                Info.NORMAL));

        waypoint = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        waypoint.setCrashAble(true);
        waypoint.setStartPos(-4000.0f, 0.0f);
        gameThread.enlistEnemy(waypoint);

        objectiveGoals.add(waypoint);
    }
}
