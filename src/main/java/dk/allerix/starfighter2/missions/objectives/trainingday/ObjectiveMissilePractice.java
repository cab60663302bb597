/*
 * Final training step: startPreActions queues instructions on missiles, runs the base pre-actions,
 * spawns two practice drones offset from the first allied SpaceUnit with tap indicators attached,
 * enlists them as enemies and sets the missile stock. checkState completes once the enemy list is
 * empty, and startPostActions then queues the end-of-training messages after the base
 * post-actions.
 */
package dk.allerix.starfighter2.missions.objectives.trainingday;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Indicator;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

/**
 * 
 * Shoot down the drones
 * 
 */

public class ObjectiveMissilePractice extends Objective {

    public ObjectiveMissilePractice(GameThread gameThread, String description) {
        super(gameThread, description);
    }


    @Override
    public void checkState() {

        // All enemies destroyed?
        if (gameThread.getEnemies().isEmpty()) {
            // Nothing is recorded in objectiveGoals, so completion depends only on the enemy list,
            // including any enemies not spawned here.
            state = STATE_COMPLETED;
        }
    }


    @Override
    public void startPostActions() {
        super.startPostActions();


        gameThread.addInfo(new Info("Congratulations! This marks the end of your training.", 300,
                Info.NORMAL));
        // The colony name is read when the message is built.
        gameThread.addInfo(new Info("You're now a fighterpilot in colony of "
                + gameThread.retrieveColonyName(), 300, Info.NORMAL));
        gameThread.addInfo(new Info("Oh no.... what's this...", 300, Info.NORMAL));
        gameThread.addInfo(new Info("Please await further orders...", 300, Info.NORMAL));
    }


    @Override
    public void startPreActions() {

        // All instruction messages are queued before the base pre-actions run, in the order they
        // are meant to be read.
        gameThread.addInfo(new Info(
                "Your WARRIOR fighter can also carry missiles - this is your secondary weapon.",
                400, Info.NORMAL));
        gameThread.addInfo(new Info("We've armed you fighter with 5 missiles.", 300,
                Info.NORMAL));
        gameThread.addInfo(new Info(
                "Your secondary weapon stock is shown in top right corner.", 300,
                Info.NORMAL));
        gameThread.addInfo(new Info("You can only launch missiles, when the enemy is visible on the screen.", 400, Info.NORMAL));
        gameThread.addInfo(new Info("To launch a missile, TAP on the ENEMY on the SCREEN with your FINGER",500, Info.NORMAL));
        gameThread.addInfo(new Info(
                "Compared with your laser, each missile takes som time load.", 300,
                Info.NORMAL));
        gameThread.addInfo(new Info("Now, try this on the incoming drones.", 200,
                Info.NORMAL));

        super.startPreActions();

        // ///////////////////////////////////
        // required variables
        // ///////////////////////////////////

        float x = 0, y = 0;

        // Find placement of the first allied unit!
        for (SpaceObject spaceObj : gameThread.getAllies()) {
            // The anchor is the first SpaceUnit among the allies; if there is none, x and y stay
            // 0.
            if (spaceObj instanceof SpaceUnit) {
                x = spaceObj.getCenterX();
                y = spaceObj.getCenterY();
                break;
            }
        }


        SpaceUnit enemy1 = ((SpaceUnit) SpaceFactory.create(SpaceFactory.TARGET_PRACTICE));
        // Offsets are negative on both axes and the speed is (2, 2), so the drones start 5000 to
        // 5800 below the anchor in x and y and come in toward it. With the anchor at (0, 0),
        // enemy2 starts at (-5800, -5200).
        enemy1.setStartPos(x - 5000, y - 5000);
        // Each drone gets its own Indicator instance carrying the tap prompt.
        enemy1.setIndicator(new Indicator("Tap here to launch missile!"));
        enemy1.setStartSpeed(2.0f, 2.0f);
        
        // enemy2 uses the same type, indicator text and speed as enemy1; only its start point
        // differs.
        SpaceUnit enemy2 = ((SpaceUnit) SpaceFactory.create(SpaceFactory.TARGET_PRACTICE));
        enemy2.setStartPos(x - 5800, y - 5200);
        enemy2.setIndicator(new Indicator("Tap here to launch missile!"));
        enemy2.setStartSpeed(2.0f, 2.0f);
        
        // Only enlisted drones appear in getEnemies, which checkState waits to see empty.
        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);
        
        // Give the ship 6 missiles!
        spaceship.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 6);
    }
}
