/*
 * Runs an ambush objective. When it starts, it plays an alert sound, posts an alert and spawns
 * twelve hostile units in two rings of six around the player's ship. Each unit sits 400 away, on
 * an axis or one of two diagonal corners, and flies at speed 3 toward the centre. Three units are
 * enlisted as active enemies at once and the other nine go into the enemy pool; every unit in both
 * collections is then made crashable. The objective completes once the active enemy list is empty,
 * and on completion it posts the follow-up story messages.
 */
package dk.allerix.starfighter2.missions.objectives.homestruggle;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;

public class ObjectiveAmbushed extends Objective
{
    public ObjectiveAmbushed(GameThread inGame, String text)
    {
        super(inGame, text);
    }

    /**
     * Only the active enemy list is checked; units still waiting in the enemy pool are not looked
     * at here.
     */
    public void checkState()
    {
        if (gameThread.getEnemies().isEmpty()) state = STATE_COMPLETED;
    }

    public void startPreActions()
    {
        gameThread.getStarFighter();
        gameThread.getStarFighter().playGameSound(11);
        gameThread.addInfo(new Info("AMBUSH!",200,Info.ALERT));
        super.startPreActions();
        // surround the player's ship with enemies
        float x = spaceship.getCenterX();
        float y = spaceship.getCenterY();

        SpaceUnit spaceUnit = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        // Each unit starts 400 away with a speed pointing back at the centre: this one sits at
        // (x+400, y+400) and moves by (-3, -3), heading straight at the ship's starting position.
        spaceUnit.setStartPos(x+400,y+400);
        spaceUnit.setStartSpeed(-3,-3);

        SpaceUnit spaceUnit2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        spaceUnit2.setStartPos(x-400,y-400);
        spaceUnit2.setStartSpeed(3,3);

        SpaceUnit spaceUnit3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        spaceUnit3.setStartPos(x,y-400);
        spaceUnit3.setStartSpeed(0,3);

        SpaceUnit spaceUnit4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        spaceUnit4.setStartPos(x,y+400);
        spaceUnit4.setStartSpeed(0,-3);

        // One of the two B105 units in the ambush; the other is spaceUnit10 in the second ring.
        SpaceUnit spaceUnit5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
        spaceUnit5.setStartPos(x-400,y);
        spaceUnit5.setStartSpeed(3,0);

        SpaceUnit spaceUnit6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        spaceUnit6.setStartPos(x+400,y);
        spaceUnit6.setStartSpeed(-3,0);

        //----------------------------------------------------------------------

        SpaceUnit spaceUnit7 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        spaceUnit7.setStartPos(x+400,y+400);
        spaceUnit7.setStartSpeed(-3,-3);

        SpaceUnit spaceUnit8 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        spaceUnit8.setStartPos(x-400,y-400);
        spaceUnit8.setStartSpeed(3,3);

        SpaceUnit spaceUnit9 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        spaceUnit9.setStartPos(x,y-400);
        spaceUnit9.setStartSpeed(0,3);

        SpaceUnit spaceUnit10 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
        spaceUnit10.setStartPos(x,y+400);
        spaceUnit10.setStartSpeed(0,-3);

        SpaceUnit spaceUnit11 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        spaceUnit11.setStartPos(x-400,y);
        spaceUnit11.setStartSpeed(3,0);

        SpaceUnit spaceUnit12 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        spaceUnit12.setStartPos(x+400,y);
        spaceUnit12.setStartSpeed(-3,0);

        // Only the first three units are enlisted straight away as active enemies; the remaining
        // nine are added to the enemy pool instead.
        gameThread.enlistEnemy(spaceUnit);
        gameThread.enlistEnemy(spaceUnit2);
        gameThread.enlistEnemy(spaceUnit3);

        gameThread.getEnemyPool().add(spaceUnit4);
        gameThread.getEnemyPool().add(spaceUnit5);
        gameThread.getEnemyPool().add(spaceUnit6);

        gameThread.getEnemyPool().add(spaceUnit7);
        gameThread.getEnemyPool().add(spaceUnit8);
        gameThread.getEnemyPool().add(spaceUnit9);
        gameThread.getEnemyPool().add(spaceUnit10);
        gameThread.getEnemyPool().add(spaceUnit11);
        gameThread.getEnemyPool().add(spaceUnit12);

        // Both loops run over the whole collections, so any enemies or pooled units already
        // present are made crashable too, not just the twelve created here.
        for (SpaceObject spaceObj : gameThread.getEnemies())
        {
            spaceObj.setCrashAble(true);
        }

        for (SpaceObject spaceObj : gameThread.getEnemyPool())
        {
            spaceObj.setCrashAble(true);
        }
    }

    public void startPostActions()
    {
        super.startPostActions();

        // The story messages are queued after the base class's post actions, in the order they
        // should appear.
        gameThread.addInfo(new Info("It was an ambush. We've been betrayed!",300,Info.NORMAL));
        gameThread.addInfo(new Info("We must find the traitor within our own ranks.",400,Info.NORMAL));
        gameThread.addInfo(new Info("It all makes sense now, the traitor also gave away - ",400,Info.NORMAL));
        gameThread.addInfo(new Info("the position of our convoy.",300,Info.NORMAL));
        gameThread.addInfo(new Info("Intelligence tells us that the traitor soon is going to have -",400,Info.NORMAL));
        gameThread.addInfo(new Info("a rendevouz with the enemy at the Tower of Medina.",400,Info.NORMAL));
    }
}
