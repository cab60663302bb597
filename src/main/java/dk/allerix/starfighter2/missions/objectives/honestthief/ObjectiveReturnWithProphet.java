/*
 * Runs the final stage. startPreActions finds the PROPHET ally and the first base-defense ally,
 * which it registers as the goal, and moves every ally tagged "group2" into the enemies.
 * checkState completes the stage when the player comes within 150 of the base. It fails the stage
 * if the prophet is destroyed.
 */
package dk.allerix.starfighter2.missions.objectives.honestthief;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

import java.util.ArrayList;
import java.util.List;

public class ObjectiveReturnWithProphet extends Objective {
    private SpaceUnit base;
    private SpaceUnit prophet;

    public ObjectiveReturnWithProphet(GameThread gt, String description) {
        super(gt, description);
    }

    @Override
    public void checkState() {
        int distance = Calculator.calculateDistance((int) spaceship.getCenterX(), (int) spaceship.getCenterY(), (int) base.getCenterX(), (int) base.getCenterY());
        if (distance < 150) {
            state = STATE_COMPLETED;
        }
        // Checked after the distance test, so a destroyed prophet overrides a completion set in
        // the same call.
        if (prophet.destroyed) {
            state = STATE_FAILED;
            gameThread.addInfo(new Info("PROPHET was destroyed.", 500, Info.NORMAL));
        }
    }

    @Override
    public void startPreActions() {
        for (SpaceObject spaceObject : gameThread.getAllies()) {
            if (spaceObject.getId() == SpaceFactory.PROPHET) {
                prophet = (SpaceUnit) spaceObject;
                break;
            }
        }
        for (SpaceObject spaceObject : gameThread.getAllies()) {
            if (spaceObject.getId() == SpaceFactory.BASE_DEFENSE) {
                base = (SpaceUnit) spaceObject;
                objectiveGoals.add(base);
                break;
            }
        }
        // Allies tagged "group2" turn against the player
        List<SpaceObject> remove = new ArrayList<>();
        for (SpaceObject spaceObject : gameThread.getAllies()) {
            // Every ally must be a SpaceUnit, or this cast throws a ClassCastException.
            SpaceUnit spaceUnit = (SpaceUnit) spaceObject;
            if ("group2".equals(spaceUnit.getTag())) {
                remove.add(spaceUnit);
                gameThread.enlistEnemy(spaceUnit);
            }
        }
        gameThread.getAllies().removeAll(remove);
        gameThread.addInfo(new Info("Sir, bring the PROPHET back to base!", 500, Info.NORMAL));
    }
}
