package dk.allerix.starfighter2.model;

import dk.allerix.starfighter2.Grid;
import dk.allerix.starfighter2.TextureManager;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Class for abstraction to drawable object - is a game object and drawable
 */
public abstract class SpaceDrawable implements Comparable<SpaceDrawable> {
    /**
     * This is the texture bound last, shared by all drawables, so glBindTexture is skipped when
     * consecutive draws use the same texture. If anything else binds a texture, this value no
     * longer matches GL state.
     */
    public static int sLastBoundTexture = -1;
    public static int bindingCounter = 0;
    public static int viewHeight;
    public static int viewWidth;
    /**
     * Shared from ObjectPool by size, so all objects of one size point at the same Grid.
     */
    public Grid mGrid;
    public float x;
    public float y;
    public float z;
    public int currentAngle = 0;
    public int id = -1;
    public int textureId = -1;
    public int textureName = -1;
    public int textureWidth = -1;
    public int textureHeight = -1;
    public boolean visible;
    public boolean useDrawExtension;
    public boolean shadow;
    public float groundHeight = 0.7f;
    public float currentHeight = 1f;
    public float initialRatio = -1;
    public float shadowPos = 35f;
    protected boolean crashAble;
    protected Trail trail;

    /**
     * OpenGL Grid
     *
     * @param type the ObjectPool grid type
     */
    public void setGrid(final int type) {
        ObjectPool objectPool = ObjectPool.getInstance();
        mGrid = objectPool.getGrid(type);
    }

    /**
     * Move method used to update entities position and all entity related values due the ratio computed
     *
     * @param ratioX  the ratio x
     * @param ratioY  the ratio y
     * @param elapsed the elapsed value
     */
    public abstract void move(float ratioX, float ratioY, float elapsed);

    /**
     * OpenGL draw
     *
     * @param gl GL10
     */
    public void draw(GL10 gl) {
        // The texture name is looked up once and then cached. -1 means it has not been resolved
        // yet.
        if (textureName == -1) {
            textureName = TextureManager.findTextureName(textureId);
        }
        if (sLastBoundTexture != textureName) {
            sLastBoundTexture = textureName;
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
            bindingCounter++;
        }
        // Only textureWidth is used as the pivot on both axes, so rotation is about the centre
        // only for square textures.
        float rotateAxis = textureWidth / 2f;
        if (shadow) {
            gl.glPushMatrix();

            // The shadow is drawn offset by shadowPos to the right and down, scaled to 65% and
            // painted black at half alpha.
            gl.glTranslatef(x + shadowPos, y - shadowPos, z);

            gl.glTranslatef(rotateAxis, rotateAxis, z);
            gl.glRotatef(currentAngle, 0f, 0f, 1f);
            gl.glScalef(0.65f, 0.65f, 1f);
            if (currentHeight != 1) {
                gl.glScalef(currentHeight, currentHeight, 1f);
            }
            gl.glTranslatef(-rotateAxis, -rotateAxis, z);
            gl.glColor4f(0f, 0f, 0f, 0.5f);
            mGrid.draw(gl, true);

            // The colour is restored so the sprite drawn next is not tinted.
            gl.glColor4f(1f, 1f, 1f, 1f);
            gl.glPopMatrix();
        }

        // glDrawTexfOES draws in window coordinates and ignores the matrix stack, so angle,
        // currentHeight scaling and mGrid have no effect on this path.
        if (useDrawExtension) {
            // We make use of draw extension to draw textures directly and gain speed
            ((GL11Ext) gl).glDrawTexfOES(x, y, z, textureWidth, textureHeight);
        } else {
            gl.glPushMatrix();

            gl.glTranslatef(x, y, z);
            gl.glTranslatef(rotateAxis, rotateAxis, z);
            gl.glRotatef(currentAngle, 0f, 0f, 1f);
            if (currentHeight != 1) {
                gl.glScalef(currentHeight, currentHeight, 1f);
            }
            gl.glTranslatef(-rotateAxis, -rotateAxis, z);
            mGrid.draw(gl, true);

            gl.glPopMatrix();
        }

        // Draw trail
        if (trail != null) {
            trail.draw(gl);
        }
    }

    /**
     * Used to compare entities in orded to get them sorted based on height and imagetype
     *
     * @param another SpaceDrawable
     * @return 0, 1 or -1
     */
    @Override
    public int compareTo(SpaceDrawable another) {
        // Sorts by height first, then by textureId, so drawables at the same height with the same
        // texture end up next to each other and share one bind.
        if (currentHeight == another.currentHeight) {
            if (textureId == another.textureId) {
                return 0;
            } else if (textureId < another.textureId) {
                return -1;
            }

            return 1;
        }
        if (currentHeight < another.currentHeight) {
            return -1;
        }

        return 1;
    }

    /**
     * Sets the trail
     *
     * @param trail the trail
     */
    public void setTrail(Trail trail) {
        this.trail = trail;
    }

    /**
     * Returns the trail
     *
     * @return The trail
     */
    public Trail getTrail() {
        return trail;
    }

    /**
     * Returns the center of the entity on the X-axis
     *
     * @return the center x
     */
    public abstract float getCenterX();

    /**
     * Returns the center of the entity on the Y-axis
     *
     * @return the center y
     */
    public abstract float getCenterY();
}
