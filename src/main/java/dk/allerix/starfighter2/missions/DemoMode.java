/*
 * Runs a demo on one of two scenes, space or planet, chosen at random when the instance is created
 * and passed to ObjectiveDemo. Because the choice is made at construction and not in begin, each
 * restart of the same instance replays the same scene. When the single demo objective finishes,
 * checkObjectives calls begin again on the game thread's current state.
 */
package dk.allerix.starfighter2.missions;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.objectives.demo.ObjectiveDemo;
import dk.allerix.starfighter2.model.backgrounds.BackgroundPlanet;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace;

import java.util.Random;

/**
 * State object for the Demo mode.
 */
public class DemoMode extends GameState 
{
	public static final int DEMO_SPACE = 0;
	public static final int DEMO_MOON = 1;
	private Random rnd = new Random();
	/**
	 * Picks 0 or 1, matching DEMO_SPACE or DEMO_MOON, so the switch in begin always has a matching
	 * case.
	 */
	private int current = rnd.nextInt(2);	
	@Override
	public void begin(GameThread gameThread)
	{
		this.gameThread = gameThread;
		
		super.begin(gameThread);
		
		currentObjective = new ObjectiveDemo(gameThread, "DEMO MODE", current);	
		
		switch(current)
		{
		case DEMO_SPACE:
			gameThread.setCurrentBackground(new BackgroundSpace(spaceFactory, gameThread.getStarFighter()));
			break;
		case DEMO_MOON:
			gameThread.setCurrentBackground(new BackgroundPlanet(spaceFactory, gameThread.getStarFighter()));
			break;
		}
	}	
	
	@Override
	public void checkObjectives()
	{
		super.checkObjectives();
		
		if(currentObjective==null)
		{
			// Nothing is queued for this mode, so null follows the single objective's completion;
			// restarting builds a fresh ship and objective.
			gameThread.getCurrentGameState().begin(gameThread);
		}
	}
	
	public int getCurrent()
	{
		return current;
	}
}
