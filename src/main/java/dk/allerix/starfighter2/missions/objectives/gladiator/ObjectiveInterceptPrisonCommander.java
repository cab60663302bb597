/*
 * Runs the fight against an enemy battle cruiser and ends only when that cruiser is destroyed.
 * startPreActions creates the cruiser with a prophet escort and stores it in enemyCommander. Every
 * checkState call reads that field, so startPreActions must run first. Each call also adds at most
 * one enemy, placed 600 units diagonally from the cruiser's current centre, while fewer than
 * MAX_ENEMIES are listed. It likewise adds at most one ally at a fixed corner around the origin
 * while fewer than MAX_ALLIES are listed.
 */
package dk.allerix.starfighter2.missions.objectives.gladiator;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.Subtitle;
import dk.allerix.starfighter2.model.units.Prophet;
import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.Random;

public class ObjectiveInterceptPrisonCommander extends Objective {
	private static final int MAX_ENEMIES = 4;
	private static final int MAX_ALLIES = 4;

	/**
	 * The cruiser whose destroyed flag decides completion; reinforcements are also positioned
	 * relative to it.
	 */
	private SpaceUnit enemyCommander;
	private final Random rnd = new Random();

	public ObjectiveInterceptPrisonCommander(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {
		if (gameThread.getEnemies().size() < MAX_ENEMIES) {
			SpaceUnit enemy = null;
			int nextInt = rnd.nextInt(6);

			switch (nextInt) {
				case 0:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
					break;

				case 1:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.GOLD_B105);
					break;

				case 2:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.GOLD_T100);
					break;

				case 3:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
					break;

				case 4:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
					break;

				case 5:
					enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
					break;
			}

			// reinforcements spawn around the enemy commander
			nextInt = rnd.nextInt(4);
			// Math.round turns the float centre into int coordinates. With a centre of, say,
			// (-13000, 500), case 1 would place an enemy at (-12400, 1100).
			int cx = Math.round(enemyCommander.getCenterX());
			int cy = Math.round(enemyCommander.getCenterY());

			switch (nextInt) {
				case 0:
					enemy.setStartPos(cx - 600, cy - 600);
					break;

				case 1:
					enemy.setStartPos(cx + 600, cy + 600);
					break;

				case 2:
					enemy.setStartPos(cx + 600, cy - 600);
					break;

				case 3:
					enemy.setStartPos(cx - 600, cy + 600);
					break;
			}

			// Half the reinforcements target the player's ship directly.
			if (rnd.nextBoolean())
				enemy.currentEnemy = spaceship;

			enemy.setCrashAble(true);
			gameThread.enlistEnemy(enemy);
		}

		if (gameThread.getAllies().size() < MAX_ALLIES) {
			SpaceUnit ally = null;
			int nextInt = rnd.nextInt(3);

			switch (nextInt) {
				case 0:
					ally = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
					break;

				case 1:
					ally = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
					break;

				case 2:
					ally = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
					break;
			}

			nextInt = rnd.nextInt(4);
			switch (nextInt) {
				case 0:
					ally.setStartPos(-600, -600);
					break;

				case 1:
					ally.setStartPos(600, 600);
					break;

				case 2:
					ally.setStartPos(600, -600);
					break;

				case 3:
					ally.setStartPos(-600, 600);
					break;
			}

			ally.setCrashAble(true);
			gameThread.enlistAlly(ally);
		}

		// Enemy spawning has no count limit here, so the cruiser's destruction is the only
		// completion condition. The clear then removes any reinforcements still listed.
		if (enemyCommander.destroyed) {
			state = STATE_COMPLETED;
			gameThread.getEnemies().clear();
		}
	}

	@Override
	public void startMovie() {
		movie.addSubtitle(new Subtitle(5000, Movie.MOVIE_TYPE_SUBTITLE,
				"Sir! We've detected an incoming enemy battle cruiser!", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
		movie.addSubtitle(new Subtitle(5000, Movie.MOVIE_TYPE_SUBTITLE, "Your end has finally come Champion!",
				Subtitle.MOVIE_ROLE_ENEMY_PRISON_COMMANDER));
		movie.addSubtitle(new Subtitle(5000, Movie.MOVIE_TYPE_SUBTITLE,
				"Sir! Be careful - the battle cruiser is equipped with the PROPHET weaponsystem.", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));

		super.startMovie();
	}

	@Override
	public void startPreActions() {
		enemyCommander = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_CRUISER);
		// Starts at x -13000 with speed (1, 0.5), already targeting the player.
		enemyCommander.setStartPos(-13000, 500);
		enemyCommander.setStartSpeed(1f, 0.5f);
		enemyCommander.currentEnemy = spaceship;
		enemyCommander.setCrashAble(true);

		Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET_ENEMY);
		// The escort offset is (-9, -9) from the cruiser's centre, unlike the (-18, -9) used for
		// escorts in the other trials, and owner binds it to the cruiser.
		prophet.setStartPos(enemyCommander.getCenterX() - 9, enemyCommander.getCenterY() - 9);
		prophet.owner = enemyCommander;

		gameThread.enlistEnemy(prophet);
		gameThread.enlistEnemy(enemyCommander);
	}
}
