/*
 * Runs a search objective in which the player must pick out a traitor among friendly units near
 * the home base. startPreActions spawns fifteen allied units at the spaceports and chains them
 * with follow states. It secretly stores one of them in traitor and marks every non-Spaceship ally
 * as a goal. checkState waits until the player's ship comes within 40 of that unit, then turns it
 * from an ally into an enemy and clears the goals; the objective completes once the enemy list is
 * empty. startPostActions posts the ending messages and drops six supply aids near (1000, 0).
 */
package dk.allerix.starfighter2.missions.objectives.homestruggle;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Aid;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.backgrounds.BackgroundPlanet;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.util.Calculator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ObjectiveFindCaptain extends Objective
{
    /**
     * Becomes true once the player has come close enough to unmask the traitor; it switches
     * checkState from searching to waiting for the kill.
     */
    private boolean traitorFound;
    /**
     * The unit chosen as traitor in startPreActions; checkState reads its position, so
     * startPreActions must run before the first checkState.
     */
    private SpaceUnit traitor;

    public ObjectiveFindCaptain(GameThread inGame, String text)
    {
        super(inGame, text);
    }

    public void checkState()
    {
        if (!traitorFound)
        {
            // check if we are close to the traitor
            int distance = Calculator.calculateDistance((int) spaceship.getCenterX(),
                                                        (int) spaceship.getCenterY(),
                                                        (int) traitor.getCenterX(),
                                                        (int) traitor.getCenterY());
            // Distances are taken between centres truncated to int. Within 40 the traitor is
            // revealed: it drops its current target, leaves the ally list and is enlisted as an
            // enemy.
            if (distance < 40)
            {
                // A one-element list lets removeAll take the traitor out of the allies before it
                // is enlisted as an enemy.
                LinkedList toEnemy = new LinkedList();

                traitor.currentEnemy = null;
                traitor.getEnemies().addAll(new LinkedList());

                // move over to enemy list
                toEnemy.add(traitor);
                gameThread.getAllies().removeAll(toEnemy);
                Iterator iter = toEnemy.iterator();
                while (iter.hasNext())
                {
                    SpaceObject critter = (SpaceObject) iter.next();
                    gameThread.enlistEnemy(critter);
                }
                // Set here so the reveal runs only once; the completion test below then runs in
                // this call and every later one.
                traitorFound = true;

                // The other allies stop being goals once the traitor is known, leaving nothing
                // more to search for.
                objectiveGoals.clear();

                gameThread.getStarFighter();
                gameThread.getStarFighter().playGameSound(11);
                gameThread.addInfo(new Info("There he is!",200,Info.ALERT));
            }
        }

        // Completion needs the reveal first, so an empty enemy list before the traitor is found
        // does not end the objective.
        if (traitorFound)
        {
            // did we already find and shoot the traitor
            if (gameThread.getEnemies().isEmpty())
                state = STATE_COMPLETED;
        }
    }

    public void startPostActions()
    {
        super.startPostActions();
        gameThread.addInfo(new Info("The traitor captain is dead!",400,Info.NORMAL));
        gameThread.addInfo(new Info("Unfortunately, he informed the enemy the position of our base.",400,Info.NORMAL));
        gameThread.addInfo(new Info("Prepare for GLORY!",400,Info.NORMAL));

        // The aids are laid out in two rows 50 apart: missiles at (1000,0) and (1050,0), mines at
        // (1100,0), then three repairs at (1000,50), (1050,50) and (1100,50).
        int x = 1000;
        int y = 0;

        Aid aid = (Aid) SpaceFactory.create(SpaceFactory.AID_MISSILES);
        aid.setIgnoreDuration(true);
        aid.setStartPos(x,y);
        gameThread.enlistAlly(aid);

        x += 50;
        Aid aid2 = (Aid) SpaceFactory.create(SpaceFactory.AID_MISSILES);
        aid2.setIgnoreDuration(true);
        aid2.setStartPos(x,y);
        gameThread.enlistAlly(aid2);

        x += 50;
        Aid aid3 = (Aid) SpaceFactory.create(SpaceFactory.AID_MINES);
        aid3.setIgnoreDuration(true);
        aid3.setStartPos(x,y);
        gameThread.enlistAlly(aid3);

        x += 50;
        // The second row restarts at x = 1000 and moves down by 50 in y.
        x = 1000;
        y += 50;
        Aid Aid4 = (Aid) SpaceFactory.create(SpaceFactory.AID_REPAIRS);
        Aid4.setIgnoreDuration(true);
        Aid4.setStartPos(x,y);
        gameThread.enlistAlly(Aid4);

        x += 50;
        Aid Aid5 = (Aid) SpaceFactory.create(SpaceFactory.AID_REPAIRS);
        Aid5.setIgnoreDuration(true);
        Aid5.setStartPos(x,y);
        gameThread.enlistAlly(Aid5);

        x += 50;
        Aid Aid6 = (Aid) SpaceFactory.create(SpaceFactory.AID_REPAIRS);
        Aid6.setIgnoreDuration(true);
        Aid6.setStartPos(x,y);
        gameThread.enlistAlly(Aid6);
    }

    public void startPreActions()
    {
        super.startPreActions();

        gameThread.addInfo(new Info("According to the newly gathered intelligence - ", 300, Info.NORMAL));
        gameThread.addInfo(new Info("he should stay nearby our home base.", 300, Info.NORMAL));
        gameThread.addInfo(new Info("Fly close to each spaceship to identify the captain", 300, Info.NORMAL));

        // The current background must be a BackgroundPlanet, otherwise this cast throws
        // ClassCastException; its structures supply the ports the convoys start from.
        List structures = ((BackgroundPlanet) gameThread.getCurrentBackground()).getStructures();

        // spaceports
        SpaceStructure spacePort1 = find(SpaceFactory.BASE_ONE, structures);
        SpaceStructure spacePort2 = find(SpaceFactory.BASE_TWO, structures);
        SpaceStructure spacePort3 = find(SpaceFactory.BASE_THREE, structures);

        SpaceStructure starPort4   = find(SpaceFactory.BASE_FOUR,structures);

        // add allies that follows home base
        SpaceUnit convoy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ALLY_TRANSPORT);
        convoy1.setStartPos(spacePort1.getCenterX(),spacePort1.getCenterY());
        convoy1.setCurrentState(convoy1.getStateFollow());
        convoy1.getStateFollow().setObjToFollow(spacePort1);

        SpaceUnit convoy2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ALLY_TRANSPORT);
        convoy2.setStartPos(spacePort1.getCenterX(),spacePort1.getCenterY());
        convoy2.setCurrentState(convoy2.getStateFollow());
        convoy2.getStateFollow().setObjToFollow(convoy1);

        SpaceUnit convoy3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
        convoy3.setStartPos(spacePort1.getCenterX(),spacePort1.getCenterY());
        convoy3.setCurrentState(convoy3.getStateFollow());
        convoy3.getStateFollow().setObjToFollow(convoy2);

        // convoy4 starts at and follows spaceport 2 even though it is placed before the port 2
        // comment, so port 2 holds five units, port 1 three and port 3 seven.
        SpaceUnit convoy4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        convoy4.setStartPos(spacePort2.getCenterX(),spacePort2.getCenterY());
        convoy4.setCurrentState(convoy4.getStateFollow());
        convoy4.getStateFollow().setObjToFollow(spacePort2);

        // Space Port 2
        SpaceUnit convoy5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        convoy5.setStartPos(spacePort2.getCenterX(),spacePort2.getCenterY());
        convoy5.setCurrentState(convoy5.getStateFollow());
        convoy5.getStateFollow().setObjToFollow(spacePort2);
        SpaceUnit convoy6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
        convoy6.setStartPos(spacePort2.getCenterX(),spacePort2.getCenterY());
        convoy6.setCurrentState(convoy6.getStateFollow());
        convoy6.getStateFollow().setObjToFollow(spacePort2);
        SpaceUnit convoy7 = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
        convoy7.setStartPos(spacePort2.getCenterX(),spacePort2.getCenterY());
        convoy7.setCurrentState(convoy7.getStateFollow());
        convoy7.getStateFollow().setObjToFollow(convoy6);
        // The traitor is a WARRIOR at the end of the port 2 chain (convoy6, then convoy7, then
        // convoy8), so it moves like any other escort.
        SpaceUnit convoy8 = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
        convoy8.setStartPos(spacePort2.getCenterX(),spacePort2.getCenterY());
        convoy8.setCurrentState(convoy8.getStateFollow());
        convoy8.getStateFollow().setObjToFollow(convoy7);
                                   // this is the traitor
        traitor = convoy8;

        // Space Port 3
        SpaceUnit convoy9 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        convoy9.setStartPos(spacePort3.getCenterX(),spacePort3.getCenterY());
        convoy9.setCurrentState(convoy9.getStateFollow());
        convoy9.getStateFollow().setObjToFollow(spacePort3);
        SpaceUnit convoy10 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        convoy10.setStartPos(spacePort3.getCenterX(),spacePort3.getCenterY());
        convoy10.setCurrentState(convoy10.getStateFollow());
        convoy10.getStateFollow().setObjToFollow(convoy9);
        SpaceUnit convoy11 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        convoy11.setStartPos(spacePort3.getCenterX(),spacePort3.getCenterY());
        convoy11.setCurrentState(convoy11.getStateFollow());
        convoy11.getStateFollow().setObjToFollow(spacePort3);
        SpaceUnit convoy12 = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
        convoy12.setStartPos(spacePort3.getCenterX(),spacePort3.getCenterY());
        convoy12.setCurrentState(convoy12.getStateFollow());
        convoy12.getStateFollow().setObjToFollow(spacePort3);
        // convoy13 and convoy14 start at spaceport 3 but follow BASE_FOUR, and convoy15 trails
        // convoy14, so these three head away from their start port.
        SpaceUnit convoy13 = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
        convoy13.setStartPos(spacePort3.getCenterX(),spacePort3.getCenterY());
        convoy13.setCurrentState(convoy13.getStateFollow());
        convoy13.getStateFollow().setObjToFollow(starPort4);
        SpaceUnit convoy14 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        convoy14.setStartPos(spacePort3.getCenterX(),spacePort3.getCenterY());
        convoy14.setCurrentState(convoy14.getStateFollow());
        convoy14.getStateFollow().setObjToFollow(starPort4);
        SpaceUnit convoy15 = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
        convoy15.setStartPos(spacePort3.getCenterX(),spacePort3.getCenterY());
        convoy15.setCurrentState(convoy15.getStateFollow());
        convoy15.getStateFollow().setObjToFollow(convoy14);

        // Enlisting happens only after all follow targets are set; each of the fifteen units is
        // added as an ally.
        gameThread.enlistAlly(convoy1);
        gameThread.enlistAlly(convoy2);
        gameThread.enlistAlly(convoy3);
        gameThread.enlistAlly(convoy4);
        gameThread.enlistAlly(convoy5);
        gameThread.enlistAlly(convoy6);
        gameThread.enlistAlly(convoy7);
        gameThread.enlistAlly(convoy8);
        gameThread.enlistAlly(convoy9);
        gameThread.enlistAlly(convoy10);
        gameThread.enlistAlly(convoy11);
        gameThread.enlistAlly(convoy12);
        gameThread.enlistAlly(convoy13);
        gameThread.enlistAlly(convoy14);
        gameThread.enlistAlly(convoy15);

        List allies = gameThread.getAllies();

        // This loop covers every ally, including any present before this objective, and makes each
        // non-Spaceship ally crashable and a goal. The traitor is among them and is not marked
        // differently.
        Iterator iter = allies.iterator();
        while (iter.hasNext())
        {
            SpaceObject spaceObject = (SpaceObject) iter.next();

            if (spaceObject instanceof Spaceship)
            {
                // spaceships are not goals
            }
            else
            {
                spaceObject.setCrashAble(true);
                // the player needs to find the traitor among these
                objectiveGoals.add(spaceObject);
            }

        }
    }
}
