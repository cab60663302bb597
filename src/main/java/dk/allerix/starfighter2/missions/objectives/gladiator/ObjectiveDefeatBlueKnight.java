/*
 * Sets up and judges the first gladiator trial, a duel against one Blue Knight that must be won
 * without any change to the player's hull. startMovie queues the intro and the commander's
 * subtitles. startPreActions records the player's hull in health and enlists the single enemy.
 * checkState compares against that record, so startPreActions has to run before checkState is
 * polled.
 */
package dk.allerix.starfighter2.missions.objectives.gladiator;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.Intro;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.Subtitle;
import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.ArrayList;

public class ObjectiveDefeatBlueKnight extends Objective {
	/**
	 * The player's hull when the trial began. Any later difference, up or down, counts as a
	 * failure.
	 */
	private int health;

	public ObjectiveDefeatBlueKnight(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {
		// The empty check comes first, so a tick in which the last enemy dies and the player is
		// also hit ends as completed, not failed.
		if (gameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		} else if (health != spaceship.hull) {
			// any damage taken fails the trial
			state = STATE_FAILED;
		}
	}

	@Override
	public void startMovie() {
		String introLine = "Taken captive." +
				"You found yourself on the enemy prison planet called Naphtali." +
				"A planet where old tradition still rules - Gladitor traditon." +
				"The enemy commander has promised you your freedom. That is if you survive the six trials." +
				"Now your battle for freedom begins...";

		movie.addIntro(new Intro(10000, Movie.MOVIE_TYPE_INTRO, introLine));

		ArrayList<String> subtitles = new ArrayList<String>();
		subtitles.add("Welcome gladiator...");
		subtitles.add("In your first trial you must defeat the Blue Knight.");
		subtitles.add("But you must defeat him without sustaining any damage yourself!");
		subtitles.add("Let the joust begin!");

		for (String subtitle : subtitles)
			movie.addSubtitle(new Subtitle(5000, Movie.MOVIE_TYPE_SUBTITLE, subtitle, Subtitle.MOVIE_ROLE_ENEMY_PRISON_COMMANDER));

		super.startMovie();
	}

	@Override
	public void startPreActions() {
		gameThread.addInfo(new Info("TIP: Try to engage your opponent from behind.",
				400, Info.NORMAL));

		health = spaceship.hull;

		SpaceUnit enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
		enemy.setStartPos(-3600, 3500);
		// This trial fixes the knight's hull at 20, whatever value the factory gave it.
		enemy.hull = 20;
		enemy.setCrashAble(true);

		gameThread.enlistEnemy(enemy);
	}
}
