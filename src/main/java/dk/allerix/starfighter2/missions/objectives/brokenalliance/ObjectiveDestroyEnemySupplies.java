/*
 * Spawns enemy supply aids in a square grid ringed by mines, and completes once the enemy list is
 * empty. Aids and mines are both enlisted as enemies, so every mine must be cleared as well as
 * every aid.
 */
package dk.allerix.starfighter2.missions.objectives.brokenalliance;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Aid;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.Mine;
import dk.allerix.starfighter2.model.weapons.MineLauncher;
import dk.allerix.starfighter2.model.weapons.Weapon;
import dk.allerix.starfighter2.model.weapons.WeaponSystem;

public class ObjectiveDestroyEnemySupplies extends Objective {

    public ObjectiveDestroyEnemySupplies(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        if (gameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPreActions() {
        super.startPreActions();

        int x = -500;
        int y = -500;

        SpaceUnit lastAid = null;

        // One WeaponSystem holding a single mine launcher is built here and shared by all nine
        // aids.
        Weapon[] weapons = {
                new MineLauncher(50,200,2)
        };

        WeaponSystem weaponSystem = new WeaponSystem(weapons);

        // 3x3 grid of aids
        for (int i = 0; i < 3; i++) {

            for (int ii = 0; ii < 3; ii++) {

                Aid aid = (Aid)SpaceFactory.create(SpaceFactory.AID_MISSILES);
                aid.setIgnoreDuration(true);
                aid.setStartPos(x, y);
                aid.weaponSystem = weaponSystem;
                gameThread.enlistEnemy(aid);
                // When the loops finish, lastAid is the aid at (-400, -400), and every mine below
                // takes it as its shooter.
                lastAid = aid;

                // Aids are placed 50 apart, with x running -500, -450, -400 along each row. x then
                // resets to -500 and y grows by 50, so the rows sit at y -500, -450 and -400.
                x = x + 50;
            }

            y = y + 50;
            x = -500;
        }

        // The four mine loops draw a square border 50 outside the aid grid, sixteen mines in all.
        // The rows at y -550 and y -350 each run five mines along x from -550 to -350. The columns
        // at x -550 and x -350 each fill y from -500 to -400 with three mines.
        x = -550;
        y = -550;

        for (int i = 0; i < 5; i++) {
            Mine mine = (Mine)SpaceFactory.create(SpaceFactory.MINE_ENEMY);
            mine.setStartPos(x, y);
            mine.shooter = lastAid;
            mine.setIgnoreDuration(true);
            gameThread.enlistEnemy(mine);
            x = x + 50;
        }

        x = -550;
        y = -350;

        for (int i = 0; i < 5; i++) {
            Mine mine = (Mine)SpaceFactory.create(SpaceFactory.MINE_ENEMY);
            mine.setStartPos(x, y);
            mine.shooter = lastAid;
            mine.setIgnoreDuration(true);
            gameThread.enlistEnemy(mine);
            x = x + 50;
        }

        x = -550;
        y = -500;

        for (int i = 0; i < 3; i++) {
            Mine mine = (Mine)SpaceFactory.create(SpaceFactory.MINE_ENEMY);
            mine.setStartPos(x, y);
            mine.shooter = lastAid;
            mine.setIgnoreDuration(true);
            gameThread.enlistEnemy(mine);
            y = y + 50;
        }

        x = -350;
        y = -500;

        for (int i = 0; i < 3; i++) {
            Mine mine = (Mine)SpaceFactory.create(SpaceFactory.MINE_ENEMY);
            mine.setStartPos(x, y);
            mine.shooter = lastAid;
            mine.setIgnoreDuration(true);
            gameThread.enlistEnemy(mine);
            y = y + 50;
        }
    }
}
