/*
 * Stages the largest wave. startPreActions creates twenty enemies spread from x -5300 to 5300 and
 * y -5900 to 5900, enlists so1 to so9 and pools so10 to so20. It also enlists two HUNTER allies
 * and posts a reinforcement message. When the mothership's hull is above zero, its weapon system
 * gets six more MissileLauncher stock, with no enlistment or message. checkState completes the
 * objective once the enlisted-enemy list is empty, without checking the pool.
 */
package dk.allerix.starfighter2.missions.objectives.challenge;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

public class ObjectiveWave9 extends Objective
{
  public ObjectiveWave9(GameThread gt, String desc)
  {
    super(gt, desc);
  }

  public void checkState()
  {
    // Completion depends only on the nine enlisted enemies leaving this list, even though eleven
    // more are pooled.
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
                so9, so10, so11, so12, so13, so14, so15,
                so16, so17, so18, so19;
    SpaceObject ally1, ally2;
    so1 = SpaceFactory.create(SpaceFactory.T100);
    // The enlisted nine form two groups. so1 to so5 sit at x 3000 to 5200 and y -5200 to -3150,
    // and so6 to so9 sit at x 3400 to 5300 and y 1900 to 2900.
    so1.setStartPos(4000,-4000);

    so2 = SpaceFactory.create(SpaceFactory.T100);
    so2.setStartPos(4850,-5200);

    so3 = SpaceFactory.create(SpaceFactory.T100);
    so3.setStartPos(4100,-4850);

    so4 = SpaceFactory.create(SpaceFactory.B100);
    so4.setStartPos(5200,-4050);

    so5 = SpaceFactory.create(SpaceFactory.B100);
    so5.setStartPos(3000,-3150);

    so6 = SpaceFactory.create(SpaceFactory.T100);
    so6.setStartPos(3400,2850);

    so7 = SpaceFactory.create(SpaceFactory.T100);
    so7.setStartPos(5300,2900);

    so8 = SpaceFactory.create(SpaceFactory.T100);
    // so8 starts on the same point as so7, (5300, 2900).
    so8.setStartPos(5300,2900);

    so9 = SpaceFactory.create(SpaceFactory.T100);
    so9.setStartPos(4300,1900);

    so10 = SpaceFactory.create(SpaceFactory.T105);
    // The pooled enemies from here to so20 are scattered far more widely than the enlisted ones;
    // for example, so11 starts at (-5300, -2900) and so12 at (1300, 5900).
    so10.setStartPos(3300,-2900);

    so11 = SpaceFactory.create(SpaceFactory.T105);
    so11.setStartPos(-5300,-2900);

    so12 = SpaceFactory.create(SpaceFactory.T105);
    so12.setStartPos(1300,5900);

    so13 = SpaceFactory.create(SpaceFactory.B105);
    so13.setStartPos(3300,-4900);

    so14 = SpaceFactory.create(SpaceFactory.B105);
    so14.setStartPos(2300,-2900);

    so15 = SpaceFactory.create(SpaceFactory.T105);
    so15.setStartPos(-1300,-5900);

    so16 = SpaceFactory.create(SpaceFactory.T105);
    so16.setStartPos(-2300,-1900);

    so17 = SpaceFactory.create(SpaceFactory.T105);
    so17.setStartPos(300,3900);

    so18 = SpaceFactory.create(SpaceFactory.B105);
    so18.setStartPos(1300,-4900);

    so19 = SpaceFactory.create(SpaceFactory.B105);
    so19.setStartPos(1300,-3900);

    SpaceObject so20 = SpaceFactory.create(SpaceFactory.T105);
    so20.setStartPos(0,-2900);

    /*
     * set up allies
     */
    ally1 = SpaceFactory.create(SpaceFactory.HUNTER);
    // Both HUNTER allies start within 200 units of the origin, at (80, 200) and (100, 60).
    ally1.setStartPos(80, 200);

    ally2 = SpaceFactory.create(SpaceFactory.HUNTER);
    ally2.setStartPos(100, 60);

    /*
     * set up enemies
     */
    gameThread.enlistEnemy(so1);
    gameThread.enlistEnemy(so2);
    gameThread.enlistEnemy(so3);
    gameThread.enlistEnemy(so4);
    gameThread.enlistEnemy(so5);
    gameThread.enlistEnemy(so6);
    gameThread.enlistEnemy(so7);
    gameThread.enlistEnemy(so8);
    gameThread.enlistEnemy(so9);
    // Eleven of the twenty enemies, so10 to so20, are pooled rather than enlisted.
    gameThread.getEnemyPool().add(so10);
    gameThread.getEnemyPool().add(so11);
    gameThread.getEnemyPool().add(so12);
    gameThread.getEnemyPool().add(so13);
    gameThread.getEnemyPool().add(so14);
    gameThread.getEnemyPool().add(so15);
    gameThread.getEnemyPool().add(so16);
    gameThread.getEnemyPool().add(so17);
    gameThread.getEnemyPool().add(so18);
    gameThread.getEnemyPool().add(so19);
    gameThread.getEnemyPool().add(so20);
    /*
     * set up allies
     */
    gameThread.enlistAlly(ally1);
    // Allies are enlisted after all twenty enemies have been placed, matching the order used in
    // ObjectiveWave6 and ObjectiveWave8.
    gameThread.enlistAlly(ally2);

    /*
     * setup infobox
     */
    gameThread.addInfo(new Info("Reinforcements have arrived.", 200, Info.NORMAL));

    /*
     * re-spawn mopmissiles if possible
     */
    if(gameThread.getMothership().hull > 0)
    {
      Mothership ms = gameThread.getMothership();
      // As in ObjectiveWave8, only the MissileLauncher stock grows; the mothership is not enlisted
      // or announced here.
      ms.weaponSystem.addToWeaponStock(MissileLauncher.class,6);
    }
  }
}
