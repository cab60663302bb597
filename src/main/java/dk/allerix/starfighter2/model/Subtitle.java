package dk.allerix.starfighter2.model;

public class Subtitle extends MovieSubject {
	/**
	 * Speaker labels. The constructor stores whatever role string it is given without checking it
	 * against these.
	 */
	public static final String MOVIE_ROLE = "Movie role";
	public static final String MOVIE_ROLE_ALLIED_COMMANDER = "Allied commander";
	public static final String MOVIE_ROLE_ENEMY_COMMANDER = "Enemy commander";	
	public static final String MOVIE_ROLE_YOU = "You";
	public static final String MOVIE_ROLE_DEFECTOR = "Enemy defector";
	public static final String MOVIE_ROLE_ENEMY_PRISON_COMMANDER  = "Enemy Prison commander";
	
	private String text;
	private String role;

	/**
	 * MovieSubtitle
	 * @param timeLimit limit for showing text
	 * @param type the movie subject type
	 * @param text the actual subtitletext
	 * @param role the role of the subtitle (who was talking)
	 */	
	public Subtitle(long timeLimit, int type, String text, String role) {
		super(timeLimit, type);
		this.text = text;
		this.role = role;
	}
	
	public String getText(){
		return text;
	}	
	
	public String getRole(){
		return role;
	}
	

}
