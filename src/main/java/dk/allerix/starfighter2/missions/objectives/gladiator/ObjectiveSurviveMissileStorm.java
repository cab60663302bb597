package dk.allerix.starfighter2.missions.objectives.gladiator;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.Subtitle;
import dk.allerix.starfighter2.model.weapons.Missile;

import java.util.ArrayList;
import java.util.Random;

/**
 * Won by lasting TIME_LIMIT, measured from startPreActions, while a missile aimed at the player's
 * own ship is sent every TIME_LIMIT_NEXT_MISSILE.
 */
public class ObjectiveSurviveMissileStorm extends Objective {

	/** Survive for 30 seconds and you'll win this round...of Missile Storm! */
	private static final long TIME_LIMIT = 30000L;

	/** The delay between incoming missiles. */
	private static final long TIME_LIMIT_NEXT_MISSILE = 5000L;

	/** The last time, a missile was launched at us. */
	private long nextMissileTime;

	/** Did we send a warning at 10 seconds? */
	private boolean timeNotified;

	private final Random rnd = new Random();

	public ObjectiveSurviveMissileStorm(final GameThread gameThread, final String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {

		// Have we finished surviving out MISSILE STORM?? =)
		final long currentTimeMillis = System.currentTimeMillis();
		// time and nextMissileTime are both set in startPreActions, so both differences start near
		// zero.
		final long timeOut = currentTimeMillis - this.time;
		final long missileTimeOut = currentTimeMillis - this.nextMissileTime;

		if (timeOut > ObjectiveSurviveMissileStorm.TIME_LIMIT) {
			// We have succeded! Mission Success...
			this.state = STATE_COMPLETED;
		} else {
			// We have some more missiles to go before finishing the quest...

			// Sending a warning at 10 seconds left!
			if (timeOut + 10000 > ObjectiveSurviveMissileStorm.TIME_LIMIT) {
				if (!this.timeNotified) {
					this.gameThread.addInfo(new Info("10 SECONDS LEFT!", 200, Info.ALERT));
					this.timeNotified = true;
				}
			}

			// Sending a missile between every TIME_LIMIT_NEXT_MISSILE
			// milliseconds...
			if (missileTimeOut > ObjectiveSurviveMissileStorm.TIME_LIMIT_NEXT_MISSILE) {
				// Create actual missile
				final Missile missile = (Missile) SpaceFactory.create(SpaceFactory.MISSILE);

				// FLOWNG IN FROM SOME CORNER OF THE MAP
				// Where should the unit appear....RANDOM!! =)
				switch (this.rnd.nextInt(4)) {
				case 0:
					missile.setStartPos(-600f, -600f);
					break;
				case 1:
					missile.setStartPos(600f, 600f);
					break;
				case 2:
					missile.setStartPos(600f, -600f);
					break;
				case 3:
					missile.setStartPos(-600f, 600f);
					break;
				default:
					break;
				}

				final ObjectPool instance = ObjectPool.getInstance();
				missile.setTrail(instance.getTrail());
				// Shooter and target are both the player's ship.
				missile.shooter = this.gameThread.getSpaceship();
				missile.target = this.gameThread.getSpaceship();
				missile.setStartSpeed(5f, 5f);
				// The next interval counts from this launch, not from the previous deadline, so a
				// late check pushes later missiles back too.
				this.nextMissileTime = System.currentTimeMillis();

				// Add missiles to universe
				this.gameThread.getEnemiesToEnlist().add(missile);
			}

		}

	}

	@Override
	public void startMovie() {

		final ArrayList<String> subtitles = new ArrayList<String>();

		subtitles.add("You're indeed a true gladiator....");
		subtitles.add("Now face the wrath of the Missile Storm!");
		subtitles.add("You must survive for 30 seconds...");
		subtitles.add("Let's launch the missiles!");

		for (final String subtitle : subtitles) {
			this.movie.addSubtitle(new Subtitle(5000L, Movie.MOVIE_TYPE_SUBTITLE, subtitle, Subtitle.MOVIE_ROLE_ENEMY_PRISON_COMMANDER));
		}

		super.startMovie();
	}

	@Override
	public void startPreActions() {
		// super.startPreActions() runs before the timers are set.
		super.startPreActions();
		// Remember when the storm started
		this.time = System.currentTimeMillis();

		this.nextMissileTime = System.currentTimeMillis();
		this.gameThread.addInfo(new Info("TIP: Fly at maximum speed and shoot the missiles.", 400, Info.NORMAL));
	}

}
