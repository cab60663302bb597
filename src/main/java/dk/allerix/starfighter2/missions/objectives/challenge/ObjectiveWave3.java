/*
 * Sets up the third challenge wave with six pirates, three placed through enlistEnemy and three
 * added to the enemy pool. It also brings the friendly mothership in near Mars with two missiles.
 * The Mars structure is looked up among the current background's structures, and the mothership's
 * start position is derived from its center before the mothership is enlisted as an ally.
 * checkState completes the objective once getEnemies() is empty.
 */
package dk.allerix.starfighter2.missions.objectives.challenge;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

import java.util.List;

public class ObjectiveWave3 extends Objective {

    public ObjectiveWave3(GameThread gameThread, String label) {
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
        super.startPreActions();

        //Create enemies
        SpaceObject pirate1 = SpaceFactory.create(SpaceFactory.T100);
        // pirate1 and pirate4 share the start point (2500, 2500); the only difference is that
        // pirate4 is pooled rather than enlisted.
        pirate1.setStartPos(2500, 2500);

        SpaceObject pirate2 = SpaceFactory.create(SpaceFactory.T100);
        pirate2.setStartPos(2750, 2000);

        SpaceObject pirate3 = SpaceFactory.create(SpaceFactory.T100);
        pirate3.setStartPos(3000, 1950);

        SpaceObject pirate4 = SpaceFactory.create(SpaceFactory.T100);
        pirate4.setStartPos(2500, 2500);

        SpaceObject pirate5 = SpaceFactory.create(SpaceFactory.T105);
        pirate5.setStartPos(1750, -2000);

        SpaceObject pirate6 = SpaceFactory.create(SpaceFactory.T105);
        pirate6.setStartPos(-1000, 1950);

        gameThread.enlistEnemy(pirate1);
        gameThread.enlistEnemy(pirate2);
        gameThread.enlistEnemy(pirate3);

        //Add to game thread
        gameThread.getEnemyPool().add(pirate4);
        gameThread.getEnemyPool().add(pirate5);
        gameThread.getEnemyPool().add(pirate6);

        //Find Mars among the background structures
        List<SpaceStructure> structures = ((BackgroundSpace)gameThread.getCurrentBackground()).getStructures();
        SpaceStructure mars = find(SpaceFactory.MARS, structures);

        //Position friendly mothership near Mars
        Mothership mothership = gameThread.getMothership();
        // The stock is set before the mothership is enlisted, so it enters the battle with two
        // missiles available.
        mothership.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 2);
        // The start point is 500 less than Mars's center in both x and y; a center of (1000, 1000)
        // gives (500, 500).
        mothership.setStartPos(mars.getCenterX() - 500, mars.getCenterY() - 500);

        gameThread.enlistAlly(mothership);

        // The arrival message is queued only after the mothership has been enlisted.
        gameThread.addInfo(new Info("Mothership has arrived.", 200, Info.NORMAL));
    }
}
