package dk.allerix.starfighter2.model;

/**
 * One part of a movie, shown for its time limit in ms. The type is one of Movie's MOVIE_TYPE_
 * constants and must match the subclass.
 */
public class MovieSubject {

	private long timeLimit;
	private int type;
	private boolean started;

	public MovieSubject(long timeLimit, int type) {
		this.timeLimit = timeLimit;
		this.type = type;
	}

	public long getTimeLimit() {
		return timeLimit;
	}

	public int getType() {
		return type;
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}
}
