/*
 * Movie entry holding one line of text, which Movie sends under show_movie_intro.
 */
package dk.allerix.starfighter2.model;

public class Intro extends MovieSubject {
	
	private String introLine;

	public Intro(long timeLimit, int type, String introLine) {
		super(timeLimit, type);
		this.introLine = introLine;
	}
	
	public String getIntroLine(){
		return this.introLine;
	}

}
