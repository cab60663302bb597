/*
 * Runs an intelligence-gathering objective: every ally that is not a Spaceship becomes a goal, and
 * the player collects a goal by flying within 45 of its centre. Each checkState removes at most
 * one collected goal and reports how many remain. The objective completes when no goals are left.
 */
package dk.allerix.starfighter2.missions.objectives.homestruggle;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.util.Calculator;

import java.util.Iterator;
import java.util.List;

public class ObjectiveGatherIntelligence extends Objective
{
    private int rounds;
    private List allies;

    public ObjectiveGatherIntelligence(GameThread inGame, String text)
    {
        super(inGame, text);
    }

    public void checkState()
    {
        // check if we are close to a goal - if we are remove it
        SpaceObject spaceObjectInspected = null;

        // Only the first goal in range is taken per call; removal waits until after the loop so
        // the list is not changed while it is iterated.
        Iterator iter = objectiveGoals.iterator();
        while (iter.hasNext())
        {
            SpaceObject spaceObject = (SpaceObject) iter.next();

            int distance = Calculator.calculateDistance((int) spaceship.getCenterX(),
                                                        (int) spaceship.getCenterY(),
                                                        (int) spaceObject.getCenterX(),
                                                        (int) spaceObject.getCenterY());

            if (distance < 45)
            {
                spaceObjectInspected = spaceObject;

                // The message is built before removal, hence size()-1: with three goals left and
                // one in range, it reports 2.
                gameThread.addInfo(new Info(objectiveGoals.size()-1 + " information left to gather.",100,Info.NORMAL));
                break;
            }
        }
        if (spaceObjectInspected!=null) objectiveGoals.remove(spaceObjectInspected);

        // An empty goal list completes the objective, including on the first call if no
        // non-Spaceship allies existed.
        if (objectiveGoals.isEmpty()) state = STATE_COMPLETED;
    }

    public void startPreActions()
    {
        // The ally list is walked after super.startPreActions, and only non-Spaceship allies
        // become goals; nothing is made crashable here.
        allies = gameThread.getAllies();

        gameThread.addInfo(new Info("Stick around and gather intelligence about the traitors.",400,Info.NORMAL));
        gameThread.addInfo(new Info("Fly close to each spaceship to gather information.",400,Info.NORMAL));
        super.startPreActions();

        Iterator iter = allies.iterator();
        while (iter.hasNext())
        {
            SpaceObject spaceObject = (SpaceObject) iter.next();

            if (spaceObject instanceof Spaceship)
            {
            }
            else
            {
                objectiveGoals.add(spaceObject);
            }
        }
    }

}
