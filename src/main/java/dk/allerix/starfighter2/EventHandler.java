package dk.allerix.starfighter2;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import dk.allerix.starfighter2.events.DestroyEvent;
import dk.allerix.starfighter2.events.HitEvent;
import dk.allerix.starfighter2.events.MessiasLaunchEvent;
import dk.allerix.starfighter2.events.MineLaunchEvent;
import dk.allerix.starfighter2.events.MissileLaunchEvent;
import dk.allerix.starfighter2.events.ShootEvent;
import dk.allerix.starfighter2.missions.BaseDefenderMode;
import dk.allerix.starfighter2.missions.MartyrMode;
import dk.allerix.starfighter2.model.Aid;
import dk.allerix.starfighter2.model.Explosion;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceDrawable;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Speed;
import dk.allerix.starfighter2.model.TextAidCollect;
import dk.allerix.starfighter2.model.backgrounds.Background;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.model.units.Asteroid;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.units.Prophet;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.model.weapons.Laser;
import dk.allerix.starfighter2.model.weapons.Messias;
import dk.allerix.starfighter2.model.weapons.Mine;
import dk.allerix.starfighter2.model.weapons.MineLauncher;
import dk.allerix.starfighter2.model.weapons.Missile;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;
import dk.allerix.starfighter2.model.weapons.Shield;
import dk.allerix.starfighter2.model.weapons.Shot;
import dk.allerix.starfighter2.util.Calculator;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Singleton class used as an event handler.
 * 
 * @see GameThread
 */
public class EventHandler {

	// Singleton instance
	private static EventHandler eventHandler;

	private static Random rnd = new Random();
	private GameThread gameThread;

	/**
	 * Private constructor to prevent someone for creating an instance from this
	 * class.
	 */
	private EventHandler() {
	}

	/**
	 * Created lazily on first call. setGameThread must run before any handle or update method,
	 * since they all use gameThread.
	 */
	public static EventHandler getInstance() {
		if (eventHandler == null) {
			Log.i("EVENTHANDLER", "NEW");
			eventHandler = new EventHandler();
		}
		return eventHandler;
	}

	/**
	 * Plays the sound matching the shooter's laser type and queues the shot.
	 * 
	 * @param event
	 */
	public void handleShootEvent(ShootEvent event) {
		Shot shot = event.shot;
		SpaceUnit shooter = (SpaceUnit) event.shooter;
		// Laser types not listed below keep sound 2.
		int sound = 2;

		// The shooter must be a SpaceUnit whose weapon system holds a Laser.
		Laser weapon = shooter.weaponSystem.getWeapon(Laser.class);
		// Pick the sound belonging to the laser type
		switch (weapon.type) {
		case SpaceFactory.SHOT_MAGENTA:
			sound = 2;
			break;
		case SpaceFactory.SHOT_MAGENTA_DOUBLE:
			sound = 33;
			break;
		case SpaceFactory.SHOT_GOLIATH:
			sound = 32;
			break;
		case SpaceFactory.SHOT_GREEN:
			sound = 2;
			break;
		case SpaceFactory.SHOT_GREEN_DOUBLE:
			sound = 2;
			break;
		case SpaceFactory.SHOT_YELLOW:
			sound = 31;
			break;
		case SpaceFactory.SHOT_YELLOW_DOUBLE:
			sound = 32;
			break;
		case SpaceFactory.SHOT_RED:
			sound = 30;
			break;
		case SpaceFactory.SHOT_RED_DOUBLE:
			sound = 30;
			break;
		}
		gameThread.getStarFighter().playGameSound(sound);

		// Add shot to the queue so it can be drawn to the screen
		gameThread.getShots().add(shot);
	}

	/**
	 * We hurt something! Therefore, some effects and sounds have to add
	 * accordingly.
	 * 
	 * @param event
	 *            HitEvent
	 */
	public void handleHitEvent(HitEvent event) {
		SpaceDrawable impactObj = event.reason;
		Explosion explosion = null;
		ObjectPool objectPool = ObjectPool.getInstance();

		// We need to handle different scenarios ...
		if (impactObj instanceof Shot || impactObj instanceof Asteroid) {
			// Shots and asteroids explode at their own center and are disposed on impact.
			explosion = objectPool.getExplosion(Explosion.TYPE_HIT);
			explosion.setPosition(impactObj.getCenterX(), impactObj
					.getCenterY());
			gameThread.getSpaceObjectsToDispose().add(impactObj);

			// Our own spaceship took a hit
			if (event.victim instanceof Spaceship) {
				StarFighter.getVibrator().vibrate(50);
			}

			// Someone shoot something ...
			if (impactObj instanceof Shot) {

				// Check who shoot. If it's our own spaceship update the accurate
				// counter
				if (((Shot) impactObj).getShooter() instanceof Spaceship) {
					Spaceship tmpShip = (Spaceship) ((Shot) impactObj)
							.getShooter();
					tmpShip.addShotsHit();
				}
			}

		} else if (impactObj instanceof Missile || impactObj instanceof Mine
				|| impactObj instanceof Messias) {
			// Missiles, mines and Messias explode at the victim's center, not at their own
			// position.
			explosion = objectPool.getExplosion(Explosion.TYPE_MEDIUM);
			explosion.setPosition(event.victim.getCenterX(),
					event.victim.getCenterY());
			gameThread.getStarFighter().playGameSound(1);

			// Player ship is hit!
			if (event.victim instanceof Spaceship) {
				StarFighter.getVibrator().vibrate(150);
			}
			gameThread.getSpaceObjectsToDispose().add(impactObj);

		} else if (impactObj instanceof SpaceObject) {

		}

		// It's possible someone dispatched a hit event without it actually
		// doing something. Explosion should then be null so it is not added to
		// the collection
		if (explosion != null) {
			gameThread.getExplosions().add(explosion);
		}
	}

	/**
	 * We got a lock and now we want to launch a missile! No matter if it's
	 * friendly or an enemy.
	 * 
	 * @param event
	 *            MissileLaunchEvent
	 */
	public void handleMissileLaunchEvent(MissileLaunchEvent event) {
		ObjectPool objectPool = ObjectPool.getInstance();
		SpaceObject shooter = event.shooter;
		Speed shooterSpeed = shooter.speed;
		// The missile starts at the shooter's center with the shooter's speed, so it leaves moving
		// along with it.
		Missile tmpMissile = (Missile) SpaceFactory.create(SpaceFactory.MISSILE);
		tmpMissile.setTrail(objectPool.getTrail());
		tmpMissile.setStartPos((int) shooter.getCenterX(),
				(int) shooter.getCenterY());
		tmpMissile.shooter = event.shooter;
		tmpMissile.target = (SpaceUnit) event.target;
		tmpMissile.setStartSpeed(shooterSpeed.speedX, shooterSpeed.speedY);

		// Check who shoot. It's very important to know the difference between
		// allies and enemies
		if (gameThread.getEnemies().contains(shooter)) {
			gameThread.getEnemiesToEnlist().add(tmpMissile);
		} else {
			gameThread.getAlliesToEnlist().add(tmpMissile);
		}

		// Check who shoot, we need to play different sounds!
		if (shooter == gameThread.getSpaceship()) {
			gameThread.getStarFighter().playGameSound(6);
		} else {
			gameThread.getStarFighter().playGameSound(10);
		}

		// Is the player being locked with a missile?
		if (event.target == gameThread.getSpaceship()) {
			gameThread.getStarFighter().playGameSound(9);
			gameThread.setMissileLock(true);
		}
	}

	/**
	 * Fires one Messias from the shooter's center at each enemy listed right now. With no enemies
	 * only the sound plays. event.target is overwritten on every pass and ends on the last enemy.
	 */
	public void handleMessiasLaunchEvent(MessiasLaunchEvent event) {
		SpaceObject shooterObj = event.shooter;
		Speed tmpSpeed = shooterObj.speed;

		// Lock all enemies
		LinkedList<SpaceObject> enemies = gameThread.getEnemies();
		for (SpaceObject enemy : enemies) {
			Messias tmpMessias = (Messias) SpaceFactory.create(SpaceFactory.MESSIAS);
			tmpMessias.setStartPos((int) shooterObj.getCenterX(),
					(int) shooterObj.getCenterY());
			tmpMessias.shooter = event.shooter;
			event.target = enemy;
			tmpMessias.target = (SpaceUnit) event.target;
			tmpMessias.setStartSpeed(tmpSpeed.speedX, tmpSpeed.speedY);
			gameThread.getAlliesToEnlist().add(tmpMessias);
		}
		gameThread.getStarFighter().playGameSound(45);
	}

	/**
	 * Handles the destroy events called from units, missiles, mines etc.
	 * 
	 * @param event
	 *            DestroyEvent
	 */
	public void handleDestroyEvent(DestroyEvent event) {
		SpaceDrawable reason = event.reason;
		SpaceObject victim = event.victim;
		ObjectPool objectPool = ObjectPool.getInstance();

		// Player lost and life span is over
		if (victim instanceof Spaceship) {
			gameThread.setState(GameThread.STATE_GAME_OVER);
			Explosion explosion = objectPool.getExplosion(Explosion.TYPE_LARGE);
			explosion.setPosition(gameThread.getSpaceship().getCenterX(),
					gameThread.getSpaceship().getCenterY());
			gameThread.getExplosions().add(explosion);
			gameThread.getSpaceObjectsToDispose().add(event.victim);
			StarFighter.getVibrator().vibrate(200);
			// Destroyed object is not the spaceship
		} else {
			// Every victim other than the player's ship is queued for disposal before anything
			// else is handled.
			gameThread.getSpaceObjectsToDispose().add(event.victim);

			// An ally unit has been destroyed. Make sure we're actually
			// destroying a unit; otherwise something more serious has happened.
			if (gameThread.getAllies().contains(victim)
					&& victim instanceof SpaceUnit) {

				// Also make sure the unit wishes to inform the player if
				// destroyed.
				if (victim.informPlayerIfDestroyed()) {
					Info info = new Info(victim.getName() + " has been destroyed.",
							100, Info.NORMAL);
					gameThread.getInfoContainer().addInfo(info);
				}
			} else {

				// Handle the aid drop if it's the game type MARTYR and the
				// destroyed object is not of the type MISSLE or MINE
				if (gameThread.getGameType() == GameThread.GAMETYPE_MARTYR) {
					if ((!(victim instanceof Missile)) && !(victim instanceof Mine)) {

						// Every second kill drops an aid. The common aids are
						// more likely than the rare ones.
						if (MartyrMode.dropCounter == 1) {
							int tmpRnd = rnd.nextInt(12);
							Aid tmpAid = null;
							if (tmpRnd < 8) {
								switch (rnd.nextInt(3)) {
								case 0:
									tmpAid = (Aid) SpaceFactory.create(SpaceFactory.AID_REPAIRS);
									break;
								case 1:
									tmpAid = (Aid) SpaceFactory.create(SpaceFactory.AID_MINES);
									break;
								case 2:
									tmpAid = (Aid) SpaceFactory.create(SpaceFactory.AID_MISSILES);
									break;
								}
							} else {
								switch (rnd.nextInt(4)) {
								case 0:
									tmpAid = (Aid) SpaceFactory.create(SpaceFactory.AID_PROPHET);
									break;
								case 1:
									tmpAid = (Aid) SpaceFactory.create(SpaceFactory.AID_GOLIATH);
									break;
								case 2:
									tmpAid = (Aid) SpaceFactory.create(SpaceFactory.AID_SHIELD);
									break;
								case 3:
									tmpAid = (Aid) SpaceFactory.create(SpaceFactory.AID_MESSIAS);
									break;
								}
							}
							// tmpAid is always set here, because both switches cover every value
							// their nextInt call can return.
							tmpAid.setStartPos(victim.getCenterX(), victim.getCenterY());
							gameThread.enlistAlly(tmpAid);
							MartyrMode.dropCounter = 0;
						} else {
							MartyrMode.dropCounter++;
						}
					}
				} else if (gameThread.getCurrentGameState() instanceof BaseDefenderMode) {
					BaseDefenderMode gameState = (BaseDefenderMode) gameThread.getCurrentGameState();
					gameState.addKill();
				}
			}

			// Explosion
			gameThread.getStarFighter().playGameSound(1);

			// Resetting the trail that might have been created if the object
			// was moving.
			if (victim.getTrail() != null) {
				victim.getTrail().reset();
			}

			Explosion explosion;

			// Depending on the destroyed object, we set the correct explosion
			// type
			if (victim instanceof Missile || victim instanceof Mine) {
				explosion = objectPool.getExplosion(Explosion.TYPE_MEDIUM);
			} else {
				if (!event.groundCrash) {
					explosion = objectPool.getExplosion(Explosion.TYPE_LARGE);
				} else {

					// A ground crash uses explosion type 4 and leaves a crater at the victim's x
					// and y, turned by a random angle from 0 to 179.
					explosion = objectPool.getExplosion(Explosion.TYPE_GROUND);
					Background background = gameThread.getCurrentBackground();
					SpaceStructure crater = SpaceFactory.createCrater();

					// Leave a crater where the unit crashed for 30 seconds
					crater.enableTimeToLive(1000 * 30);
					crater.x = event.victim.x;
					crater.y = event.victim.y;
					crater.currentAngle = rnd.nextInt(180);
					background.getStructures().add(crater);
				}
			}
			explosion.setPosition(victim.getCenterX(), victim.getCenterY());
			gameThread.getExplosions().add(explosion);

			// Handle enemy layer
			if (gameThread.getEnemies().contains(victim)) {
				// Only a destroyed enemy draws a new enemy from the pool.
				gameThread.enlistEnemyFromPool();
			}

			// A kill by a prophet owned by our spaceship counts as our kill
			boolean isProphetKill = false;
			if (reason instanceof Prophet) {
				Prophet prophet = (Prophet) reason;
				if (prophet.owner instanceof Spaceship) {
					isProphetKill = true;
				}
			}

			// Inform the player if kill is done by our own spaceship or entity
			// (like a prophet)
			if (reason == gameThread.getSpaceship() || isProphetKill) {
				// The victim's id is sent under "kill_report" only for kills by the player's ship
				// or by a prophet that it owns.
				Message msg = Message.obtain();
				Bundle data = new Bundle();
				data.putInt("kill_report", victim.getId());
				msg.setData(data);
				StarFighter.getHandler().sendMessage(msg);
			}

			// Vibrate if a spaceship is destroyed close to our own spaceship
			int tmpDist = Calculator.calculateDistance((int) gameThread
					.getSpaceship().getCenterX(), (int) gameThread
					.getSpaceship().getCenterY(), (int) victim.getCenterX(),
					(int) victim.getCenterY());
			if (tmpDist < 100 && event.victim instanceof SpaceUnit) {
				StarFighter.getVibrator().vibrate(100);
			}

			// Cleanup the targeting queues in all units targeting or holding a
			// destroyed object.
			List<SpaceObject> tmpList;
			// Only units on the opposing side can hold the victim as current enemy or target. An
			// enemy victim means the allies are scanned; otherwise the enemies are.
			if (gameThread.getEnemies().contains(victim)) {
				tmpList = gameThread.getAllies();
			} else {
				tmpList = gameThread.getEnemies();
			}

			for (SpaceObject unit : tmpList) {

				// Always reset current enemy in case someone else has destroyed
				// this unit.
				if (unit.currentEnemy == victim) {
					unit.currentEnemy = null;
				}

				// If a missile is targeting the destroyed unit, clear its
				// target
				if (unit instanceof Missile) {
					// Missiles on the opposing side lose their target.
					Missile missile = (Missile) unit;
					if (missile.target == victim) {
						missile.target = null;
					}
				}
			}
		}

	}

	/**
	 * Update is the 'on notify observable' method. It is typically called from
	 * model classes that is not too complex. For more advanced method calls
	 * such as launching a missile or shooting, use the correct event instances.
	 * 
	 * @param observable
	 *            The instance from where the action was performed.
	 * @param actionType
	 *            Action number we wish to perform.
	 */
	public void update(Object observable, int actionType) {
		// Action types handled: 5 dispose (with aid pickup), 6 mothership aid drop, 2 state
		// change, 8 low fuel, 7 low ammo, 110 mine explosion. Any other value does nothing.
		ObjectPool objectPool = ObjectPool.getInstance();

		if (actionType == GameThread.DISPOSED) {
			// For action 5 the observable must be a SpaceDrawable.
			gameThread.getSpaceObjectsToDispose().add((SpaceDrawable) observable);

			if (observable instanceof Missile) {
				Missile missile = (Missile) observable;
				List<SpaceObject> tmpList;
				if (gameThread.getEnemies().contains(observable)) {
					tmpList = gameThread.getAllies();
				} else {
					tmpList = gameThread.getEnemies();
				}

				// Only SpaceUnits get currentEnemy cleared here. Missile targets are left as they
				// are.
				for (SpaceObject spaceObj : tmpList) {
					if (spaceObj instanceof SpaceUnit) {
						if (spaceObj.currentEnemy == missile) {
							spaceObj.currentEnemy = null;
						}
					}
				}
			} else if (observable instanceof Aid) {
				Aid aid = (Aid) observable;
				StarFighter.getVibrator().vibrate(50);
				TextAidCollect tmpCollect = null;

				switch (aid.id) {
				case SpaceFactory.AID_PROPHET:
					gameThread.getStarFighter().playGameSound(20);
					tmpCollect = objectPool.getTextAidCollect(SpaceFactory.TEXT_PROPHET);
					// Check if prophet exists; if not create it
					List<SpaceObject> allies = gameThread.getAllies();
					boolean prophetExists = false;

					// At most one Prophet is kept among the allies. A repeated pickup still plays
					// the sound and shows the text, but adds nothing.
					for (SpaceObject unit : allies) {
						if (unit instanceof Prophet) {
							prophetExists = true;
							break;
						}
					}

					if (!prophetExists) {
						// The new prophet is placed 18 left of and 9 above the ship's center.
						Prophet prophet = (Prophet) SpaceFactory.create(SpaceFactory.PROPHET);
						prophet.setStartPos(gameThread.getSpaceship()
								.getCenterX() - 18, gameThread.getSpaceship()
								.getCenterY() - 9);
						prophet.owner = gameThread.getSpaceship();
						gameThread.enlistAlly(prophet);
					}

					break;
				case SpaceFactory.AID_MISSILES:
					gameThread.getStarFighter().playGameSound(20);
					tmpCollect = objectPool.getTextAidCollect(SpaceFactory.TEXT_MISSILE);
					gameThread.getSpaceship().weaponSystem
							.addToWeaponStock(MissileLauncher.class, 2);
					break;
				case SpaceFactory.AID_MINES:
					gameThread.getStarFighter().playGameSound(20);
					tmpCollect = objectPool.getTextAidCollect(SpaceFactory.TEXT_MINE);
					gameThread.getSpaceship().weaponSystem
							.addToWeaponStock(MineLauncher.class, 2);
					break;
				case SpaceFactory.AID_REPAIRS:
					gameThread.getStarFighter().playGameSound(20);
					tmpCollect = objectPool.getTextAidCollect(SpaceFactory.TEXT_REPAIRS);
					gameThread.getSpaceship().addHull(10);
					break;
				case SpaceFactory.AID_GOLIATH:
					gameThread.getStarFighter().playGameSound(20);
					tmpCollect = objectPool.getTextAidCollect(SpaceFactory.TEXT_GOLIATH);
					// weapons[0] must be the ship's Laser. Its current values are stored before
					// they are overwritten with the special laser for 75 rounds.
					Laser laser = (Laser) gameThread.getSpaceship().weaponSystem.weapons[0];
					gameThread.getSpaceship().setOriginalLaserValues(laser.type,
							laser.damage, laser.range);
					laser.range = 350;
					laser.type = SpaceFactory.SHOT_GOLIATH;
					laser.damage = 5;
					Spaceship.specialRounds = 75;
					break;
				case SpaceFactory.AID_SHIELD:
					gameThread.getStarFighter().playGameSound(20);
					tmpCollect = objectPool.getTextAidCollect(SpaceFactory.TEXT_SHIELD);
					List<SpaceObject> tmpUnits = gameThread.getAllies();
					boolean hasShield = false;

					// At most one Shield is kept among the allies.
					for (SpaceObject shieldTmpObj : tmpUnits) {
						if (shieldTmpObj instanceof Shield) {
							hasShield = true;
							break;
						}
					}

					if (!hasShield) {
						Shield shield = (Shield) SpaceFactory.create(SpaceFactory.SHIELD);
						shield.owner = gameThread.getSpaceship();
						gameThread.enlistAlly(shield);
					}

					break;
				case SpaceFactory.AID_MESSIAS:
					// This aid plays no pickup sound of its own; the Messias launch below plays
					// one.
					tmpCollect = objectPool.getTextAidCollect(SpaceFactory.TEXT_MESSIAS);
					// Simulate a launch event
					MessiasLaunchEvent event = new MessiasLaunchEvent();
					event.shooter = gameThread.getSpaceship();
					handleMessiasLaunchEvent(event);
					break;
				}

				// Display collection text
				tmpCollect.x = aid.x - 15;
				tmpCollect.y = aid.y - 85;
				tmpCollect.time = System.currentTimeMillis();

				gameThread.getAidCollects().add(tmpCollect);
				// Refresh state to make sure data is added / updated correctly
				Message msg = Message.obtain();
				Bundle data = new Bundle();
				data.putString("state_changed", "");
				msg.setData(data);
				StarFighter.getHandler().sendMessage(msg);
			}
		} else if (actionType == GameThread.SUPPLY_AREA_REACHED) {
			StarFighter.getVibrator().vibrate(75);
			Mothership ship = gameThread.getMothership();
			Aid aid = null;

			// For action 6 the observable must be an Integer aid id. Only 9001 to 9004 produce an
			// aid, which starts at the mothership's center drifting at 0.5 on both axes.
			switch ((Integer) observable) {
			case SpaceFactory.AID_MISSILES:
				aid = (Aid) SpaceFactory.create(SpaceFactory.AID_MISSILES);
				break;
			case SpaceFactory.AID_MINES:
				aid = (Aid) SpaceFactory.create(SpaceFactory.AID_MINES);
				break;
			case SpaceFactory.AID_REPAIRS:
				aid = (Aid) SpaceFactory.create(SpaceFactory.AID_REPAIRS);
				break;
			case SpaceFactory.AID_GOLIATH:
				aid = (Aid) SpaceFactory.create(SpaceFactory.AID_GOLIATH);
				break;
			}
			aid.setStartPos(ship.getCenterX(), ship.getCenterY());
			aid.setStartSpeed(0.5f, 0.5f);
			gameThread.enlistAlly(aid);
		} else if (actionType == GameThread.NO_FUEL) {
			gameThread.setState(GameThread.STATE_GAME_OVER);
		} else if (actionType == GameThread.LOW_FUEL) {
			Info info = new Info("You're low on fuel!", 100, Info.ALERT);
			gameThread.getInfoContainer().addInfo(info);
		} else if (actionType == GameThread.LOW_AMMO) {
			Info info = new Info("You're low on ammo!", 100, Info.ALERT);
			gameThread.getInfoContainer().addInfo(info);
		} else if (actionType == GameThread.MINE_DETONATION) {
			Mine mine = (Mine) observable;
			Explosion explosion = objectPool.getExplosion(Explosion.TYPE_MINE);
			explosion.setPosition(mine.getCenterX(), mine.getCenterY());
			gameThread.getExplosions().add(explosion);
			gameThread.getStarFighter().playGameSound(1);
		}
	}

	/**
	 * Plays mine place sound and adds the mine to the gameworld.
	 * 
	 * @param event
	 */
	public void handleMineLaunchEvent(MineLaunchEvent event) {
		Mine mine;

		// Unlike missiles, the side is decided by membership in the allies list; any shooter that
		// is not listed as an ally lays an enemy mine.
		if (gameThread.getAllies().contains(event.shooter)) {
			mine = (Mine) SpaceFactory.create(SpaceFactory.MINE);
			gameThread.enlistAlly(mine);
		} else {
			mine = (Mine) SpaceFactory.create(SpaceFactory.MINE_ENEMY);
			gameThread.enlistEnemy(mine);
		}

		mine.shooter = event.shooter;
		// The mine is placed at the shooter's center after it has been enlisted.
		mine.setStartPos(mine.shooter.getCenterX(), mine.shooter.getCenterY());
		gameThread.getStarFighter().playGameSound(16);
	}

	/**
	 * Sets the GameThread reference. Used to control game flow and manage all
	 * game objects.
	 * 
	 * @param gameThread
	 *            GameThread
	 * @see GameThread
	 */
	public void setGameThread(GameThread gameThread) {
		this.gameThread = gameThread;
	}

	public GameThread getGameThread() {
		return gameThread;
	}
}
