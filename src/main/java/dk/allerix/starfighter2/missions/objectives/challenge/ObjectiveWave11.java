/*
 * Builds the eleventh challenge wave from fifteen enemies, one AVENGER ally and a reinforcement
 * message. Ten enemies are placed through enlistEnemy and five are added to the enemy pool. If the
 * friendly mothership still has hull, six missiles are added to its MissileLauncher stock. Every
 * unit gets its start position before it is registered. checkState completes the objective once
 * getEnemies() is empty; units still in the pool are not part of that test.
 */
package dk.allerix.starfighter2.missions.objectives.challenge;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

public class ObjectiveWave11 extends Objective {

    public ObjectiveWave11(GameThread gameThread, String label) {
        super(gameThread, label);

    }

    @Override
    public void checkState() {
        // The test runs on each call and only ever sets STATE_COMPLETED; nothing here resets the
        // state.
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
        // The base pre-actions run before this wave's units are created.
        super.startPreActions();

        //Create enemies
        SpaceObject enemy1 = SpaceFactory.create(SpaceFactory.T100);
        // The first nine enemies all start in the positive-x, positive-y area, with x between 3000
        // and 5300 and y between 1900 and 5200.
        enemy1.setStartPos(4000, 4000);

        SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.T105);
        enemy2.setStartPos(4850, 5200);

        SpaceObject enemy3 = SpaceFactory.create(SpaceFactory.T105);
        enemy3.setStartPos(4100, 4850);

        SpaceObject enemy4 = SpaceFactory.create(SpaceFactory.B100);
        enemy4.setStartPos(5200, 4050);

        SpaceObject enemy5 = SpaceFactory.create(SpaceFactory.B100);
        enemy5.setStartPos(3000, 3150);

        SpaceObject enemy6 = SpaceFactory.create(SpaceFactory.T100);
        enemy6.setStartPos(3400, 2850);

        SpaceObject enemy7 = SpaceFactory.create(SpaceFactory.T100);
        enemy7.setStartPos(5300, 2900);

        SpaceObject enemy8 = SpaceFactory.create(SpaceFactory.T100);
        enemy8.setStartPos(5300, 2900);

        SpaceObject enemy9 = SpaceFactory.create(SpaceFactory.T100);
        enemy9.setStartPos(4300, 1900);

        SpaceObject enemy10 = SpaceFactory.create(SpaceFactory.T105);
        // From enemy10 on, the start points move toward the negative-y side and closer to the
        // origin, such as (-1300, -1900) and (1300, -1900).
        enemy10.setStartPos(3300, -2900);

        SpaceObject enemy11 = SpaceFactory.create(SpaceFactory.T105);
        enemy11.setStartPos(-1300, -1900);

        SpaceObject enemy12 = SpaceFactory.create(SpaceFactory.T105);
        enemy12.setStartPos(1300, 1900);

        SpaceObject enemy13 = SpaceFactory.create(SpaceFactory.B105);
        enemy13.setStartPos(1300, -1900);

        SpaceObject enemy14 = SpaceFactory.create(SpaceFactory.B105);
        enemy14.setStartPos(1300, -1900);

        SpaceObject enemy15 = SpaceFactory.create(SpaceFactory.T105);
        enemy15.setStartPos(-1300, -5900);

        // Ten enemies, enemy1 through enemy10, are enlisted at once; enemy11 through enemy15 are
        // kept in the enemy pool.
        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);
        gameThread.enlistEnemy(enemy3);
        gameThread.enlistEnemy(enemy4);
        gameThread.enlistEnemy(enemy5);
        gameThread.enlistEnemy(enemy6);
        gameThread.enlistEnemy(enemy7);
        gameThread.enlistEnemy(enemy8);
        gameThread.enlistEnemy(enemy9);
        gameThread.enlistEnemy(enemy10);

        //Add to game thread
        gameThread.getEnemyPool().add(enemy11);
        gameThread.getEnemyPool().add(enemy12);
        gameThread.getEnemyPool().add(enemy13);
        gameThread.getEnemyPool().add(enemy14);
        gameThread.getEnemyPool().add(enemy15);


        //Ally
        SpaceObject ally1 = SpaceFactory.create(SpaceFactory.AVENGER);
        // The single AVENGER ally starts near the origin at (100, 60).
        ally1.setStartPos(100, 60);

        gameThread.enlistAlly(ally1);

        gameThread.addInfo(new Info("Reinforcements have arrived.", 200, Info.NORMAL));

        // The restock is skipped when the friendly mothership's hull is 0 or below; otherwise six
        // missiles go to its MissileLauncher stock.
        if (gameThread.getMothership().hull > 0 && gameThread.getMothership().hull > 0) {
            //Restock missiles on the friendly mothership
            Mothership mothership = gameThread.getMothership();
            mothership.weaponSystem.addToWeaponStock(MissileLauncher.class, 6);
        }
    }
}
