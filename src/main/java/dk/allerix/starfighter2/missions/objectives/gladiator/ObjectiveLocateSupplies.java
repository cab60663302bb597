/*
 * Runs a mission objective in which the player is chased while reaching a cache of dropped
 * supplies. startPreActions places six supply aids in two rows before play. startMovie queues four
 * commander subtitles and one player line, then hands off to the base class. Each checkState call
 * adds at most one enemy while fewer than six exist, sometimes with a prophet escort. It completes
 * the objective once the allies list is down to exactly one, and then clears all enemies.
 */
package dk.allerix.starfighter2.missions.objectives.gladiator;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Aid;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.Subtitle;
import dk.allerix.starfighter2.model.units.Prophet;
import dk.allerix.starfighter2.model.units.SpaceUnit;

import java.util.ArrayList;
import java.util.Random;

public class ObjectiveLocateSupplies extends Objective {

	/** We can never have more that 6 enemies total on the screen... */
	private static final int MAX_ENEMIES = 6;

	private final Random rnd = new Random();

	public ObjectiveLocateSupplies(final GameThread gameThread, final String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {

		// Add new enemy waves if the field gets too empty....

		if (gameThread.getEnemies().size() < MAX_ENEMIES) {
			// Shall I introduce a new wave...
			SpaceUnit enemy = null;
			// The bound 6 yields 0..5, so the default branch is never taken and enemy is never
			// null. Cases 2 to 5 all give ENEMY_ELITE, so an elite comes 4 times in 6.
			final int nextInt = this.rnd.nextInt(6);

			switch (nextInt) {
			case 0:
				enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
				break;
			case 1:
				enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.GOLD_B105);
				break;
			case 2:
				enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
				break;
			case 3:
				enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
				break;
			case 4:
				enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
				break;
			case 5:
				enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
				break;
			default:
				break;
			}
			// Where should the unit appear....random!! =)
			switch (this.rnd.nextInt(4)) {
			// Each of the four cases puts the unit at a different corner, 600 from the origin on
			// both axes.
			case 0:
				enemy.setStartPos(-600f, -600f);
				break;
			case 1:
				enemy.setStartPos(600f, 600f);
				break;
			case 2:
				enemy.setStartPos(600f, -600f);
				break;
			case 3:
				enemy.setStartPos(-600f, 600f);
				break;
			default:
				break;
			}

			// The prophet appears only when the roll is 0, about one enemy in six.
			final int rndZeal = this.rnd.nextInt(6);
			// About every 6th enemy should have a prophet on board....for
			// increased difficulty....
			if (rndZeal == 0) {
				final Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET_ENEMY);
				// Positioned 18 less on x and 9 less on y than the enemy's center, so this must
				// run after the corner switch has set the enemy's start position.
				prophet.setStartPos(enemy.getCenterX() - 18, enemy.getCenterY() - 9);
				prophet.owner = enemy;
				this.gameThread.enlistEnemy(prophet);

			}

			// The enemy is enlisted after its prophet, in the same call.
			enemy.setCrashAble(true);
			this.gameThread.enlistEnemy(enemy);
		}

		// Is only one ally left?
		if (this.gameThread.getAllies().size() == 1) {
			// The test is exact equality with one, so a count of zero does not complete the
			// objective here.
			this.state = STATE_COMPLETED;
			this.gameThread.getEnemies().clear();
		}

	}

	@Override
	public void startMovie() {

		final ArrayList<String> subtitles = new ArrayList<String>();

		subtitles.add("Sir... Come in Sir... We've located your position.");
		subtitles.add("We're soon inbound to assist you. Hold on.");
		subtitles.add("We've located som enemy supplies to the west of your current location.");
		subtitles.add("Escape to the location of the supplies and we'll join you there. Out.");

		// Every commander line is shown for 5000 ms, in list order.
		for (final String subtitle : subtitles) {
			this.movie.addSubtitle(new Subtitle(5000L, Movie.MOVIE_TYPE_SUBTITLE, subtitle, Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
		}

		this.movie.addSubtitle(new Subtitle(5000L, Movie.MOVIE_TYPE_SUBTITLE, "Please hurry - Can't hold them off much longer.", Subtitle.MOVIE_ROLE_YOU));

		// Runs only after all subtitles are queued, so the base class sees the full movie.
		super.startMovie();
	}

	@Override
	public void startPreActions() {
		// Drop several supplies
		final int dropX = 12000;
		// Not final, because it is raised by 50 for the second row.
		int dropY = 3000;

		// The first row at y 3000 holds missiles at x 12000 and 12050 and mines at 12100. The
		// second row at y 3050 holds repairs at 12000, 12050 and 12100.
		Aid supply = (Aid) SpaceFactory.create(SpaceFactory.AID_MISSILES);
		supply.setIgnoreDuration(true);
		supply.setStartPos(dropX, dropY);
		this.gameThread.enlistAlly(supply);

		supply = (Aid) SpaceFactory.create(SpaceFactory.AID_MISSILES);
		supply.setIgnoreDuration(true);
		supply.setStartPos(dropX + 50, dropY);
		this.gameThread.enlistAlly(supply);

		supply = (Aid) SpaceFactory.create(SpaceFactory.AID_MINES);
		supply.setIgnoreDuration(true);
		supply.setStartPos(dropX + 100, dropY);
		this.gameThread.enlistAlly(supply);

		dropY += 50;

		supply = (Aid) SpaceFactory.create(SpaceFactory.AID_REPAIRS);
		supply.setIgnoreDuration(true);
		supply.setStartPos(dropX, dropY);
		this.gameThread.enlistAlly(supply);

		supply = (Aid) SpaceFactory.create(SpaceFactory.AID_REPAIRS);
		supply.setIgnoreDuration(true);
		supply.setStartPos(dropX + 50, dropY);
		this.gameThread.enlistAlly(supply);

		supply = (Aid) SpaceFactory.create(SpaceFactory.AID_REPAIRS);
		supply.setIgnoreDuration(true);
		supply.setStartPos(dropX + 100, dropY);
		this.gameThread.enlistAlly(supply);

	}
}
