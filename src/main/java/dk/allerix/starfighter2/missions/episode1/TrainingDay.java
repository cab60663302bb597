/*
 * Runs the first mission of the chain. begin sets a space background and music, installs a
 * fly-to-the-moon objective and queues seven more, then sets the player's missile stock to zero.
 * checkObjectives runs the base check and, once currentObjective is null, resets the GameThread
 * and starts FirstEncounter on it.
 */
package dk.allerix.starfighter2.missions.episode1;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.missions.objectives.trainingday.ObjectiveDestroyAsteroids;
import dk.allerix.starfighter2.missions.objectives.trainingday.ObjectiveDockAndRefill;
import dk.allerix.starfighter2.missions.objectives.trainingday.ObjectiveFlyToJupiter;
import dk.allerix.starfighter2.missions.objectives.trainingday.ObjectiveFlyToMoon;
import dk.allerix.starfighter2.missions.objectives.trainingday.ObjectiveFlyToMothership;
import dk.allerix.starfighter2.missions.objectives.trainingday.ObjectiveInterceptPractice;
import dk.allerix.starfighter2.missions.objectives.trainingday.ObjectiveMissilePractice;
import dk.allerix.starfighter2.missions.objectives.trainingday.ObjectiveTargetPractice;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

public class TrainingDay extends GameState {

    @Override
    public void begin(GameThread gameThread) {
        // Stored because checkObjectives uses it to reset the thread and start the next mission.
        this.gameThread = gameThread;

        super.begin(gameThread);

        //Set background
        gameThread.setCurrentBackground(new BackgroundSpace(spaceFactory, gameThread.getStarFighter()));

        //Set music
        gameThread.getStarFighter().playMusic(103);

        //Objectives
        currentObjective = new ObjectiveFlyToMoon(gameThread,"Fly to the distant moon of Karabacha.");
        Objective objectiveFlyToJupiter = new ObjectiveFlyToJupiter(gameThread,"Fly to the Sand planet Drachna.");
        // Only three of the eight objectives get a delay: 900 here, 1800 for the wrecks and 1500
        // for the asteroids. The other five keep the default.
        objectiveFlyToJupiter.setDelay(900);
        objectivesToComplete.add(objectiveFlyToJupiter);
        objectivesToComplete.add(new ObjectiveFlyToMothership(gameThread,"Navigate to your mothership"));
        objectivesToComplete.add(new ObjectiveDockAndRefill(gameThread,"Dock and rearm your fighter"));
        Objective objectiveDestroyWrecks = new ObjectiveTargetPractice(gameThread, "Destroy the old wrecks.");
        objectiveDestroyWrecks.setDelay(1800);
        objectivesToComplete.add(objectiveDestroyWrecks);
        objectivesToComplete.add(new ObjectiveInterceptPractice(gameThread, "Intercept the moving targets."));
        objectivesToComplete.add(new ObjectiveMissilePractice(gameThread, "Destroy the targets using your missiles."));
        Objective objectiveAsteroids = new ObjectiveDestroyAsteroids(gameThread, "Destroy incoming asteroids");
        objectiveAsteroids.setDelay(1500);
        objectivesToComplete.add(objectiveAsteroids);


        //In this game the spaceship starts out with no missiles
        Spaceship s = gameThread.getSpaceship();
        // Done last, after super.begin and all the objective setup, so no earlier step in this
        // method changes the zero afterwards.
        s.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 0);
    }

    @Override
    public void checkObjectives() {

        // The base check runs first, so the null test below sees any change it makes to
        // currentObjective.
        super.checkObjectives();

        if (currentObjective == null) {
            // begin runs right after the switch, on the instance just installed, with the same
            // GameThread.
            // the next mission starts clean, without the last one's ship among the allies
            gameThread.init();
            gameThread.setCurrentGameState(new FirstEncounter());
            gameThread.getCurrentGameState().begin(gameThread);
        }

    }
}
