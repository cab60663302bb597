/*
 * Training step that damages the player's hull, empties the missile stock, sets the MERCURY
 * structure from the current space background as its goal and queues welcome messages. checkState
 * completes once the spaceship's center is within 150 units of that structure's center, using
 * int-truncated coordinates.
 */
package dk.allerix.starfighter2.missions.objectives.trainingday;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;
import dk.allerix.starfighter2.util.Calculator;

import java.util.List;

/**
 * 
 * Fly to the moon!
 * 
 */

public class ObjectiveFlyToMoon extends Objective {

    // ------------------------------------------------------------------------
    public ObjectiveFlyToMoon(GameThread gameThread, String description) {
        super(gameThread, description);
    }


    // ------------------------------------------------------------------------
    @Override
    public void checkState() {
        // Index 0 holds the structure added in startPreActions; the list is empty before that.
        SpaceObject obj = objectiveGoals.get(0);

        int distance =
                Calculator.calculateDistance(
                        (int) spaceship.getCenterX(),
                        (int) spaceship.getCenterY(),
                        (int) obj.getCenterX(),
                        (int) obj.getCenterY()
                );

        // Strictly less than 150: a distance of exactly 150 does not complete.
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

        // Spaceship hull is damaged
        spaceship.hull = spaceship.maxHull - 15;


        List<SpaceStructure> structures = ((BackgroundSpace) gameThread.getCurrentBackground())
                .getStructures();

        objectiveGoals.add(find(SpaceFactory.MERCURY, structures));


        // The colony name is read from the game thread when the message is built, not when it is
        // shown.
        gameThread.addInfo(new Info("Welcome recruit. You've joined the colony fleet of "
                + gameThread.retrieveColonyName(), 300, Info.NORMAL));
        gameThread.addInfo(new Info("The objective is shown as a green dot on the minimap.", 300,
                Info.NORMAL));

        // Missile stock is set to 0, leaving the missile launcher with nothing to fire during this
        // step.
        spaceship.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 0);
    }

}
