/*
 * Passes every message this handler receives straight to StarFighter.handleInfo, so messages are
 * handled on the handler's thread.
 */
package dk.allerix.starfighter2;

import android.os.Handler;
import android.os.Message;

public class InfoHandler extends Handler {
	
	private StarFighter starFighter;
	
	public InfoHandler(StarFighter starFighter) {
		this.starFighter = starFighter;
	}
	
    @Override
    public void handleMessage(Message msg) {
    	starFighter.handleInfo(msg);
    }
}
