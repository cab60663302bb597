/*
 * Sets up a mission on the arena background with a cloud foreground and music 103, and makes the
 * player's ship crash-able. It has four objectives, from destroying the enemy supplies to
 * defeating sector 2654. checkObjectives switches the game to the victory state once the
 * superclass check leaves no current objective, so no later mission follows this one.
 */
package dk.allerix.starfighter2.missions.episode2;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.objectives.brokenalliance.ObjectiveAmbushPatrol;
import dk.allerix.starfighter2.missions.objectives.brokenalliance.ObjectiveDestroyEnemySupplies;
import dk.allerix.starfighter2.missions.objectives.brokenalliance.ObjectiveInterceptBlueOrderCruisers;
import dk.allerix.starfighter2.missions.objectives.brokenalliance.ObjectiveOldFriends;
import dk.allerix.starfighter2.model.backgrounds.BackgroundArena;
import dk.allerix.starfighter2.model.backgrounds.BackgroundCloud;

public class BrokenAlliance extends GameState {

    @Override
    public void begin(GameThread gameThread) {
        this.gameThread = gameThread;

        super.begin(gameThread);

        BackgroundArena backgroundArena = new BackgroundArena(spaceFactory, gameThread.getStarFighter());
        gameThread.setCurrentBackground(backgroundArena);

        BackgroundCloud backgroundCloud = new BackgroundCloud(spaceFactory, gameThread.getStarFighter());
        gameThread.setCurrentForeground(backgroundCloud);

        gameThread.getStarFighter().playMusic(103);
        gameThread.getSpaceship().setCrashAble(true);
        // ObjectiveDestroyEnemySupplies is made current directly, and the other three are added to
        // objectivesToComplete after it in the order written.
        currentObjective = new ObjectiveDestroyEnemySupplies(gameThread, "Destroy enemy supplies");
        objectivesToComplete.add(new ObjectiveInterceptBlueOrderCruisers(gameThread, "Hello hello"));
        objectivesToComplete.add(new ObjectiveAmbushPatrol(gameThread, "Ambush enemy patrol"));
        objectivesToComplete.add(new ObjectiveOldFriends(gameThread, "Defeat sector 2654"));
    }

    @Override
    public void checkObjectives() {
        super.checkObjectives();
        if (currentObjective == null) {
            gameThread.setState(GameThread.STATE_GAME_VICTORY);
        }
    }
}
