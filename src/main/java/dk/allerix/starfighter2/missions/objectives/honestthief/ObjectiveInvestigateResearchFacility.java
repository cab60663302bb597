/*
 * Sets up the undercover infiltration stage. The player's ship is swapped for an undercover model,
 * and an enemy base cluster with guards, escorts and landed craft is placed as allies. The landed
 * group takes off once the player comes within 60 of the transport, and the objective completes
 * when the transport's currentHeight equals 1.0 exactly. startPreActions must run before
 * checkState, since it assigns transport. startMovie queues a seven-line dialogue before handing
 * over to the inherited startMovie.
 */
package dk.allerix.starfighter2.missions.objectives.honestthief;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Subtitle;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.util.Calculator;

public class ObjectiveInvestigateResearchFacility extends Objective {

    private SpaceUnit transport;
    /**
     * Latches the take-off order so it is issued only on the first close approach.
     */
    private boolean takeOffInitialized;

    public ObjectiveInvestigateResearchFacility(GameThread gt, String desc) {
        super(gt, desc);
    }

    @Override
    public void checkState() {

        // The player's ship measured here is the undercover one set in startPreActions. Every ally
        // is cast to SpaceUnit in the loop. Of the units created here, only those tagged group2
        // switch to take-off: the two ENEMY_ELITE, the transport and the T100 landed at base one.
        int distance = Calculator.calculateDistance((int) spaceship.getCenterX(), (int) spaceship.getCenterY(), (int) transport.getCenterX(), (int) transport.getCenterY());
        if (distance < 60 && !takeOffInitialized) {
            for (SpaceObject obj : gameThread.getAllies()) {
                SpaceUnit unit = (SpaceUnit) obj;
                if ("group2".equals(unit.getTag())) {
                    unit.setCurrentState(unit.getStateTakeOff());
                }
            }
            takeOffInitialized = true;
        }

        // done once the transport reaches height 1.0
        if (transport.currentHeight == 1.0f)
            state = STATE_COMPLETED;
    }

    @Override
    public void startMovie() {
        // The speed control is set on the Spaceship class rather than on an instance. The seven
        // subtitles of 6000L each are queued in speaking order before the inherited startMovie
        // runs.
        Spaceship.setSpeedControl(1.0f);
        this.movie.addSubtitle(new Subtitle(6000L, Movie.MOVIE_TYPE_SUBTITLE, "Thanks for saving me!", Subtitle.MOVIE_ROLE_DEFECTOR));
        this.movie.addSubtitle(new Subtitle(6000L, Movie.MOVIE_TYPE_SUBTITLE, "No problem...", Subtitle.MOVIE_ROLE_YOU));
        this.movie.addSubtitle(new Subtitle(6000L, Movie.MOVIE_TYPE_SUBTITLE, "Sir, the defector has informed us, that the enemy base contains...", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
        this.movie.addSubtitle(new Subtitle(6000L, Movie.MOVIE_TYPE_SUBTITLE, "... a weapon research facility. They've developed a new weaponsystem called PROPHET.", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
        this.movie.addSubtitle(new Subtitle(6000L, Movie.MOVIE_TYPE_SUBTITLE, "Yes, I encountered that weapon during my time on Naphtali.", Subtitle.MOVIE_ROLE_YOU));
        this.movie.addSubtitle(new Subtitle(6000L, Movie.MOVIE_TYPE_SUBTITLE, "You must infiltrate the enemy base and steal the technology.", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
        this.movie.addSubtitle(new Subtitle(6000L, Movie.MOVIE_TYPE_SUBTITLE, "You will use the defectors T105, so that you'll enter unnoticed. Good luck.", Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
        super.startMovie();
    }

    @Override
    public void startPreActions() {

        // replace the player's spaceship
        gameThread.getAllies().remove(spaceship);
        this.spaceship = (Spaceship) SpaceFactory.create(SpaceFactory.HERO_UNDERCOVER);
        this.gameThread.setSpaceship(spaceship);
        spaceship.currentAngle = 135;
        gameThread.enlistAlly(spaceship);

        // enemy base 1
        SpaceObject enemyBase1 = SpaceFactory.create(SpaceFactory.BASE_DEFENSE_ENEMY);
        // The four bases form a square 140 units on a side, with corners at (-3500, 3500), (-3640,
        // 3500), (-3500, 3640) and (-3640, 3640).
        enemyBase1.setStartPos(-3500, 3500);
        enemyBase1.setTag("group1");

        // enemy base 2
        SpaceObject enemyBase2 = SpaceFactory.create(SpaceFactory.BASE_DEFENSE_ENEMY);
        enemyBase2.setStartPos(-3640, 3500);
        enemyBase2.setTag("group1");

        // enemy base 3
        SpaceObject enemyBase3 = SpaceFactory.create(SpaceFactory.BASE_DEFENSE_ENEMY);
        enemyBase3.setStartPos(-3500, 3640);
        enemyBase3.setTag("group1");

        // enemy base 4
        SpaceObject enemyBase4 = SpaceFactory.create(SpaceFactory.BASE_DEFENSE_ENEMY);
        enemyBase4.setStartPos(-3640, 3640);
        enemyBase4.setTag("group1");

        // bodyguard base 1
        SpaceUnit enemy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.BLUE_T105);
        // group1 holds the bases and the flying guards; the take-off trigger in checkState does
        // not touch them.
        enemy1.setStartPos(enemyBase1.getCenterX() + 50, enemyBase1.getCenterY() + 50);
        enemy1.setCurrentState(enemy1.getStateFollow());
        enemy1.getStateFollow().setObjToFollow(enemyBase1);
        enemy1.setTag("group1");

        // units landed at enemy base 1
        SpaceUnit enemy2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        enemy2.setCurrentState(enemy2.getStateLanded());
        // The landed craft sit at offsets from base one's center: (0, -100), (-40, -100), the
        // transport at (0, -160) and the T100 at (-40, -140). Their group2 tag marks them for the
        // take-off trigger.
        enemy2.setStartPos(enemyBase1.getCenterX(), enemyBase1.getCenterY() - 100);
        enemy2.setTag("group2");

        SpaceUnit enemy3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        enemy3.setCurrentState(enemy3.getStateLanded());
        enemy3.setStartPos(enemyBase1.getCenterX() - 40, enemyBase1.getCenterY() - 100);
        enemy3.setTag("group2");

        transport = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
        transport.setCurrentState(transport.getStateLanded());
        transport.setStartPos(enemyBase1.getCenterX(), enemyBase1.getCenterY() - 160);
        transport.setTag("group2");

        SpaceUnit enemy5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        enemy5.setCurrentState(enemy5.getStateLanded());
        enemy5.setStartPos(enemyBase1.getCenterX() - 40, enemyBase1.getCenterY() - 140);
        enemy5.setTag("group2");

        // escort following enemy base 4
        SpaceUnit enemy6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        // enemy6 spawns next to base two but follows base four, like enemy7.
        enemy6.setStartPos(enemyBase2.getCenterX() + 50, enemyBase2.getCenterY() + 50);
        enemy6.setCurrentState(enemy6.getStateFollow());
        enemy6.getStateFollow().setObjToFollow(enemyBase4);
        enemy6.setTag("group1");

        SpaceUnit enemy7 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
        enemy7.setStartPos(enemyBase4.getCenterX() + 50, enemyBase4.getCenterY() + 50);
        enemy7.setCurrentState(enemy7.getStateFollow());
        enemy7.getStateFollow().setObjToFollow(enemyBase4);
        enemy7.setTag("group1");

        // All eleven objects are enlisted only after their state, position and tag are set. The
        // crash loop after them then covers these and every earlier ally, including the new ship.
        gameThread.enlistAlly(enemyBase1);
        gameThread.enlistAlly(enemyBase2);
        gameThread.enlistAlly(enemyBase3);
        gameThread.enlistAlly(enemyBase4);
        gameThread.enlistAlly(enemy1);
        gameThread.enlistAlly(enemy2);
        gameThread.enlistAlly(enemy3);
        gameThread.enlistAlly(transport);
        gameThread.enlistAlly(enemy5);
        gameThread.enlistAlly(enemy6);
        gameThread.enlistAlly(enemy7);

        // make all allies crashable
        for (SpaceObject object : gameThread.getAllies())
            object.setCrashAble(true);

        // dialog
        gameThread.addInfo(new Info("The enemy base is located to the north west", 500, Info.NORMAL));
    }

}
