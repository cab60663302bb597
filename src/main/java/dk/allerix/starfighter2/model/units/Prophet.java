package dk.allerix.starfighter2.model.units;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.TextureManager;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.weapons.Weapon;
import dk.allerix.starfighter2.util.Calculator;

import javax.microedition.khronos.opengles.GL10;

// Unit attached to an owner; follows it and fires at the nearest enemy
public class Prophet extends SpaceUnit {
    /**
     * Must be set before move or draw. Both read it without a null check.
     */
    public SpaceUnit owner;
    private int tick;
    private int MAX_TICK = 25;

    public Prophet(int id, int textureId, int width, int height, int x, int y, Speed speed,
            int hull, String name, boolean collideAble, float maneuverability) {
        super(id, textureId, width, height, x, y, speed, hull, name, collideAble, maneuverability);
        // Don't inform player if it is destroyed
        informPlayerIfDestroyed = false;
    }

    @Override
    public void move(final float setX, final float setY, final float elapsedSeconds) {
        // Timers load even on the call where the owner is found destroyed.
        weaponSystem.load();

        // control what to do with this unit
        if (owner.destroyed) {
            destroyEvent.victim = this;
            EventHandler instance = EventHandler.getInstance();
            instance.handleDestroyEvent(destroyEvent);
        } else {
            speed.speedX = owner.speed.speedX;
            speed.speedY = owner.speed.speedY;
            // The prophet rides exactly on its owner's position and speed.
            x = owner.x;
            y = owner.y;

            currentAngle = Calculator.calculateAngle(speed.speedX, speed.speedY);

            // Look for a new target every MAX_TICK moves
            if (tick == MAX_TICK) {
                currentEnemy = findAnEnemy(this, getEnemies());
                tick = 0;
            }
            tick++;

            // If it has any enemy at all
            if (currentEnemy != null) {
                int distance = Calculator.calculateDistance((int) getCenterX(),
                        (int) getCenterY(), (int) currentEnemy.getCenterX(), (int) currentEnemy
                                .getCenterY());

                // Fire with all weapons if can
                Weapon[] weapons = this.weaponSystem.weapons;
                // Each weapon fires on its own once it is ready and the target is within its
                // range.
                for (int i = 0; i < weapons.length; i++) {
                    Weapon weapon = weapons[i];
                    if (weapon.isWeaponReady()) {
                        if (distance < weapon.range) {
                            weapon.fire(this);
                        }
                    }
                }
            }

            // Check if they are visible, relative to the center of the view
            float distanceX = getCenterX();
            float distanceY = getCenterY();

            int distance = Calculator.calculateDistance((int) distanceX, (int) distanceY,
                    viewWidth / 2, viewHeight / 2);
            visible = (distance < viewWidth && distance < viewHeight);
        }
    }

    /**
     * Draws the unit centered on its owner, rotated to the current angle.
     * 
     * @param gl
     */
    @Override
    public void draw(GL10 gl) {
        // -1 means the texture name is not resolved yet, so it is looked up once.
        if (textureName == -1) {
            textureName = TextureManager.findTextureName(textureId);
        }
        // Skips rebinding when this texture was the last one bound.
        if (sLastBoundTexture != textureName) {
            sLastBoundTexture = textureName;
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
            bindingCounter++;
        }

        // center it to owner, not itself
        int x = (int) owner.getCenterX();
        int y = (int) owner.getCenterY();

        // Push and pop keep this rotation from affecting later draws.
        gl.glPushMatrix();

        // rotate around center, moving to x,y then rotating to the angle, then moving back to it
        float centerX = 16.0f;
        float centerY = 8.0f;
        gl.glTranslatef(x, y, this.z);
        gl.glRotatef(this.currentAngle, 0f, 0f, 1f);
        // After this shift, grid point (16, 8) sits on the owner's center and is the rotation
        // pivot.
        gl.glTranslatef(-centerX, -centerY, this.z);

        // Now render with the same settings
        mGrid.draw(gl, true);

        gl.glPopMatrix();
    }

}
