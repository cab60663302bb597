/*
 * Training step that places the game's mothership at (-3800, 3500) in a stand-ground state,
 * enlists it as an ally and explains docking. checkState scans the allies for any Mothership
 * instance and completes once the spaceship's center is within 150 units of one; unlike the other
 * fly-to steps it tracks the unit through the ally list rather than a stored goal.
 */
package dk.allerix.starfighter2.missions.objectives.trainingday;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.util.Calculator;

/**
 * 
 * Fly to your mothership!
 * 
 */

public class ObjectiveFlyToMothership extends Objective {

    public ObjectiveFlyToMothership(GameThread gameThread, String description) {
        super(gameThread, description);
    }


    // ------------------------------------------------------------------------
    @Override
    public void checkState() {

        for (SpaceObject spaceObj : gameThread.getAllies()) {
            // A type test rather than an id match, so any Mothership in the ally list counts; the
            // break stops at the first one in range.
            if (spaceObj instanceof Mothership) {

                int distance =
                        Calculator.calculateDistance(
                                (int) spaceship.getCenterX(),
                                (int) spaceship.getCenterY(),
                                (int) spaceObj.getCenterX(),
                                (int) spaceObj.getCenterY()
                        );

                if (distance < 150) {
                    state = STATE_COMPLETED;
                    break;
                }
            }

        }
    }


    @Override
    public void startPostActions() {
        super.startPostActions();
    }


    @Override
    public void startPreActions() {
        super.startPreActions();

        gameThread.addInfo(new Info("You can dock if you navigate close to your mothership.", 300,
                Info.NORMAL));
        gameThread.addInfo(new Info("By doing this you'll get supplied with repairs etc.", 300,
                Info.NORMAL));
        gameThread.addInfo(new Info("The mothership is marked as a yellow dot on the minimap.", 300,
                Info.NORMAL));

        // Place, set state for and enlist the mothership!
        Mothership mothership = gameThread.getMothership();
        mothership.setStartPos(-3800.0f, 3500.0f);
        // The state is set before enlisting, so the mothership joins the allies already in the
        // state returned by getStateStandGround.
        mothership.setCurrentState(mothership.getStateStandGround());
        gameThread.enlistAlly(mothership);
    }

}
