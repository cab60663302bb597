/*
 * Moves an asteroid each frame by its own speed plus a time-scaled control offset, then checks
 * collideable enemies and, on the first one inside the hit radius, damages it and sends a hit
 * event. A collision returns at once, so visibility, angle and spin are not updated in that call.
 * Otherwise it updates visibility, copies the spin into the drawing angle and advances the spin.
 * getShooter returns null, so an asteroid carries no shooter.
 */
package dk.allerix.starfighter2.model.units;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.events.HitEvent;
import dk.allerix.starfighter2.model.Impactable;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.util.Calculator;

public class Asteroid extends SpaceUnit implements Impactable {
    private float rotate;
    /**
     * A single HitEvent is reused for every hit, with reason and victim overwritten before each
     * dispatch, so a handler that keeps the object sees it change on the next hit.
     */
    private HitEvent event = new HitEvent();
    /**
     * Degrees added to rotate on each move call; the sign picks the spin direction.
     */
    private float rotateSpeed;

    public Asteroid(int id, int textureId, int width, int height, int x, int y, Speed speed,
            int hull, float initialRatio, String name, float rotateSpeed,
            boolean crashAble, float maneuverability) {
        super(id, textureId, width, height, x, y, speed, hull, name, crashAble, maneuverability);
        // initialRatio is an inherited field that the SpaceUnit constructor does not take, so it
        // is set here.
        this.initialRatio = initialRatio;
        this.rotateSpeed = rotateSpeed;
    }

    // Asteroid movement, quite similar to SpaceUnit.move
    @Override
    public void move(final float setX, final float setY, final float elapsedSeconds) {
        float xX = speed.speedX;
        float xY = speed.speedY;

        // Only the control offset scales with time, for example setX 2, initialRatio 10 and
        // elapsedSeconds 0.05 give ratioX 1, added on top of speedX.
        float ratioX = (setX * (initialRatio * elapsedSeconds));
        float ratioY = (setY * (initialRatio * elapsedSeconds));

        this.x = xX + ratioX + this.x;
        this.y = xY + ratioY + this.y;

        float distanceX = getCenterX();
        float distanceY = getCenterY();

        for (int i = 0; i < getEnemies().size(); i++) {
            SpaceUnit enemy = (SpaceUnit) getEnemies().get(i);
            if (enemy.isCollideAble()) {
                int distance = Calculator.calculateDistance((int) getCenterX(),
                        (int) getCenterY(), (int) enemy.getCenterX(), (int) enemy.getCenterY());
                // A hit needs a centre distance strictly below hitRadius, measured on truncated
                // integer centres.
                if (distance < hitRadius) {
                    enemy.impact(this);
                    event.reason = this;
                    event.victim = enemy;
                    EventHandler handler = EventHandler.getInstance();
                    handler.handleHitEvent(event);
                    return;
                }
            }
        }

        // Check if they are visible, relative to the center of the view
        int distance = Calculator.calculateDistance((int) distanceX, (int) distanceY, viewWidth
                / 2, viewHeight / 2);
        // Visible means closer to the view centre than the smaller of the view width and height.
        visible = (distance < viewWidth && distance < viewHeight);

        if (visible) {
            int angle = (int) rotate;
            if (Math.round(angle) != currentAngle) {
                currentAngle = Math.round(angle);
            }
        }

        // Keep the rotation within -180..180 degrees
        if (rotateSpeed < 0) {
            // The wrap runs before the step, so rotate can pass the limit by up to one step, for
            // example -179 with speed -3 becomes -182, then 180 and 177 on the next call.
            if (rotate <= -180) {
                rotate = 180;
            }
        } else {
            if (rotate >= 180) {
                rotate = -180;
            }
        }
        // The step is per call and not scaled by elapsedSeconds, so spin rate follows frame rate.
        rotate += rotateSpeed;
    }

    @Override
    public SpaceObject getShooter() {
        return null;
    }
}
