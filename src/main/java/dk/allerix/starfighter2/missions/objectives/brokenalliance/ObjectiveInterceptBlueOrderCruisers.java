/*
 * Builds sixteen enemy ships that all head for the origin. Three are put on the field and the
 * other thirteen go into the enemy pool. It also adds three allied ships. checkState draws on the
 * pool while fewer than three enemies remain, and completes once the field and the pool are both
 * empty. At the end of setup every ally, enemy and pooled unit is made crash-able.
 */
package dk.allerix.starfighter2.missions.objectives.brokenalliance;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;

public class ObjectiveInterceptBlueOrderCruisers extends Objective {

    public ObjectiveInterceptBlueOrderCruisers(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // the pooled enemies join as the field thins
        if (gameThread.getEnemies().size() < 3) {
            gameThread.enlistEnemyFromPool();
        }
        // Both lists must be empty, so an empty field alone is not enough while the pool still
        // holds units.
        if (gameThread.getEnemies().isEmpty() && gameThread.getEnemyPool().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPreActions() {
        // Every spawn point is an offset from (x, y), so changing these two values moves the whole
        // formation.
        int x = 0, y = 0;

        // Each enemy starts 400 from the origin, on an axis or a diagonal, with a speed of 3 per
        // moving axis aimed back at the origin. For example, (400, 400) gets (-3, -3), (0, -400)
        // gets (0, 3) and (-400, 0) gets (3, 0).
        SpaceUnit sundar = (SpaceUnit)SpaceFactory.create(SpaceFactory.T105);
        sundar.setStartPos(x + 400, y + 400);
        sundar.setStartSpeed(-3,-3);

        SpaceUnit sundar2 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T105);
        sundar2.setStartPos(x - 400, y - 400);
        sundar2.setStartSpeed(3,3);

        SpaceUnit sundrop = (SpaceUnit)SpaceFactory.create(SpaceFactory.GOLD_T105);
        sundrop.setStartPos(x, y - 400);
        sundrop.setStartSpeed(0,3);

        SpaceUnit sunder3 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T105);
        sunder3.setStartPos(x, y + 400);
        sunder3.setStartSpeed(0,-3);

        SpaceUnit magna1 = (SpaceUnit)SpaceFactory.create(SpaceFactory.B105);
        magna1.setStartPos(x - 400, y);
        magna1.setStartSpeed(3,0);

        SpaceUnit sunder4 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T105);
        sunder4.setStartPos(x + 400, y);
        sunder4.setStartSpeed(-3,0);

        // Several units share their start point and speed with an earlier one; this one matches
        // sundar at (400, 400) moving at (-3, -3).
        SpaceUnit shuttleBomber = (SpaceUnit)SpaceFactory.create(SpaceFactory.BLUE_T105);
        shuttleBomber.setStartPos(x + 400, y + 400);
        shuttleBomber.setStartSpeed(-3,-3);

        SpaceUnit shuttleBomber2 = (SpaceUnit)SpaceFactory.create(SpaceFactory.BLUE_T105);
        shuttleBomber2.setStartPos(x - 400, y - 400);
        shuttleBomber2.setStartSpeed(3,3);

        SpaceUnit sunder5 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T105);
        sunder5.setStartPos(x, y - 400);
        sunder5.setStartSpeed(0,3);

        SpaceUnit magna2 = (SpaceUnit)SpaceFactory.create(SpaceFactory.B105);
        magna2.setStartPos(x, y + 400);
        magna2.setStartSpeed(0,-3);

        SpaceUnit sunder6 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T105);
        sunder6.setStartPos(x - 400, y);
        sunder6.setStartSpeed(3,0);

        SpaceUnit mothership = (SpaceUnit)SpaceFactory.create(SpaceFactory.BLUE_T100);
        mothership.setStartPos(x + 400, y);
        mothership.setStartSpeed(-3,0);

        SpaceUnit nemesis = (SpaceUnit)SpaceFactory.create(SpaceFactory.T105);
        nemesis.setStartPos(x, y - 400);
        nemesis.setStartSpeed(0,3);

        SpaceUnit orionStar = (SpaceUnit)SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        orionStar.setStartPos(x, y + 400);
        orionStar.setStartSpeed(0,-3);

        SpaceUnit cruiser = (SpaceUnit)SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        cruiser.setStartPos(x - 400, y);
        cruiser.setStartSpeed(3,0);

        SpaceUnit cruiser2 = (SpaceUnit)SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        cruiser2.setStartPos(x + 400, y);
        cruiser2.setStartSpeed(-3,0);

        // Only these three are enlisted at start. The thirteen below are added to the enemy pool
        // instead.
        gameThread.enlistEnemy(sundar);
        gameThread.enlistEnemy(sundar2);
        gameThread.enlistEnemy(sundrop);

        gameThread.getEnemyPool().add(sunder3);
        gameThread.getEnemyPool().add(magna1);
        gameThread.getEnemyPool().add(sunder4);
        gameThread.getEnemyPool().add(shuttleBomber);
        gameThread.getEnemyPool().add(shuttleBomber2);
        gameThread.getEnemyPool().add(sunder5);
        gameThread.getEnemyPool().add(magna2);
        gameThread.getEnemyPool().add(sunder6);
        gameThread.getEnemyPool().add(mothership);
        gameThread.getEnemyPool().add(nemesis);
        gameThread.getEnemyPool().add(orionStar);
        gameThread.getEnemyPool().add(cruiser);
        gameThread.getEnemyPool().add(cruiser2);

        // The two HUNTERs sit either side at (100, 60) and (-100, 60), and the WARRIOR starts
        // further out at (200, 160).
        SpaceObject ally1 = SpaceFactory.create(SpaceFactory.HUNTER);
        ally1.setStartPos(100, 60);

        SpaceObject ally2 = SpaceFactory.create(SpaceFactory.HUNTER);
        ally2.setStartPos(-100, 60);

        SpaceObject ally3 = SpaceFactory.create(SpaceFactory.WARRIOR);
        ally3.setStartPos(200, 160);

        gameThread.enlistAlly(ally1);
        gameThread.enlistAlly(ally2);
        gameThread.enlistAlly(ally3);

        // These loops run after all enlisting, so they reach whatever each list holds at this
        // point, including any units that were already there. Pooled units are made crash-able
        // now, before they reach the field.
        for (SpaceObject spaceObj : gameThread.getAllies()) {
            spaceObj.setCrashAble(true);
        }
        for (SpaceObject spaceObj : gameThread.getEnemies()) {
            spaceObj.setCrashAble(true);
        }
        for (SpaceObject spaceObj : gameThread.getEnemyPool()) {
            spaceObj.setCrashAble(true);
        }
    }
}
