/*
 * Stages the final trial against a single champion escorted by a prophet. startMovie queues the
 * commander's six lines, and startPreActions refills the player's hull and enlists both units.
 * checkState marks the trial complete only when the enemy list returned by gameThread is empty.
 */
package dk.allerix.starfighter2.missions.objectives.gladiator;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.Subtitle;
import dk.allerix.starfighter2.model.units.Prophet;
import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.ArrayList;

public class ObjectiveDefeatChampion extends Objective {
	public ObjectiveDefeatChampion(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {
		if (gameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		}
	}

	@Override
	public void startMovie() {
		ArrayList<String> subtitles = new ArrayList<String>();
		subtitles.add("No prisoner has come this far before...");
		subtitles.add("... Now the final trial awaits ...");
		subtitles.add("You must face the Champion of the Prison Planet.");
		subtitles.add("The Champion is equipped with the PROPHET weaponsystem ...");
		subtitles.add("... and GOLIATH lasers!");
		subtitles.add("Let the final trial begin!");

		for (String subtitle : subtitles)
			movie.addSubtitle(new Subtitle(5000, Movie.MOVIE_TYPE_SUBTITLE, subtitle, Subtitle.MOVIE_ROLE_ENEMY_PRISON_COMMANDER));

		super.startMovie();
	}

	@Override
	public void startPreActions() {
		// Restores the hull to its maximum, so the duel starts at full hull whatever the earlier
		// trials cost.
		gameThread.getSpaceship().hull = spaceship.maxHull;

		SpaceUnit champion = (SpaceUnit) SpaceFactory.create(SpaceFactory.GREEN_WARRIOR_CHAMPION);
		champion.setStartPos(600, -2500);
		champion.setCrashAble(true);
		gameThread.enlistEnemy(champion);

		Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET_ENEMY);
		// Placed at (-18, -9) from the champion's centre and tied to it through owner, the same
		// arrangement used for escorts in the captor wave.
		prophet.setStartPos(champion.getCenterX() - 18, champion.getCenterY() - 9);
		prophet.owner = champion;
		gameThread.enlistEnemy(prophet);
	}
}
