/*
 * Builds the twelfth challenge wave around an enemy mothership, which is set to its stand-ground
 * state and given ten missiles. Twenty smaller units start at the mothership's center, and six of
 * them, three T105 and three ENEMY_ELITE, are set to follow it. Eight enemies, the mothership
 * included, go through enlistEnemy, and the other twenty go to the enemy pool. Three allies, a
 * missile restock for the friendly mothership and two messages are also added. checkState
 * completes the objective when getEnemies() is empty, without looking at the pool.
 */
package dk.allerix.starfighter2.missions.objectives.challenge;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

public class ObjectiveWave12 extends Objective {

    public ObjectiveWave12(GameThread gameThread, String label) {
        super(gameThread, label);
    }

    @Override
    public void checkState() {
        // The test runs on each call and only ever sets STATE_COMPLETED.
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
        // The base pre-actions run before the enemy mothership and its escort are created.
        super.startPreActions();

        //Create enemies
        SpaceUnit enemy1 = (SpaceUnit)SpaceFactory.create(SpaceFactory.ENEMY_MOTHERSHIP);
        // enemy1's start position is set before anything else, since enemy9 through enemy28 read
        // its center for their own start positions.
        enemy1.setStartPos(5000, -8000);
        enemy1.setCurrentState(enemy1.getStateStandGround());
        // The missile stock of 10 is set on the enemy mothership before it is enlisted.
        enemy1.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 10);

        // enemy2 to enemy6 start on the positive-x, negative-y side, with x from 3000 to 5200 and
        // y from -3150 to -5200; enemy7 and enemy8 start on the negative-x side.
        SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.T100);
        enemy2.setStartPos(4000, -4000);

        SpaceObject enemy3 = SpaceFactory.create(SpaceFactory.T100);
        enemy3.setStartPos(4850, -5200);

        SpaceObject enemy4 = SpaceFactory.create(SpaceFactory.T100);
        enemy4.setStartPos(4100, -4850);

        SpaceObject enemy5 = SpaceFactory.create(SpaceFactory.B100);
        enemy5.setStartPos(5200, -4050);

        SpaceObject enemy6 = SpaceFactory.create(SpaceFactory.B100);
        enemy6.setStartPos(3000, -3150);

        SpaceObject enemy7 = SpaceFactory.create(SpaceFactory.T100);
        enemy7.setStartPos(-3400, -2850);

        SpaceObject enemy8 = SpaceFactory.create(SpaceFactory.T100);
        enemy8.setStartPos(-5300, -2900);

        SpaceObject enemy9 = SpaceFactory.create(SpaceFactory.T100);
        // From enemy9 on, every start position is read from enemy1's center, so moving the
        // mothership moves the whole group. For example, with that center at (cx, cy), enemy9
        // through enemy25 all start at exactly (cx, cy).
        enemy9.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy10 = SpaceFactory.create(SpaceFactory.T100);
        enemy10.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy11 = SpaceFactory.create(SpaceFactory.T105);
        enemy11.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy12 = SpaceFactory.create(SpaceFactory.T105);
        enemy12.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy13 = SpaceFactory.create(SpaceFactory.T105);
        enemy13.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy14 = SpaceFactory.create(SpaceFactory.B105);
        enemy14.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy15 = SpaceFactory.create(SpaceFactory.B105);
        enemy15.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy16 = SpaceFactory.create(SpaceFactory.T105);
        enemy16.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy17 = SpaceFactory.create(SpaceFactory.B105);
        enemy17.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy18 = SpaceFactory.create(SpaceFactory.B105);
        enemy18.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy19 = SpaceFactory.create(SpaceFactory.T105);
        enemy19.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy20 = SpaceFactory.create(SpaceFactory.T105);
        enemy20.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy21 = SpaceFactory.create(SpaceFactory.T105);
        enemy21.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceObject enemy22 = SpaceFactory.create(SpaceFactory.B105);
        enemy22.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());

        SpaceUnit enemy23 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T105);
        enemy23.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());
        // The follow state is installed first and then given enemy1 as its target; the same two
        // steps repeat for enemy24 through enemy28, so six units follow the mothership.
        enemy23.setCurrentState(enemy23.getStateFollow());
        enemy23.getStateFollow().setObjToFollow(enemy1);

        SpaceUnit enemy24 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T105);
        enemy24.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());
        enemy24.setCurrentState(enemy24.getStateFollow());
        enemy24.getStateFollow().setObjToFollow(enemy1);

        SpaceUnit enemy25 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T105);
        enemy25.setStartPos(enemy1.getCenterX(), enemy1.getCenterY());
        enemy25.setCurrentState(enemy25.getStateFollow());
        enemy25.getStateFollow().setObjToFollow(enemy1);

        SpaceUnit enemy26 = (SpaceUnit)SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        // The three elites are offset from the mothership's center. With center (cx, cy), they
        // start at (cx+150, cy+150), (cx-150, cy-150) and (cx+150, cy-50).
        enemy26.setStartPos(enemy1.getCenterX() + 150, enemy1.getCenterY() + 150);
        enemy26.setCurrentState(enemy26.getStateFollow());
        enemy26.getStateFollow().setObjToFollow(enemy1);

        SpaceUnit enemy27 = (SpaceUnit)SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        enemy27.setStartPos(enemy1.getCenterX() - 150, enemy1.getCenterY() - 150);
        enemy27.setCurrentState(enemy27.getStateFollow());
        enemy27.getStateFollow().setObjToFollow(enemy1);

        SpaceUnit enemy28 = (SpaceUnit)SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        enemy28.setStartPos(enemy1.getCenterX() + 150, enemy1.getCenterY() - 50);
        enemy28.setCurrentState(enemy28.getStateFollow());
        enemy28.getStateFollow().setObjToFollow(enemy1);

        // The mothership and enemy2 to enemy8 are enlisted at once, while the twenty units spawned
        // at its center go to the enemy pool instead.
        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);
        gameThread.enlistEnemy(enemy3);
        gameThread.enlistEnemy(enemy4);
        gameThread.enlistEnemy(enemy5);
        gameThread.enlistEnemy(enemy6);
        gameThread.enlistEnemy(enemy7);
        gameThread.enlistEnemy(enemy8);

        //Add to game thread
        gameThread.getEnemyPool().add(enemy9);
        gameThread.getEnemyPool().add(enemy10);
        gameThread.getEnemyPool().add(enemy11);
        gameThread.getEnemyPool().add(enemy12);
        gameThread.getEnemyPool().add(enemy13);
        gameThread.getEnemyPool().add(enemy14);
        gameThread.getEnemyPool().add(enemy15);
        gameThread.getEnemyPool().add(enemy16);
        gameThread.getEnemyPool().add(enemy17);
        gameThread.getEnemyPool().add(enemy18);
        gameThread.getEnemyPool().add(enemy19);
        gameThread.getEnemyPool().add(enemy20);
        gameThread.getEnemyPool().add(enemy21);
        gameThread.getEnemyPool().add(enemy22);
        gameThread.getEnemyPool().add(enemy23);
        gameThread.getEnemyPool().add(enemy24);
        gameThread.getEnemyPool().add(enemy25);
        gameThread.getEnemyPool().add(enemy26);
        gameThread.getEnemyPool().add(enemy27);
        gameThread.getEnemyPool().add(enemy28);

        //Ally
        SpaceObject ally1 = SpaceFactory.create(SpaceFactory.HUNTER);
        // The allies start close to the origin: two HUNTER units mirrored about x = 0 at (100, 60)
        // and (-100, 60), and a WARRIOR at (100, 160).
        ally1.setStartPos(100, 60);

        SpaceObject ally2 = SpaceFactory.create(SpaceFactory.HUNTER);
        ally2.setStartPos(-100, 60);

        SpaceObject ally3 = SpaceFactory.create(SpaceFactory.WARRIOR);
        ally3.setStartPos(100, 160);

        gameThread.enlistAlly(ally1);
        gameThread.enlistAlly(ally2);
        gameThread.enlistAlly(ally3);

        gameThread.addInfo(new Info("Reinforcements have arrived.", 200, Info.NORMAL));

        // Six missiles are added to the friendly mothership only while its hull is above 0.
        if (gameThread.getMothership().hull > 0 && gameThread.getMothership().hull > 0) {
            //Restock missiles on the friendly mothership
            Mothership mothership = gameThread.getMothership();
            mothership.weaponSystem.addToWeaponStock(MissileLauncher.class, 6);
        }

        // This message is posted with Info.ALERT, unlike the Info.NORMAL reinforcement message
        // above.
        gameThread.addInfo(new Info("Enemy mothership has joined the battle!", 200, Info.ALERT));

    }
}
