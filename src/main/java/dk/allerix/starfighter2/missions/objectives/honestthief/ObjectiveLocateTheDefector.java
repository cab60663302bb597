/*
 * Sets up the stage where the player must reach a defector waiting far to the west. startMovie
 * queues an intro text and a run of commander subtitles, then hands over to the base startMovie.
 * startPreActions builds a square of four base-defense objects, places seven allied craft around
 * them, lands the defector and enlists all of them as allies. checkState then measures the
 * player-to-defector distance each time it is called. When the player comes close it orders
 * take-off, and the stage completes once the defector's height reaches 1.0. checkState reads
 * defector, so startPreActions must run before it or the call fails on a null field.
 */
package dk.allerix.starfighter2.missions.objectives.honestthief;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.Intro;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Subtitle;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.util.Calculator;

import java.util.ArrayList;
import java.util.List;

public class ObjectiveLocateTheDefector extends Objective {
    /**
     * Set only in startPreActions; also found later by the return stage, which scans the allies
     * for the T105 id.
     */
    private SpaceUnit defector;

    public ObjectiveLocateTheDefector(GameThread gt, String description) {
        super(gt, description);
    }

    @Override
    public void checkState() {
        // Both centres are cast to int before measuring, so the fractions of a coordinate are
        // dropped.
        int distance = Calculator.calculateDistance((int) spaceship.getCenterX(), (int) spaceship.getCenterY(), (int) defector.getCenterX(), (int) defector.getCenterY());
        // The take-off state is set again on every check while the player stays within 60, not
        // just once.
        if (distance < 60) {
            defector.setCurrentState(defector.getStateTakeOff());
        }

        // The defector has fully taken off
        if (defector.currentHeight == 1.0F) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startMovie() {
        String intro = "After the rescue from Prison planet, you traveled to Jabneel." +
                       "You've now been ordered to do duty as a patrol vessel in the outpost." +
                       "The survival of the people on the planet depends on the outpost." +
                       "Enemy activity is present in the area...";
        // Queued before the subtitles, so it comes first in the movie.
        movie.addIntro(new Intro(10000L, Movie.MOVIE_TYPE_INTRO, intro));
        List<String> lines = new ArrayList<>();
        lines.add("Welcome to the frontline sir.");
        lines.add("Enemy territiory is to the north west. We have detected heavy activity.");
        lines.add("We're fortyfing our basedefense, since we've received recent reports...");
        lines.add("... telling us that the enemy is planning an attack.");
        lines.add("We need to collect better intelligence to increase...");
        lines.add("... our chance of withstanding the attack.");
        lines.add("Recent reports tells us that a possible defector...");
        lines.add("... has been located west of our location.");
        lines.add("The defector might have deep knowledge of the enemy attack plans.");
        lines.add("Your mission is to locate and return with the defector.");
        lines.add("Out.");
        // Each line becomes its own subtitle with the same 6000L value and the allied commander
        // role, kept in list order.
        for (String line : lines) {
            movie.addSubtitle(new Subtitle(6000L, Movie.MOVIE_TYPE_SUBTITLE, line, Subtitle.MOVIE_ROLE_ALLIED_COMMANDER));
        }
        // Called last so the intro and all subtitles are already in the movie when the base class
        // handles it.
        super.startMovie();
    }

    @Override
    public void startPreActions() {
        // Create Homebase for player
        SpaceObject homeBase = SpaceFactory.create(SpaceFactory.BASE_DEFENSE);
        // The four bases form a 2x2 square with 130 units between neighbours: (-1000,1000),
        // (-1130,1000), (-1000,1130), (-1130,1130).
        homeBase.setStartPos(-1000, 1000);
        SpaceObject homeBase2 = SpaceFactory.create(SpaceFactory.BASE_DEFENSE);
        homeBase2.setStartPos(-1130, 1000);
        SpaceObject homeBase3 = SpaceFactory.create(SpaceFactory.BASE_DEFENSE);
        homeBase3.setStartPos(-1000, 1130);
        SpaceObject homeBase4 = SpaceFactory.create(SpaceFactory.BASE_DEFENSE);
        homeBase4.setStartPos(-1130, 1130);
        gameThread.enlistAlly(homeBase);
        gameThread.enlistAlly(homeBase2);
        gameThread.enlistAlly(homeBase3);
        gameThread.enlistAlly(homeBase4);

        // Create extra Planes
        SpaceUnit spaceUnit = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        // The Avenger starts on homeBase2's centre and follows it, while the Hunter starts 177
        // units left and 8 below that centre.
        spaceUnit.setStartPos(homeBase2.getCenterX(), homeBase2.getCenterY());
        spaceUnit.setCurrentState(spaceUnit.getStateFollow());
        spaceUnit.getStateFollow().setObjToFollow(homeBase2);
        SpaceUnit spaceUnit2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
        spaceUnit2.setStartPos(homeBase2.getCenterX() - 177, homeBase2.getCenterY() + 8);
        spaceUnit2.setCurrentState(spaceUnit2.getStateFollow());
        spaceUnit2.getStateFollow().setObjToFollow(homeBase2);

        // Three landed craft are parked beside homeBase4 at offsets (-100,+100), (-140,+100) and
        // (-140,+140).
        SpaceUnit spaceUnit3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
        spaceUnit3.setStartPos(homeBase4.getCenterX() - 100, homeBase4.getCenterY() + 100);
        spaceUnit3.setCurrentState(spaceUnit3.getStateLanded());
        SpaceUnit spaceUnit4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
        spaceUnit4.setStartPos(homeBase4.getCenterX() - 140, homeBase4.getCenterY() + 100);
        spaceUnit4.setCurrentState(spaceUnit4.getStateLanded());
        SpaceUnit spaceUnit5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        spaceUnit5.setStartPos(homeBase4.getCenterX() - 140, homeBase4.getCenterY() + 140);
        spaceUnit5.setCurrentState(spaceUnit5.getStateLanded());

        SpaceUnit spaceUnit6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        spaceUnit6.setStartPos(homeBase2.getCenterX(), homeBase2.getCenterY());
        spaceUnit6.setCurrentState(spaceUnit6.getStateFollow());
        // spaceUnit6 follows spaceUnit5, which was set to landed above, rather than a base.
        spaceUnit6.getStateFollow().setObjToFollow(spaceUnit5);
        SpaceUnit spaceUnit7 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        // The x comes from homeBase3 and the y from homeBase2.
        spaceUnit7.setStartPos(homeBase3.getCenterX(), homeBase2.getCenterY());
        spaceUnit7.setCurrentState(spaceUnit7.getStateFollow());
        spaceUnit7.getStateFollow().setObjToFollow(homeBase3);


        defector = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        // Places the defector 6000 less in x and 1000 less in y than homeBase's centre, far from
        // the player's bases.
        defector.setStartPos(homeBase.getCenterX() - 6000, homeBase.getCenterY() - 1000);
        defector.setCurrentState(defector.getStateLanded());
        // Registered as this stage's goal object.
        objectiveGoals.add(defector);
        gameThread.enlistAlly(defector);
        gameThread.enlistAlly(spaceUnit);
        gameThread.enlistAlly(spaceUnit2);
        gameThread.enlistAlly(spaceUnit3);
        gameThread.enlistAlly(spaceUnit4);
        gameThread.enlistAlly(spaceUnit5);
        gameThread.enlistAlly(spaceUnit6);
        gameThread.enlistAlly(spaceUnit7);
        // Marks everything that getAllies and getEnemies hold at this point as crashable.
        for (SpaceObject allie : gameThread.getAllies()) {
            allie.setCrashAble(true);
        }
        for (SpaceObject enemy : gameThread.getEnemies()) {
            enemy.setCrashAble(true);
        }
        gameThread.addInfo(new Info("The defector is marked as a green dot on the minimap.", 500, Info.NORMAL));
    }


}
