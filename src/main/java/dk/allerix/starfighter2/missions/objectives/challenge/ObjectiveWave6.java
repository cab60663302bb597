/*
 * Stages a mixed wave near the origin. startPreActions creates eight enemies, enlists six and
 * pools two, enlists a WARRIOR and an AVENGER as allies, and posts a reinforcement message. When
 * the mothership's hull is above zero, it also gets six more MissileLauncher stock and is enlisted
 * as an ally again, the counterpart of ObjectiveWave4's removeMothership call. checkState
 * completes the objective once the enlisted-enemy list is empty.
 */
package dk.allerix.starfighter2.missions.objectives.challenge;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

public class ObjectiveWave6 extends Objective
{
  public ObjectiveWave6(GameThread gt, String desc)
  {
    super(gt, desc);
  }

  public void checkState()
  {
    // Pooled enemies are not in this list, so only the six enlisted ones hold completion back.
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
    SpaceObject ally1, ally2;
    so1 = SpaceFactory.create(SpaceFactory.T100);
    so1.setStartPos(500,300);

    so2 = SpaceFactory.create(SpaceFactory.T105);
    so2.setStartPos(-285,1200);

    so3 = SpaceFactory.create(SpaceFactory.T105);
    so3.setStartPos(900,850);

    so4 = SpaceFactory.create(SpaceFactory.B100);
    so4.setStartPos(200,1050);

    so5 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
    so5.setStartPos(1000,500);

    so6 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
    so6.setStartPos(1850,200);

    so7 = SpaceFactory.create(SpaceFactory.T105);
    so7.setStartPos(1100,-1850);

    SpaceObject so8 = SpaceFactory.create(SpaceFactory.T105);
    so8.setStartPos(300,3050);

    // ally
    ally1 = SpaceFactory.create(SpaceFactory.WARRIOR);
    // The two allies start at (380, 180) and (-380, -180), mirror images of each other through the
    // origin.
    ally1.setStartPos(380, 180);

    ally2 = SpaceFactory.create(SpaceFactory.AVENGER);
    ally2.setStartPos(-380, -180);

    /*
     * set up enemies
     */
    gameThread.enlistEnemy(so1);
    gameThread.enlistEnemy(so2);
    gameThread.enlistEnemy(so3);
    gameThread.enlistEnemy(so4);
    gameThread.enlistEnemy(so5);
    gameThread.enlistEnemy(so6);
    // so7 and so8 are pooled rather than enlisted, like the last two enemies of ObjectiveWave5.
    gameThread.getEnemyPool().add(so7);
    gameThread.getEnemyPool().add(so8);
    /*
     * set up allies
     */
    gameThread.enlistAlly(ally1);
    gameThread.enlistAlly(ally2);

    /*
     * setup info-box
     */
    gameThread.addInfo(new Info("Reinforcements have arrived.", 200, Info.NORMAL));

    /*
     * (re-)spawn mothership with mopmissiles if possible
     */
    if(gameThread.getMothership().hull > 0)
    {
      // The message, the restock and the enlistment all sit inside the hull check, so a mothership
      // with no hull left is neither announced nor brought back.
      gameThread.addInfo(new Info("Mothership has arrived.", 200, Info.NORMAL));
      Mothership ms = gameThread.getMothership();
      // Restocking comes before enlistAlly, so the mothership joins with the six-unit
      // MissileLauncher addition already in its weapon stock.
      ms.weaponSystem.addToWeaponStock(MissileLauncher.class,6);
      gameThread.enlistAlly(ms);
    }
  }
}
