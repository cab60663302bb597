/*
 * Training step that spawns eleven asteroids as enemies in a cluster offset from the allied
 * mothership and records the mothership's hull at that moment. checkState marks the objective
 * completed once the enemy list is empty, then scans the allies and marks it failed if the
 * mothership's hull has dropped below the recorded value, so damage wins over completion within
 * the same call. startPreActions must run first, since it sets the hull baseline that checkState
 * compares against.
 */
package dk.allerix.starfighter2.missions.objectives.trainingday;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Spaceship;

// Destroy the asteroids, to protect your mothership

public class ObjectiveDestroyAsteroids extends Objective {

    /**
     * Hull baseline; it stays 0 when startPreActions finds no ally with the mothership id, and
     * then only a hull below 0 fails the check.
     */
    private int initialHull = 0;


    // ------------------------------------------------------------------------
    public ObjectiveDestroyAsteroids(GameThread gameThread, String description) {
        super(gameThread, description);
    }


    // ------------------------------------------------------------------------
    @Override
    public void checkState() {
        if (gameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }

        // Objective failed if mothership was damaged!
        for (SpaceObject spaceObj : gameThread.getAllies()) {
            if (spaceObj.getId() == SpaceFactory.ALLY_MOTHERSHIP) {
                // The test is strict: a hull equal to the baseline still passes, and the break
                // ends the scan at the first damaged mothership.
                if (spaceObj.hull < initialHull) {
                    state = STATE_FAILED;
                    gameThread.addInfo(new Info("Objective failed: Mothership was damaged.", 200,
                            Info.ALERT));
                    break;
                }
            }
        }

    }


    // ------------------------------------------------------------------------
    @Override
    public void startPreActions() {


        gameThread.addInfo(new Info("Alert! Incoming asteroids!", 200, Info.ALERT));


        super.startPreActions();

        // ///////////////////////////////////
        // required variables
        // ///////////////////////////////////


        float x = 0, y = 0;


        // Find placement of mothership!
        for (SpaceObject spaceObj : gameThread.getAllies()) {
            // If no ally carries the mothership id, x and y stay 0 and the asteroids are placed
            // relative to the origin instead.
            if (spaceObj.getId() == SpaceFactory.ALLY_MOTHERSHIP) {
                x = spaceObj.getCenterX();
                y = spaceObj.getCenterY();
                // Register the mothership's current hull. Objective failed if
                // it drops below this!
                initialHull = spaceObj.hull;
                break;
            }
        }

        // Create the asteroids!
        SpaceObject asteroid1 = SpaceFactory.create(SpaceFactory.ASTEROID_SMALL);
        // Each asteroid sits about 4000 to 6000 units toward +x and -y of the mothership; with the
        // mothership at (100, 200), asteroid1 starts at (5160, -4860).
        asteroid1.setStartPos(5060 + x, y - 5060);

        SpaceObject asteroid2 = SpaceFactory.create(SpaceFactory.ASTEROID_MEDIUM);
        asteroid2.setStartPos(5000 + x, y - 5000);

        SpaceObject asteroid3 = SpaceFactory.create(SpaceFactory.ASTEROID_SMALL);
        asteroid3.setStartPos(5950 + x, y - 5950);

        SpaceObject asteroid4 = SpaceFactory.create(SpaceFactory.ASTEROID_SMALL);
        asteroid4.setStartPos(5105 + x, y - 5980);

        SpaceObject asteroid5 = SpaceFactory.create(SpaceFactory.ASTEROID_SMALL);
        asteroid5.setStartPos(5040 + x, y - 5905);

        SpaceObject asteroid6 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid6.setStartPos(5055 + x, y - 5895);

        SpaceObject asteroid7 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid7.setStartPos(5985 + x, y - 5700);

        SpaceObject asteroid8 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid8.setStartPos(5050 + x, y - 5020);

        SpaceObject asteroid9 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid9.setStartPos(4090 + x, y - 4060);

        SpaceObject asteroid10 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid10.setStartPos(5100 + x, y - 5040);

        SpaceObject asteroid11 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid11.setStartPos(5890 + x, y - 5060);


        // Enlisting puts the asteroids in getEnemies, whose emptiness is the completion test in
        // checkState.
        gameThread.enlistEnemy(asteroid1);
        gameThread.enlistEnemy(asteroid2);
        gameThread.enlistEnemy(asteroid3);
        gameThread.enlistEnemy(asteroid4);
        gameThread.enlistEnemy(asteroid5);
        gameThread.enlistEnemy(asteroid6);
        gameThread.enlistEnemy(asteroid7);
        gameThread.enlistEnemy(asteroid8);
        gameThread.enlistEnemy(asteroid9);
        gameThread.enlistEnemy(asteroid10);
        gameThread.enlistEnemy(asteroid11);

        // Play game sound
        gameThread.getStarFighter();
        gameThread.getStarFighter().playGameSound(11);

        // give player extra rounds
        Spaceship.rounds = 50;



    }
}
