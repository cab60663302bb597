/*
 * Spawns a single enemy hero far out at (-8600, -8500), aims it at the player's ship and announces
 * it. checkState completes the step once GameThread reports no enemies left.
 */
package dk.allerix.starfighter2.missions.objectives.paybacktime;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.units.SpaceUnit;

public class ObjectiveDefeatEnemyHero extends Objective {


    public ObjectiveDefeatEnemyHero(GameThread gameThread, String description) {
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

        // The cast to SpaceUnit is needed to reach the currentEnemy field assigned below.
        SpaceUnit enemy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_HERO);
        enemy1.setStartPos(-8600f, -8500f);
        enemy1.currentEnemy = spaceship; // the hero targets the player
        gameThread.enlistEnemy(enemy1);
        gameThread.addInfo(new Info("The enemy hero Crágan is heading your way!", 200, Info.NORMAL));
    }
}
