/*
 * Stages a two-part wave. startPreActions enlists eight ENEMY_TRANSPORT units far out, pools seven
 * more enemies near (-500, -500), enlists four allies and posts a reinforcement message. When the
 * mothership's hull is above zero, its weapon system gets six more MissileLauncher stock. Unlike
 * ObjectiveWave6, this wave does not enlist the mothership again or post a mothership message.
 * checkState completes the objective once the enlisted-enemy list is empty, which here means once
 * the eight transports are gone from it.
 */
package dk.allerix.starfighter2.missions.objectives.challenge;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

public class ObjectiveWave8 extends Objective
{
  public ObjectiveWave8(GameThread gt, String desc)
  {
    super(gt, desc);
  }

  public void checkState()
  {
    // The transports are the only enlisted enemies, so this test ignores the seven pooled ones.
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
                so9, so10, so11, so12, so13, so14;
    SpaceObject ally1, ally2, ally3, ally4;
    so1 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
    // The transport start points are ObjectiveWave7's first eight points with both signs flipped;
    // for example, (5500, 5300) there becomes (-5500, -5300) here.
    so1.setStartPos(-5500,-5300);

    so2 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
    so2.setStartPos(-5785,-5400);

    so3 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
    so3.setStartPos(-5900,-5850);

    so4 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
    so4.setStartPos(-5200,-5050);

    so5 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
    so5.setStartPos(-5000,-5500);

    so6 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
    so6.setStartPos(-5850,-5500);

    so7 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
    so7.setStartPos(-5100,-5850);

    so8 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
    so8.setStartPos(-5300,-5050);

    so9 = SpaceFactory.create(SpaceFactory.B100);
    // The pooled group spans x -700 to -500 and y -750 to -500. so12, so13 and so14 share (-500,
    // -550) with so9, so four enemies start on one point.
    so9.setStartPos(-500,-550);

    so10 = SpaceFactory.create(SpaceFactory.B100);
    so10.setStartPos(-500,-500);

    so11 = SpaceFactory.create(SpaceFactory.B105);
    so11.setStartPos(-550,-500);

    so12 = SpaceFactory.create(SpaceFactory.B105);
    so12.setStartPos(-500,-550);

    so13 = SpaceFactory.create(SpaceFactory.B105);
    so13.setStartPos(-500,-550);

    so14 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
    so14.setStartPos(-500,-550);

    SpaceObject so15 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
    so15.setStartPos(-700,-750);

    // allies
    ally1 = SpaceFactory.create(SpaceFactory.AVENGER);
    // The four allies form two pairs mirrored through the origin: (380, 180) with (-380, -180),
    // and (-80, 180) with (80, -180).
    ally1.setStartPos(380, 180);

    ally2 = SpaceFactory.create(SpaceFactory.AVENGER);
    ally2.setStartPos(-380, -180);

    ally3 = SpaceFactory.create(SpaceFactory.AVENGER);
    ally3.setStartPos(-80, 180);

    ally4 = SpaceFactory.create(SpaceFactory.HUNTER);
    ally4.setStartPos(80, -180);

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
    // so9 to so15 go to the enemy pool, so none of the enemies near the origin count toward
    // checkState's list here.
    gameThread.getEnemyPool().add(so9);
    gameThread.getEnemyPool().add(so10);
    gameThread.getEnemyPool().add(so11);
    gameThread.getEnemyPool().add(so12);
    gameThread.getEnemyPool().add(so13);
    gameThread.getEnemyPool().add(so14);
    gameThread.getEnemyPool().add(so15);
    /*
     * set up allies
     */
    gameThread.enlistAlly(ally1);
    gameThread.enlistAlly(ally2);
    gameThread.enlistAlly(ally3);
    // The single HUNTER is enlisted last, after the three AVENGER allies.
    gameThread.enlistAlly(ally4);

    /*
     * setup info
     */
    gameThread.addInfo(new Info("Reinforcements have arrived.", 200, Info.NORMAL));

    /*
     * restock the mothership with mopmissiles if possible
     */
    if(gameThread.getMothership().hull > 0)
    {
      // Only the weapon stock changes here; the mothership is not passed to enlistAlly or
      // removeMothership in this wave.
      Mothership ms = gameThread.getMothership();
      ms.weaponSystem.addToWeaponStock(MissileLauncher.class,6);
    }
  }
}
