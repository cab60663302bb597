/*
 * Holds one text string set at construction and returns it unchanged.
 */
package dk.allerix.starfighter2.model;

public class Indicator {
	
	private String text;
	
	public Indicator(String txt){
		this.text = txt;
	}

	public String getText() {
		return text;
	} 
}
