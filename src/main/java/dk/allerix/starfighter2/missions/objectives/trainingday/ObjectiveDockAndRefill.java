/*
 * Training step that completes once the player's spaceship has been repaired to full hull; ending
 * it queues a run of Info messages that lead into weapons practice.
 */
package dk.allerix.starfighter2.missions.objectives.trainingday;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;

/**
 * Objective: Dock at space station and get rearmed and refuelled!
 */
public class ObjectiveDockAndRefill extends Objective {

    // ------------------------------------------------------------------------
    public ObjectiveDockAndRefill(GameThread gameThread, String description) {
        super(gameThread, description);
    }


    // ------------------------------------------------------------------------
    @Override
    public void checkState() {
        // Wait for user actually to fully repair!
        if (spaceship.hull >= spaceship.maxHull) {

            // The test is >=, so a ship that is already at maxHull when checking starts completes
            // on the first call.
            state = STATE_COMPLETED;
        }
    }


    @Override
    public void startPostActions() {
        super.startPostActions();

        // Messages are added in reading order, after the base post-actions have run.
        gameThread.addInfo(new Info("Now that you're familiar with navigating your spaceship",
                300, Info.NORMAL));
        gameThread.addInfo(new Info("Let's test your weapons.", 300, Info.NORMAL));
        gameThread.addInfo(new Info("The laser is your primary weapon.", 300,
                Info.NORMAL));
        gameThread.addInfo(new Info("If you already haven't tried it", 300, Info.NORMAL));
        gameThread.addInfo(new Info(
                "Try pushing down the onscreen button, TRACKBALL or DPAD to shoot.", 300,
                Info.NORMAL));
    }


    @Override
    public void startPreActions() {
        super.startPreActions();
    }

}
