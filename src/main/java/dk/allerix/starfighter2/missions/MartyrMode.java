/*
 * Survival mode with five chained objectives, where StarFighter.currentArena picks the scene and
 * the base class picks the ship from StarFighter.currentShip. killCounter and crashable are
 * static, so they are read through the class; begin resets killCounter, but sets crashable only
 * for some arenas. addKill raises the counter, records the unit in this instance's ScoreTable and
 * posts the current objective description again. begin must run before addKill, because it creates
 * scoreTable and currentObjective.
 */
package dk.allerix.starfighter2.missions;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.ScoreTable;
import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.missions.objectives.martyr.ObjectiveMartyrLevel1;
import dk.allerix.starfighter2.missions.objectives.martyr.ObjectiveMartyrLevel2;
import dk.allerix.starfighter2.missions.objectives.martyr.ObjectiveMartyrLevel3;
import dk.allerix.starfighter2.missions.objectives.martyr.ObjectiveMartyrLevel4;
import dk.allerix.starfighter2.missions.objectives.martyr.ObjectiveMartyrLevel5;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.backgrounds.BackgroundCloud;
import dk.allerix.starfighter2.model.backgrounds.BackgroundMoon;
import dk.allerix.starfighter2.model.backgrounds.BackgroundPlanet;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSkies;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace1;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace;

/**
 * State object for the Martyr mode.
 */
public class MartyrMode extends GameState
{
	/**
	 * Set true for desert and snow and false for space and space1; skies or an unmatched arena
	 * leave the last value in place.
	 */
	public static boolean crashable=false;
	public static int killCounter;
	public static int dropCounter;
	public static final int DROP_INTERVAL = 1;
	private ScoreTable scoreTable;
	@Override
	public void begin(GameThread gameThread)
	{
		// reset kill counter
		killCounter=0;
		
		this.gameThread = gameThread;
		// A new table on each begin, so scores from an earlier run are not carried over.
		scoreTable = new ScoreTable(gameThread);
	
		super.begin(gameThread);
		
		// Runs after super.begin because that creates spaceFactory and the ship whose crash flag
		// is set here.
		switch(StarFighter.currentArena)
		{
			case SpaceFactory.BACKGROUND_SPACE:
			{
				gameThread.setCurrentBackground(new BackgroundSpace(spaceFactory, gameThread.getStarFighter()));
				crashable=false;
			}
			break;
			case SpaceFactory.BACKGROUND_DESERT:
			{
				gameThread.setCurrentBackground(new BackgroundPlanet(spaceFactory, gameThread.getStarFighter()));
				gameThread.setCurrentForeground(new BackgroundCloud(spaceFactory, gameThread.getStarFighter()));
				gameThread.getSpaceship().setCrashAble(true);
				crashable=true;
				
			}
			break;
			case SpaceFactory.BACKGROUND_SNOW:
			{
				gameThread.setCurrentBackground(new BackgroundMoon(spaceFactory, gameThread.getStarFighter()));
				gameThread.getSpaceship().setCrashAble(true);
				crashable=true;
			}
			break;
			case SpaceFactory.BACKGROUND_SKIES:
			{
				// Sets neither the ship's crash flag nor crashable.
				gameThread.setCurrentBackground(new BackgroundSkies(spaceFactory, gameThread.getStarFighter()));
			
			}
			break;
			case SpaceFactory.BACKGROUND_SPACE1:
			{
				gameThread.setCurrentBackground(new BackgroundSpace1(spaceFactory, gameThread.getStarFighter()));
				crashable=false;
			}
			break;
		}
		gameThread.getStarFighter().playMusic(104);
		
		// Level 1 starts at once; levels 2 to 5 follow in the order added.
		currentObjective = new ObjectiveMartyrLevel1(gameThread, "Fight to the end!");
		objectivesToComplete.add(new ObjectiveMartyrLevel2(gameThread, "Fight to the end!"));
		objectivesToComplete.add(new ObjectiveMartyrLevel3(gameThread, "Fight to the end!"));
		objectivesToComplete.add(new ObjectiveMartyrLevel4(gameThread, "Fight to the end!"));
		objectivesToComplete.add(new ObjectiveMartyrLevel5(gameThread, "Fight to the end!"));		
	}
	
	public void checkObjectives()
	{
		super.checkObjectives();		
	}
	
	public void addKill(int unit)
	{
		killCounter++;;
		scoreTable.addKill(unit);
		// Posts a start_objective message with the unchanged description on each kill.
		sendObjectiveMessage(true, currentObjective.getDescription());
	}
	
	/**
	 * Returns the table held by this instance, not a copy.
	 */
	public ScoreTable getScoreTable()
	{
		return scoreTable;
	}
}
