/*
 * Contract for the remote game service: registering, updating and fetching players, reading
 * highscores and reporting kills.
 */
package dk.allerix.starfighter2.service;

import java.util.List;
import java.util.UUID;

public interface GameService {
	UUID createPlayer(Player player) throws Exception;
	void updatePlayer(Player player) throws Exception;
	
	Player getPlayer(UUID token) throws Exception;	
	List<HighscoreElement> getHighscore(String type) throws Exception;
	void reportKills(Report report) throws Exception;
}
