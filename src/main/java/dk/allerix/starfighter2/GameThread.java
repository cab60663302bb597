/*
 * Runs the game engine on its own thread. run loops while mRun is set, parks while pleaseWait is
 * true, and calls updatePhysics, which advances one frame of about 20 ms when a GameState is set
 * and the mode is RUNNING. Each frame applies queued turns, removes disposed objects, adds
 * enlisted ships, moves backgrounds, explosions, shots, allies, pickups and enemies by the
 * player's speed, then updates the info boxes and heads-up widgets and checks objectives. Touch
 * and key handlers feed the ship through the moves queue, targetAngle, the static joystick fields
 * and weapon calls, and share the getLock/releaseLock spin lock with the frame. startGame needs
 * width and height from setViewSize first, and state changes reach the activity's handler as
 * "state_changed" messages.
 */
package dk.allerix.starfighter2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import dk.allerix.starfighter2.gfx.DisplayBox;
import dk.allerix.starfighter2.gfx.DisplayButton;
import dk.allerix.starfighter2.gfx.DisplayStatus;
import dk.allerix.starfighter2.missions.BaseDefenderMode;
import dk.allerix.starfighter2.missions.ChallengeMode;
import dk.allerix.starfighter2.missions.DemoMode;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.MartyrMode;
import dk.allerix.starfighter2.missions.TimeTrialMode;
import dk.allerix.starfighter2.missions.episode1.FirstEncounter;
import dk.allerix.starfighter2.missions.episode1.HomeStruggle;
import dk.allerix.starfighter2.missions.episode1.PaybackTime;
import dk.allerix.starfighter2.missions.episode1.TrainingDay;
import dk.allerix.starfighter2.missions.episode2.BrokenAlliance;
import dk.allerix.starfighter2.missions.episode2.Gladiator;
import dk.allerix.starfighter2.missions.episode2.Glory;
import dk.allerix.starfighter2.missions.episode2.HonestThief;
import dk.allerix.starfighter2.model.Explosion;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.InfoContainer;
import dk.allerix.starfighter2.model.Minimap;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceDrawable;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.Status;
import dk.allerix.starfighter2.model.backgrounds.Background;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.units.Prophet;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.model.weapons.MineLauncher;
import dk.allerix.starfighter2.model.weapons.Missile;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;
import dk.allerix.starfighter2.model.weapons.Weapon;
import dk.allerix.starfighter2.util.Calculator;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;

/**
 * Thread for handling the contents for each
 * frame
 */
public class GameThread extends Thread {

	/**
	 * Static, so it is shared by every engine instance; setMothership is static as well and can be
	 * called without an instance.
	 */
	private static Mothership mothership = null; // one mothership in the game
	/**
	 * Set by the constructor by casting its Context, so constructing with any other Context type
	 * throws ClassCastException.
	 */
	private static StarFighter starFighter;
	private EventHandler eventHandler;
	
	/**
	 * The main spaceship of this game
	 */
	private Spaceship spaceship;
	/**
	 * Copied from the ship's hull in setSpaceship; the shown code sets it nowhere else.
	 */
	public static int hullInstrument;
	public static MotionEvent motionEvent = null;
	/**
	 * Null means no pending joystick angle. handleTouch sets it on a left-half move, and
	 * rotateToAngle applies it once and clears it.
	 */
	private Integer targetAngle = null;
	/**
	 * Degrees added to the ship's angle on every frame while non-zero, set through setAngleToMove.
	 */
	private int angleToMove;
	/**
	 * Used both as the frame budget in milliseconds and as a count: the moves queue holds at most
	 * 20 entries and a turn key queues step/2 = 10.
	 */
	private static final int step = 20; 
	/**
	 * Turn deltas queued by the arrow keys. updatePhysics applies moves.get(0) each frame without
	 * removing it, so the first queued delta repeats every frame until doKeyUp clears the list.
	 */
	private final ArrayList<Integer> moves = new ArrayList<Integer>();
	/**
	 * The paints are static and reconfigured by initPaint each time an engine is constructed.
	 */
	private static final Paint paintShot = new Paint();
	private static final Paint paintInstrumentNormal = new Paint();
	private static final Paint paintAlert = new Paint();
	private static final Paint paintText = new Paint();
	private static final Paint paintWhiteText = new Paint();
	private static final Paint paintRedText = new Paint();
	private static final Paint paintObjAreaDot = new Paint();
	private static final Paint paintEnemyDot = new Paint();
	private static final Paint paintAllyDot = new Paint();
	private static final Paint paintInstrumentLow = new Paint();
	private static final Paint paintInstrumentFrame = new Paint();
	private static final Paint paintObjArea = new Paint();
	private static final Paint paintMissileLockInactive = new Paint();
	private static final Paint paintMissileLockActive = new Paint();
	private InfoContainer infoContainer;
	
	/**
	 * Static and rebuilt by startGame; updatePhysics moves it with zero deltas each frame.
	 */
	public static DisplayBox laserWarningBox;
	private Minimap minimap;
	private Status status;

	/** SPACE OBJECTS **/

	private final LinkedList<SpaceDrawable> shots = new LinkedList<SpaceDrawable>();
	/**
	 * Like the other live lists, changed inside the frame and cleared by init.
	 */
	private final LinkedList<Explosion> explosions = new LinkedList<Explosion>();

	/**
	 * MODE Ready for mission: Training & game over Running: The game is being
	 * played
	 * 
	 */
	public static final int RUNNING = 1, PAUSE = 2;
	/**
	 * RUNNING or PAUSE. Static, so shared by all instances; updatePhysics only advances frames
	 * while it is RUNNING.
	 */
	public static int mMode;
	/**
	 * Set to STATE_INGAME by init and to the game-over or victory value through setState.
	 * INFO_COMPLETED and DISPOSED reuse the values 3 and 5, so mState is compared only with the
	 * STATE_ constants.
	 */
	public static int mState;
	public static final int INFO_COMPLETED = 3;
	public static final int STATE_GAME_OVER = 4;
	public static final int STATE_GAME_VICTORY = 5;
	public static final int STATE_INGAME = 3;
	public static final int DISPOSED = 5;
	/**
	 * Rebuilt by startGame; handleTouch uses its radius as the hit distance for the shoot press.
	 */
	public static DisplayButton shootBtn;
	private static DisplayButton accelerateBtn;
	private static DisplayButton decelerateBtn;

	public static final int FRAGMENT_DISTANCE_END = 4;
	/*****************************************/

	private static boolean mRun = false;

	/* info messages */
	public static final int LOW_AMMO = 7;
	/**
	 * Info message codes, kept apart from the state and mode values even where the numbers
	 * coincide.
	 */
	public static final int LOW_FUEL = 8;
	public static final int NO_FUEL = 2;
	public static final int SUPPLY_AREA_REACHED = 6;
	public static final int MINE_DETONATION = 110;

	/* missions */
	public static final int MISSION_TRAININGDAY = 1;
	/**
	 * Mission ids passed to startGame, which maps each one to a GameState and a game type.
	 */
	public static final int MISSION_FIRSTENCOUNTER = 2;
	public static final int MISSION_HOMESTRUGGLE = 3;
	public static final int MISSION_PAYBACKTIME = 4;
	public static final int MISSION_CHALLENGE = 5;
	public static final int MISSION_MARTYR = 6;
	public static final int MISSION_DEMO = 7;
	public static final int MISSION_TIMETRIAL = 8;
	public static final int MISSION_GLORY = 9;
	public static final int MISSION_BROKEN_ALLIANCE = 10;
	public static final int MISSION_GLADIATOR = 11;
	public static final int MISSION_HONEST_THIEF = 12;
	public static final int MISSION_BASEDEFENDER = 13;
	
	/**
	 * Set by startGame from the mission; demo games skip touch and key handling and pin the first
	 * ally to the screen centre.
	 */
	public static final int GAMETYPE_DEMO = 0;
	public static final int GAMETYPE_MARTYR = 1;
	public static final int GAMETYPE_ARCADE = 2;
	public static final int GAMETYPE_STORY = 3;
	public static final int GAMETYPE_TIMETRIAL = 4;
	public static final int GAMETYPE_BASEDEFENDER = 5;
	public static int gameType; // see constants above

	/**
	 * Keeping track of when one of the mandatory objectives have been completed
	 * etc.
	 */
	private static GameState currentGameState;
	/**
	 * While true, handleTouch returns at once and doKeyDown and doKeyUp return false, so player
	 * input has no effect.
	 */
	private static boolean movieMode = false;
	/**
	 * Replaced with a new instance by init, so each game starts with fresh help state.
	 */
	public static OnScreenHelpManager onScreenManager;
	public static final int JOYSTICK_RADIUS = 64;
	/**
	 * The joystick centre sits 80 px from the left edge and 80 px above the bottom. pointX and
	 * pointY store the thumb position with y counted up from the bottom edge.
	 */
	public static final int JOYSTICK_START_POS_X = 80;
	public static final int JOYSTICK_START_POS_Y = 80;
	public static float pointX = JOYSTICK_START_POS_X;
	public static float pointY = JOYSTICK_START_POS_Y;
	/**
	 * Indexed by the ship's current secondary weapon; built only for non-demo games, which is why
	 * doTouch rejects demo games before handleTouch reads it.
	 */
	private static DisplayStatus[] weaponBtn;	
	/**
	 * Pointer that last pressed on the left half; only its release recentres the joystick.
	 */
	public int leftPointerId;
	/**
	 * Distance of the thumb from the joystick centre, clamped to 80 by handleTouch and reset to 0
	 * on release.
	 */
	public static float joystickDistance;
	/**
	 * While true, run blocks in wait() on this object; a notify on the same object is needed to
	 * wake it.
	 */
	public boolean pleaseWait;
	
	/**
	 * Recomputed each frame: cleared, then set if any enemy Missile targets the player or a
	 * Prophet.
	 */
	private boolean missileLock;
	/**
	 * Static view size from setViewSize; startGame and the touch handling place widgets and hit
	 * areas from it.
	 */
	private static int width; 
	private static int height; 
	
	/** The spaceships enemies */
	private final LinkedList<SpaceObject> enemies = new LinkedList<SpaceObject>();
	/** Enemies scheduled to be put onto the screen */
	private final LinkedList<SpaceObject> enemiesToEnlist = new LinkedList<SpaceObject>();
	/** Spaceship allies */
	private final LinkedList<SpaceObject> allies = new LinkedList<SpaceObject>();
	
	/**
	 * Allies queued for adding; updatePhysics enlists and clears them before moving anything.
	 */
	private final LinkedList<SpaceObject> alliesToEnlist = new LinkedList<SpaceObject>();
	private final LinkedList<SpaceDrawable> aidCollects = new LinkedList<SpaceDrawable>();
	/**
	 * Objects queued for removal. At the start of the next frame they are removed from every live
	 * list at once, so a caller need not know which list holds them.
	 */
	private final LinkedList<SpaceDrawable> spaceObjectsToDispose = new LinkedList<SpaceDrawable>();
	/**
	 * Only cleared here, by init; other code fills and reads it through getDisposedItems.
	 */
	private final ArrayList<SpaceDrawable> disposedItems = new ArrayList<SpaceDrawable>();
	/**
	 * Enemies held back; enlistEnemyFromPool moves them one at a time, head first, into the live
	 * enemies list.
	 */
	private final LinkedList<SpaceObject> enemyPool = new LinkedList<SpaceObject>();

	public static int missileLockCounter;
	public static int missileLockCurrent;
	/**
	 * Key codes read from the settings by setupKeys, each 0 when the setting is absent.
	 */
	public static int key_left, key_right, key_shoot, key_next_secondary, key_accelerate, key_decelerate;

	/**
	 * Flag of the spin lock taken by getLock and cleared by releaseLock.
	 */
	private boolean isLocked = false;
	/**
	 * Either may be null; updatePhysics skips a null layer.
	 */
	private Background currentBackground, currentForeground;
	
	/**
	 * The mail engine of the game
	 */
	public GameThread(Context context) {
		starFighter = (StarFighter)context;
		infoContainer = new InfoContainer();
		// Registers this engine with the shared EventHandler so it can reach the game.
		eventHandler = EventHandler.getInstance();
		eventHandler.setGameThread(this);
		initPaint();
		// Reads the configured key codes once per construction; later settings changes need
		// another setupKeys call.
		setupKeys();
	}

	/**
	 * Update screen
	 */
	public void updatePhysics() {
		// only advance the game while it is running
		if (currentGameState != null && mMode == RUNNING) {
			getLock(); // waiting here if already locked
			
			// Start time of the frame, used after releasing the lock to work out how long to
			// sleep.
			final long frameStart = System.currentTimeMillis();
			try {
				// Every object moves with the same factor of 1 per frame, so speeds are in pixels
				// per frame.
				float delay = 1;
				
				// change spaceship angle from queued key moves
				if(!moves.isEmpty() ) {
					// Only the head entry is applied; holding a turn key therefore turns 6 degrees
					// per frame until release clears the queue.
					moveSpaceShipByAngleChange(moves.get(0));
				}
				
				// manual turn set via setAngleToMove
				if(angleToMove != 0) {
					moveSpaceShipByAngleChange(angleToMove);
				}
			
				// rotate to target angle (set by the joystick)
				rotateToAngle();
				
				// Everything else moves by the player's speed, so the view follows the player's
				// ship.
				Speed speed = spaceship.speed;
				float speedX = speed.speedX;
				float speedY = speed.speedY;
				
				// In demo games the first ally stands in for the player: it is pinned to the
				// screen centre, e.g. (400, 240) on an 800 x 480 view, and its speed drives the
				// scrolling.
				if(gameType == GAMETYPE_DEMO && allies.size() > 0) {
					SpaceObject item = allies.get(0);
					speedX = item.speed.speedX;
					speedY = item.speed.speedY;
					item.x = width/2;
					item.y = height/2;
				}
				
				// show on-screen control help
				if(gameType != GAMETYPE_DEMO && !onScreenManager.isHelpShown() 
						&& currentGameState.getCurrentObjective().getMovie().isCompleted()) {
					onScreenManager.handleCurrentOnScreenHelp();
				}
				
				// remove items marked for removal
				if(spaceObjectsToDispose.size() > 0) {
					explosions.removeAll(spaceObjectsToDispose);
					shots.removeAll(spaceObjectsToDispose);
					enemies.removeAll(spaceObjectsToDispose);
					allies.removeAll(spaceObjectsToDispose);
					aidCollects.removeAll(spaceObjectsToDispose);
					spaceObjectsToDispose.clear();
				}
				
				// add items marked for adding
				if (!enemiesToEnlist.isEmpty()) {
					// enlistEnemy links each new enemy with the current allies and hands every
					// ally the enemies list.
					for (int i = 0; i < enemiesToEnlist.size(); i++) {
						enlistEnemy(enemiesToEnlist.get(i));
					}
					enemiesToEnlist.clear();
				}

				// add ally
				if (!alliesToEnlist.isEmpty()) {
					for (int i = 0; i < alliesToEnlist.size(); i++) {
						enlistAlly(alliesToEnlist.get(i));
					}
					alliesToEnlist.clear();
				}
				
				// The background and foreground scroll by the same speed and factor.
				if(currentBackground != null) {
					currentBackground.move(speedX, speedY, delay);
				}
				
				if(currentForeground != null) {
					currentForeground.move(speedX, speedY, delay);
				}
				
				// Each list size is read before its loop. If a move removes from its own list, get
				// throws IndexOutOfBoundsException and the catch below ends this frame's remaining
				// steps.
				int size = explosions.size();
				for (int i = 0; i < size; i++) {
					explosions.get(i).move(speedX, speedY, delay);
				}
				
				size = shots.size();
				for (int i = 0; i < size; i++) {
					shots.get(i).move(speedX, speedY, delay);
				}
				
				size = allies.size();
				for (int i = 0; i < size; i++) {
					allies.get(i).move(speedX, speedY, delay);
				}

				size = aidCollects.size();
				for (int i = 0; i < size; i++) {
					aidCollects.get(i).move(speedX, speedY, delay);
				}

				size = enemies.size();
				// Reset before the loop so the flag is true only while such a missile is still in
				// the enemies list.
				missileLock = false;
				for (int i = 0; i < size; i++) {
					SpaceObject enemy = enemies.get(i);
					enemy.move(speedX, speedY, delay);
					if(enemy instanceof Missile) {
						Missile missile = (Missile) enemy;
						if(missile.target == spaceship || missile.target instanceof Prophet ) {
							missileLock = true;
						}
					}
				}
				
				// Called on the class rather than on infoContainer.
				InfoContainer.update();
				
				// Heads-up elements move with zero speed and delay, so they stay fixed on screen
				// while still updating.
				minimap.move(0, 0, 0);
				status.move(0, 0, 0);
				laserWarningBox.move(0, 0, 0);
				// Checked last so objectives see this frame's positions and disposals.
				currentGameState.checkObjectives();
			} catch (ConcurrentModificationException e) {
			}catch(IndexOutOfBoundsException e) {
				
			}
			
			// Outside the try, so the lock is still freed when one of the two caught exceptions
			// ends the frame.
			releaseLock();

			// The frame's own time in milliseconds is taken off the step of 20 ms.
			int newDelay = (int) (step
					- (System.currentTimeMillis() - frameStart));
			// For example, a 7 ms frame sleeps 13 ms; a frame of 20 ms or more does not sleep.
			if (newDelay > 0) {
				SystemClock.sleep(newDelay);
			}
		}

	}

	/*
	 * Rotate spaceship to target angle
	 */
	private void rotateToAngle() {
		// The joystick angle replaces the current angle outright rather than turning toward it. It
		// is taken once, so the turn keys steer again until the joystick moves next.
		if (targetAngle != null) {
			spaceship.currentAngle = targetAngle;
			targetAngle = null;
		}
	}

	/**
	 * Handles a touch event for each pointer
	 * 
	 * @param event
	 * @return true if the touch was handled
	 */
	public boolean doTouch(MotionEvent event) {
		// Same monitor as shoot, setRunning, setMode and setAngleToMove; getLock below also
		// synchronizes on it, which is allowed because Java monitors are reentrant.
		synchronized (this) {
			// Demo and finished games return false, so the touch is not handled here.
			if(gameType == GAMETYPE_DEMO) return false;
			if(mState == STATE_GAME_OVER || mState == STATE_GAME_VICTORY) return false;
			
			// the touch launches and fires into the lists that the game thread changes
			getLock();
			for(int i=0;i<event.getPointerCount();i++) {
				// getAction is the same for every pointer; the mask strips the pointer index bits.
				int action = event.getAction();
				action = action & MotionEvent.ACTION_MASK;
				// ACTION_POINTER_DOWN (5) and ACTION_POINTER_UP (6) become ACTION_DOWN (0) and
				// ACTION_UP (1), so a second finger is handled like a first one. Only the pointer
				// that went down or up takes that action; the others are handled as moves.
				if (action < 7 && action > 4) {
					// sub five from the action code
					action -= 5;
				}
				if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && i != event.getActionIndex()) {
					action = MotionEvent.ACTION_MOVE;
				}
				
				// The raw y is top-based; handleTouch converts it where it compares against object
				// or joystick positions.
				handleTouch(action, event.getX(i), event.getY(i), event.getPointerId(i), event.getPointerCount());
			}
			releaseLock();
		}
		return true;
	}

	/**
	 * For the Vibrator.vibrate(long) call below.
	 */
	@SuppressWarnings("deprecation")
	private void handleTouch(int action, float eventX, float eventY, int pointerId, int pointerCount) {
		if(movieMode) return;
		
		if(action == MotionEvent.ACTION_DOWN) {
			// Shoot hit area centred 32 px in from the bottom-right corner in touch coordinates,
			// with shootBtn.radius as its reach.
			float distShootBtn = Calculator.calculateDistance((int) eventX, (int) eventY, width - 32,	height -32);
			final DisplayStatus activeWeapon = weaponBtn[spaceship.weaponSystem.currentSecondary];
			float distWeaponBtn = Calculator.calculateDistance((int) eventX, (int) eventY, activeWeapon.getCenterX(), activeWeapon.getCenterY());
			// Reach of the autofire toggle, centred 78 px from the right edge and 12 px from the
			// top.
			int radius = 24;
			float distAutofireBtn = Calculator.calculateDistance((int) eventX, (int) eventY, width - 78, 12);
			
			// Checked in order: shoot button, weapon switch within 45 px, autofire toggle, and
			// otherwise the tap aims the current secondary weapon at its own point.
			if (distShootBtn < shootBtn.radius) {
				// held down, the ship keeps firing (Spaceship.move)
				Spaceship.shootButtonDown = true;
				// With autofire off, a press also fires one shot at once.
				if (!Spaceship.autofireOn) {
					shoot();
				}
			} else if (distWeaponBtn < 45) {
				StarFighter.playSound(13);
				StarFighter.getVibrator().vibrate(22);
				spaceship.weaponSystem.nextSecondary();
				// Tells the activity to redraw, so the new weapon shows on screen.
				sendStateChangedMsg("state_changed");
			} else if(distAutofireBtn < radius) {
				StarFighter.playSound(13);
				StarFighter.getVibrator().vibrate(22);
				Spaceship.autofireOn = !Spaceship.autofireOn;
				sendStateChangedMsg("state_changed");
			}else {
				// Only missiles and mines have a tap action; any other secondary index does
				// nothing.
				switch (spaceship.weaponSystem.currentSecondary) {
				case Spaceship.WEAPON_SYSTEM_MISSILES:
					launchSecondary(Spaceship.WEAPON_SYSTEM_MISSILES, eventX, eventY);
					break;
				case Spaceship.WEAPON_SYSTEM_MINES:
					launchSecondary(Spaceship.WEAPON_SYSTEM_MINES, eventX, eventY);
					break;
				default:
					break;
				}
			}
		}
		
		// a finger lifted on the right half lets go of the shoot button
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && eventX >= width / 2) {
			Spaceship.shootButtonDown = false;
		}

		// Only touches on the left half drive the joystick. A release resets it when it is the
		// pointer that pressed down there.
		if (eventX < width / 2) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				leftPointerId = pointerId;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A release from another pointer on the left half falls through without
				// recentring.
				if(pointerId == leftPointerId) {
					GameThread.pointX = JOYSTICK_START_POS_X;
					GameThread.pointY = JOYSTICK_START_POS_Y;
					GameThread.joystickDistance = 0;
					leftPointerId = 0;
					// Returns so nothing after the reset runs for this release.
					return;
				}
				break;

			case MotionEvent.ACTION_MOVE:
					// left side move control
					float maxDistance = 80;
					// Distance from the joystick centre in top-based touch coordinates, so the
					// centre's y is height - 80.
					joystickDistance = Calculator.calculateDistance((int) eventX, (int) eventY, JOYSTICK_START_POS_X, height - JOYSTICK_START_POS_Y);
					
					if(joystickDistance > maxDistance ) {
						joystickDistance = maxDistance;
					}
					
					// change spaceship speed accordingly
					int procent = Math.round(joystickDistance / maxDistance * 100);
					float speed = procent * 0.07f;
					Spaceship.setSpeedControl(speed);
					
					float currentX = eventX;
					float currentY = eventY;
					float centerX = JOYSTICK_START_POS_X;
					float centerY = height-JOYSTICK_START_POS_Y;
					
					// left side: use joystick control
					float dx = centerX - currentX;
					float dy = centerY - currentY;

					dx = dx < 0 ? -1 * dx : dx;
					dy = dy < 0 ? -1 * dy : dy;

					float last = dx + dy;

					dx = dx / last;
					dy = dy / last;

					dx = currentX - centerX < 0 ? -1 * dx : dx;
					dy = currentY - centerY < 0 ? -1 * dy : dy;

					// Negated before storing; rotateToAngle applies it on the next frame.
					targetAngle = Calculator.calculateAngle(dx, dy) * -1;
					GameThread.pointX = eventX;
					// Stored counted up from the bottom, matching how the joystick start position
					// is measured.
					GameThread.pointY = height - eventY;
				
			}
		}
	
	}

	/**
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean doKeyUp(int keyCode, KeyEvent event) {
		synchronized (this) {
			// In movie mode the queue is left as it is and the key is reported as not handled.
			if(movieMode) return false;
			// Any key release clears every queued turn, ending the repeating turn.
			moves.clear();
		}
		return true;
	}

	/**
	 * Identify keys and handle based on current scene
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean doKeyDown(int keyCode, KeyEvent event) {
		if(movieMode) return false;
		
		boolean returnOK = false;

		// shoot
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == key_shoot) {
			returnOK = true;
			shoot();
		}
		// turn left
		else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == key_left) {
			
			returnOK = true;
			// A burst of 10 moves of -6 is queued only while fewer than 10 are waiting, so key
			// repeat tops the queue up without passing addMove's cap of 20.
			if(moves.size() < step/2) {
				for(int i=0; i< step/2; i++) {
					addMove(-6);
				}
			}
			
		}
		// turn right
		else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == key_right) {
			returnOK = true;
			if(moves.size() < step/2) {
				for(int i=0; i< step/2; i++) {
					addMove(+6);
				}
			}
		}
		// accelerate
		else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || key_accelerate == keyCode) {
			// returnOK stays false for acceleration, deceleration and the weapon switch, so only
			// shooting and turning report the key as handled.
			Spaceship.accelerate(0.5f);
		}
		// decelerate
		else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == key_decelerate) {
			Spaceship.decelerate(0.5f);
		}
		// toggle between secondary weapons
		else if(keyCode == key_next_secondary){
			spaceship.weaponSystem.nextSecondary();
			sendStateChangedMsg("state_changed");
		}

		return returnOK;
	}

	public void setRunning(boolean b) {
		// mRun is static, so this stops the loop of any engine instance at its next pass.
		synchronized (this) {
			mRun = b;
		}
	}

	public void shoot() {
		synchronized (this) {
			// Fires only in play, while running, and with rounds left; the lock is not taken here.
			if (mState == STATE_INGAME && mMode == RUNNING && Spaceship.rounds > 0) {
				spaceship.shoot();
			}
		}
	}

	public void launchSecondary(int sec, float wantedValueX, float wantedValueY ) {
		// Flips the tap to a y counted up from the bottom, the same axis as the objects'
		// getCenterY.
		float wantedValueY1 = height - wantedValueY;
		
		switch (sec) {
		case Spaceship.WEAPON_SYSTEM_MISSILES:
			Weapon launcher = spaceship.weaponSystem.getWeapon(MissileLauncher.class);
			
			if(launcher.isWeaponReady()) {
				final int fixedDistance = 25; // make it easier to hit

				// The first enemy in list order within its hitRadius + 25 px of the tap becomes
				// the target and one missile fires. For example, with hitRadius 20, a tap 40 px
				// away hits because 40 < 45.
				for (int i = 0; i < enemies.size(); i++) {
					SpaceObject missileTarget = enemies.get(i);
					int distance = Calculator.calculateDistance((int) wantedValueX, (int) wantedValueY1, (int) missileTarget.getCenterX(), (int) missileTarget.getCenterY());
					if(distance < (missileTarget.hitRadius + fixedDistance)) {
						this.spaceship.currentEnemy = missileTarget;
						launcher.fire(spaceship);
						sendStateChangedMsg("state_changed");
						break;
					}
				}
			}
			
			break;
		case Spaceship.WEAPON_SYSTEM_MINES:
			Weapon minelauncher = spaceship.weaponSystem.getWeapon(MineLauncher.class);
			if(minelauncher.isWeaponReady()) {
				final int fixedDistance1 = 25; // make it easier to hit

				// A mine is dropped only when the tap lands on the player's own ship, within its
				// hitRadius + 25 px.
				int distance1 = Calculator.calculateDistance((int) wantedValueX, (int) wantedValueY1, (int) this.spaceship.getCenterX(), (int) this.spaceship.getCenterY());
				if(distance1 < (spaceship.hitRadius + fixedDistance1)) {
					minelauncher.fire(spaceship);
					sendStateChangedMsg("state_changed");
					
				}
			}
			
			break;
		default:
			break;
		}
	}

	public void moveSpaceShipByAngleChange(int angle) {
		// Turns are ignored while paused.
		if (mMode != RUNNING) {
			return;
		}

		int angleNew = spaceship.currentAngle;
		angleNew += angle;

		// An overshoot wraps by the excess. For example, 178 + 6 = 184 becomes -176.
		if (angleNew > 180) {
			angleNew -= 360;
		} else if (angleNew < -180) {
			angleNew += 360;
		}

		spaceship.currentAngle = angleNew;
	}

	public void moveSpaceship(float distanceX,
			float distanceY) {
		// Ignored in demo games and while the ship is not moveable.
		if (gameType != GAMETYPE_DEMO && Spaceship.moveable) {
			if (mMode == RUNNING) {
				// Each distance is scaled by 1.8; x keeps its sign and y is reversed. For example,
				// distanceX = -5 calls decelerateX(9), and distanceY = 5 calls decelerateY(9).
				if (distanceX > 0) {
					spaceship.speed.accelerateX(distanceX * 1.8f);
				} else {
					spaceship.speed.decelerateX(-distanceX * 1.8f);
				}

				if (distanceY > 0) {
					spaceship.speed.decelerateY(distanceY * 1.8f);
				} else {
					spaceship.speed.accelerateY(-distanceY * 1.8f);
				}
			}
		}
	}
	

	/**
	 * Set up the paints
	 */
	private void initPaint() {
		paintShot.setStrokeWidth(2.0f);
		paintShot.setColor(Color.MAGENTA);
		paintShot.setAntiAlias(true);

		paintText.setStrokeWidth(1.0f);
		paintText.setColor(Color.WHITE);
		paintText.setAntiAlias(true);
		paintText.setFakeBoldText(true);
		
		paintWhiteText.setStrokeWidth(2.0f);
		paintWhiteText.setColor(Color.WHITE);
		paintWhiteText.setAntiAlias(true);
		paintWhiteText.setFakeBoldText(true);
		paintWhiteText.setTextSize(18f);
		paintWhiteText.setStrokeCap(Paint.Cap.ROUND);


		paintRedText.setStrokeWidth(1.0f);
		paintRedText.setColor(Color.RED);
		paintRedText.setAntiAlias(true);
		paintRedText.setFakeBoldText(true);

		
		paintObjAreaDot.setColor(Color.GREEN);
		paintObjAreaDot.setAntiAlias(true);
		paintObjAreaDot.setFakeBoldText(true);
		paintObjAreaDot.setStrokeWidth(3.0f);
		
		paintAlert.setStrokeWidth(1.0f);
		paintAlert.setColor(Color.RED);
		paintAlert.setAntiAlias(true);
		paintAlert.setFakeBoldText(true);
		
		paintEnemyDot.setStrokeWidth(3.0f);
		paintEnemyDot.setColor(Color.RED);
		paintEnemyDot.setAntiAlias(true);

		paintAllyDot.setStrokeWidth(3.0f);
		paintAllyDot.setColor(Color.MAGENTA);
		paintAllyDot.setAntiAlias(true);
		
		paintInstrumentNormal.setAntiAlias(true);
		paintInstrumentNormal.setFakeBoldText(true);
		// setColor also sets full alpha, so the alpha of 100 out of 255 must follow it.
		paintInstrumentNormal.setColor(Color.parseColor("#32CD32"));
		// after setColor, which sets the alpha too
		paintInstrumentNormal.setAlpha(100);
		
		paintInstrumentLow.setAntiAlias(true);
		paintInstrumentLow.setFakeBoldText(true);
		paintInstrumentLow.setColor(Color.parseColor("#990000"));
		paintInstrumentLow.setAlpha(100);
		
		paintInstrumentFrame.setAntiAlias(true);
		paintInstrumentFrame.setColor(Color.LTGRAY);
		paintInstrumentFrame.setAlpha(100);
		paintInstrumentFrame.setStyle(Paint.Style.STROKE);
		paintInstrumentFrame.setStrokeWidth(1.0f);
		
		paintObjArea.setColor(Color.GREEN);
		paintObjArea.setAntiAlias(true);
		paintObjArea.setFakeBoldText(true);
		paintObjArea.setStrokeWidth(1.0f);		
		paintObjArea.setTextSize(10);

		paintMissileLockInactive.setColor(Color.WHITE);
		paintMissileLockInactive.setStrokeWidth(2.0f);
		paintMissileLockInactive.setAntiAlias(true);
		paintMissileLockInactive.setStyle(Paint.Style.FILL);
		paintMissileLockInactive.setAntiAlias(true);

		paintMissileLockActive.setColor(Color.RED);
		paintMissileLockActive.setStrokeWidth(2.0f);
		paintMissileLockInactive.setAntiAlias(true);
		paintMissileLockActive.setStyle(Paint.Style.FILL);
		paintMissileLockActive.setAntiAlias(true);

	}
	
	public void addInfo(Info info) {
		// Adds to this engine's own container, the one init and clearInfo empty.
		infoContainer.addInfo(info);
	}


	/**
	 * @return the current game state
	 */
	public GameState getCurrentGameState() {
		return currentGameState;
	}

	/**
	 * @param currentGameObjectives
	 *            the game state to set
	 */
	public void setCurrentGameState(GameState currentGameObjectives) {
		// Static, so every engine instance and updatePhysics see the same objectives.
		GameThread.currentGameState = currentGameObjectives;
	}
	
	/**
	 * Load an enemy spaceship and add to the list of ships
	 * 
	 */
	public void enlistEnemy(SpaceObject e) {
		// The list objects themselves are shared rather than copied, so later additions to allies
		// or enemies are seen by ships already linked.
		enemies.add(e);
		e.setEnemies(allies);
		
		for(SpaceObject ally : allies) {
			ally.setEnemies(enemies);
		}
	}

	/**
	 * Enlists enemy from enemy pool
	 */
	public void enlistEnemyFromPool() {

		// Empty pool does nothing; otherwise the head enemy goes live and then leaves the pool.
		if (enemyPool.size() > 0) {
			SpaceObject newEnemy = enemyPool.get(0);
			enlistEnemy(newEnemy);
			enemyPool.remove(newEnemy);
		}
	}
	
	/**
	 * Load an ally spaceship and add to the list of ships
	 * 
	 */
	public void enlistAlly(SpaceObject e) {
		// Mirror of enlistEnemy: the new ally targets the enemies list and every enemy is handed
		// the allies list.
		allies.add(e);
		e.setEnemies(enemies);
		
		for(SpaceObject enemy : enemies) {
			enemy.setEnemies(allies);
		}
	}

	/**
	 * Initalize engine in preperation for new game
	 */

	public void init() {
		// Resets all lists, the help manager, info boxes, object pool and ship controls, but
		// leaves the ship, mothership, game type and mode unchanged.
		enemies.clear();
		allies.clear();
		enemiesToEnlist.clear();
		enemyPool.clear();
		alliesToEnlist.clear();
		currentBackground = null;
		currentForeground = null;
		shots.clear();
		aidCollects.clear();
		spaceObjectsToDispose.clear();
		disposedItems.clear();
		onScreenManager = new OnScreenHelpManager();
		targetAngle = null;
		infoContainer.clear();
		explosions.clear();
		// Each new game starts in play; setState moves it on later.
		mState = STATE_INGAME;
		ObjectPool.getInstance().init();
		Spaceship.controlReset();
		// Only a request; the runtime may ignore it.
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Clear info from screen
	 */
	public void clearInfo() {
		infoContainer.clear();
	}
	
	public StarFighter getStarFighter() {
		return starFighter;
	}

	public String retrieveColonyName() {
		return starFighter.getColonyName();
	}

	public Spaceship getSpaceship() {
		return spaceship;
	}

	public void setSpaceship(Spaceship spaceship) {
		// Also resets the hull display value to the new ship's hull.
		this.spaceship = spaceship;
		GameThread.hullInstrument = spaceship.hull;		
	}

	/**
	 * @return the mothership
	 */
	public Mothership getMothership() {
		return mothership;
	}

	/**
	 * @param mothership
	 *            the mothership to set
	 */
	public static void setMothership(Mothership mothership) {
		// Static setter for the field shared by all instances.
		GameThread.mothership = mothership;
	}

	public LinkedList<SpaceObject> getEnemyPool() {
		return enemyPool;
	}

	/**
	 * 
	 * Starts a game
	 * 
	 * @param mission
	 *            one of the MISSION_* constants
	 * @param doLock
	 *            whether to hold the engine lock while setting up
	 * 
	 */
	public void startGame(int mission, boolean doLock) {
		// getLock is not reentrant: a caller that already holds it must pass false, or the second
		// getLock would spin forever.
		if(doLock) { 
			getLock();
		}
		
		// PAUSE makes updatePhysics skip frames while the lists are being rebuilt.
		mMode = PAUSE;
		init();
		
		// An unknown mission id keeps the previous GameState and game type.
		switch (mission) {
		case MISSION_DEMO:
			currentGameState = new DemoMode();
			gameType = GAMETYPE_DEMO;
			break;
		case MISSION_TRAININGDAY:
			currentGameState = new TrainingDay();
			gameType = GAMETYPE_STORY;
			break;
		case MISSION_FIRSTENCOUNTER:
			currentGameState = new FirstEncounter();
			gameType = GAMETYPE_STORY;
			break;
		case MISSION_HOMESTRUGGLE:
			currentGameState = new HomeStruggle();
			gameType = GAMETYPE_STORY;
			break;
		case MISSION_PAYBACKTIME:
			currentGameState = new PaybackTime();
			gameType = GAMETYPE_STORY;
			break;
		case MISSION_GLADIATOR:
			currentGameState = new Gladiator();
			gameType = GAMETYPE_STORY;
			break;
		case MISSION_CHALLENGE:
			currentGameState = new ChallengeMode();
			gameType = GAMETYPE_ARCADE;
			break;
		case MISSION_GLORY:
			currentGameState = new Glory();
			gameType = GAMETYPE_STORY;
			break;
		case MISSION_MARTYR:
			currentGameState = new MartyrMode();
			gameType = GAMETYPE_MARTYR;
			break;
		case MISSION_BROKEN_ALLIANCE:
			currentGameState = new BrokenAlliance();
			gameType = GAMETYPE_STORY;
			break;
		case MISSION_TIMETRIAL:
			currentGameState = new TimeTrialMode();
			gameType = GAMETYPE_TIMETRIAL;
			break;
		case MISSION_BASEDEFENDER:
			currentGameState = new BaseDefenderMode();
			gameType = GAMETYPE_BASEDEFENDER;
			break;
		case MISSION_HONEST_THIEF:
			currentGameState = new HonestThief();
			gameType = GAMETYPE_STORY;
			break;
		default:
			break;
		}

		// begin receives this engine, so the mission can set up ships and backgrounds through it.
		currentGameState.begin(this);

		// Placed from the view size: on an 800 x 480 view the 64 x 64 minimap sits at (736, 416).
		minimap = new Minimap(SpaceFactory.GFX_MINIMAP_INACTIVE, SpaceFactory.GFX_MINIMAP_ACTIVE, 64, 64, width - 64, height - 64, this);
		status = new Status(SpaceFactory.GFX_MINIMAP_GREEN_DOT, 4, 4, 95, height - 40, this);
		
		laserWarningBox = new DisplayBox(128, 128, width/2 - 60, 0, SpaceFactory.GFX_LASER_WARNING);
		
		shootBtn = new DisplayButton(64, 64, width - 67, 0, SpaceFactory.GFX_BUTTON_LASER);
		
		// setup on-screen buttons related to control with touch only
		if (gameType != GAMETYPE_DEMO) {
			Bitmap bmpWeapon00 = BitmapFactory.decodeResource(
					starFighter.getResources(),	R.drawable.missile_small);
			Bitmap bmpWeapon01 = BitmapFactory.decodeResource(
					starFighter.getResources(), R.drawable.mine_active);
			// Sized by the ship's weapon count, though only the missile and mine slots are filled.
			weaponBtn = new DisplayStatus[spaceship.weaponSystem.weapons.length];
			weaponBtn[Spaceship.WEAPON_SYSTEM_MISSILES] = new DisplayStatus(135, 45, 0, 0, bmpWeapon00);
			weaponBtn[Spaceship.WEAPON_SYSTEM_MINES] = new DisplayStatus(135, 45, 0, 0, bmpWeapon01);
		}
		
		// Set only after every widget exists, so the first frame finds them built.
		mMode = RUNNING;
		if(doLock) releaseLock();
	}
	
	public void removeMothership() {
		// Queues only the first Mothership among the allies; it leaves the list on the next frame.
		for (SpaceObject s : allies) {
			if (s instanceof Mothership) {
				spaceObjectsToDispose.add(s);
				break;
			}
		}
	}

	public void setState(int mState) {
		GameThread.mState = mState;
		// Ending the game resets the ship controls, so no held input carries on.
		if (mState == STATE_GAME_OVER || mState == STATE_GAME_VICTORY) {
			Spaceship.controlReset();
		}

		sendStateChangedMsg("state_changed");
	}

	public int getMState() {
		return mState;
	}
	
	/**
	 * Notify handler in starFighter to refresh the UI (ex: display
	 * victory / gameover screen)
	 * 
	 */
	private static void sendStateChangedMsg(String key) {
		// Each message carries its own Bundle with one key, set to true.
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putBoolean(key, true);
		msg.setData(data);
		// Sent through the activity's static handler, so it can be called from the engine thread.
		StarFighter.getHandler().sendMessage(msg);
	}

	public void setMode(int mMode) {
		// Notifies the activity so it can redraw for pause or resume.
		synchronized (this) {
			GameThread.mMode = mMode;
			sendStateChangedMsg("state_changed");
		}
	}

	public static DisplayButton getShootBtn() {
		return shootBtn;
	}
	


	public static DisplayButton getAccelerateBtn() {
		return accelerateBtn;
	}

	public static DisplayButton getDecelerateBtn() {
		return decelerateBtn;
	}

	public void addMove(int i) {
		// Entries past 20 are dropped.
		if(moves.size() < step) {
			moves.add(i);
		}
	}
	
	public int getGameType() {
		return gameType;
	}

	/**
	 * In some cases it's needed to set the gametype fast
	 * @param gameType
	 */
	public static void setGameType(int gameType) {
		GameThread.gameType = gameType;
	}

	public Background getCurrentBackground() {
		return currentBackground;
	}

	public void setCurrentBackground(Background currentBackground) {
		this.currentBackground = currentBackground;
	}

	public Background getCurrentForeground() {
		return currentForeground;
	}

	public void setCurrentForeground(Background currentForeground) {
		this.currentForeground = currentForeground;
	}

	public int getmMode() {
		return mMode;
	}

	public static void setupKeys() {
		// Read from the shared settings; each missing key gives 0.
		SharedPreferences settings = StarFighter.getSettings();
		key_left = settings.getInt("key_left", 0);
		key_right = settings.getInt("key_right", 0);
		key_accelerate = settings.getInt("key_accelerate", 0);
		key_decelerate = settings.getInt("key_decelerate", 0);
		key_shoot = settings.getInt("key_shoot", 0);
		key_next_secondary = settings.getInt("key_next_secondary", 0);
	}

	public void setViewSize(int w, int h) {
		// Must be called before startGame, which places widgets from these values.
		height = h;
		width = w;
	}

	/**
	 * Set engine to run even after losing focus
	 */
	@Override
	public void run() {
		// Checked once per pass; updatePhysics returns without sleeping when not running, so the
		// loop then repeats without delay.
		while (mRun) {
			synchronized (this) {
				// A loop rather than a single wait, so a wake-up while pleaseWait is still true
				// waits again.
				while (pleaseWait) {
					try {
						wait();
					} catch (Exception e) {
					}
				}
			}
			
			updatePhysics();	
		}
	}
	
	/**
	 * Spins in 1 ms sleeps until free. The monitor is held while spinning, so other synchronized
	 * calls on this object wait too.
	 */
	public synchronized void getLock() {
		while(isLocked) {
			SystemClock.sleep(1);
		}
		isLocked = true;
	}

	public void releaseLock() {
		// A plain write with no synchronization, so the thread waiting in getLock may go on its
		// next check.
		isLocked = false;
	}
	
	public static boolean isMovieMode() {
		return movieMode;
	}

	public static void setMovieMode(boolean movieMode) {
		// Notifies the activity so the screen can change for movies.
		GameThread.movieMode = movieMode;
		sendStateChangedMsg("state_changed");
	}
	
	public void setAngleToMove(int angle) {
		// Taken under the monitor that the input handlers use.
		synchronized (this) {
			this.angleToMove = angle;
		}
	}

	/**
	 * @return the allies
	 */
	public LinkedList<SpaceObject> getAllies() {
		return allies;
	}

	/**
	 * @return the shots
	 */
	public LinkedList<SpaceDrawable> getShots() {
		return shots;
	}

	/**
	 * @return the explosions
	 */
	public LinkedList<Explosion> getExplosions() {
		return explosions;
	}

	/**
	 * @return the spaceObjectsToDispose
	 */
	public LinkedList<SpaceDrawable> getSpaceObjectsToDispose() {
		return spaceObjectsToDispose;
	}

	/**
	 * @return the disposedItems
	 */
	public ArrayList<SpaceDrawable> getDisposedItems() {
		return disposedItems;
	}

	/**
	 * @return the enemies
	 */
	public LinkedList<SpaceObject> getEnemies() {
		return enemies;
	}

	/**
	 * @return the enemiesToEnlist
	 */
	public LinkedList<SpaceObject> getEnemiesToEnlist() {
		return enemiesToEnlist;
	}

	/**
	 * @return the alliesToEnlist
	 */
	public LinkedList<SpaceObject> getAlliesToEnlist() {
		return alliesToEnlist;
	}

	/**
	 * @return the aidCollects
	 */
	public LinkedList<SpaceDrawable> getAidCollects() {
		return aidCollects;
	}

	/**
	 * @return true if missile launched against player is in range and taking aim
	 */
	public boolean isMissileLock() {
		return missileLock;
	}

	/**
	 * @param missileLock the missileLock to set
	 */
	public void setMissileLock(boolean missileLock) {
		this.missileLock = missileLock;
	}

	/**
	 * @return the infoContainer
	 */
	public InfoContainer getInfoContainer() {
		return infoContainer;
	}

	/**
	 * @param infoContainer the infoContainer to set
	 */
	public void setInfoContainer(InfoContainer infoContainer) {
		this.infoContainer = infoContainer;
	}

	public Minimap getMinimap() {
		return minimap;
	}

	/**
	 * Returns the same field as isMissileLock.
	 */
	public boolean getMissileLock() {
		return missileLock;
	}
}
