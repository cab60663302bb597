/*
 * Base for one task of a mode: it holds a state number that GameState.checkObjectives reads and
 * advances, along with a delay, a Movie, info lists and a list of goal objects. state starts at
 * zero, STATE_MOVIE_STARTING, so every objective first goes through startMovie. tick counts calls
 * up to the delay, then moves to STARTING. Subclasses' checkState decides when FAILED or COMPLETED
 * is reached. The constructor reads the game thread's current spaceship, so objectives must be
 * built after begin has set it.
 */
package dk.allerix.starfighter2.missions;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.backgrounds.SpaceStructure;
import dk.allerix.starfighter2.model.units.Spaceship;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Abstract definition of a task for a state.
 */
public abstract class Objective 
{
	public static final int STATE_MOVIE_STARTING=0;
	public static final int STATE_MOVIE_SHOWING=1;
	public static final int STATE_MOVIE_COMPLETED=2;
	public static final int STATE_WAITING=3;
	public static final int STATE_STARTING=4;
	public static final int STATE_STARTED=5;
	public static final int STATE_FAILED=6;
	public static final int STATE_COMPLETED=7;
	
	protected int state;
	
	protected Spaceship spaceship;
	protected SpaceFactory spaceFactory;
	
	protected GameThread gameThread;
	
	protected LinkedList<SpaceObject> objectiveGoals = new LinkedList<SpaceObject>();
	
	private List<Info> preInfos = new ArrayList<Info>();
	private List<Info> postInfos = new ArrayList<Info>();
	
	private String description;
	
	protected Movie movie = new Movie();	
	
	private int delay;
	private int delayCounter;
	protected long time;
		
	public Objective(GameThread gameThread, String description)		
	{
		this.gameThread=gameThread;
		this.description=description;
		
		spaceFactory = gameThread.getStarFighter().getSpaceFactory();
		// The ship is captured once here; later calls use this reference.
		spaceship = gameThread.getSpaceship();
	}
	
	
	
	public LinkedList<SpaceObject> getSpaceObjects()
	{
		return objectiveGoals;
	}
	
	public List<Info> getPreInfos()
	{
		return preInfos;
	}
	
	public List<Info> getPostInfos()
	{
		return postInfos;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	
	// --- MOVIE ACTIONS ---
	public void startMovie()
	{
		// NO movie date for this objective
		if(movie.isCompleted())
		{
			// A completed or empty movie skips straight to the delay phase.
			state=STATE_WAITING;
		}else{			
			state=STATE_MOVIE_SHOWING;
			GameThread.setMovieMode(true);
		}
	}
	
	// --- ACTIONS ---
	public void startPreActions()
	{
		gameThread.addInfo(new Info("New objective: "+ description, 200, Info.OBJECTIVE_NEW));
	}
	
	public void startPostActions()
	{		
		gameThread.addInfo(new Info("Objective COMPLETED!", 200, Info.OBJECTIVE_COMPLETED));
	}
	// --- GENERIC CHECKS ---
	public SpaceStructure find(int id, List<SpaceStructure> list)
	{
		// Linear scan returning the first match by id, or null for no match or an empty list.
		for(int i=0;i<list.size();i++)
		{
			if(list.get(i).getId() == id)
			{
				return list.get(i);				
			}
		}
		return null;
	}
	
	public abstract void checkState();
	
	/**
	 * A positive delay forces WAITING whatever the current state; zero leaves the state as it is.
	 */
	public void setDelay(int delay)
	{
		this.delay=delay;
		if(delay>0)
		{
			state=STATE_WAITING;
		}
	}
	
	public int getState()
	{
		return state;
	}
	
	public void setState(int state)
	{
		this.state= state;
	}
	
	public void tick()
	{
		// Example: delay 3 and counter 0 increment over three calls, and the fourth call sets
		// STARTING; delay 0 starts on the first call.
		if(delay == delayCounter)
		{
			state=STATE_STARTING;
		}else{
			delayCounter++;
		}
	}
	
	public Movie getMovie()
	{
		return movie;
	}
}
