/*
 * Sets up the final mission: a space background, music, a convoy attack as the first objective and
 * three more queued, none of them with a delay. When currentObjective is null after the base
 * check, checkObjectives sets the thread to STATE_GAME_VICTORY instead of switching to another
 * GameState. That ends the chain that starts in TrainingDay.
 */
package dk.allerix.starfighter2.missions.episode1;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.objectives.paybacktime.ObjectiveAttackEnemyConvoy;
import dk.allerix.starfighter2.missions.objectives.paybacktime.ObjectiveDefeatEnemyEliteUnit;
import dk.allerix.starfighter2.missions.objectives.paybacktime.ObjectiveDefeatEnemyHero;
import dk.allerix.starfighter2.missions.objectives.paybacktime.ObjectiveDefeatEnemyMothership;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace1;

public class PaybackTime extends GameState {

    public void begin(GameThread gameThread) {
        // Stored so that checkObjectives can later set the victory state on this thread.
        this.gameThread = gameThread;

        super.begin(gameThread);

        //Set background
        gameThread.setCurrentBackground(new BackgroundSpace1(spaceFactory,gameThread.getStarFighter()));

        //Set music
        gameThread.getStarFighter().playMusic(102);

        //Objectives
        currentObjective = new ObjectiveAttackEnemyConvoy(gameThread, "Destroy enemy convoy");

        //Objectives that must be completed for the mission to be finished
        objectivesToComplete.add(new ObjectiveDefeatEnemyEliteUnit(gameThread,"Defeat enemy elite units"));
        // Queued after the elite units, with the mothership last.
        objectivesToComplete.add(new ObjectiveDefeatEnemyHero(gameThread,"Defeat Crágan"));
        objectivesToComplete.add(new ObjectiveDefeatEnemyMothership(gameThread,"Defeat enemy mothership"));
    }

    public void checkObjectives() {
        // The base check runs first, so the null test below sees its result.
        super.checkObjectives();

        if (currentObjective == null) {
            gameThread.setState(GameThread.STATE_GAME_VICTORY);
        }
    }

}
