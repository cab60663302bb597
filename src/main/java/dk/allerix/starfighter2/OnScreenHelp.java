/*
 * Holds one on-screen help hint: its HELP_ type and time limit, fixed at construction, plus two
 * flags that callers set to record whether the hint has started and whether its notify message was
 * sent.
 */
package dk.allerix.starfighter2;

public class OnScreenHelp {

	public static final int HELP_NONE = 0;
	public static final int HELP_MOVE = 1;
	public static final int HELP_WEAPON_SWITCHER = 2;
	public static final int HELP_MINIMAP = 3;
	public static final int HELP_AUTOFIRE = 4;
	public static final int HELP_SHOOT_MULTITOUCH = 5;
	
	private long helpTimeLimit;
	private int helpType;
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean started;
	private boolean helpNotifyMsgSent;
	
	public OnScreenHelp(int helpType, long timeLimit) {
		this.helpTimeLimit = timeLimit;
		this.helpType = helpType;
	}

	public long getHelpTimeLimit() {
		return helpTimeLimit;
	}

	public int getHelpType() {
		return helpType;
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public boolean isHelpNotifyMsgSent() {
		return helpNotifyMsgSent;
	}

	public void setHelpNotifyMsgSent(boolean helpNotifyMsgSent) {
		this.helpNotifyMsgSent = helpNotifyMsgSent;
	}
}
