/*
 * Runs the final fight against the traitors: on its first check it turns every non-Spaceship ally
 * into an enemy, then completes once the enemy list is empty. startPreActions only queues the
 * briefing messages before the base class's actions.
 */
package dk.allerix.starfighter2.missions.objectives.homestruggle;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Spaceship;

import java.util.Iterator;
import java.util.LinkedList;

public class ObjectiveKillTheTraitor extends Objective
{
    private int rounds;
    private boolean fightStarted;

    public ObjectiveKillTheTraitor(GameThread inGame, String text)
    {
        super(inGame, text);
    }

    public void checkState()
    {
        LinkedList ally = gameThread.getAllies();

        // The conversion runs once, guarded by fightStarted; each turned unit drops its current
        // target before it is moved.
        if (!fightStarted)
        {
            fightStarted = true;

                LinkedList toEnemy = new LinkedList();

                Iterator iter = ally.iterator();
                while (iter.hasNext())
                {
                    SpaceObject critter = (SpaceObject) iter.next();

                    if (critter instanceof Spaceship)
                    {

                        // friendly space ship - we need to them to stay
                    }
                    else
                    {
                        critter.currentEnemy = null;
                        critter.getEnemies().addAll(new LinkedList());

                        // move over to enemy list
                        toEnemy.add(critter);
                    }
                }
                // Allies are collected first and removed with removeAll after the loop, so the
                // ally list is not changed while it is iterated; only then is each one enlisted as
                // an enemy.
                ally.removeAll(toEnemy);
                iter = toEnemy.iterator();
                while (iter.hasNext())
                {
                    SpaceObject critter = (SpaceObject) iter.next();
                    gameThread.enlistEnemy(critter);
                }
        }
        // fightStarted is already true on the first call, so the completion test runs right after
        // the conversion; if the enemy list is empty then, the objective completes at once.
        if (fightStarted)
        {
            // did we already find and shoot the traitor
            if (gameThread.getEnemies().isEmpty())
                state = STATE_COMPLETED;
        }
    }

    public void startPreActions()
    {
        gameThread.addInfo(new Info("We got the information we needed.",200,Info.NORMAL));
        gameThread.addInfo(new Info("Eleminate the traitor",200,Info.NORMAL));
        super.startPreActions();
    }
}
