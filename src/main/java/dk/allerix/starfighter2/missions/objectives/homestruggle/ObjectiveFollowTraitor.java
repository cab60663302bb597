/*
 * Runs a tailing objective in which the player must follow the traitor to a hideout without
 * getting too close or losing him. startPreActions picks the traitor from the allies, makes the
 * small pyramid structure the goal, places four rendezvous units around it and sends the traitor
 * toward them. checkState completes the objective once the player's ship is within 1000 of the
 * hideout. It fails the objective whenever the ship is under 70 or over 1500 from the traitor.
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

import java.util.Iterator;
import java.util.List;

public class ObjectiveFollowTraitor extends Objective
{
    private int rounds;
    /**
     * Set in startPreActions together with hideout; checkState reads both, so startPreActions must
     * run first.
     */
    private SpaceUnit traitor;
    private SpaceStructure hideout;

    public ObjectiveFollowTraitor(GameThread inGame, String text)
    {
        super(inGame, text);
    }

    public void checkState()
    {
        // are we close to the hidout yet
        int distance = Calculator.calculateDistance((int) spaceship.getCenterX(),
                                                    (int) spaceship.getCenterY(),
                                                    (int) hideout.getCenterX(),
                                                    (int) hideout.getCenterY());
        // Completion is set before the traitor checks, so a failure found below in the same call
        // overrides it. For example, a ship 900 from the hideout but 60 from the traitor ends as
        // FAILED.
        if (distance < 1000)
        {
            // yell out success!
            state = STATE_COMPLETED;
        }

        // check if the traitor are aware of your presence
        distance = Calculator.calculateDistance((int) spaceship.getCenterX(),
                                            (int) spaceship.getCenterY(),
                                            (int) traitor.getCenterX(),
                                            (int) traitor.getCenterY());
        // The ship must stay between 70 and 1500 from the traitor; a distance of exactly 70 or
        // 1500 is still allowed.
        if (distance < 70)
        {
            // too close - our cover is blown
            state = STATE_FAILED;
            gameThread.addInfo(new Info("You got too close. The traitor was alerted.", 400, Info.ALERT));
        }
        else
        {
            if (distance > 1500)
            {
                // traitor is out of our field of view, complete fail
                state = STATE_FAILED;
                gameThread.addInfo(new Info("The traitor got away.", 400, Info.ALERT));
            }
        }
    }

    public void startPreActions()
    {
        super.startPreActions();
        gameThread.addInfo(new Info("Don't get too close - or he will notice that he is being followed.", 400, Info.NORMAL));

        List allies = gameThread.getAllies();

        Iterator iter = allies.iterator();
        while (iter.hasNext())
        {
            SpaceObject spaceObj = (SpaceObject) iter.next();
            // is this the traitor
            if (spaceObj.getId() == SpaceFactory.AVENGER)
            {
                traitor = (SpaceUnit) spaceObj;
                break;
            }
        }
        List structures = ((BackgroundPlanet) gameThread.getCurrentBackground()).getStructures();

        // The small pyramid is both the hideout whose distance ends the objective and the single
        // goal marker.
        hideout = find(SpaceFactory.PYRAMID_SMALL, structures);
        objectiveGoals.add(hideout);

        // add the units waiting at the hideout rendezvous
        SpaceUnit enemy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
        enemy1.setCurrentState(enemy1.getStateFollow());
        enemy1.getStateFollow().setObjToFollow(hideout);
        enemy1.setStartPos(hideout.getCenterX() - 75, hideout.getCenterY() - 70);
        SpaceUnit enemy2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy2.setCurrentState(enemy2.getStateFollow());
        enemy2.getStateFollow().setObjToFollow(enemy1);
        enemy2.setStartPos(hideout.getCenterX() + 75, hideout.getCenterY() + 70);
        SpaceUnit enemy3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy3.setCurrentState(enemy3.getStateFollow());
        enemy3.getStateFollow().setObjToFollow(enemy1);
        enemy3.setStartPos(hideout.getCenterX() - 175, hideout.getCenterY() - 170);
        SpaceUnit enemy4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy4.setCurrentState(enemy4.getStateFollow());
        enemy4.getStateFollow().setObjToFollow(enemy1);
        enemy4.setStartPos(hideout.getCenterX() + 275, hideout.getCenterY() - 170);
        // make the traitor fly to the rendezvous
        traitor.setCurrentState(traitor.getStateFollow());
        traitor.getStateFollow().setObjToFollow(enemy1);

        // The rendezvous units are enlisted as allies, not enemies.
        gameThread.enlistAlly(enemy1);
        gameThread.enlistAlly(enemy2);
        gameThread.enlistAlly(enemy3);
        gameThread.enlistAlly(enemy4);

        // Every ally, old and new, is made crashable.
        iter = gameThread.getAllies().iterator();
        while (iter.hasNext())
        {
            SpaceObject spaceObject = (SpaceObject) iter.next();
            spaceObject.setCrashAble(true);
        }
    }
}
