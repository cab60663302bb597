/*
 * Player-controlled ship whose control state (rounds, speed control, current speed, autofire,
 * button state and special rounds) is static and so shared by all instances. Each move eases
 * currentSpeed toward speedControl, sets velocity from the current angle, reloads weapons and
 * picks up aid within 24 units. It then fires, at most once per 250 ms, either automatically when
 * an enemy lies within 25 degrees of the heading and inside laser range, or while the shoot button
 * is held. shoot builds a pooled shot and counts down special rounds, restoring the laser values
 * stored by setOriginalLaserValues on the last one.
 */
package dk.allerix.starfighter2.model.units;

import android.util.FloatMath;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.events.ShootEvent;
import dk.allerix.starfighter2.model.Aid;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.weapons.Laser;
import dk.allerix.starfighter2.model.weapons.Shot;
import dk.allerix.starfighter2.util.Calculator;

import java.util.LinkedList;

public class Spaceship extends SpaceUnit {
    /**
     * Static, so each new Spaceship overwrites it through the constructor.
     */
    public static int rounds;

    public static boolean moveable;

    public static final int MAX_ROUNDS = 50;

    public static final int ROUNDS_INTERVAL = 75;

    public static final float DEFAULT_SPEED = 3.5f;
    public static final float MAX_SPEED = 7.0f;

    // Weapons
    public static final int WEAPON_SYSTEM_MISSILES = 0;
    public static final int WEAPON_SYSTEM_MINES = 1;

    private ShootEvent shootEvent;

    public static final float MAX_FUEL = 250f;
    private static final long AUTOFIRE_TIME_LIMIT = 250;
    public static boolean autofireOn = false;
    public static int specialRounds;

    /**
     * Static float that is 0 until set, so without a set or controlReset the ship eases down
     * toward zero speed.
     */
    private static float speedControl;
    public static float currentSpeed = DEFAULT_SPEED;
    public static boolean shootButtonDown = false;

    private long autofireTime;
    private int shotsFired;
    private int shotsHit;
    public int maxHull;

    private int laserType;
    private int laserDamage;
    private int laserRange;

    public Spaceship(int id, int textureId, int width, int height, int setX, int setY,
            Speed setSpeed, int fuel, int rounds, int hull, int maxHull, boolean moveable,
            String name, boolean crashAble, float maneuverability) {
        super(id, textureId, width, height, setX, setY, setSpeed, hull, name, crashAble,
                maneuverability);
        this.shootEvent = new ShootEvent();

        Spaceship.rounds = rounds;
        Spaceship.moveable = moveable;

        this.maxHull = maxHull;
    }

    public void addRounds(int r) {
        // Caps at MAX_ROUNDS, for example 45 plus 10 adds only 5, and a count already above the
        // cap is pulled down to it.
        if (Spaceship.rounds + r >= MAX_ROUNDS) {
            r = MAX_ROUNDS - Spaceship.rounds;
        }
        Spaceship.rounds = Spaceship.rounds + r;
    }

    public void addHull(int d) {
        // For example hull 90, maxHull 100 and d 20 adds only 10.
        if (this.hull + d >= this.maxHull) {
            // Cap the hull at its maximum
            d = this.maxHull - this.hull;
        }
        this.hull = this.hull + d;
    }

    // Spaceship movement is player controlled, shooting is either automated or player operated
    @Override
    public void move(final float ratioX, final float ratioY, final float elapsedSeconds) {
        // The player ship is always visible, so no view-distance check is made.
        visible = true;

        float distanceX = getCenterX();
        float distanceY = getCenterY();

        // Steps by maneuverability per call, so when the gap is not a whole number of steps it
        // alternates around the target, for example 3.5 toward 4.0 by 0.3 gives 3.8, 4.1, 3.8.
        if (currentSpeed < speedControl) {
            currentSpeed += this.maneuverability;
        } else if (currentSpeed > speedControl) {
            currentSpeed -= this.maneuverability;
        }

        // Calculate direction of the spaceship
        float rad = (float) Math.toRadians(this.currentAngle);
        // The centre terms cancel, leaving currentSpeed times cos or sin times elapsedSeconds, and
        // this method sets only speed, leaving x and y unchanged.
        float x = distanceX - (distanceX - currentSpeed * FloatMath.cos(rad) * elapsedSeconds);
        float y = distanceY - (distanceY - currentSpeed * FloatMath.sin(rad) * elapsedSeconds);

        this.speed.speedX = x;
        this.speed.speedY = y;

        // Load the weapon timers
        weaponSystem.load();

        // Pick up any aid within reach
        EventHandler handler = EventHandler.getInstance();
        LinkedList<SpaceObject> allies = handler.getGameThread().getAllies();
        int size = allies.size();
        for (int i = 0; i < size; i++) {
            SpaceUnit spaceUnit = (SpaceUnit) allies.get(i);
            if (spaceUnit instanceof Aid) {
                Aid aid = (Aid) spaceUnit;

                int distance = Calculator.calculateDistance((int) distanceX, (int) distanceY,
                        (int) aid.getCenterX(), (int) aid.getCenterY());

                // Aid whose centre is under 24 from the ship's centre is reported as DISPOSED.
                if (distance < 24) {
                    EventHandler eventHandler = EventHandler.getInstance();
                    eventHandler.update(aid, GameThread.DISPOSED);
                }
            }
        }

        if (autofireOn) {
            boolean enemyFound = false;
            LinkedList<SpaceObject> enemies = handler.getGameThread().getEnemies();

            // The scan stops at the first enemy found in the cone.
            for (SpaceObject enemy : enemies) {
                // Check if there is something in directional sight
                float x1 = distanceX;
                float y1 = distanceY;
                float x2 = enemy.getCenterX();
                float y2 = enemy.getCenterY();
                float dx = x2 - x1;
                float dy = y2 - y1;

                int angle = Calculator.calculateAngle(dx, dy);

                int current = this.currentAngle;
                Laser weapon = weaponSystem.getWeapon(Laser.class);

                int distance = Calculator.calculateDistance((int) distanceX, (int) distanceY,
                        (int) x2, (int) y2);

                // Enemy within the firing cone and laser range
                if (current < angle + 25 && current > angle - 25 && distance < weapon.range) {
                    enemyFound = true;
                    break;
                }
            }

            // Autofire and the shoot button share the same timestamp and the 250 ms gap.
            if (System.currentTimeMillis() - autofireTime > AUTOFIRE_TIME_LIMIT && enemyFound) {
                shoot();
                autofireTime = System.currentTimeMillis();
            }
        } else if (shootButtonDown) {
            if (System.currentTimeMillis() - autofireTime > AUTOFIRE_TIME_LIMIT) {
                shoot();
                autofireTime = System.currentTimeMillis();
            }
        }
    }

    public void shoot() {
        // The shot direction and angle come from the ship's current speed vector.
        float[] shotSpeed = Calculator.calculateShotSpeed(this.speed.speedX, this.speed.speedY);
        int angle = Calculator.calculateAngle(shotSpeed[0], shotSpeed[1]);

        Laser weapon = weaponSystem.getWeapon(Laser.class);

        // Special shots; restore the original laser on the last one
        if (Spaceship.specialRounds > 0) {
            // At the last special round the laser is restored before the shot is built, so that
            // shot already uses the original type, damage and range.
            if (Spaceship.specialRounds == 1) {
                weapon.range = laserRange;
                weapon.type = laserType;
                weapon.damage = laserDamage;
            }
            Spaceship.specialRounds--;
        }

        ObjectPool objectPool = ObjectPool.getInstance();
        Shot shot = objectPool.getShot(weapon.type);
        shot.textureId = weapon.type;
        shot.x = getCenterX() - (shot.textureWidth / 2);
        shot.y = getCenterY() - (shot.textureHeight / 2);
        shot.speedX = shotSpeed[0];
        shot.speedY = shotSpeed[1];
        // Shot lifetime is set from the laser range.
        shot.timeToLive = weapon.range;
        shot.shooter = this;
        shot.currentAngle = angle;
        // shotsFired counts every shot, while shotsHit only grows through addShotsHit.
        shotsFired++;

        // The same ShootEvent is reused for every shot.
        shootEvent.shooter = this;
        shootEvent.shot = shot;
        EventHandler eventHandler = EventHandler.getInstance();
        eventHandler.handleShootEvent(shootEvent);
    }

    public static void accelerate(float by) {
        // The bound is checked before adding, so speedControl can pass MAX_SPEED, for example 7.0
        // plus 3 gives 10.0.
        if (!(speedControl > MAX_SPEED) && !(by > MAX_SPEED)) {
            speedControl += by;
        }
    }

    public static void decelerate(float by) {
        // A result below zero becomes 0.5 instead, for example 0.3 minus 1, while 1.0 minus 1.0
        // gives exactly 0.
        if (speedControl - by < 0) {
            speedControl = 0.5f;
        } else {
            speedControl -= by;
        }
    }

    public static void controlReset() {
        speedControl = DEFAULT_SPEED;
    }

    public static void setSpeedControl(float magnitude) {
        // The value is set without any bounds check.
        speedControl = magnitude;
    }

    public void addShotsHit() {
        this.shotsHit++;
    }

    /**
     * These values are put back on the laser when the last special round is fired.
     */
    public void setOriginalLaserValues(int laserType, int laserDamage, int laserRange) {
        this.laserType = laserType;
        this.laserDamage = laserDamage;
        this.laserRange = laserRange;
    }

    public int getShotsFired() {
        return shotsFired;
    }

    public int getShotsHit() {
        return shotsHit;
    }
}
