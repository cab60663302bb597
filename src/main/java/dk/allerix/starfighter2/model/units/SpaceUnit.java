/*
 * Base unit with a weapon system and one fixed object per behaviour state, one of which is held as
 * currentState and run on each move. move runs that state, reloads weapons, advances the position
 * by speed plus a time-scaled control offset, feeds any trail and updates visibility. impact takes
 * damage by projectile type and, the first time hull reaches zero, either switches to crashing
 * with a pooled trail or dispatches the destroy event. findAnEnemy returns the nearest object in a
 * list.
 */
package dk.allerix.starfighter2.model.units;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.model.Impactable;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.weapons.Laser;
import dk.allerix.starfighter2.model.weapons.Messias;
import dk.allerix.starfighter2.model.weapons.Mine;
import dk.allerix.starfighter2.model.weapons.MineLauncher;
import dk.allerix.starfighter2.model.weapons.Missile;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;
import dk.allerix.starfighter2.model.weapons.Shot;
import dk.allerix.starfighter2.model.weapons.WeaponSystem;
import dk.allerix.starfighter2.states.State;
import dk.allerix.starfighter2.states.StateCrashing;
import dk.allerix.starfighter2.states.StateEngage;
import dk.allerix.starfighter2.states.StateFollow;
import dk.allerix.starfighter2.states.StateLanded;
import dk.allerix.starfighter2.states.StateRetreat;
import dk.allerix.starfighter2.states.StateStandGround;
import dk.allerix.starfighter2.states.StateTakeOff;
import dk.allerix.starfighter2.util.Calculator;

import java.util.List;
import java.util.Random;

public class SpaceUnit extends SpaceObject {
    /**
     * One Random is shared by all units for Messias damage and the crash choice.
     */
    private static Random rnd = new Random();

    // Guns, missiles and mines
    public WeaponSystem weaponSystem;

    /**
     * Starts as its own StateEngage instance, separate from the stateEngage field below.
     */
    public State currentState;
    /**
     * Each state object is created once per unit and reused whenever the unit switches to it.
     */
    public final StateEngage stateEngage;
    public final StateRetreat stateRetreat;
    public final StateStandGround stateStandGround;
    public final StateFollow stateFollow;
    public final StateCrashing stateCrashing;
    public final StateLanded stateLanded;
    public final StateTakeOff stateTakeOff;

    public SpaceUnit(int id, int textureId, int width, int height, int x, int y,
            Speed speed, int hull, String name, boolean crashAble, float maneuverability) {
        super(id, textureId, width, height, x, y, speed, hull, name, crashAble, maneuverability);
        this.weaponSystem = new WeaponSystem();
        currentState = new StateEngage();

        stateEngage = new StateEngage();
        stateRetreat = new StateRetreat();
        stateStandGround = new StateStandGround();
        stateFollow = new StateFollow();
        stateCrashing = new StateCrashing();
        stateLanded = new StateLanded();
        stateTakeOff = new StateTakeOff();
    }

    @Override
    public void move(final float ratioX, final float ratioY, final float elapsedSeconds) {
        // Update angle so it's the latest, for the units that turn
        if (rotateable) {
            // The angle comes from the speed as it was before this frame's state update.
            currentAngle = Calculator.calculateAngle(speed.speedX, speed.speedY);
        }

        // The control offset is scaled by initialRatio and elapsed time, but the speed added below
        // is not.
        float speedX = this.initialRatio * ratioX * elapsedSeconds;
        float speedY = this.initialRatio * ratioY * elapsedSeconds;

        // The state runs before the position update, so any change it makes to speed applies in
        // this same call.
        currentState.start(this);
        weaponSystem.load();

        float xX = this.speed.speedX;
        float xY = this.speed.speedY;
        this.x = xX + speedX + this.x;
        this.y = xY + speedY + this.y;

        float distanceX = getCenterX();
        float distanceY = getCenterY();

        if (this.trail != null) {
            // Trail points are placed 8 units right of and below the centre.
            this.trail.addTrailMovement(distanceX + 8, distanceY + 8);
            this.trail.move(speedX, speedY, elapsedSeconds);
        }

        // Check if they are visible, relative to the center of the view
        int distance = Calculator.calculateDistance((int) distanceX, (int) distanceY,
                viewWidth / 2, viewHeight / 2);
        visible = (distance < viewWidth && distance < viewHeight);
    }

    // Ask what is the damage and apply it
    public void impact(Impactable impact) {
        // The shooter is only dereferenced for Shot, Missile and Mine, and the Messias branch does
        // not use it.
        SpaceUnit shooter = (SpaceUnit) impact.getShooter();
        if (impact instanceof Shot) {
            hull -= shooter.weaponSystem.calculateDamage(Laser.class);
        } else if (impact instanceof Missile) {
            hull -= shooter.weaponSystem.calculateDamage(MissileLauncher.class);
        } else if (impact instanceof Mine) {
            hull -= shooter.weaponSystem.calculateDamage(MineLauncher.class);
        } else if (impact instanceof Messias) {
            // Messias damage is random from 5 to 19.
            hull -= rnd.nextInt(15) + 5;
        }

        // Object destroyed when on or below 0, crash or just explode for the dead
        if (hull <= 0 && !destroyed) {
            destroyed = true;
            destroyEvent.reason = impact.getShooter();
            destroyEvent.victim = this;

            boolean isSpaceship = (this instanceof Spaceship);
            // A Spaceship never crashes, and other crashable units crash on a coin flip, otherwise
            // they are destroyed at once.
            boolean crash = (crashAble && !isSpaceship && rnd.nextBoolean());
            if (crash) {
                // On the crash path the destroy event is filled in but not dispatched here.
                currentState = stateCrashing;
                ObjectPool objectPool = ObjectPool.getInstance();
                this.setTrail(objectPool.getTrail());
            } else {
                EventHandler eventHandler = EventHandler.getInstance();
                eventHandler.handleDestroyEvent(destroyEvent);
            }
        }
    }

    // Returns the enemy closest to the seeker
    public static SpaceUnit findAnEnemy(SpaceUnit seeker, List<SpaceObject> units) {
        // An empty list leaves this null, and null is returned.
        SpaceUnit lowestDistanceAlien = null;

        int startX = (int) seeker.getCenterX();
        int startY = (int) seeker.getCenterY();

        int listSize = units.size();
        int lowestDistance = 0;
        // Ties keep the earlier unit because only a strictly smaller distance replaces it, for
        // example distances 30 and 30 return the first.
        for (int i = 0; i < listSize; i++) {
            SpaceObject enemy = units.get(i);

            int endX = (int) enemy.getCenterX();
            int endY = (int) enemy.getCenterY();

            int distance = Calculator.calculateDistance(startX, startY, endX, endY);
            // The first unit is taken as the closest so far, even at distance 0. For example,
            // distances [0, 40] return the unit at 0.
            if (distance < lowestDistance || lowestDistanceAlien == null) {
                // Each list entry is cast to SpaceUnit.
                lowestDistanceAlien = (SpaceUnit) enemy;
                lowestDistance = distance;
            }
        }
        return lowestDistanceAlien;
    }

    public StateEngage getStateEngage() {
        return stateEngage;
    }

    public StateRetreat getStateRetreat() {
        return stateRetreat;
    }

    public State getCurrentState() {
        return currentState;
    }

    public void setCurrentState(State state) {
        this.currentState = state;
    }

    public StateFollow getStateFollow() {
        return stateFollow;
    }

    public StateStandGround getStateStandGround() {
        return stateStandGround;
    }

    public StateCrashing getStateCrashing() {
        return stateCrashing;
    }

    public StateLanded getStateLanded() {
        return stateLanded;
    }

    public StateTakeOff getStateTakeOff() {
        return stateTakeOff;
    }
}
