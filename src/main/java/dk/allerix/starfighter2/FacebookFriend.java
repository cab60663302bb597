package dk.allerix.starfighter2;

/**
 * A friend from the Facebook friends list: the name shown and the id whose feed is posted to.
 */
public class FacebookFriend {

	private String name;
	private String id;

	public FacebookFriend(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}
