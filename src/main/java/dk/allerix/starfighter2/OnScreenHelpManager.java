/*
 * Runs a fixed sequence of on-screen help hints, one at a time. The first entry in the list is
 * started by sending its type to the game's handler and is dropped once its time limit has passed,
 * so a later call starts the next entry. When the list is empty, HELP_NONE is sent, a run counter
 * kept in the settings is raised and saved, and the manager reports help as shown.
 */
package dk.allerix.starfighter2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

public class OnScreenHelpManager {
  
  /**
   * isHelpShown treats help as already shown only when the stored count equals exactly this value;
   * a fresh install reads 1, so this is hit after two finished runs (1, 2, 3).
   */
  public static final int HELP_SHOWN_LIMIT = 3;
  
  private ArrayList<OnScreenHelp> onScreenHelpList = new ArrayList<OnScreenHelp>();
  /**
   * Start time of the current entry, set only when that entry is first started.
   */
  private long helpTime;
  private boolean helpShown;
  private int helpShownTimes;
  
  public OnScreenHelpManager() {
    // initiate help frames
    onScreenHelpList.add(new OnScreenHelp(OnScreenHelp.HELP_MOVE, 5000L));
    onScreenHelpList.add(new OnScreenHelp(OnScreenHelp.HELP_SHOOT_MULTITOUCH, 5000L));
    onScreenHelpList.add(new OnScreenHelp(OnScreenHelp.HELP_MINIMAP, 5000L));
    onScreenHelpList.add(new OnScreenHelp(OnScreenHelp.HELP_AUTOFIRE, 5000L));
    onScreenHelpList.add(new OnScreenHelp(OnScreenHelp.HELP_WEAPON_SWITCHER, 15000L));
    
    helpShown = false;
    // Defaults to 1 when the "help_shown" key has never been written.
    helpShownTimes = StarFighter.getSettings().getInt("help_shown", 1);
  }
  
  private void sendShowHelpMsg(int type) {
    Message msg = Message.obtain();
    // each message carries its own Bundle
    Bundle data = new Bundle();
    data.putInt("show_help", type);
    msg.setData(data);
    StarFighter.getHandler().sendMessage(msg);
  }
  
  public void handleCurrentOnScreenHelp() {
    if (onScreenHelpList.size() > 0) {
      OnScreenHelp onScreenHelp = onScreenHelpList.get(0);
      if (!onScreenHelp.isStarted()) {
        onScreenHelp.setStarted(true);
        helpTime = System.currentTimeMillis();
        sendShowHelpMsg(onScreenHelp.getHelpType());
      }
      // An entry is removed on the first call more than its limit after its start; e.g. HELP_MOVE
      // (5000 ms) goes at 5001 ms and the next call starts HELP_SHOOT_MULTITOUCH with a new
      // helpTime.
      if (((System.currentTimeMillis() - helpTime) > onScreenHelp.getHelpTimeLimit())) {
        onScreenHelpList.remove(0);
      }
    } else {
      
      // HELP_NONE is sent once the list is empty, then the run count is persisted.
      sendShowHelpMsg(OnScreenHelp.HELP_NONE);
      
      SharedPreferences.Editor editor = StarFighter.getSettings().edit();
      helpShownTimes++;
      editor.putInt("help_shown", helpShownTimes);
      editor.commit();
      
      helpShown = true;
    }
  }
  
  public boolean isHelpShown(){
    // fake show help
    if (helpShownTimes == HELP_SHOWN_LIMIT) {
      return true;
    } else {
      return helpShown;
    }
  }

}
