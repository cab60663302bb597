/*
 * Base for game modes: begin builds the player's ship and an allied mothership, and
 * checkObjectives moves the current Objective one step through its state machine per call.
 * Subclasses set gameThread, call super.begin, then assign currentObjective and fill
 * objectivesToComplete. spaceFactory is only set once super.begin has run. Progress goes to the
 * StarFighter handler as messages carrying a "start_objective" or "complete_objective" key.
 */
package dk.allerix.starfighter2.missions;

import android.os.Bundle;
import android.os.Message;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.units.Mothership;
import dk.allerix.starfighter2.model.units.Spaceship;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for the game modes.
 */
public abstract class GameState
{
	/**
	 * Consumed from the front when the current objective completes; empty means the current
	 * objective is the last.
	 */
	protected List<Objective> objectivesToComplete= new ArrayList<Objective>();
	protected Objective currentObjective;
	protected SpaceFactory spaceFactory;
	protected GameThread gameThread;
	
	public void begin(GameThread gameThread)
	{
		// store this just so its easy to get
		spaceFactory = gameThread.getStarFighter().getSpaceFactory();
				
		// prepare spaceship
		Spaceship spaceship;
		// Only MartyrMode uses StarFighter.currentShip; an unmatched value falls back to
		// HERO_WARRIOR, as do all other modes.
		if(this instanceof MartyrMode)
		{
			switch(StarFighter.currentShip)
			{
			case SpaceFactory.HERO_WARRIOR:
				spaceship = (Spaceship)SpaceFactory.create(SpaceFactory.HERO_WARRIOR);
				break;
			case SpaceFactory.HERO_AVENGER:
				spaceship = (Spaceship)SpaceFactory.create(SpaceFactory.HERO_AVENGER);
				break;
			case SpaceFactory.HERO_HUNTER:
				spaceship = (Spaceship)SpaceFactory.create(SpaceFactory.HERO_HUNTER);
				break;
			default:
				spaceship = (Spaceship)SpaceFactory.create(SpaceFactory.HERO_WARRIOR);
				break;
			}
		}else{
			spaceship = (Spaceship)SpaceFactory.create(SpaceFactory.HERO_WARRIOR);
		}
		
		gameThread.setSpaceship(spaceship);
		// Default heading; a subclass may change it after super.begin, as BaseDefenderMode does
		// with 10.
		spaceship.currentAngle =135;
		
		// prepare mothership
		Mothership m = (Mothership)SpaceFactory.create(SpaceFactory.ALLY_MOTHERSHIP); 
		// The mothership holds its ground with zero start speed and is linked to the ship just
		// made.
		m.setCurrentState(m.getStateStandGround());
		GameThread.setMothership(m);
		m.setStartSpeed(0f, 0f);
		m.setSpaceship(spaceship);		
		
		// Sent before any subclass has assigned currentObjective, so it carries an empty text.
		sendObjectiveMessage(false, null);
	
		// The demo ship is the only one not enlisted as an ally.
		if(!(this instanceof DemoMode))
		{
			gameThread.enlistAlly(spaceship);
		}		
				
	}
	
	public Objective getCurrentObjective()
	{
		return currentObjective;
	}
	
	protected void sendObjectiveMessage(boolean start, String objective )
	{
		Message msg = Message.obtain();
		// each message carries its own Bundle with one key
		Bundle data = new Bundle();
		
		if(start)
		{
			data.putString("start_objective", objective);
		}else{
			data.putString("complete_objective", "");
		}
		msg.setData(data);
		
		StarFighter.getHandler().sendMessage(msg);
	}
	
	
	/**
	 * Checks all states of this one objective in turn.
	 */
	public void checkObjectives()
	{
		if(currentObjective!=null)
		{
			// Each call makes at most one transition: WAITING ticks until its delay is met,
			// STARTING becomes STARTED and is announced, STARTED polls checkState, which the
			// concrete objective uses to reach FAILED or COMPLETED.
			switch(currentObjective.getState())
			{
				case Objective.STATE_MOVIE_STARTING:
				{
					currentObjective.startMovie();						
				}
				break;
				case Objective.STATE_MOVIE_SHOWING:
				{
					Movie m =currentObjective.getMovie();
					m.handleCurrentMovieSubject();
					if(m.isCompleted())
					{
						// WAITING, not STARTING, so the objective's delay still counts after the
						// movie.
						currentObjective.setState(Objective.STATE_WAITING);
						GameThread.setMovieMode(false);
					}
				}
				break;
				case Objective.STATE_WAITING:
				{
					currentObjective.tick();
				}
				break;
				case Objective.STATE_STARTING:
				{
					currentObjective.startPreActions();
					currentObjective.setState(Objective.STATE_STARTED);
												
					// announce the new objective
					sendObjectiveMessage(true, currentObjective.getDescription());
				}
				break;
				case Objective.STATE_STARTED: // on hold as we wait for something to happen
				{
					currentObjective.checkState();
					
				}
				break;
				case Objective.STATE_FAILED:
				{
					// The objective stays FAILED, so game over is set again on each later call.
					gameThread.setState(GameThread.STATE_GAME_OVER);
				}
				break;
				case Objective.STATE_COMPLETED:
				{
					sendObjectiveMessage(false, null);
					
					gameThread.getStarFighter().playGameSound(5);
					
					currentObjective.startPostActions();
					
					// pick the next objective to check for
					if(objectivesToComplete.size() >0)
					{
						// get(0) followed by remove takes the head off the queue.
						currentObjective = objectivesToComplete.get(0);
						objectivesToComplete.remove(currentObjective);
					}else
					{
						//all objectives complete
						currentObjective = null;
					}
				}
				break;
			}
		}
	}

}
