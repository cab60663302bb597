/*
 * Sets up a mission step in which three elite enemies and four escorts spawn far out near (-5600,
 * -5400). The player's Mothership is brought in as an ally at (2500, 2500) with its missile stock
 * set to 0. checkState marks the step completed once GameThread's enemy collection is empty.
 * Because the Mothership is enlisted as an ally, it has no bearing on completion.
 */
package dk.allerix.starfighter2.missions.objectives.paybacktime;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

public class ObjectiveDefeatEnemyEliteUnit extends Objective {


    public ObjectiveDefeatEnemyEliteUnit(GameThread gameThread, String description) {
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

        // The elite units only get a start position. No state is set here, so each keeps what the
        // factory gives it.
        SpaceUnit enemy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        enemy1.setStartPos(-5600f, -5500f);

        SpaceUnit enemy2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        enemy2.setStartPos(-5500f, -5300f);

        SpaceUnit enemy3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        enemy3.setStartPos(-5700f, -5400f);

        SpaceObject enemy7 = SpaceFactory.create(SpaceFactory.T100);
        // The four escorts are placed relative to enemy3's center as read after its setStartPos.
        // For example, enemy7 starts 50 less on both axes, and enemy10 starts 200 less in x and 50
        // more in y.
        enemy7.setStartPos(enemy3.getCenterX() - 50, enemy3.getCenterY() - 50);

        SpaceObject enemy8 = SpaceFactory.create(SpaceFactory.T100);
        enemy8.setStartPos(enemy3.getCenterX() + 100, enemy3.getCenterY() + 100);

        SpaceObject enemy9 = SpaceFactory.create(SpaceFactory.T105);
        enemy9.setStartPos(enemy3.getCenterX() + 200, enemy3.getCenterY() - 50);

        SpaceObject enemy10 = SpaceFactory.create(SpaceFactory.T105);
        enemy10.setStartPos(enemy3.getCenterX() - 200, enemy3.getCenterY() + 50);

        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);
        gameThread.enlistEnemy(enemy3);
        gameThread.enlistEnemy(enemy7);
        gameThread.enlistEnemy(enemy8);
        gameThread.enlistEnemy(enemy9);
        gameThread.enlistEnemy(enemy10);

        // The Mothership is obtained from gameThread rather than created by the factory. Its
        // missile stock and start position are set before it is enlisted as an ally.
        Mothership mothership = gameThread.getMothership();
        mothership.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 0);
        mothership.setStartPos(2500f, 2500f);
        gameThread.enlistAlly(mothership);

        // Two messages are queued in this order, the arrival notice first.
        gameThread.addInfo(new Info("Mothership has arrived.", 200, Info.NORMAL));
        gameThread.addInfo(new Info("Enemy elite units are closing in. Protect the Mothership.", 200, Info.NORMAL));
    }
}
