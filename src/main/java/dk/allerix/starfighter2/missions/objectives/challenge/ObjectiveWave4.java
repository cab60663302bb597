/*
 * Stages a wave: startPreActions places four enemies and one allied AVENGER, posts a reinforcement
 * message, and takes the mothership out of play when its hull is above zero. checkState then marks
 * the objective completed once the game thread's enemy list is empty, so it only means something
 * after startPreActions has enlisted the enemies.
 */
package dk.allerix.starfighter2.missions.objectives.challenge;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;

public class ObjectiveWave4 extends Objective
{
  public ObjectiveWave4(GameThread gt, String desc)
  {
    super(gt, desc);
  }

  public void checkState()
  {
    // Only the enlisted-enemy list is tested, and the only state ever set here is STATE_COMPLETED.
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
    SpaceObject so1, so2, so3, so4;
    so1 = SpaceFactory.create(SpaceFactory.T100);
    // The four enemies start in a tight cluster around (3000, -3000), each within 250 units on
    // either axis; for example, (2850, -3200) is 150 units left of that point and 200 units below
    // it.
    so1.setStartPos(3000,-3000);

    so2 = SpaceFactory.create(SpaceFactory.T100);
    so2.setStartPos(2850,-3200);

    so3 = SpaceFactory.create(SpaceFactory.T100);
    so3.setStartPos(3100,-2850);

    so4 = SpaceFactory.create(SpaceFactory.B100);
    so4.setStartPos(3200,-3050);

    SpaceObject ally1 = SpaceFactory.create(SpaceFactory.AVENGER);
    ally1.setStartPos(380, 180);

    /*
     * set up enemies
     */
    gameThread.enlistEnemy(so1);
    gameThread.enlistEnemy(so2);
    gameThread.enlistEnemy(so3);
    gameThread.enlistEnemy(so4);
    /*
     * set up allies
     */
    gameThread.enlistAlly(ally1);

    /*
     * setup info-box
     */
    gameThread.addInfo(new Info("Reinforcements have arrived.", 200, Info.NORMAL));

    /*
     * remove mothership if possible
     */
    if(gameThread.getMothership().hull > 0)
    {
      // This runs only when hull is above zero, so a mothership with no hull left is not removed
      // and no departure message is posted.
      gameThread.removeMothership();
      gameThread.addInfo(new Info("Mothership has left.", 200, Info.NORMAL));
    }
  }
}
