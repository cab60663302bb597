/*
 * Timed message: move counts calls up from zero, and InfoContainer shows the text when the counter
 * is 0 and drops the entry once the counter equals timeTolive.
 */
package dk.allerix.starfighter2.model;

public class Info {
	
	public static final int NORMAL = 2;
	public static final int ALERT = 1;
	public static final int OBJECTIVE_NEW = 4;
	public static final int OBJECTIVE_COMPLETED = 3;

	private String text;
	private int timeTolive;
	private int timeToLiveCounter;
	private int infoType;
	
	public Info(String associatedString, int timeToLive, int type){
		this.text = associatedString;
		this.infoType = type;
		this.timeTolive = timeToLive;
	}
	
	public void move(){
		timeToLiveCounter++;
	}

	public String getText() {
		return this.text;
	}

	public int getTimeTolive() {
		return timeTolive;
	}

	public int getTimeToLiveCounter() {
		return timeToLiveCounter;
	}

	public int getInfoType() {
		return infoType;
	}
}
