/*
 * Runs a timed trial in which the player must clear a small mine field within TIME_LIMIT without
 * any hull change. startPreActions records the hull, starts the clock in the inherited time field
 * and lays a 2 by 2 grid of mines. checkState then measures elapsed time against that clock and
 * completes when the enemy list is empty. Otherwise it fails on damage or timeout, and it warns
 * once shortly before the limit.
 */
package dk.allerix.starfighter2.missions.objectives.gladiator;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Aid;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.Subtitle;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.Mine;
import dk.allerix.starfighter2.model.weapons.MineLauncher;
import dk.allerix.starfighter2.model.weapons.Weapon;
import dk.allerix.starfighter2.model.weapons.WeaponSystem;

import java.util.ArrayList;

public class ObjectiveDestroyMineField extends Objective {
	/**
	 * Sixty seconds in milliseconds, the unit System.currentTimeMillis reports.
	 */
	private static final long TIME_LIMIT = 60000;
	private int health;
	private boolean timeNotified;

	public ObjectiveDestroyMineField(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {
		long now = System.currentTimeMillis();
		long timeOut = now - time;

		// Completion is tested first, so destroying the last mine on the same tick as a hit or the
		// deadline still counts as success.
		if (gameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		} else if (health != spaceship.hull) {
			state = STATE_FAILED;
		} else if (timeOut > TIME_LIMIT) {
			state = STATE_FAILED;
		} else
		if (timeOut + 10000 > TIME_LIMIT && !timeNotified) {
			// warn once when less than 10 seconds remain
			gameThread.addInfo(new Info("10 SECONDS LEFT!", 200, Info.ALERT));
			// Set here so later ticks skip the warning. For example, at 52000 ms elapsed, 62000
			// exceeds 60000 and the alert fires once.
			timeNotified = true;
		}
	}

	@Override
	public void startMovie() {
		ArrayList<String> subtitles = new ArrayList<String>();
		subtitles.add("Impressive... Now face a trial of precision.");
		subtitles.add("You must destroy the minefield within 60 seconds.");
		subtitles.add("Again - you must do it without getting your ship damaged.");
		subtitles.add("Let the trial begin!");

		for (String subtitle : subtitles)
			movie.addSubtitle(new Subtitle(5000, Movie.MOVIE_TYPE_SUBTITLE, subtitle, Subtitle.MOVIE_ROLE_ENEMY_PRISON_COMMANDER));

		super.startMovie();
	}

	@Override
	public void startPreActions() {
		gameThread.addInfo(new Info("TIP: Approach the minefield with caution and shoot from a distance.",
				400, Info.NORMAL));

		health = spaceship.hull;
		time = System.currentTimeMillis();

		int x = -1500;
		int y = -1500;

		// the mines need a shooter that owns a mine launcher
		SpaceUnit owner = (Aid) SpaceFactory.create(SpaceFactory.AID_MINES);
		Weapon[] weapons = new Weapon[] {new MineLauncher(50, 200, 2)};
		((Aid) owner).weaponSystem = new WeaponSystem(weapons);

		// Mines step 50 units in x within a row and 50 in y between rows, giving (-1500,-1500),
		// (-1450,-1500), (-1500,-1450) and (-1450,-1450). x is reset after each row.
		for (int c = 0; c < 2; c++) {
			for (int r = 0; r < 2; r++) {
				Mine mine = (Mine) SpaceFactory.create(SpaceFactory.MINE_ENEMY);
				mine.setStartPos(x, y);
				mine.shooter = owner;
				mine.setIgnoreDuration(true);

				gameThread.enlistEnemy(mine);

				x += 50;
			}
			y += 50;
			x = -1500;
		}
	}
}
