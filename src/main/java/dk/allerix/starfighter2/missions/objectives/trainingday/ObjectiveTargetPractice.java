/*
 * Training objective that briefs the player, spawns three drifting practice targets near the first
 * allied unit, and completes once the game thread's enemy list is empty. Setup runs in
 * startPreActions, checkState is polled for completion, and startPostActions adds the closing
 * message.
 */
package dk.allerix.starfighter2.missions.objectives.trainingday;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;

public class ObjectiveTargetPractice extends Objective {

	public ObjectiveTargetPractice(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {
		// Completion only needs an empty enemy list, so any enemy in that list, not just these
		// three targets, keeps the objective open.
		if(gameThread.getEnemies().isEmpty()) state = STATE_COMPLETED;
	}

	@Override
	public void startPostActions() {
		super.startPostActions();
		gameThread.addInfo(new Info("Good shooting!", 200, Info.NORMAL));
	}

	@Override
	public void startPreActions() {
		gameThread.addInfo(new Info("We've have planted some old wrecks for you to practice on.", 300, Info.NORMAL));
		gameThread.addInfo(new Info("Navigate to the red dots on the minimap.", 200, Info.NORMAL));
		gameThread.addInfo(new Info("Enemies are shown as RED dots. ", 300, Info.NORMAL));
		gameThread.addInfo(new Info("Allied forces are shown as PURPLE dots on the minimap. ", 300, Info.NORMAL));
		super.startPreActions();

		// The spawn anchor is the center of the first ally that is a SpaceUnit; with no such ally
		// the targets are placed relative to (0, 0).
		float x = 0;
		float y = 0;
		for (SpaceObject ally : gameThread.getAllies()) {
			if(ally instanceof SpaceUnit){
				x = ally.getCenterX();
				y = ally.getCenterY();
				break;
			}
		}

		SpaceObject enemy1 = SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
		// Each target starts 3000 to 3100 to the right of the anchor and 3915 to 3975 lower in y,
		// and drifts at (-0.5, -0.5); with an anchor of (400, 240) this one starts at (3400,
		// -3705).
		enemy1.setStartPos(3000+(x), (-3945)+y);
		enemy1.setStartSpeed(-0.5f, -0.5f);

		SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
		enemy2.setStartPos(3100+(x), -3975+y);
		enemy2.setStartSpeed(-0.5f, -0.5f);

		SpaceObject enemy3 = SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
		enemy3.setStartPos(3050+(x), -3915+y);
		enemy3.setStartSpeed(-0.5f, -0.5f);

		gameThread.enlistEnemy(enemy1);
		gameThread.enlistEnemy(enemy2);
		gameThread.enlistEnemy(enemy3);
	}
}
