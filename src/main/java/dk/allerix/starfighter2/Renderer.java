/*
 * Draws one game frame with OpenGL ES while holding the game thread's lock. Background,
 * foreground, shots, visible allies and enemies, live explosion fragments, aid pickups and, while
 * a non-demo game is running unpaused, the minimap are gathered into a shared static array. That
 * array is sorted by the drawables' natural order and drawn in that order, then the joystick pad
 * and stick are drawn on top in window coordinates. beginDrawing and endDrawing push and pop both
 * matrices, so each call to one must be paired with the other.
 */
package dk.allerix.starfighter2;

import android.content.Context;

import dk.allerix.starfighter2.model.Explosion;
import dk.allerix.starfighter2.model.ExplosionFragment;
import dk.allerix.starfighter2.model.SpaceDrawable;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.backgrounds.Background;

import java.util.Arrays;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

public class Renderer extends AbstractRenderer {
  
  private GameThread gameThread;
  
  private boolean mUseVerts;
  private boolean mUseHardwareBuffers;
  
  /**
   * Used as the view size for the orthographic projection every frame.
   */
  public static int width, height;
  
  // pre-initialized things to draw array, reused every frame and grown for a frame that needs more
  private static SpaceDrawable[] thingsToDraw = new SpaceDrawable[500];
  
  public Renderer(Context context, GameThread gameThread) {
    super(context);
    this.gameThread = gameThread;
  }
  
  @Override
  public void onDrawFrame(GL10 gl) {
    gameThread.getLock(); // lock
    
    int drawIndx = 0;
    
    LinkedList<SpaceObject> allies = gameThread.getAllies();
    LinkedList<SpaceObject> enemies = gameThread.getEnemies();
    LinkedList<SpaceDrawable> shots = gameThread.getShots();
    LinkedList<Explosion> explosions = gameThread.getExplosions();
    LinkedList<SpaceDrawable> aidCollects = gameThread.getAidCollects();
    
    beginDrawing(gl, width, height);
    if (mUseVerts)
      Grid.beginDrawing(gl, true);
    
    // Everything gathered below shares the slots of thingsToDraw; slots past drawIndx may hold
    // entries from earlier frames and are never read.
    int needed = 3 + shots.size() + allies.size() + enemies.size() + aidCollects.size();
    for (int i = 0; i < explosions.size(); i++) {
      needed += explosions.get(i).fragments.length;
    }
    // The three extra slots cover background, foreground and minimap; e.g. 10 shots, 2 allies, 5
    // enemies, no pickups and one explosion of 20 fragments need 40 slots, well under 500, so no
    // new array is made.
    if (needed > thingsToDraw.length) {
      thingsToDraw = new SpaceDrawable[needed];
    }
    Background currentBackground = gameThread.getCurrentBackground();
    if (currentBackground != null) {
      thingsToDraw[drawIndx] = currentBackground;
      drawIndx++;
    }
    
    Background currentForeground = gameThread.getCurrentForeground();
    if (currentForeground != null) {
      thingsToDraw[drawIndx] = currentForeground;
      drawIndx++;
    }
    
    int size = shots.size();
    for (int i = 0; i < size; i++) {
      thingsToDraw[drawIndx] = shots.get(i);
      drawIndx++;
    }
    
    size = allies.size();
    for (int i = 0; i < size; i++) {
      SpaceObject spaceObj = allies.get(i);
      if (spaceObj.visible) {
        thingsToDraw[drawIndx] = allies.get(i);
        drawIndx++;
      }
    }
    
    size = enemies.size();
    for (int i = 0; i < size; i++) {
      
      SpaceObject spaceObj = enemies.get(i);
      if (spaceObj.visible) {
        thingsToDraw[drawIndx] = spaceObj;
        drawIndx++;
      }
    }
    
    // blit explosions
    size = explosions.size();
    for (int i = 0; i < size; i++) {
      Explosion explosion = explosions.get(i);
      ExplosionFragment[] fragments = explosion.fragments;
      int fragmentsSize = fragments.length;
      for (int j = 0; j < fragmentsSize; j++) {
        // Fragments whose timeToLive has reached 0 are left out.
        if (fragments[j].timeToLive != 0) {
          thingsToDraw[drawIndx] = fragments[j];
          drawIndx++;
        }
      }
    }
    
    size = aidCollects.size();
    for (int i = 0; i < size; i++) {
      thingsToDraw[drawIndx] = aidCollects.get(i);
      drawIndx++;
    }
    
    int state = gameThread.getMState();
    int mode = gameThread.getmMode();
    // The same test gates the joystick below, so the minimap and the controls appear together.
    if (GameThread.gameType != GameThread.GAMETYPE_DEMO && mode != GameThread.PAUSE && state == GameThread.STATE_INGAME) {
      thingsToDraw[drawIndx] = gameThread.getMinimap();
      drawIndx++;
    }
    
    // Sorting only the range up to drawIndx keeps stale or null slots from earlier frames out of
    // the comparison.
    Arrays.sort(thingsToDraw, 0, drawIndx);
    int thingsToDrawSize = drawIndx;
    
    for (int i = 0; i < thingsToDrawSize; i++) {
      draw(gl, thingsToDraw[i]);
    }
    
    // draw the on-screen joystick base and the stick at the ship's angle
    if (GameThread.gameType != GameThread.GAMETYPE_DEMO && mode != GameThread.PAUSE && state == GameThread.STATE_INGAME) {
      // glDrawTexfOES works in window pixels, so the 128x128 pad sits 16 pixels in from the
      // bottom-left corner, independent of the projection.
      int textureName = TextureManager.findTextureName(SpaceFactory.GFX_JOYSTICK_PAD);
      gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
      ((GL11Ext) gl).glDrawTexfOES(16, 16, 0.0f, 128, 128);
      
      textureName = TextureManager.findTextureName(SpaceFactory.GFX_JOYSTICK);
      gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
      double theta = Math.toRadians(gameThread.getSpaceship().currentAngle);
      // The stick is placed joystickDistance from the start position along the ship's angle; at
      // angle 0 x1 is JOYSTICK_START_POS_X plus joystickDistance and y1 is the start Y, and the
      // 64x64 image is shifted by 32 to centre it there.
      int x1 = (int) (GameThread.JOYSTICK_START_POS_X + GameThread.joystickDistance * Math.cos(theta));
      int y1 = (int) (GameThread.JOYSTICK_START_POS_Y + GameThread.joystickDistance * Math.sin(theta));
      ((GL11Ext) gl).glDrawTexfOES(x1 - 32, y1 - 32, 0.0f, 64, 64);
    }
    
    // The binding counter restarts at zero before each frame.
    SpaceDrawable.bindingCounter = 0;
    if (mUseVerts)
      Grid.endDrawing(gl);
    endDrawing(gl);
    
    gameThread.releaseLock(); // unlock
  }
  
  private void draw(GL10 gl, SpaceDrawable drawable) {
    // Hardware buffers are made lazily, the first time a grid is drawn in this mode.
    if (mUseHardwareBuffers) {
      Grid currentGrid = drawable.mGrid;
      if (!currentGrid.usingHardwareBuffers()) {
        currentGrid.generateHardwareBuffers(gl);
      }
    }
    drawable.draw(gl);
  }
  
  public void setVertMode(boolean useVerts, boolean useHardwareBuffers) {
    mUseVerts = useVerts;
    // Hardware buffers are turned off whenever vertex mode is off.
    mUseHardwareBuffers = useVerts ? useHardwareBuffers : false;
  }
  
  public static void beginDrawing(GL10 gl, float viewWidth, float viewHeight) {
    gl.glShadeModel(GL10.GL_FLAT);
    gl.glEnable(GL10.GL_BLEND);
    // GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends textures whose colour is already multiplied by
    // alpha.
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    // 0x10000 is 1.0 in GL fixed point, so textures are drawn untinted.
    gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glPushMatrix();
    gl.glLoadIdentity();
    // One unit maps to one pixel, with the origin at the bottom-left.
    gl.glOrthof(0.0f, viewWidth, 0.0f, viewHeight, 0.0f, 1.0f);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glPushMatrix();
    gl.glLoadIdentity();
    gl.glEnable(GL10.GL_TEXTURE_2D);
  }
  
  /**
   * Pops the matrices pushed by beginDrawing, so the two must always be called as a pair.
   */
  public static void endDrawing(GL10 gl) {
    gl.glDisable(GL10.GL_BLEND);
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glPopMatrix();
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glPopMatrix();
  }
  
}
