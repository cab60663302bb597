/*
 * Scripts a pursuit: the player shadows an enemy transport while it flies to a newly spawned
 * outpost. A PROPHET aid is dropped at the transport when it arrives, and the objective completes
 * once a PROPHET unit is among the allies. startPreActions must run first because it sets
 * transport and enemyOutpost, which checkState reads without checks.
 */
package dk.allerix.starfighter2.missions.objectives.honestthief;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Aid;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

public class ObjectiveFollowEnemyTransport extends Objective {

    private SpaceUnit enemyOutpost;
    /**
     * infoNotified and unloadEvent latch the one-time events, so repeated checkState calls do not
     * repeat messages or spawn more aids.
     */
    private boolean infoNotified;
    private boolean unloadEvent;
    private SpaceUnit transport;

    public ObjectiveFollowEnemyTransport(GameThread gt, String desc) {
        super(gt, desc);
    }

    @Override
    public void checkState() {
        // The distance is from the transport to the outpost, not from the player. A first reading
        // of 120 passes both thresholds, so the two briefing messages and the unload fire in the
        // same call.
        int distance = Calculator.calculateDistance((int) transport.getCenterX(), (int) transport.getCenterY(), (int) enemyOutpost.getCenterX(), (int) enemyOutpost.getCenterY());
        if (!infoNotified && distance < 1000) {
            gameThread.addInfo(new Info("Looks like the transport is going to unload the PROPHET near another outpost.", 500, Info.NORMAL));
            gameThread.addInfo(new Info("Steal it when it unloads - and bring the artifact back to base!", 500, Info.NORMAL));
            infoNotified = true;
        }

        if (!unloadEvent && distance < 150) {
            gameThread.addInfo(new Info("NOW TAKE IT!", 500, Info.NORMAL));
            Aid aid = (Aid) SpaceFactory.create(SpaceFactory.AID_PROPHET);
            aid.setStartPos(transport.getCenterX(), transport.getCenterY());
            gameThread.enlistAlly(aid);
            unloadEvent = true;
        }

        // done once a unit with id 825 is among the allies
        if (unloadEvent) {
            for (SpaceObject unit : gameThread.getAllies()) {
                if (unit.getId() == SpaceFactory.PROPHET) {
                    objectiveGoals.remove(transport);
                    state = STATE_COMPLETED;
                    break;
                }
            }
        }
    }

    @Override
    public void startPreActions() {

        // find the transport unit
        for (SpaceObject unit : gameThread.getAllies()) {
            // Takes the first ally with the transport id. If none exists, transport stays null and
            // the call on it further down throws NullPointerException.
            if (unit.getId() == SpaceFactory.ENEMY_TRANSPORT) {
                this.transport = (SpaceUnit) unit;
                break;
            }
        }

        // define follow state for each unit in group 2
        for (SpaceObject obj : gameThread.getAllies()) {
            // Every ally is cast to SpaceUnit, so a non-unit ally would throw ClassCastException;
            // group2 members then trail the transport.
            SpaceUnit unit = (SpaceUnit) obj;
            if ("group2".equals(unit.getTag())) {
                unit.setCurrentState(unit.getStateFollow());
                unit.getStateFollow().setObjToFollow(transport);
            }
        }

        // outpost to follow
        enemyOutpost = (SpaceUnit) SpaceFactory.create(SpaceFactory.BASE_DEFENSE_ENEMY);
        enemyOutpost.setStartPos(-3500, 500);
        enemyOutpost.setTag("group2");
        gameThread.enlistAlly(enemyOutpost);

        // transport following outpost
        transport.setCurrentState(transport.getStateFollow());
        transport.getStateFollow().setObjToFollow(enemyOutpost);

        // objectives
        objectiveGoals.add(transport);

        // dialog
        gameThread.addInfo(new Info("Sir, a transport carrying the PROPHET is taking off. Follow it!", 500, Info.NORMAL));
        gameThread.addInfo(new Info("Do not engange the enemy!", 500, Info.NORMAL));

    }

}
