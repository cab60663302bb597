/*
 * Sets up a nine-objective mission on the moon background with music 103. The player's ship is
 * crash-able and starts with no mine or missile stock. Once the superclass check leaves no current
 * objective, checkObjectives resets the game thread, then sets and begins a new HonestThief state
 * in place of this one. The missions therefore run Gladiator, then HonestThief, then Glory.
 */
package dk.allerix.starfighter2.missions.episode2;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.objectives.gladiator.ObjectiveDefeatBlueKnight;
import dk.allerix.starfighter2.missions.objectives.gladiator.ObjectiveDefeatCaptors;
import dk.allerix.starfighter2.missions.objectives.gladiator.ObjectiveDefeatChampion;
import dk.allerix.starfighter2.missions.objectives.gladiator.ObjectiveDefeatGoldenKnight;
import dk.allerix.starfighter2.missions.objectives.gladiator.ObjectiveDefeatRemainingForce;
import dk.allerix.starfighter2.missions.objectives.gladiator.ObjectiveDestroyMineField;
import dk.allerix.starfighter2.missions.objectives.gladiator.ObjectiveInterceptPrisonCommander;
import dk.allerix.starfighter2.missions.objectives.gladiator.ObjectiveLocateSupplies;
import dk.allerix.starfighter2.missions.objectives.gladiator.ObjectiveSurviveMissileStorm;
import dk.allerix.starfighter2.model.backgrounds.BackgroundMoon;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.model.weapons.MineLauncher;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

public class Gladiator extends GameState {

    @Override
    public void begin(GameThread gameThread) {
        this.gameThread = gameThread;

        super.begin(gameThread);

        BackgroundMoon moon = new BackgroundMoon(spaceFactory, gameThread.getStarFighter());
        gameThread.setCurrentBackground(moon);

        Spaceship spaceShip = gameThread.getSpaceship();
        spaceShip.setCrashAble(true);
        // Available stock for the mine launcher and the missile launcher is set to zero for this
        // mission, and the stock of no other weapon is changed here.
        spaceShip.weaponSystem.setWeaponStockAvailable(MineLauncher.class, 0);
        spaceShip.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 0);

        gameThread.getStarFighter().playMusic(103);

        // ObjectiveDefeatBlueKnight is current at the start, and the eight objectives below are
        // added to objectivesToComplete in the order written, ending with the prison commander.
        currentObjective = new ObjectiveDefeatBlueKnight(gameThread, "Defeat the Blue Knight");
        objectivesToComplete.add(new ObjectiveDefeatGoldenKnight(gameThread, "Defeat the Golden Knight"));
        objectivesToComplete.add(new ObjectiveDestroyMineField(gameThread, "Destroy mine field within 60 seconds!"));
        objectivesToComplete.add(new ObjectiveSurviveMissileStorm(gameThread, "Survive the Missile Storm for 30 seconds!"));
        objectivesToComplete.add(new ObjectiveDefeatChampion(gameThread, "Defeat the Champion!"));
        objectivesToComplete.add(new ObjectiveDefeatCaptors(gameThread, "Defeat your captors"));
        objectivesToComplete.add(new ObjectiveLocateSupplies(gameThread, "Locate the supplies"));
        objectivesToComplete.add(new ObjectiveDefeatRemainingForce(gameThread, "Hold on until rescue."));
        objectivesToComplete.add(new ObjectiveInterceptPrisonCommander(gameThread, "Destroy Enemy Prison Commander"));
    }

    @Override
    public void checkObjectives() {
        super.checkObjectives();
        if (currentObjective == null) {
            // begin is called straight after the switch. It is what sets the new mission's
            // backgrounds, music and objectives.
            // the next mission starts clean, without the last one's ship among the allies
            gameThread.init();
            // A new HonestThief instance is created on each switch, so none of this mission's
            // objective state moves across to it.
            gameThread.setCurrentGameState(new HonestThief());
            gameThread.getCurrentGameState().begin(gameThread);
        }
    }
}
