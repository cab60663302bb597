package dk.allerix.starfighter2.missions.objectives.brokenalliance;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;

public class ObjectiveAmbushPatrol extends Objective {

    public ObjectiveAmbushPatrol(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    /**
     * checkState leaves state unchanged on every call.
     */
    @Override
    public void checkState() {
    }
}
