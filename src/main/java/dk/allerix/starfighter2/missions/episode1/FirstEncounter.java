/*
 * Sets up and runs the second mission. begin configures the player's ship, the space scene, the
 * music, four briefing lines and seven allied units, then installs the first objective and queues
 * six more in objectivesToComplete. checkObjectives runs the base check and, once currentObjective
 * is null, installs a new HomeStruggle on the same GameThread and calls its begin at once. The
 * gameThread field set in begin is what checkObjectives uses later, so begin has to run before any
 * check. Unlike TrainingDay and HomeStruggle, this switch does not call gameThread.init;
 * HomeStruggle.begin does that as its own first step.
 */
package dk.allerix.starfighter2.missions.episode1;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.missions.objectives.firstencounter.ObjectiveDefeatEnemyWaves;
import dk.allerix.starfighter2.missions.objectives.firstencounter.ObjectiveDefeatThePatrol;
import dk.allerix.starfighter2.missions.objectives.firstencounter.ObjectiveDefendTransports;
import dk.allerix.starfighter2.missions.objectives.firstencounter.ObjectiveEscapeToHomePlanet;
import dk.allerix.starfighter2.missions.objectives.firstencounter.ObjectiveGetRepairs;
import dk.allerix.starfighter2.missions.objectives.firstencounter.ObjectiveReturnToConvoy;
import dk.allerix.starfighter2.missions.objectives.firstencounter.ObjectiveShootDownIntruder;
import dk.allerix.starfighter2.missions.objectives.firstencounter.ObjectiveUnidentifiedObject;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.units.Spaceship;

public class FirstEncounter extends GameState {



    /**
     * Builds the whole starting scene. TrainingDay.checkObjectives calls it right after installing
     * this state.
     */
    public void begin(GameThread gameThread) {
        // Kept in the field because checkObjectives needs this thread later to switch to the next
        // mission.
        this.gameThread = gameThread;

        // The base setup runs before the mission-specific steps, so everything below is applied
        // after it.
        super.begin(gameThread);

        //Position the player
        gameThread.getSpaceship().currentAngle = 45;

        // Called on the Spaceship class itself, not on the player's ship instance fetched just
        // above.
        Spaceship.setSpeedControl(2);

        //Set background
        gameThread.setCurrentBackground(new BackgroundSpace(spaceFactory, gameThread.getStarFighter()));

        //Set music
        gameThread.getStarFighter().playMusic(102);

        //Info texts
        gameThread.addInfo(new Info("I hope you remember what we've trained.", 300, Info.NORMAL));
        // The four briefing lines are added in this order, each with the same 300 and Info.NORMAL
        // arguments.
        gameThread.addInfo(new Info("Your first assignment is to escort two transports.", 300, Info.NORMAL));
        gameThread.addInfo(new Info("Stay close to the convoy.", 300, Info.NORMAL));
        gameThread.addInfo(new Info("Radarsignals are picking up an unidentified object.", 300, Info.NORMAL));

        //Allies
        SpaceUnit allySpaceShip1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        // Every ally goes through the same three steps: a start position, a start speed of (1, 1)
        // and the stand-ground state. Only the factory type and the position differ: three AVENGER
        // units at (150,150), (0,150) and (150,0), two ALLY_TRANSPORT units at (250,35) and
        // (35,235), and two HUNTER units at (200,250) and (300,150).
        allySpaceShip1.setStartPos(150, 150);
        allySpaceShip1.setStartSpeed(1, 1);
        allySpaceShip1.setCurrentState(allySpaceShip1.getStateStandGround());
        SpaceUnit allySpaceShip2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        allySpaceShip2.setStartPos(0, 150);
        allySpaceShip2.setStartSpeed(1, 1);
        allySpaceShip2.setCurrentState(allySpaceShip2.getStateStandGround());
        SpaceUnit allySpaceShip3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        allySpaceShip3.setStartPos(150, 0);
        allySpaceShip3.setStartSpeed(1, 1);
        allySpaceShip3.setCurrentState(allySpaceShip3.getStateStandGround());
        SpaceUnit allyAlienWreck1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ALLY_TRANSPORT);
        allyAlienWreck1.setStartPos(250, 35);
        allyAlienWreck1.setStartSpeed(1, 1);
        allyAlienWreck1.setCurrentState(allyAlienWreck1.getStateStandGround());
        SpaceUnit allyAlienWreck2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ALLY_TRANSPORT);
        allyAlienWreck2.setStartPos(35, 235);
        allyAlienWreck2.setStartSpeed(1, 1);
        allyAlienWreck2.setCurrentState(allyAlienWreck2.getStateStandGround());
        SpaceUnit allySpaceShip5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
        allySpaceShip5.setStartPos(200, 250);
        allySpaceShip5.setStartSpeed(1, 1);
        allySpaceShip5.setCurrentState(allySpaceShip5.getStateStandGround());
        SpaceUnit allySpaceShip6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
        allySpaceShip6.setStartPos(300, 150);
        allySpaceShip6.setStartSpeed(1, 1);
        allySpaceShip6.setCurrentState(allySpaceShip6.getStateStandGround());
        // The seven units are enlisted one by one, in the order they were created above.
        gameThread.enlistAlly(allySpaceShip1);
        gameThread.enlistAlly(allySpaceShip2);
        gameThread.enlistAlly(allySpaceShip3);
        gameThread.enlistAlly(allyAlienWreck1);
        gameThread.enlistAlly(allyAlienWreck2);
        gameThread.enlistAlly(allySpaceShip5);
        gameThread.enlistAlly(allySpaceShip6);

        //Objectives
        currentObjective = new ObjectiveUnidentifiedObject(gameThread,"Investigate unidentified object");
        // The first objective is set directly as currentObjective rather than queued, and its 1700
        // delay is set before any check runs.
        currentObjective.setDelay(1700);

        //Objectives that must be completed for the mission to be finished
        objectivesToComplete.add(new ObjectiveShootDownIntruder(gameThread, "Shoot down the intruder"));
        Objective objectiveInterceptEnemyPatrol = new ObjectiveDefeatThePatrol(gameThread,"Intercept enemy patrol");
        objectiveInterceptEnemyPatrol.setDelay(1200);
        objectivesToComplete.add(objectiveInterceptEnemyPatrol);
        objectivesToComplete.add(new ObjectiveReturnToConvoy(gameThread, "Return to convoy - equip missiles"));
        Objective objectiveDefeatAttackingFighters = new ObjectiveDefeatEnemyWaves(gameThread, "Defeat enemy fighters");
        objectiveDefeatAttackingFighters.setDelay(1200);
        objectivesToComplete.add(objectiveDefeatAttackingFighters);
        Objective objectiveTransportDefense = new ObjectiveDefendTransports(gameThread, "Defend transports - 1 must survive.");
        objectiveTransportDefense.setDelay(600);
        objectivesToComplete.add(objectiveTransportDefense);
        Objective objectiveGetRepairs = new ObjectiveGetRepairs(gameThread, "Get repairs, ammo and fuel.");
        objectiveGetRepairs.setDelay(600);
        objectivesToComplete.add(objectiveGetRepairs);
        Objective objectiveEscapeToHomePlanet = new ObjectiveEscapeToHomePlanet(gameThread, "Escape to home planet with convoy");
        objectiveEscapeToHomePlanet.setDelay(600);
        objectivesToComplete.add(objectiveEscapeToHomePlanet);
    }

    /**
     * Runs the base objective check first, so the null test below sees any change it makes to
     * currentObjective.
     */
    public void checkObjectives() {
        super.checkObjectives();

        // A null current objective is taken as the end of this mission.
        if (currentObjective == null) {
            // The new state is installed before its begin is called, so getCurrentGameState
            // returns the HomeStruggle created here.
            gameThread.setCurrentGameState(new HomeStruggle());
            gameThread.getCurrentGameState().begin(gameThread);
        }
    }

}
