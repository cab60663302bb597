/*
 * Sets up the final mission step around an enemy mothership standing ground at (1600, -6500).
 * Twelve enemies, the mothership plus eleven T100, T105 and B105 units, are enlisted directly,
 * while nine more are only added to the collection from getEnemyPool(). Six of those nine follow
 * the enemy mothership. Five allied fighters are enlisted near the origin, the player's Mothership
 * gets a missile stock of 8, and a briefing is queued. checkState marks the step completed when
 * GameThread's enemy collection is empty.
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

public class ObjectiveDefeatEnemyMothership extends Objective {
    public ObjectiveDefeatEnemyMothership(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // Only getEnemies() is consulted here; the enemy pool is not checked directly.
        if (gameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPreActions() {
        super.startPreActions();

        SpaceUnit enemyMotherShip = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_MOTHERSHIP);
        enemyMotherShip.setStartPos(1600f, -6500f);
        // The enemy mothership holds its position in stand-ground state. It is the anchor at which
        // every other enemy below is placed or which it follows.
        enemyMotherShip.setCurrentState(enemyMotherShip.getStateStandGround());

        SpaceObject enemy7 = SpaceFactory.create(SpaceFactory.T100);
        // enemy7 through enemy20 all start exactly at the enemy mothership's center, read after
        // its start position is set, so they spawn stacked on one point. No state is set for them
        // here.
        enemy7.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy8 = SpaceFactory.create(SpaceFactory.T100);
        enemy8.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy9 = SpaceFactory.create(SpaceFactory.T105);
        enemy9.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy10 = SpaceFactory.create(SpaceFactory.T105);
        enemy10.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy11 = SpaceFactory.create(SpaceFactory.T105);
        enemy11.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy12 = SpaceFactory.create(SpaceFactory.B105);
        enemy12.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy13 = SpaceFactory.create(SpaceFactory.B105);
        enemy13.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy14 = SpaceFactory.create(SpaceFactory.T105);
        enemy14.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy15 = SpaceFactory.create(SpaceFactory.B105);
        enemy15.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy16 = SpaceFactory.create(SpaceFactory.B105);
        enemy16.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy17 = SpaceFactory.create(SpaceFactory.T105);
        enemy17.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy18 = SpaceFactory.create(SpaceFactory.T105);
        enemy18.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());
        SpaceObject enemy19 = SpaceFactory.create(SpaceFactory.T105);
        enemy19.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        SpaceObject enemy20 = SpaceFactory.create(SpaceFactory.B105);
        enemy20.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

        // enemy21 to enemy23 are cast to SpaceUnit so that they can be switched to follow state
        // with the enemy mothership as their target.
        SpaceUnit enemy21 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy21.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());
        enemy21.setCurrentState(enemy21.getStateFollow());
        enemy21.getStateFollow().setObjToFollow(enemyMotherShip);

        SpaceUnit enemy22 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy22.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());
        enemy22.setCurrentState(enemy22.getStateFollow());
        enemy22.getStateFollow().setObjToFollow(enemyMotherShip);

        SpaceUnit enemy23 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        enemy23.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());
        enemy23.setCurrentState(enemy23.getStateFollow());
        enemy23.getStateFollow().setObjToFollow(enemyMotherShip);

        // The three elite units also follow the enemy mothership but start offset from its center.
        // enemy24 starts at center plus (150, 150), enemy25 at center minus (150, 150), and
        // enemy26 at (+150, -50).
        SpaceUnit enemy24 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        enemy24.setStartPos(enemyMotherShip.getCenterX() + 150, enemyMotherShip.getCenterY() + 150);
        enemy24.setCurrentState(enemy24.getStateFollow());
        enemy24.getStateFollow().setObjToFollow(enemyMotherShip);

        SpaceUnit enemy25 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        enemy25.setStartPos(enemyMotherShip.getCenterX() - 150, enemyMotherShip.getCenterY() - 150);
        enemy25.setCurrentState(enemy25.getStateFollow());
        enemy25.getStateFollow().setObjToFollow(enemyMotherShip);

        SpaceUnit enemy26 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        enemy26.setStartPos(enemyMotherShip.getCenterX() + 150, enemyMotherShip.getCenterY() - 50);
        enemy26.setCurrentState(enemy26.getStateFollow());
        enemy26.getStateFollow().setObjToFollow(enemyMotherShip);

        // The enemy mothership is enlisted first, then enemy7 to enemy17, giving twelve units
        // registered through enlistEnemy.
        gameThread.enlistEnemy(enemyMotherShip);
        gameThread.enlistEnemy(enemy7);
        gameThread.enlistEnemy(enemy8);
        gameThread.enlistEnemy(enemy9);
        gameThread.enlistEnemy(enemy10);
        gameThread.enlistEnemy(enemy11);
        gameThread.enlistEnemy(enemy12);
        gameThread.enlistEnemy(enemy13);
        gameThread.enlistEnemy(enemy14);
        gameThread.enlistEnemy(enemy15);
        gameThread.enlistEnemy(enemy16);
        gameThread.enlistEnemy(enemy17);
        // From enemy18 on, units skip enlistEnemy and are added straight into the collection
        // returned by getEnemyPool(). These nine are enemy18 to enemy20 without a state, plus the
        // six followers configured above.
        gameThread.getEnemyPool().add(enemy18);
        gameThread.getEnemyPool().add(enemy19);
        gameThread.getEnemyPool().add(enemy20);
        gameThread.getEnemyPool().add(enemy21);
        gameThread.getEnemyPool().add(enemy22);
        gameThread.getEnemyPool().add(enemy23);
        gameThread.getEnemyPool().add(enemy24);
        gameThread.getEnemyPool().add(enemy25);
        gameThread.getEnemyPool().add(enemy26);

        // The allies get only start positions, with no state or speed set. ally3, ally4 and ally5
        // all share the start position (100, 160).
        SpaceObject ally1 = SpaceFactory.create(SpaceFactory.HUNTER);
        ally1.setStartPos(100f, 60f);

        SpaceObject ally2 = SpaceFactory.create(SpaceFactory.HUNTER);
        ally2.setStartPos(-100f, 60f);

        SpaceObject ally3 = SpaceFactory.create(SpaceFactory.WARRIOR);
        ally3.setStartPos(100f, 160f);

        SpaceObject ally4 = SpaceFactory.create(SpaceFactory.AVENGER);
        ally4.setStartPos(100f, 160f);

        SpaceObject ally5 = SpaceFactory.create(SpaceFactory.AVENGER);
        ally5.setStartPos(100f, 160f);

        gameThread.enlistAlly(ally1);
        gameThread.enlistAlly(ally2);
        gameThread.enlistAlly(ally3);
        gameThread.enlistAlly(ally4);
        gameThread.enlistAlly(ally5);

        // Only the missile stock of the player's Mothership changes here. Unlike the elite-unit
        // step, this method neither repositions it nor enlists it.
        Mothership mothership = gameThread.getMothership();
        mothership.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 8);
        gameThread.addInfo(new Info("It's the final battle. Locate and destroy the enemy Mothership", 400, Info.NORMAL));
    }
}
