/*
 * Places an enemy mothership in its stand-ground state at (1600, -1500) with six escorts around
 * it. It then adds three allied ships and the game thread's mothership as allies. The objective
 * completes once the enemy list is empty, so the mothership and all six escorts must be destroyed.
 */
package dk.allerix.starfighter2.missions.objectives.brokenalliance;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

public class ObjectiveOldFriends extends Objective {

    public ObjectiveOldFriends(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        if (gameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPreActions() {
        SpaceUnit sector2654 = (SpaceUnit)SpaceFactory.create(SpaceFactory.ENEMY_MOTHERSHIP);
        sector2654.setStartPos(1600, -1500);
        sector2654.setCurrentState(sector2654.getStateStandGround());

        SpaceObject sundaur = SpaceFactory.create(SpaceFactory.BLUE_B105);
        // Each escort's position is taken from sector2654's centre, which is read after its
        // setStartPos, so the escorts follow wherever it starts; for example, sundaur sits at +150
        // on both axes from that centre.
        sundaur.setStartPos(sector2654.getCenterX() + 150, sector2654.getCenterY() + 150);

        SpaceObject magnadur = SpaceFactory.create(SpaceFactory.BLUE_T105);
        magnadur.setStartPos(sector2654.getCenterX(), sector2654.getCenterY() + 150);

        SpaceObject sundrop = SpaceFactory.create(SpaceFactory.BLUE_T100);
        sundrop.setStartPos(sector2654.getCenterX(), sector2654.getCenterY() - 150);

        SpaceObject sundrop2 = SpaceFactory.create(SpaceFactory.BLUE_T100);
        sundrop2.setStartPos(sector2654.getCenterX() + 250, sector2654.getCenterY());

        SpaceObject sundaur2 = SpaceFactory.create(SpaceFactory.BLUE_T105);
        sundaur2.setStartPos(sector2654.getCenterX() + 500, sector2654.getCenterY());

        SpaceObject magnadur2 = SpaceFactory.create(SpaceFactory.BLUE_T105);
        magnadur2.setStartPos(sector2654.getCenterX() - 250, sector2654.getCenterY() + 190);

        gameThread.enlistEnemy(sector2654);
        gameThread.enlistEnemy(sundaur);
        gameThread.enlistEnemy(magnadur);
        gameThread.enlistEnemy(sundrop);
        gameThread.enlistEnemy(sundrop2);
        gameThread.enlistEnemy(sundaur2);
        gameThread.enlistEnemy(magnadur2);

        // These are the same two HUNTERs at (100, 60) and (-100, 60) as in
        // ObjectiveInterceptBlueOrderCruisers, but here the WARRIOR is at (100, 160) and no
        // crash-able flags are set.
        SpaceObject ally1 = SpaceFactory.create(SpaceFactory.HUNTER);
        ally1.setStartPos(100, 60);

        SpaceObject ally2 = SpaceFactory.create(SpaceFactory.HUNTER);
        ally2.setStartPos(-100, 60);

        SpaceObject ally3 = SpaceFactory.create(SpaceFactory.WARRIOR);
        ally3.setStartPos(100, 160);

        gameThread.enlistAlly(ally1);
        gameThread.enlistAlly(ally2);
        gameThread.enlistAlly(ally3);

        // The game thread's mothership gets a missile launcher stock of 8 before it is enlisted,
        // so that stock is already in place when it joins the allies.
        Mothership mothership = gameThread.getMothership();
        mothership.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 8);
        gameThread.enlistAlly(mothership);
    }
}
