/*
 * Runs the second trial, a no-damage duel against a Golden Knight, built the same way as the Blue
 * Knight duel. startPreActions stores the player's hull in health and enlists the knight.
 * checkState completes on an empty enemy list and otherwise fails on any hull change, so it
 * depends on that snapshot being taken first.
 */
package dk.allerix.starfighter2.missions.objectives.gladiator;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.Subtitle;
import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.ArrayList;

public class ObjectiveDefeatGoldenKnight extends Objective {
	private int health;

	public ObjectiveDefeatGoldenKnight(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {
		if (gameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		} else if (health != spaceship.hull) {
			// any damage taken fails the trial
			state = STATE_FAILED;
		}
	}

	@Override
	public void startMovie() {
		ArrayList<String> subtitles = new ArrayList<String>();
		subtitles.add("Well done Gladitor... Swift and clean death.");
		subtitles.add("Now you must face your next trial...");
		subtitles.add("You must defeat the Golden Knight - without sustaining damage yourself.");
		subtitles.add("Let the joust begin!");

		for (String subtitle : subtitles)
			movie.addSubtitle(new Subtitle(5000, Movie.MOVIE_TYPE_SUBTITLE, subtitle, Subtitle.MOVIE_ROLE_ENEMY_PRISON_COMMANDER));

		super.startMovie();
	}

	@Override
	public void startPreActions() {
		health = spaceship.hull;

		SpaceUnit enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.GOLD_T105);
		enemy.setStartPos(2600, 2500);
		// A hull of 26, against the Blue Knight's 20.
		enemy.hull = 26;
		enemy.setCrashAble(true);

		gameThread.enlistEnemy(enemy);
	}
}
