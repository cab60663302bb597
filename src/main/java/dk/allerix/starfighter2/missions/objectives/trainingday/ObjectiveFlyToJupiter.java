/*
 * Training step that leaves movie mode, looks up the JUPITER structure in the current space
 * background and stores it as the sole goal; checkState completes once the spaceship's center is
 * within 150 units of that structure's center.
 */
package dk.allerix.starfighter2.missions.objectives.trainingday;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.util.Calculator;

import java.util.List;

/**
 * 
 * Fly to Jupiter!
 * 
 */

public class ObjectiveFlyToJupiter extends Objective {

    // ------------------------------------------------------------------------
    public ObjectiveFlyToJupiter(GameThread gameThread, String description) {
        super(gameThread, description);
    }


    // ------------------------------------------------------------------------
    @Override
    public void checkState() {


        // The goal at index 0 is only present after startPreActions has added it, so checkState
        // must not run before it.
        SpaceObject obj = objectiveGoals.get(0);
        // Both centers are truncated to int before the distance is computed, so fractional
        // positions are dropped.
        int distance =
                Calculator.calculateDistance(
                        (int) spaceship.getCenterX(),
                        (int) spaceship.getCenterY(),
                        (int) obj.getCenterX(),
                        (int) obj.getCenterY()
                );
                        

        if (distance < 150) {
            state = STATE_COMPLETED;
        }
    }


    @Override
    public void startPostActions() {
        super.startPostActions();
    }


    @Override
    public void startPreActions() {

        // Leave movie mode
        GameThread.setMovieMode(false);


        super.startPreActions();

        // The cast requires the current background to be a BackgroundSpace; any other type throws
        // ClassCastException.
        List<SpaceStructure> structures = ((BackgroundSpace) gameThread.getCurrentBackground())
                .getStructures();

        objectiveGoals.add(find(SpaceFactory.JUPITER, structures));

    }

}
