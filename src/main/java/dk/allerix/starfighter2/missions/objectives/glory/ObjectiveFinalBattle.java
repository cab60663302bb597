package dk.allerix.starfighter2.missions.objectives.glory;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.Intro;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Subtitle;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.units.Prophet;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.units.Spaceship;

import java.util.LinkedList;
import java.util.Random;

/**
 * Three enemy motherships feed up to 50 enemies, the allied mothership up to 14 allies; timed
 * events offer special ammo after 60 s and an elite enemy after 120 s. startPreActions and
 * startMovie must both run before checkState, since it reads the motherships they set.
 */
public class ObjectiveFinalBattle extends Objective {

	/** Maximum enemies on the field at once. */
	private static final int MAX_ENEMIES = 12;

	/**
	 * Maximum allies on the field at once. More than this will produce a LOT
	 * of sprites on the screen.
	 */
	private static final int MAX_ALLIES = 7;

	/** The delay in milliseconds where to present a special hunter ship. */
	private static final long TIME_LIMIT_ENEMY_HERO = 120000L;

	/** The delay before notifying the player that Special ammo is available. */
	private static final long TIME_LIMIT_SPECIAL_AMMO = 60000L;

	private SpaceUnit enemyMothership1;
	private SpaceUnit enemyMothership2;
	private SpaceUnit enemyMothership3;

	/** Enemy units still waiting to be brought into the game. */
	private int enemyReserve = 50;

	/** Same as the enemy reserve, but measured for the allied forces. */
	private int allyReserve = 14;

	/** Our allied mothership. */
	private Mothership mothership;

	/** Start time of the enemy hero timer. */
	private long enemyHeroTime;

	/** Current time, updated on each state check. */
	private long currentTimeMillis;

	private final Random rnd = new Random();

	/** Start time of the special ammo timer. */
	private long specialAmmoTime;

	private boolean enemyHeroNotified;

	private boolean specialAmmoNotified;

	public ObjectiveFinalBattle(final GameThread gameThread, final String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {

		// Stored once so both event handlers compare against the same instant.
		this.currentTimeMillis = System.currentTimeMillis();

		// Each check adds at most one enemy and one ally, each possibly with a prophet.
		insertEnemy();
		insertAlly();

		//
		// #######################################
		// EVENT HANDLING
		// #######################################
		//

		if (!this.specialAmmoNotified) {
			// Notify the player once the special ammo (GOLIATH rounds) is
			// ready!
			handleGoliathEvent();
		}

		// The notified flags make each timed event fire only once.
		if (!this.enemyHeroNotified) {
			// Introduce Enemy hero!
			handleEnemyHeroEvent();
		}

		//
		// #######################################
		// MISSION SUCCESS???
		// #######################################
		//

		if (this.gameThread.getEnemies().size() == 0) {
			// Well Done my friend. Likewise you my fallen comrades. You will
			// never be forgotten. We have crushed the mighty enemy fleet with
			// an
			// unbelievable price...GLORY...for you, for your family and for me.
			//
			// HONOUR...my friend. Proud we are to be where we are at this
			// point.
			// A general is judged upon the loss of his soldiers...remember
			// that!
			// And our honour is consumed but far from lost...thanks to you....
			this.state = STATE_COMPLETED;
		}
	}

	/**
	 * Handle the Goliath ammo event! All happens behind the scenes...and WHAMO,
	 * the player get Goliath Special Rounds for his weapon!
	 */
	private void handleGoliathEvent() {

		// Measured from specialAmmoTime, set in startPreActions: after 60000 ms the allied
		// mothership's supply gets 2 special rounds.
		if (this.currentTimeMillis - this.specialAmmoTime > ObjectiveFinalBattle.TIME_LIMIT_SPECIAL_AMMO) {
			// Time to dock at the mothership
			this.mothership.getSupply().setSpecialRounds(2);
			this.gameThread.addInfo(new Info("Sir, we've some GOLIATH ammo ready for you at the mothership", 200, Info.NORMAL));
			this.specialAmmoNotified = true;
		}
	}

	/**
	 * Handle the Enemy hero unit event......hehe....tricky. Players MUST be
	 * informed about the enemy hero ship or they will get pissed!
	 */
	private void handleEnemyHeroEvent() {
		// ###### MAIN ROUTINES FOR ENEMY HERO STARTS HERE #######
		if (this.currentTimeMillis - this.enemyHeroTime > ObjectiveFinalBattle.TIME_LIMIT_ENEMY_HERO) {
			// The enemy mothership has sent out the most lethal machine we've
			// ever seen...

			this.gameThread.addInfo(new Info("Sir, one of the enemy motherships has launched an elite unit...", 200, Info.ALERT));
			this.gameThread.addInfo(new Info("Intercept it before it turns the the tide of the battle!", 200, Info.NORMAL));
			this.gameThread.addInfo(new Info("The unit is marked as a green dot on your minimap.", 200, Info.NORMAL));

			this.enemyHeroNotified = true;

			// The elite unit always spawns at the first enemy mothership's center and is added to
			// objectiveGoals as well as the enemy list.
			final SpaceUnit enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_HERO);
			enemy.setStartPos(this.enemyMothership1.getCenterX(), this.enemyMothership1.getCenterY());
			// Hunt down the player
			enemy.currentEnemy = this.spaceship;

			// Add the superhero to the current objective...
			this.objectiveGoals.add(enemy);

			this.gameThread.enlistEnemy(enemy);
		}
	}

	/**
	 * Insert an ally if there is room on the field and reserves are left.
	 */
	private void insertAlly() {
		// ALLIED UNITS
		if (this.mothership.destroyed) {
			// ABORT ALL HOPE!!!
			this.allyReserve = 0;
		}

		// getAllies also holds the mothership and the prophet enlisted in startMovie, so they take
		// up slots under MAX_ALLIES.
		if (this.gameThread.getAllies().size() < ObjectiveFinalBattle.MAX_ALLIES && this.allyReserve > 0) {
			// Insert ally
			this.allyReserve--;

			SpaceUnit unit = null;
			// Randomize ally
			final int nextInt = this.rnd.nextInt(3);

			switch (nextInt) {
			case 0:
				unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
				break;
			case 1:
				unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
				break;
			case 2:
				unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
				break;
			default:
				break;
			}

			// About half of the new allies follow the mothership and half follow the player.
			final boolean stayHome = this.rnd.nextBoolean();
			if (stayHome) {
				// Let them STAY HOME...in the mothership...
				unit.setCurrentState(unit.getStateFollow());
				unit.getStateFollow().setObjToFollow(this.mothership);
			} else {
				// Let allies follow the player...
				unit.setCurrentState(unit.getStateFollow());
				unit.getStateFollow().setObjToFollow(this.spaceship);
			}

			// Spawn 'em directly from the mothership
			unit.setStartPos(this.mothership.getCenterX(), this.mothership.getCenterY());

			// Send out prophets of ZEAL on about every 4'th unit to spare
			final int rndZeal = this.rnd.nextInt(4);
			// One ally in four gets a prophet; allies use prophet type 825, enemies 830.
			if (rndZeal == 0) {
				final Prophet prophet = equipProphet(unit, SpaceFactory.PROPHET);
				this.gameThread.enlistAlly(prophet);
			}

			this.gameThread.enlistAlly(unit);
		}

	}

	/**
	 * Add more enemies into the game if a certain limit is passed...
	 */
	private void insertEnemy() {
		// ENEMY UNITS
		SpaceUnit mothership = null;
		// Pick a mothership to start...
		if (!this.enemyMothership1.destroyed) {
			// Enemies spawn from the first mothership not yet destroyed, checked in the order 1,
			// 2, 3.
			mothership = this.enemyMothership1;
		} else if (!this.enemyMothership2.destroyed) {
			mothership = this.enemyMothership2;
		} else if (!this.enemyMothership3.destroyed) {
			mothership = this.enemyMothership3;
		}

		if (this.gameThread.getEnemies().size() < ObjectiveFinalBattle.MAX_ENEMIES && this.enemyReserve > 0) {

			// Only checked while there is room and reserve; with all three motherships destroyed
			// the reserve drops to 0 and enemies stop spawning.
			if (mothership == null) {
				// ABORT ALL HOPE!!!
				this.enemyReserve = 0;
			}

			if (mothership != null) {
				// Insert enemy
				this.enemyReserve--;

				SpaceUnit unit = null;
				// Randomize enemy units
				final int nextInt = this.rnd.nextInt(11);

				switch (nextInt) {
				case 0:
					unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
					break;
				case 1:
					unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
					break;
				case 2:
					unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.B100);
					break;
				case 3:
					unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T100);
					break;
				case 4:
					unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_CRUISER);
					break;
				case 5:
					unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
					break;
				case 6: // Double the probability for this unit
					unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
					break;
				case 7:
					unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.GOLD_T100);
					break;
				case 8:
					unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.GOLD_T105);
					break;
				case 9:
					unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.GOLD_B105);
					break;
				case 10:
					unit = (SpaceUnit) SpaceFactory.create(SpaceFactory.GREEN_HUNTER);
					break;
				default:
					break;
				}

				// Spawn 'em directly from the mothership
				unit.setStartPos(mothership.getCenterX(), mothership.getCenterY());

				// Send out prophets of ZEAL on about every 6'th unit
				final int rndZeal = this.rnd.nextInt(6);
				if (rndZeal == 0) {
					final Prophet prophet = equipProphet(unit, SpaceFactory.PROPHET_ENEMY);
					this.gameThread.enlistEnemy(prophet);
				}

				// Set Enemy working order...
				final int nextInt2 = this.rnd.nextInt(4);
				switch (nextInt2) {
				case 0:
					// Wage war against the player
					unit.setCurrentState(unit.getStateEngage());
					unit.currentEnemy = this.spaceship;
					break;
				case 1:
					// Wage war against neutral motherships
					unit.setCurrentState(unit.getStateEngage());
					unit.currentEnemy = this.mothership;
					break;
				case 2:
					// MAIN ENEMY MOTHERSHIP
					unit.setCurrentState(unit.getStateFollow());
					unit.getStateFollow().setObjToFollow(this.enemyMothership1);
					break;
				case 3:
					// Follow the first enemy in the list
					final LinkedList<SpaceObject> enemies = this.gameThread.getEnemies();
					// With an empty enemy list the unit keeps whatever state it was created with.
					if (enemies.size() > 0) {
						unit.setCurrentState(unit.getStateFollow());
						unit.getStateFollow().setObjToFollow(enemies.get(0));
					}
					break;
				default:
					break;
				}

				this.gameThread.enlistEnemy(unit);
			}
		}
	}

	@Override
	public void startMovie() {

		// Enlist a prophet to reward us for our heroic efforts !!
		// Just lean back and enjoy the movie...
		final Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET);
		prophet.setStartPos(this.spaceship.getCenterX() - 18, this.spaceship.getCenterY() - 9);
		prophet.owner = this.spaceship;
		this.gameThread.enlistAlly(prophet);

		// Let's fetch our mothership...its good to know where it is.
		this.mothership = this.gameThread.getMothership();
		this.mothership.setStartPos(220f, 90f);
		this.mothership.setStartSpeed(0f, 1f);
		this.spaceship.currentAngle = 90;
		Spaceship.setSpeedControl(1.0f);
		this.gameThread.enlistAlly(this.mothership);

		final String introLine = "The evacuation of Jabneel was successful but many ships were lost."
				+ "Not far from Jabneel the main force of the enemy appears."
				+ "The final battle awaits - now is the time for glory.";

		this.movie.addIntro(new Intro(10000L, Movie.MOVIE_TYPE_INTRO, introLine));

		// All text should be no more than 6 seconds long...
		this.movie.addSubtitle(new Subtitle(6000L, Movie.MOVIE_TYPE_SUBTITLE, "Sir... come in sir.", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
		this.movie.addSubtitle(new Subtitle(3000L, Movie.MOVIE_TYPE_SUBTITLE, "The enemy fleet is closing in from the east.", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
		this.movie.addSubtitle(new Subtitle(3000L, Movie.MOVIE_TYPE_SUBTITLE, "Sir, looks like we're greatly outnumbered.", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
		this.movie.addSubtitle(new Subtitle(3000L, Movie.MOVIE_TYPE_SUBTITLE, "Our radars tells us...", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
		this.movie.addSubtitle(new Subtitle(6000L, Movie.MOVIE_TYPE_SUBTITLE,
				"... that the enemy battle fleet consists of 3 motherships and several cruisers!", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
		this.movie.addSubtitle(new Subtitle(6000L, Movie.MOVIE_TYPE_SUBTITLE, "Sir, I wish you good luck. It's been a honour serving under you.", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));

		super.startMovie();
	}

	/**
	 * Places the prophet 18 left and 9 above the source's center and sets its owner; the source
	 * must already have its start position, and the caller enlists the prophet.
	 */
	private Prophet equipProphet(final SpaceUnit source, final int type) {
		// Spawn a prophet onto a given source....
		final Prophet prophet = (Prophet) SpaceFactory.create(type);
		prophet.setStartPos(source.getCenterX() - 18, source.getCenterY() - 9);
		prophet.owner = source;
		return prophet;

	}

	@Override
	public void startPreActions() {
		// Fetch three motherships and place them some distance from the player

		this.enemyMothership1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_MOTHERSHIP);
		// Three motherships in a triangle: one at (4250, 1000), two at y 1250 with x 4000 and
		// 4500.
		this.enemyMothership1.setStartPos(4250f, 1000f);
		this.enemyMothership1.setStartSpeed(0f, 1f);

		this.enemyMothership2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_MOTHERSHIP);
		this.enemyMothership2.setStartPos(4000f, 1250f);
		this.enemyMothership2.setStartSpeed(0f, 1f);

		this.enemyMothership3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_MOTHERSHIP);
		this.enemyMothership3.setStartPos(4500f, 1250f);
		this.enemyMothership3.setStartSpeed(0f, 1f);

		// Add the motherships to the current game...
		this.gameThread.enlistEnemy(this.enemyMothership1);
		// As enemies, the motherships keep the enemy list from being empty, so the battle cannot
		// be won while any of them is still on it.
		this.gameThread.enlistEnemy(this.enemyMothership2);
		this.gameThread.enlistEnemy(this.enemyMothership3);

		// Start the enemy hero and special ammo event timer...
		this.specialAmmoTime = System.currentTimeMillis();
		this.enemyHeroTime = System.currentTimeMillis();
	}

	public int getEnemyReserve() {
		return this.enemyReserve;
	}

	public int getAllyReserve() {
		return this.allyReserve;
	}
}
