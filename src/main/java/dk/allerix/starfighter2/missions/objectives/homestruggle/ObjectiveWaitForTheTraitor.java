/*
 * Completes when the player and a scripted traitor are both near the tower, and fails if the
 * traitor is near the player while the player has strayed far from it. The tower is located at
 * construction and the traitor is created in startPreActions, so checkState must not run before
 * that setup.
 */
package dk.allerix.starfighter2.missions.objectives.homestruggle;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.backgrounds.BackgroundPlanet;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

import java.util.List;

/**
 * Wait at the tower until the traitor arrives.
 */
public class ObjectiveWaitForTheTraitor extends Objective {

    /**
     * Null until startPreActions; the traitor follows the tower and is kept in the allies list.
     */
    private SpaceUnit traitor;
    private int rounds;
    private SpaceStructure tower;

    public ObjectiveWaitForTheTraitor(GameThread gt, String desc) {
        super(gt, desc);
        // The current background must already be a BackgroundPlanet when the objective is
        // constructed, not only when it starts.
        List<SpaceStructure> structures = ((BackgroundPlanet) gameThread.getCurrentBackground()).getStructures();
        tower = find(SpaceFactory.TOWER, structures);
    }

    @Override
    public void checkState() {

        int distanceToTower = Calculator.calculateDistance((int) spaceship.getCenterX(), (int) spaceship.getCenterY(), (int) tower.getCenterX(), (int) tower.getCenterY());
        // Example: with the tower 300 away and the traitor 200 away, the objective completes. With
        // the tower 1600 and the traitor 200, it fails with an alert. With the tower 1000 away, or
        // the traitor 500 or more away, the state is unchanged.
        int distanceToTraitor = Calculator.calculateDistance((int) spaceship.getCenterX(), (int) spaceship.getCenterY(), (int) this.traitor.getCenterX(), (int) traitor.getCenterY());

        // positive end condition
        if (distanceToTower < 500 && distanceToTraitor < 500)
            this.state = STATE_COMPLETED;
        // negative end condition
        else if (distanceToTower > 1500 && distanceToTraitor < 500) {
            this.state = STATE_FAILED;
            gameThread.addInfo(new Info("You lost the traitor.", 400, Info.ALERT));
        }

    }

    @Override
    public void startPreActions() {
        super.startPreActions();

        // objective
        objectiveGoals.add(tower);
        gameThread.addInfo(new Info("Don't engage him - that will scare him off. Wait at the tower.", 400, Info.NORMAL));

        // create traitor
        traitor = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        traitor.setCurrentState(traitor.getStateFollow());
        traitor.getStateFollow().setObjToFollow(tower);
        traitor.setCrashAble(true);
        // The start is offset by -5200 in x and +4300 in y from the tower center, so the traitor
        // has to travel to the tower under its follow state.
        traitor.setStartPos(tower.getCenterX() - 5200, tower.getCenterY() + 4300);

        // put in allies
        List<SpaceObject> allies = gameThread.getAllies();
        allies.add(traitor);

    }

}
