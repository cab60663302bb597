/*
 * Stages an enemy-only wave with no allies or messages. startPreActions creates eight enemies in
 * two mirrored groups of four, enlists six of them directly and puts the last two in the game
 * thread's enemy pool. checkState completes the objective once the enlisted-enemy list is empty
 * and does not look at the pool.
 */
package dk.allerix.starfighter2.missions.objectives.challenge;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;

public class ObjectiveWave5 extends Objective
{
  public ObjectiveWave5(GameThread gt, String desc)
  {
    super(gt, desc);
  }

  public void checkState()
  {
    if(gameThread.getEnemies().isEmpty())
      state = STATE_COMPLETED;
  }


  public void startPostActions()
  {
    super.startPostActions();
  }

  public void startPreActions()
  {
    super.startPreActions();

    /*
     * jagere
     */
    SpaceObject so1, so2, so3, so4, so5, so6, so7;
    so1 = SpaceFactory.create(SpaceFactory.T100);
    // The second group mirrors this one in x: (-3000, 3000) pairs with (3000, 3000), (-2850, 3200)
    // pairs with (2850, 3200), and so on for all four.
    so1.setStartPos(-3000,3000);

    so2 = SpaceFactory.create(SpaceFactory.T105);
    so2.setStartPos(-2850,3200);

    so3 = SpaceFactory.create(SpaceFactory.T105);
    so3.setStartPos(-3100,2850);

    so4 = SpaceFactory.create(SpaceFactory.B100);
    so4.setStartPos(-3200,3050);

    so5 = SpaceFactory.create(SpaceFactory.T105);
    so5.setStartPos(3000,3000);

    so6 = SpaceFactory.create(SpaceFactory.T105);
    so6.setStartPos(2850,3200);

    so7 = SpaceFactory.create(SpaceFactory.T105);
    so7.setStartPos(3100,2850);

    SpaceObject so8 = SpaceFactory.create(SpaceFactory.T100);
    so8.setStartPos(3200,3050);

    /*
     * set up enemies
     */
    gameThread.enlistEnemy(so1);
    gameThread.enlistEnemy(so2);
    gameThread.enlistEnemy(so3);
    gameThread.enlistEnemy(so4);
    gameThread.enlistEnemy(so5);
    gameThread.enlistEnemy(so6);
    // so7 and so8 go to getEnemyPool() rather than enlistEnemy, so they are not in the
    // getEnemies() list that checkState tests.
    gameThread.getEnemyPool().add(so7);
    gameThread.getEnemyPool().add(so8);
  }
}
