/*
 * After moving like any SpaceUnit, a mothership resupplies its linked spaceship when their centres
 * are under 150 apart, at most once every two seconds. Each round grants at most one aid, tried in
 * order hull repair, missiles, mines, then special rounds, with each paid from the mothership's
 * Supply. Only when one is granted is its aid type sent to the EventHandler with
 * SUPPLY_AREA_REACHED. Nothing happens until setSpaceship has been called or after the mothership
 * is destroyed.
 */
package dk.allerix.starfighter2.model.units;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.Supply;
import dk.allerix.starfighter2.model.weapons.MineLauncher;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;
import dk.allerix.starfighter2.model.weapons.Weapon;
import dk.allerix.starfighter2.util.Calculator;

public class Mothership extends SpaceUnit {
    private Spaceship spaceship;
    /**
     * Time of the last supply round in milliseconds; it starts at 0, so the first round in range
     * runs at once.
     */
    private long time;
    private static final long TIME_LIMIT = 2000;
    /**
     * Zero means no aid granted yet this round; each later option is tried only while it stays
     * zero.
     */
    private int currentAidType = 0;
    private Supply supply;

    public Mothership(int id, int textureId, int width, int height, int x, int y, Speed speed,
            int hull, String name, boolean collideAble, float maneuverability) {
        super(id, textureId, width, height, x, y, speed, hull, name, collideAble, maneuverability);
        supply = new Supply();
    }

    @Override
    public void move(final float ratio_x, final float ratio_y, final float elapsedSeconds) {
        super.move(ratio_x, ratio_y, elapsedSeconds);
        // Supply the spaceship when it is close to the mothership
        if (spaceship != null && !destroyed) {
            int distance = Calculator.calculateDistance((int) getCenterX(), (int) getCenterY(),
                    (int) spaceship.getCenterX(), (int) spaceship.getCenterY());
            if (distance < 150) {
                long now = System.currentTimeMillis();
                if (now - time > TIME_LIMIT) {
                    // The timer restarts on every round in range, even if nothing could be paid
                    // for, so the next try waits another two seconds.
                    time = System.currentTimeMillis();

                    currentAidType = 0;

                    // Repair hull
                    if (spaceship.hull < spaceship.maxHull) {
                        // If the Supply cannot pay, the aid type stays zero and the lower-priority
                        // options below are still tried.
                        if (supply.consume(2)) {
                            currentAidType = SpaceFactory.AID_REPAIRS;
                        }
                    }

                    // Missiles player owns
                    Weapon weapon = spaceship.weaponSystem.getWeapon(MissileLauncher.class);
                    // Missiles are offered only when the stock is below the launcher's maxAmount
                    // and no repair was granted.
                    if (spaceship.weaponSystem.getWeaponStockAvailable(MissileLauncher.class) < weapon.maxAmount
                            && currentAidType == 0) {
                        if (supply.consume(3)) {
                            currentAidType = SpaceFactory.AID_MISSILES;
                        }
                    }

                    // Mines player owns
                    weapon = spaceship.weaponSystem.getWeapon(MineLauncher.class);
                    if (spaceship.weaponSystem.getWeaponStockAvailable(MineLauncher.class) < weapon.maxAmount
                            && currentAidType == 0) {
                        if (supply.consume(4)) {
                            currentAidType = SpaceFactory.AID_MINES;
                        }
                    }

                    // If player has no special rounds
                    if (Spaceship.specialRounds == 0 && currentAidType == 0) {
                        if (supply.consume(1)) {
                            currentAidType = SpaceFactory.AID_GOLIATH;
                        }
                    }

                    // Only a positive aid type, meaning a successful consume, is reported.
                    if (currentAidType > 0) {
                        EventHandler handler = EventHandler.getInstance();
                        handler.update(currentAidType, GameThread.SUPPLY_AREA_REACHED);
                    }
                }
            }
        }
    }

    public Supply getSupply() {
        return supply;
    }

    public void setSpaceship(Spaceship spaceship) {
        this.spaceship = spaceship;
    }
}
