package dk.allerix.starfighter2.model;

import dk.allerix.starfighter2.EventHandler;
import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.util.Calculator;

/**
 * The Class TextAid - identifying what have been collected
 */
public class TextAidCollect extends SpaceDrawable implements ResetAble {
    /**
     * Milliseconds before the text speeds up.
     */
    private static final int TIME_TO_LIVE = 2000;

    private boolean inUse;
    private int maxSpeed = 8;
    /**
     * The spawn time in milliseconds, which move compares against System.currentTimeMillis. It is
     * expected to be set when the text is taken from the pool.
     */
    public long time;

    /**
     * Instantiates a new text aid collect.
     *
     * @param textureId the texture id
     */
    public TextAidCollect(final int textureId) {
        this.textureWidth = 128;
        this.textureHeight = 128;
        this.textureId = textureId;
        setGrid(ObjectPool.GRID_TEXTURE_128_128);
    }


    @Override
    public float getCenterX() {
        return x + textureWidth / 2;
    }


    @Override
    public float getCenterY() {
        return y + textureHeight / 2;
    }


    @Override
    public void move(float ratioX, float ratioY, float elapsed) {
        // Move the text
        if (System.currentTimeMillis() - time > TIME_TO_LIVE) {
            // Y grows each frame: slowly for the first 2000 ms, then 2.75 per frame.
            y += 2.75f;
        } else {
            y += 0.5f;
        }

        float centerX = getCenterX() - 15f;
        float centerY = getCenterY();
        int distance = Calculator.calculateDistance((int) centerX,
            (int) centerY, viewWidth / 2, viewHeight / 2);
        visible = distance < viewWidth && distance < viewHeight;
        // removed once the text has drifted off the screen
        if (!visible) {
            reset();
            // Update the eventHandler if we need the screen to change
            EventHandler.getInstance().update(this, GameThread.DISPOSED);
        }
    }


    @Override
    public void reset() {
        this.inUse = false;
    }


    @Override
    public boolean isInUse() {
        return this.inUse;
    }


    @Override
    public void setInUse(final boolean inUse) {
        this.inUse = inUse;
    }

}
