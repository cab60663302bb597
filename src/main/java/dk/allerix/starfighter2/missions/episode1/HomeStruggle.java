/*
 * Runs the third mission. begin resets the GameThread and builds a planet scene with a cloud
 * foreground. It also makes the player's fighter able to crash, queues four briefing lines and
 * sets up eight objectives: the first is installed as currentObjective and seven are queued.
 * checkObjectives runs the base check and, when currentObjective is null, resets the thread again
 * and starts PaybackTime on it.
 */
package dk.allerix.starfighter2.missions.episode1;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.missions.objectives.homestruggle.ObjectiveAmbushed;
import dk.allerix.starfighter2.missions.objectives.homestruggle.ObjectiveFindCaptain;
import dk.allerix.starfighter2.missions.objectives.homestruggle.ObjectiveFollowTraitor;
import dk.allerix.starfighter2.missions.objectives.homestruggle.ObjectiveGatherIntelligence;
import dk.allerix.starfighter2.missions.objectives.homestruggle.ObjectiveKillTheTraitor;
import dk.allerix.starfighter2.missions.objectives.homestruggle.ObjectiveTooLate;
import dk.allerix.starfighter2.missions.objectives.homestruggle.ObjectiveTowerOfMedina;
import dk.allerix.starfighter2.missions.objectives.homestruggle.ObjectiveWaitForTheTraitor;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.backgrounds.BackgroundCloud;
import dk.allerix.starfighter2.model.backgrounds.BackgroundPlanet;

public class HomeStruggle extends GameState {

    public HomeStruggle() {
        super();
    }

    public void begin(GameThread gameThread) {
        this.gameThread = gameThread;
        // init comes first, before super.begin and before anything below is added, since
        // FirstEncounter switches to this state without calling it.
        gameThread.init();

        super.begin(gameThread);

        //Set background
        gameThread.setCurrentBackground(new BackgroundPlanet(spaceFactory, gameThread.getStarFighter()));

        //Set foreground
        gameThread.setCurrentForeground(new BackgroundCloud(spaceFactory, gameThread.getStarFighter()));

        //Set music
        gameThread.getStarFighter().playMusic(101);

        //Players fighter is crashable in this mission
        gameThread.getSpaceship().setCrashAble(true);

        //Info texts
        gameThread.addInfo(new Info("Bad news. The enemy has infiltrated our home planet.", 400, Info.NORMAL));
        // Unlike the uniform 300 in FirstEncounter, the four lines here use different values: 400,
        // 200, 400 and 500.
        gameThread.addInfo(new Info("We must find the enemy spies -",200, Info.NORMAL));
        gameThread.addInfo(new Info("before they are able to launch a full scale invasion.",400, Info.NORMAL));
        gameThread.addInfo(new Info("The local militia has reported unusual activity at the tower of Medina.",500, Info.NORMAL));

        // The first objective is set directly, with a delay of 1000. The queued ones follow in the
        // order they are added below.
        currentObjective = new ObjectiveTowerOfMedina(gameThread, "Investigate the Tower of Medina");
        currentObjective.setDelay(1000);

        //Objectives
        Objective objectiveAmbushed = new ObjectiveAmbushed(gameThread, "Repel the ambush");
        objectiveAmbushed.setDelay(600);
        objectivesToComplete.add(objectiveAmbushed);
        Objective objectiveWaitForTheTraitor = new ObjectiveWaitForTheTraitor(gameThread, "Wait for the traitor at the tower.");
        objectiveWaitForTheTraitor.setDelay(2200);
        objectivesToComplete.add(objectiveWaitForTheTraitor);
        Objective objectiveFollowTraitor = new ObjectiveFollowTraitor(gameThread, "Follow the traitor");
        // FollowTraitor, GatherIntelligence, KillTheTraitor and FindCaptain get no setDelay call,
        // so they keep the default.
        objectivesToComplete.add(objectiveFollowTraitor);
        objectivesToComplete.add(new ObjectiveGatherIntelligence(gameThread,"Gather Intelligence from traitors."));
        objectivesToComplete.add(new ObjectiveKillTheTraitor(gameThread,"Kill the traitor and the spies."));
        objectivesToComplete.add(new ObjectiveFindCaptain(gameThread,"Find the corrupt captain"));
        Objective objectiveTooLate = new ObjectiveTooLate(gameThread,"Defeat the enemy invaders.");
        objectiveTooLate.setDelay(1800);
        objectivesToComplete.add(objectiveTooLate);
    }

    public void checkObjectives() {
        // The base check runs first so the null test sees its result.
        super.checkObjectives();

        if (currentObjective == null) {
            // the next mission starts clean, without the last one's ship among the allies
            gameThread.init();
            // PaybackTime is installed before its begin runs, so getCurrentGameState returns that
            // new instance.
            gameThread.setCurrentGameState(new PaybackTime());
            gameThread.getCurrentGameState().begin(gameThread);
        }
    }

}
