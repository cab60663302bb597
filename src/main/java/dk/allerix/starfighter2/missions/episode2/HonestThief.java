/*
 * Sets up a five-objective mission on the arena background with a cloud foreground and music 102,
 * and makes the player's ship crash-able. Its checkObjectives works like the one in Gladiator.
 * Once the superclass check leaves no current objective, the game thread is reset, and a new Glory
 * state is set and begun at once.
 */
package dk.allerix.starfighter2.missions.episode2;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.objectives.honestthief.ObjectiveFollowEnemyTransport;
import dk.allerix.starfighter2.missions.objectives.honestthief.ObjectiveInvestigateResearchFacility;
import dk.allerix.starfighter2.missions.objectives.honestthief.ObjectiveLocateTheDefector;
import dk.allerix.starfighter2.missions.objectives.honestthief.ObjectiveReturnWithDefector;
import dk.allerix.starfighter2.missions.objectives.honestthief.ObjectiveReturnWithProphet;
import dk.allerix.starfighter2.model.backgrounds.BackgroundArena;
import dk.allerix.starfighter2.model.backgrounds.BackgroundCloud;

public class HonestThief extends GameState {

    @Override
    public void begin(GameThread gameThread) {
        this.gameThread = gameThread;

        super.begin(gameThread);

        BackgroundArena backgroundArena = new BackgroundArena(spaceFactory, gameThread.getStarFighter());
        gameThread.setCurrentBackground(backgroundArena);

        BackgroundCloud backgroundCloud = new BackgroundCloud(spaceFactory, gameThread.getStarFighter());
        gameThread.setCurrentForeground(backgroundCloud);

        gameThread.getSpaceship().setCrashAble(true);
        gameThread.getStarFighter().playMusic(102);
        // Finding the defector is the current objective at the start, and the other four follow in
        // objectivesToComplete, ending with the return to base.
        currentObjective = new ObjectiveLocateTheDefector(gameThread, "Find the defector");
        objectivesToComplete.add(new ObjectiveReturnWithDefector(gameThread, "Escort the defector back to base"));
        objectivesToComplete.add(new ObjectiveInvestigateResearchFacility(gameThread, "Investigate enemy research facility"));
        objectivesToComplete.add(new ObjectiveFollowEnemyTransport(gameThread, "Follow the enemy transport."));
        objectivesToComplete.add(new ObjectiveReturnWithProphet(gameThread, "Return to base with the PROPHET."));
    }

    @Override
    public void checkObjectives() {
        super.checkObjectives();
        if (currentObjective == null) {
            // The new state is begun at once with the same thread, so Glory's setup runs inside
            // this check.
            // the next mission starts clean, without the last one's ship among the allies
            gameThread.init();
            // Glory ends the chain, because its own check switches to victory and does not start
            // another mission.
            gameThread.setCurrentGameState(new Glory());
            gameThread.getCurrentGameState().begin(gameThread);
        }
    }
}
