/*
 * Sends the player to identify an unknown contact. startPreActions spawns one T100 enemy near the
 * first ally that is a SpaceUnit, makes it the sole objective goal and empties the player's
 * missile stock. checkState completes once the ship is within 200 units of that goal.
 * startPostActions then posts the alerts and plays a sound.
 */
package dk.allerix.starfighter2.missions.objectives.firstencounter;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;
import dk.allerix.starfighter2.util.Calculator;

import java.util.Iterator;

public class ObjectiveUnidentifiedObject extends Objective {

	public ObjectiveUnidentifiedObject(GameThread gameThread, String text) {
		super(gameThread, text);
	}

	@Override
	public void checkState() {
		// Index 0 is the T100 added in startPreActions, which must run first.
		SpaceObject obj = objectiveGoals.get(0);
		if (Calculator.calculateDistance((int) spaceship.getCenterX(),
				(int) spaceship.getCenterY(), (int) obj.getCenterX(),
				(int) obj.getCenterY()) < 200)
			state = STATE_COMPLETED;
	}

	@Override
	public void startPostActions() {
		gameThread.addInfo(new Info("It's an enemy T100! Shoot it down!",
				200, Info.ALERT));
		gameThread
				.addInfo(new Info(
						"Don't let it get too close to our convoy.", 200,
						Info.NORMAL));
		gameThread
				.addInfo(new Info(
						"Otherwise it will report the position of our convoy back to enemy HQ.",
						200, Info.NORMAL));
		gameThread.getStarFighter();
		gameThread.getStarFighter().playGameSound(11);
	}

	@Override
	public void startPreActions() {
		super.startPreActions();
		// These stay 0 if no ally is a SpaceUnit, which places the enemy relative to the origin.
		float xPos = 0;
		float yPos = 0;
		Iterator<SpaceObject> it = gameThread.getAllies().iterator();
		while (it.hasNext()) {
			SpaceObject ally = it.next();
			if (ally instanceof SpaceUnit) {
				xPos = ally.getCenterX();
				yPos = ally.getCenterY();
				break;
			}
		}

		SpaceUnit e1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		// The enemy starts up and to the right of the ally: an ally at (1000, 2000) puts the T100
		// at (7100, -4035).
		e1.setStartPos(6100 + xPos, yPos - 6035);
		gameThread.enlistEnemy(e1);
		objectiveGoals.add(e1);
		spaceship.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 0);
	}
}
