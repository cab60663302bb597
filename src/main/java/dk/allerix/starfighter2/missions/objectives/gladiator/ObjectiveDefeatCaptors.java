/*
 * Runs a wave fight against a stream of random captor ships that ends once twelve have been
 * enlisted. Each checkState call enlists at most one enemy, and only while fewer than MAX_ENEMIES
 * are listed. It picks a ship type and one of four corner positions at random and sometimes adds a
 * prophet escort. startMovie scripts the refusal dialogue, and startPreActions refills the
 * player's hull before the fight.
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
import java.util.Random;

public class ObjectiveDefeatCaptors extends Objective {
	private static final int ENEMIES_TO_PASS = 12;
	private static final int MAX_ENEMIES = 5;

	/**
	 * Counts enemies enlisted by checkState, not enemies destroyed. Prophet escorts are not
	 * counted.
	 */
	private int enemies_passed = 0;
	private final Random rnd = new Random();

	public ObjectiveDefeatCaptors(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {
		if (gameThread.getEnemies().size() < MAX_ENEMIES) {
			SpaceUnit enemy = null;
			// nextInt(6) yields 0 to 5, so one of the six cases always assigns enemy and the
			// setStartPos calls below never see null.
			int nextInt = rnd.nextInt(6);

			switch (nextInt) {
				case 0:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
					break;

				case 1:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_B105);
					break;

				case 2:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.GOLD_T105);
					break;

				case 3:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.GOLD_T100);
					break;

				case 4:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.GREEN_HUNTER);
					break;

				case 5:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
					break;
			}

			// Each corner lies 600 units from the origin on both axes; for example, case 2 places
			// the ship at (600, -600).
			nextInt = rnd.nextInt(4);
			switch (nextInt) {
				case 0:
					enemy.setStartPos(-600, -600);
					break;

				case 1:
					enemy.setStartPos(600, 600);
					break;

				case 2:
					enemy.setStartPos(600, -600);
					break;

				case 3:
					enemy.setStartPos(-600, 600);
					break;
			}

			// occasionally escort the new enemy with a prophet
			if (rnd.nextInt(6) == 0) {
				Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET_ENEMY);
				// The escort sits at an offset of (-18, -9) from the enemy's centre and is bound
				// to it through owner. nextInt(6) == 0 gives roughly one spawn in six an escort.
				prophet.setStartPos(enemy.getCenterX() - 18, enemy.getCenterY() - 9);
				prophet.owner = enemy;
				gameThread.enlistEnemy(prophet);
			}

			gameThread.enlistEnemy(enemy);
			enemies_passed++;
		}

		// The counter grows by at most one per call, so the twelfth enlistment trips this equality
		// exactly. Clearing the list removes whatever captors remain on the field.
		if (enemies_passed == ENEMIES_TO_PASS) {
			state = STATE_COMPLETED;
			gameThread.getEnemies().clear();
		}
	}

	@Override
	public void startMovie() {
		ArrayList<String> subtitles = new ArrayList<String>();
		subtitles.add("You're a true Champion!");
		subtitles.add("As promised I will grant you your fredom.");
		subtitles.add("However, there is one condition. You must join us against our enemies!");
		subtitles.add("What say you Champion?");

		for (String subtitle : subtitles)
			movie.addSubtitle(new Subtitle(5000, Movie.MOVIE_TYPE_SUBTITLE, subtitle, Subtitle.MOVIE_ROLE_ENEMY_PRISON_COMMANDER));

		movie.addSubtitle(new Subtitle(5000, Movie.MOVIE_TYPE_SUBTITLE, "...", Subtitle.MOVIE_ROLE_YOU));
		movie.addSubtitle(new Subtitle(5000, Movie.MOVIE_TYPE_SUBTITLE, "NO - Never!", Subtitle.MOVIE_ROLE_YOU));
		movie.addSubtitle(new Subtitle(5000, Movie.MOVIE_TYPE_SUBTITLE, "Then prepare to die Champion! Shoot him down!",
				Subtitle.MOVIE_ROLE_ENEMY_PRISON_COMMANDER));

		super.startMovie();
	}

	@Override
	public void startPreActions() {
		gameThread.getSpaceship().hull = spaceship.maxHull;
	}
}
