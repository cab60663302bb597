package dk.allerix.starfighter2;

/**
 * The Indicator class is just a wrapper around a text that should be display on
 * the screen while in game.
 */
public class Indicator {

	/**
	 * The text is fixed at construction; changing it needs a new Indicator.
	 */
	private String text;

	public Indicator(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
