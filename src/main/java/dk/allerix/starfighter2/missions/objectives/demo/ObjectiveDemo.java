/*
 * Sets up a fixed skirmish between five enemy ships and four allied ships, created through
 * SpaceFactory at hard-coded start positions, and completes once either side has no ships left.
 * The current value passed to the constructor picks a variant: 0 also enlists an enemy mothership,
 * 1 marks every ship on both sides as crash-able, and other values add nothing.
 */
package dk.allerix.starfighter2.missions.objectives.demo;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;

import java.util.LinkedList;

public class ObjectiveDemo extends Objective {

    /**
     * Variant selector, read only in startPreActions; nothing else in this class assigns it after
     * construction.
     */
    private int current;

    public ObjectiveDemo(GameThread gameThread, String description, int current) {
        super(gameThread, description);
        this.current = current;
    }

    @Override
    public void checkState() {
        // Completion needs only one side to be empty, so losing every ally also completes this
        // objective; this class never sets a failed state.
        if (gameThread.getEnemies().isEmpty() || gameThread.getAllies().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPreActions() {

        SpaceObject enemy1 = SpaceFactory.create(SpaceFactory.T100);
        enemy1.setStartPos(700, -145);
        SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.BLUE_T105);
        enemy2.setStartPos(550, -145);
        SpaceObject enemy3 = SpaceFactory.create(SpaceFactory.BLUE_T105);
        enemy3.setStartPos(-525, 50);
        SpaceObject enemy4 = SpaceFactory.create(SpaceFactory.T105);
        enemy4.setStartPos(-850, 250);
        SpaceObject enemy5 = SpaceFactory.create(SpaceFactory.B100);
        enemy5.setStartPos(1600, 1250);

        SpaceObject ally1 = SpaceFactory.create(SpaceFactory.WARRIOR);
        ally1.setStartPos(150, 150);
        SpaceObject ally2 = SpaceFactory.create(SpaceFactory.AVENGER);
        ally2.setStartPos(100, 100);
        SpaceObject ally3 = SpaceFactory.create(SpaceFactory.AVENGER);
        ally3.setStartPos(500, 150);
        SpaceObject ally4 = SpaceFactory.create(SpaceFactory.HUNTER);
        ally4.setStartPos(550, 190);


        // The mothership is always created but is enlisted only when current is 0; for other
        // variants it is dropped.
        SpaceObject enemyMothership = SpaceFactory.create(SpaceFactory.ENEMY_MOTHERSHIP);
        enemyMothership.setStartPos(600, -145);

        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);
        gameThread.enlistEnemy(enemy3);
        gameThread.enlistEnemy(enemy4);
        gameThread.enlistEnemy(enemy5);
        if (current == 0) {
            gameThread.enlistEnemy(enemyMothership);
        }
        gameThread.enlistAlly(ally1);
        gameThread.enlistAlly(ally2);
        gameThread.enlistAlly(ally3);
        gameThread.enlistAlly(ally4);

        LinkedList<SpaceObject> enemies = gameThread.getEnemies();
        LinkedList<SpaceObject> allies = gameThread.getAllies();
        SpaceObject obj;

        // Runs after enlisting, so the loops cover every ship now in the game's enemy and ally
        // lists, including any listed before this call.
        switch(current) {
            case 1:
                for (int i = 0; i < enemies.size(); i++) {
                    obj = enemies.get(i);
                    obj.setCrashAble(true);
                }
                for (int i = 0; i < allies.size(); i++) {
                    obj = allies.get(i);
                    obj.setCrashAble(true);
                }
                break;
            // Any value other than 1 leaves crash-ability as the factory set it.
            default:
        }

    }
}
