/*
 * Sets up the first challenge wave with three T100 pirates. One pirate is placed through
 * enlistEnemy, and the other two are added to the game thread's enemy pool. One of the pooled
 * pirates carries a tip about the player's secondary weapon. checkState marks the objective
 * completed once getEnemies() is empty and does not look at the enemy pool.
 */
package dk.allerix.starfighter2.missions.objectives.challenge;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Indicator;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;

public class ObjectiveWave1 extends Objective {

    public ObjectiveWave1(GameThread gameThread, String label) {
        super(gameThread, label);

    }

    @Override
    public void checkState() {
        if (gameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPostActions() {
        super.startPostActions();
    }

    @Override
    public void startPreActions() {
        // The base pre-actions run first, before this wave creates any of its units.
        super.startPreActions();

        //Create enemies
        SpaceUnit pirate1 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T100);
        pirate1.setStartPos(-2000, -2000);

        SpaceObject pirate2 = SpaceFactory.create(SpaceFactory.T100);
        pirate2.setStartPos(2000, 2000);

        SpaceUnit pirate3 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T100);
        pirate3.setStartPos(-1000, -1000);

        // The tip follows the player's current secondary weapon: 0 gets the missile text, 1 gets
        // the mine text, and any other value leaves pirate3 without an indicator.
        switch (spaceship.weaponSystem.currentSecondary) {
            case 0: //Missile
                pirate3.setIndicator(new Indicator("Tip: Tap here to launch missile!"));
                break;
            case 1: //Mine
                pirate3.setIndicator(new Indicator("Tip: Tap here to drop a mine!"));
                break;
            default:
                break;
        }

        //Add to game thread
        gameThread.getEnemyPool().add(pirate2);
        // pirate3 has its indicator attached before it is handed to the pool, so it carries the
        // tip from the moment it is queued.
        gameThread.getEnemyPool().add(pirate3);

        gameThread.enlistEnemy(pirate1);
    }
}
