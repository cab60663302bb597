/*
 * Stages an enemy-only wave far from the origin, with no allies, messages or mothership changes.
 * startPreActions creates thirteen enemies inside the box x 5000 to 5900, y 5050 to 5850, enlists
 * the first six and adds the remaining seven to the enemy pool. checkState completes the objective
 * once the enlisted-enemy list is empty.
 */
package dk.allerix.starfighter2.missions.objectives.challenge;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;

public class ObjectiveWave7 extends Objective
{
  public ObjectiveWave7(GameThread gt, String desc)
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
    SpaceObject so1, so2, so3, so4, so5, so6, so7, so8,
                so9, so10, so11, so12;
    so1 = SpaceFactory.create(SpaceFactory.T100);
    // The cluster spans 900 units in x (5000 to 5900) and 800 in y (5050 to 5850), so every enemy
    // starts close to the others.
    so1.setStartPos(5500,5300);

    so2 = SpaceFactory.create(SpaceFactory.T105);
    so2.setStartPos(5785,5400);

    so3 = SpaceFactory.create(SpaceFactory.T105);
    so3.setStartPos(5900,5850);

    so4 = SpaceFactory.create(SpaceFactory.B100);
    so4.setStartPos(5200,5050);

    so5 = SpaceFactory.create(SpaceFactory.T100);
    so5.setStartPos(5000,5500);

    so6 = SpaceFactory.create(SpaceFactory.T105);
    so6.setStartPos(5850,5500);

    so7 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
    so7.setStartPos(5100,5850);

    so8 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
    so8.setStartPos(5300,5050);

    so9 = SpaceFactory.create(SpaceFactory.B100);
    // so9 to so13 reuse the start points of so4 to so8 in order; for example, so9 and so4 both
    // start at (5200, 5050).
    so9.setStartPos(5200,5050);

    so10 = SpaceFactory.create(SpaceFactory.B100);
    so10.setStartPos(5000,5500);

    so11 = SpaceFactory.create(SpaceFactory.B100);
    so11.setStartPos(5850,5500);

    so12 = SpaceFactory.create(SpaceFactory.B100);
    so12.setStartPos(5100,5850);

    SpaceObject so13 = SpaceFactory.create(SpaceFactory.B100);
    so13.setStartPos(5300,5050);

    /*
     * set up enemies
     */
    gameThread.enlistEnemy(so1);
    gameThread.enlistEnemy(so2);
    gameThread.enlistEnemy(so3);
    gameThread.enlistEnemy(so4);
    gameThread.enlistEnemy(so5);
    gameThread.enlistEnemy(so6);
    // Seven of the thirteen are pooled, so the list that checkState tests holds only the six
    // enlisted above.
    gameThread.getEnemyPool().add(so7);
    gameThread.getEnemyPool().add(so8);
    gameThread.getEnemyPool().add(so9);
    gameThread.getEnemyPool().add(so10);
    gameThread.getEnemyPool().add(so11);
    gameThread.getEnemyPool().add(so12);
    gameThread.getEnemyPool().add(so13);
  }
}
