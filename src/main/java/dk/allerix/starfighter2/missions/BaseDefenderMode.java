package dk.allerix.starfighter2.missions;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.objectives.skirmish.ObjectiveBaseDefenderLevel2;
import dk.allerix.starfighter2.missions.objectives.skirmish.ObjectiveBaseDefenderLevel3;
import dk.allerix.starfighter2.missions.objectives.skirmish.ObjectiveBaseDefenderLevel4;
import dk.allerix.starfighter2.missions.objectives.skirmish.ObjectiveBaseDefenderLevel5;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.backgrounds.BackgroundMoon;
import dk.allerix.starfighter2.model.units.SpaceUnit;
import dk.allerix.starfighter2.model.units.Spaceship;

import java.util.ArrayList;

/**
 * State object for the Base defender mode.
 */
public class BaseDefenderMode extends GameState 
{
	/**
	 * Static; begin empties it before it adds the three structures of the game.
	 */
	public final static ArrayList<SpaceObject> baseStructures = new ArrayList<SpaceObject>();
	/**
	 * Shared by all instances; begin resets it.
	 */
	public static int killCounter;
	public boolean completed;
	public long time;
	
	@Override
	public void begin(GameThread gameThread)
	{
		// GameState.begin only reads its parameter and never stores it, so each mode has to set
		// this field itself.
		this.gameThread = gameThread;
		// a new game starts with no structures and no kills from the last one
		baseStructures.clear();
		killCounter = 0;
		
		super.begin(gameThread);
	
		// Must come after super.begin, which creates the ship. The angle here overrides the 135
		// set there.
		Spaceship spaceship = gameThread.getSpaceship();
		spaceship.currentAngle =10;
		
		gameThread.setCurrentBackground(new BackgroundMoon(spaceFactory, gameThread.getStarFighter()));
		gameThread.getSpaceship().setCrashAble(true);
		gameThread.getStarFighter().playMusic(102);
		
		currentObjective = new ObjectiveBaseDefenderLevel2(gameThread, "Defend the base");
		objectivesToComplete.add(new ObjectiveBaseDefenderLevel3(gameThread, "Defend the base"));
		objectivesToComplete.add(new ObjectiveBaseDefenderLevel4(gameThread, "Defend the base"));
		objectivesToComplete.add(new ObjectiveBaseDefenderLevel5(gameThread, "Defend the base"));
		
		// prepare ships
		SpaceObject allyBase = SpaceFactory.create(SpaceFactory.BASE_DEFENSE); 
		// Offsets are taken from the new player ship, e.g. a ship centred at (100, 50) puts this
		// base at (175, 75).
		allyBase.setStartPos(gameThread.getSpaceship().getCenterX()+75, gameThread.getSpaceship().getCenterY()+25);
		gameThread.enlistAlly(allyBase);	
		BaseDefenderMode.baseStructures.add(allyBase);
		
		SpaceObject allyBase2 = SpaceFactory.create(SpaceFactory.BASE_DEFENSE_STRUCTURE1); 
		allyBase2.setStartPos(gameThread.getSpaceship().getCenterX()+200, gameThread.getSpaceship().getCenterY()+25);
		gameThread.enlistAlly(allyBase2);	
		BaseDefenderMode.baseStructures.add(allyBase2);
		
		SpaceObject allyBase3 = SpaceFactory.create(SpaceFactory.BASE_DEFENSE_STRUCTURE2); 
		allyBase3.setStartPos(gameThread.getSpaceship().getCenterX()+200, gameThread.getSpaceship().getCenterY()+75);
		gameThread.enlistAlly(allyBase3);	
		BaseDefenderMode.baseStructures.add(allyBase3);
		
		// These landed units are placed relative to the first base and are not added to
		// baseStructures.
		SpaceUnit base = (SpaceUnit)SpaceFactory.create(SpaceFactory.HUNTER);
		base.setStartPos(allyBase.getCenterX()+40, allyBase.getCenterY()-100);
		base.setCurrentState(base.getStateLanded());
		gameThread.enlistAlly(base);
		base.setCrashAble(true);
	
		SpaceUnit base2 = (SpaceUnit)SpaceFactory.create(SpaceFactory.HUNTER);
		base2.setStartPos(allyBase.getCenterX()+40, allyBase.getCenterY()-120);
		base2.setCurrentState(base2.getStateLanded());
		gameThread.enlistAlly(base2);
		base2.setCrashAble(true);
		
		// Holds the start timestamp until the objective fails or the game is over. checkObjectives
		// then replaces it with the elapsed milliseconds.
		time = System.currentTimeMillis();

	}
	
	public void checkObjectives()
	{
		super.checkObjectives();
		
		// the objective fails, or the ship is destroyed (game over)
		if(currentObjective.getState() == Objective.STATE_FAILED || gameThread.getMState() == GameThread.STATE_GAME_OVER)
		{
			// The flag makes the subtraction happen once. For example, a start at 10000 and a
			// failure at 70000 leave time at 60000.
			if(!completed)
			{
				completed = true;
				time = System.currentTimeMillis() - time;
			}
		}
	}
	
	public void addKill()
	{
		killCounter++;
	}
}
