/*
 * Sets up a convoy-raid mission step. startPreActions spawns five enemy transports with T105
 * escorts around (-3500, -3500) and three allied Avengers that trail the player's ship near the
 * origin, then registers all of them with the shared GameThread. checkState is called separately
 * and marks the objective completed once GameThread's enemy collection is empty, so every enlisted
 * transport and escort must be gone before the step ends. The player's missile stock is also set
 * to 6 and a briefing message is queued.
 */
package dk.allerix.starfighter2.missions.objectives.paybacktime;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

public class ObjectiveAttackEnemyConvoy extends Objective {

    public ObjectiveAttackEnemyConvoy(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // Completion depends only on the enemy collection being empty. Allies and the player are
        // not checked, and the state is left unchanged while any enemy remains.
        if (gameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPreActions() {
        // The superclass setup runs first. The code below uses the inherited gameThread and
        // spaceship fields.
        super.startPreActions();

        // The factory returns a SpaceObject, so the cast to SpaceUnit is needed for the speed and
        // state calls. It would throw ClassCastException if the factory produced some other type
        // for this key.
        SpaceUnit enemyTransport1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
        enemyTransport1.setStartPos(-3500f, -3500f);
        enemyTransport1.setStartSpeed(1f, 1f);
        // Each transport gets a start speed of (1, 1) but is put into its stand-ground state. The
        // five transports sit within 200 units of (-3500, -3500) on each axis, for example (-3700,
        // -3300) for the fifth.
        enemyTransport1.setCurrentState(enemyTransport1.getStateStandGround());

        SpaceUnit enemyTransport2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
        enemyTransport2.setStartPos(-3600f, -3600f);
        enemyTransport2.setStartSpeed(1f, 1f);
        enemyTransport2.setCurrentState(enemyTransport2.getStateStandGround());

        SpaceUnit enemyTransport3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
        enemyTransport3.setStartPos(-3600f, -3400f);
        enemyTransport3.setStartSpeed(1f, 1f);
        enemyTransport3.setCurrentState(enemyTransport3.getStateStandGround());

        SpaceUnit enemyTransport4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
        enemyTransport4.setStartPos(-3300f, -3300f);
        enemyTransport4.setStartSpeed(1f, 1f);
        enemyTransport4.setCurrentState(enemyTransport4.getStateStandGround());

        SpaceUnit enemyTransport5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
        enemyTransport5.setStartPos(-3700f, -3300f);
        enemyTransport5.setStartSpeed(1f, 1f);
        enemyTransport5.setCurrentState(enemyTransport5.getStateStandGround());

        // Each escort is a T105 in follow state, bound to one transport. enemy6 below also follows
        // enemyTransport1, so that transport has two escorts and the other four have one each.
        SpaceUnit enemy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy1.setStartPos(-3600f, -3500f);
        enemy1.setCurrentState(enemy1.getStateFollow());
        enemy1.getStateFollow().setObjToFollow(enemyTransport1);

        SpaceUnit enemy2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy2.setStartPos(-3400f, -3400f);
        enemy2.setCurrentState(enemy2.getStateFollow());
        enemy2.getStateFollow().setObjToFollow(enemyTransport2);

        SpaceUnit enemy3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy3.setStartPos(-3300f, -3500f);
        enemy3.setCurrentState(enemy3.getStateFollow());
        enemy3.getStateFollow().setObjToFollow(enemyTransport3);

        SpaceUnit enemy4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy4.setStartPos(-3600f, -3300f);
        enemy4.setCurrentState(enemy4.getStateFollow());
        enemy4.getStateFollow().setObjToFollow(enemyTransport4);

        SpaceUnit enemy5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy5.setStartPos(-3200f, -3700f);
        enemy5.setCurrentState(enemy5.getStateFollow());
        enemy5.getStateFollow().setObjToFollow(enemyTransport5);

        SpaceUnit enemy6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy6.setStartPos(-3600f, -3200f);
        enemy6.setCurrentState(enemy6.getStateFollow());
        enemy6.getStateFollow().setObjToFollow(enemyTransport1);

        // The three allies start within 150 units of the origin at speed (2, 2). Each follows the
        // player's ship from gameThread.getSpaceship(), not a fixed point.
        SpaceUnit ally1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        ally1.setStartPos(150f, 150f);
        ally1.setStartSpeed(2f, 2f);
        ally1.setCurrentState(ally1.getStateFollow());
        ally1.getStateFollow().setObjToFollow(gameThread.getSpaceship());

        SpaceUnit ally2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        ally2.setStartPos(0f, 150f);
        ally2.setStartSpeed(2f, 2f);
        ally2.setCurrentState(ally2.getStateFollow());
        ally2.getStateFollow().setObjToFollow(gameThread.getSpaceship());

        SpaceUnit ally3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        ally3.setStartPos(150f, 0f);
        ally3.setStartSpeed(2f, 2f);
        ally3.setCurrentState(ally3.getStateFollow());
        ally3.getStateFollow().setObjToFollow(gameThread.getSpaceship());


        // Each unit is fully configured before it is enlisted. Enemies go through enlistEnemy so
        // that checkState sees them in getEnemies(); allies go through enlistAlly and never affect
        // completion.
        gameThread.enlistEnemy(enemyTransport1);
        gameThread.enlistEnemy(enemyTransport2);
        gameThread.enlistEnemy(enemyTransport3);
        gameThread.enlistEnemy(enemyTransport4);
        gameThread.enlistEnemy(enemyTransport5);
        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);
        gameThread.enlistEnemy(enemy3);
        gameThread.enlistEnemy(enemy4);
        gameThread.enlistEnemy(enemy5);
        gameThread.enlistEnemy(enemy6);

        gameThread.enlistAlly(ally1);
        gameThread.enlistAlly(ally2);
        gameThread.enlistAlly(ally3);

        // Sets the player's missile-launcher stock for this step to 6.
        spaceship.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 6);
        // The briefing is queued after all units are registered. 300 and Info.NORMAL are passed as
        // the message's remaining arguments.
        gameThread.addInfo(new Info("We have located an enemy convoy. Destroy it!", 300, Info.NORMAL));
    }
}
