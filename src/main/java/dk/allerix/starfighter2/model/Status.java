package dk.allerix.starfighter2.model;

import android.os.Bundle;
import android.os.Message;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.StarFighter;

/**
 * The Class Status.
 * <p/>
 * Translating a handler result into a drawable version
 *
 */
public class Status extends SpaceDrawable {
    /**
     * The hull count.
     */
    public static int hullCount = 0;


    /**
     * The data - use of bundle to overcome sending objects back and forth
     */
    private Bundle data = new Bundle();


    /**
     * The game thread.
     */
    private GameThread gameThread;


    /**
     * Instantiates a new status that can be drawn
     *
     * @param textureId     the texture id
     * @param textureWidth  the texture width
     * @param textureHeight the texture height
     * @param x             the x
     * @param y             the y
     * @param thread        the game thread
     */
    public Status(int textureId, int textureWidth, int textureHeight,
                  int x, int y, GameThread thread) {
        super();
        gameThread = thread;
        this.textureId = textureId;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.x = x;
        this.y = y;
        // Drawn with the draw extension, so the 4x4 grid is only there to fill mGrid.
        useDrawExtension = true;
        setGrid(ObjectPool.GRID_TEXTURE_4_4);
    }


    @Override
    public void move(float ratioX, float ratioY, float elapsed) {
        float currentHull = gameThread.getSpaceship().hull;
        int pollPosition = 15;
        // hull in percent, counted in steps of pollPosition
        int currentCount = Math.round(currentHull / GameThread.hullInstrument * 100.0f / pollPosition);
        boolean stateChanged = false;
        // hullCount is static, so it is shared by all Status objects and kept between games. A
        // message is sent only when the step changes.
        if (hullCount != currentCount) {
            stateChanged = true;
            hullCount = currentCount;
        }

        if (stateChanged) {
            sendMessage();
        }
    }

    /**
     * Send message to handler which will based on the data object set the ui
     */
    private void sendMessage() {
        Message msg = Message.obtain();
        // The same Bundle is reused for each message. Only the key is meaningful, and its value is
        // an empty string.
        data.clear();
        data.putString("state_changed", "");
        msg.setData(data);
        StarFighter.getHandler().sendMessage(msg);
    }

    @Override
    public float getCenterX() {
        return 0;
    }

    @Override
    public float getCenterY() {
        return 0;
    }
}
