/*
 * Sets up the second challenge wave with six T100 pirates, two placed through enlistEnemy and four
 * added to the enemy pool. checkState completes the objective once getEnemies() is empty.
 */
package dk.allerix.starfighter2.missions.objectives.challenge;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;

public class ObjectiveWave2 extends Objective {

    public ObjectiveWave2(GameThread gameThread, String label) {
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
        // The base pre-actions run before the pirates are created.
        super.startPreActions();

        //Create enemies
        SpaceObject pirate1 = SpaceFactory.create(SpaceFactory.T100);
        // The six start points cover all four quadrants. The first four form two close pairs,
        // around (-2000, -2000) and (2000, 2000).
        pirate1.setStartPos(-2000, -2000);

        SpaceObject pirate2 = SpaceFactory.create(SpaceFactory.T100);
        pirate2.setStartPos(-2300, -2800);

        SpaceObject pirate3 = SpaceFactory.create(SpaceFactory.T100);
        pirate3.setStartPos(2000, 2000);

        SpaceObject pirate4 = SpaceFactory.create(SpaceFactory.T100);
        pirate4.setStartPos(2300, 2800);

        SpaceObject pirate5 = SpaceFactory.create(SpaceFactory.T100);
        pirate5.setStartPos(-2000, 2000);

        SpaceObject pirate6 = SpaceFactory.create(SpaceFactory.T100);
        pirate6.setStartPos(2300, -2800);


        // Only pirate1 and pirate2 are enlisted at once; pirate3 through pirate6 are held in the
        // enemy pool.
        gameThread.enlistEnemy(pirate1);
        gameThread.enlistEnemy(pirate2);

        //Add to game thread
        gameThread.getEnemyPool().add(pirate3);
        gameThread.getEnemyPool().add(pirate4);
        gameThread.getEnemyPool().add(pirate5);
        gameThread.getEnemyPool().add(pirate6);
    }
}
