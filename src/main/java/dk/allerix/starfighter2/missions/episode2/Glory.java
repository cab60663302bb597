/*
 * Sets up a mission with one objective, the final battle, on the BackgroundSpace1 background with
 * music 104. checkObjectives switches to the victory state once the superclass check leaves no
 * current objective. HonestThief starts this state when its own objectives are done.
 */
package dk.allerix.starfighter2.missions.episode2;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.objectives.glory.ObjectiveFinalBattle;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace1;

public class Glory extends GameState {

    @Override
    public void begin(GameThread gameThread) {
        this.gameThread = gameThread;

        super.begin(gameThread);

        BackgroundSpace1 backgroundSpace1 = new BackgroundSpace1(spaceFactory, gameThread.getStarFighter());
        gameThread.setCurrentBackground(backgroundSpace1);

        gameThread.getStarFighter().playMusic(104);
        currentObjective = new ObjectiveFinalBattle(gameThread, "Win the battle");
    }

    @Override
    public void checkObjectives() {
        super.checkObjectives();
        if (currentObjective == null) {
            gameThread.setState(GameThread.STATE_GAME_VICTORY);
        }
    }
}
