/*
 * Four-waypoint race on a planet background with a cloud foreground; its result is the elapsed
 * value read from ObjectiveTimeTrial once every waypoint is done. begin makes the ship
 * crash-prone, gives it six missile-launcher rounds, calls reset on the first waypoint and queues
 * waypoints 2 to 4. When the base class runs out of objectives, checkObjectives sets victory and
 * records the elapsed value, which callers read or overwrite with the accessor pair.
 */
package dk.allerix.starfighter2.missions;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.objectives.timetrial.ObjectiveTimeTrial;
import dk.allerix.starfighter2.missions.objectives.timetrial.ObjectiveWaypoint1;
import dk.allerix.starfighter2.missions.objectives.timetrial.ObjectiveWaypoint2;
import dk.allerix.starfighter2.missions.objectives.timetrial.ObjectiveWaypoint3;
import dk.allerix.starfighter2.missions.objectives.timetrial.ObjectiveWaypoint4;
import dk.allerix.starfighter2.model.backgrounds.BackgroundCloud;
import dk.allerix.starfighter2.model.backgrounds.BackgroundPlanet;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.model.weapons.MissileLauncher;

/**
 * State object for the Time Trial Mode.
 */
public class TimeTrialMode extends GameState 
{

	/**
	 * Stays null until victory is reached or a value is set from outside.
	 */
	private Long elapsedResult;
	
	@Override
	public void begin(GameThread gameThread)
	{
		this.gameThread = gameThread;

		super.begin(gameThread);		
		
		gameThread.setCurrentBackground(new BackgroundPlanet(spaceFactory, gameThread.getStarFighter()));
		gameThread.setCurrentForeground(new BackgroundCloud(spaceFactory, gameThread.getStarFighter()));
		gameThread.getStarFighter().playMusic(101);
				
		Spaceship spaceship =gameThread.getSpaceship();
		
		spaceship.setCrashAble(true);
		
		// reset ammo
		spaceship.weaponSystem.setWeaponStockAvailable(MissileLauncher.class, 6);

		// The cast to call reset depends on ObjectiveWaypoint1 being an ObjectiveTimeTrial.
		currentObjective = new ObjectiveWaypoint1(gameThread, "Waypoint 1");
		((ObjectiveTimeTrial)currentObjective).reset();
		
		objectivesToComplete.add(new ObjectiveWaypoint2(gameThread, "Waypoint 2"));
		objectivesToComplete.add(new ObjectiveWaypoint3(gameThread, "Waypoint 3"));
		objectivesToComplete.add(new ObjectiveWaypoint4(gameThread, "Waypoint 4"));		
		
	}
	
	public void checkObjectives()
	{
		super.checkObjectives();
						
		if(currentObjective == null)
		{
			gameThread.setState(GameThread.STATE_GAME_VICTORY);
			// currentObjective stays null, so this value is read again on every later call.
			elapsedResult = ObjectiveTimeTrial.getElapsed();
		}
	}
	
	public Long getElapsedResult()
	{
		return elapsedResult;
	}
	public void setElapsedResult(Long result)
	{
		this.elapsedResult = result;
	}

}
