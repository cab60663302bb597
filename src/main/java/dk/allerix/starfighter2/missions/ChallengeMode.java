/*
 * Sets up a twelve-wave challenge on a space background and declares victory once every wave
 * objective has completed. begin makes wave 1 the current objective and queues waves 2 to 12 in
 * play order. The base checkObjectives takes the head of that queue each time the current wave
 * completes, and sets the current objective to null once the queue is empty. This class turns that
 * null into the victory state, so begin must run before checkObjectives.
 */
package dk.allerix.starfighter2.missions;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave1;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave10;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave11;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave12;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave2;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave3;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave4;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave5;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave6;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave7;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave8;
import dk.allerix.starfighter2.missions.objectives.challenge.ObjectiveWave9;
import dk.allerix.starfighter2.model.backgrounds.BackgroundSpace;

/**
 * State object for the Challenge Mode.
 */
public class ChallengeMode extends GameState
{

	@Override
	public void begin(GameThread gameThread)
	{
		// Stored here because checkObjectives uses the field, while the base begin works only from
		// its parameter.
		this.gameThread = gameThread;
		
		super.begin(gameThread);
		
		// Must come after super.begin, which is what fills spaceFactory.
		gameThread.setCurrentBackground(new BackgroundSpace(spaceFactory, gameThread.getStarFighter()));
		gameThread.getStarFighter().playMusic(102);
		
		// Wave 1 starts at once; the list order below is the order in which later waves are taken.
		currentObjective = new ObjectiveWave1(gameThread, "Wave 1");
		objectivesToComplete.add(new ObjectiveWave2(gameThread, "Wave 2"));
		objectivesToComplete.add(new ObjectiveWave3(gameThread, "Wave 3"));
		objectivesToComplete.add(new ObjectiveWave4(gameThread, "Wave 4"));
		objectivesToComplete.add(new ObjectiveWave5(gameThread, "Wave 5"));
		objectivesToComplete.add(new ObjectiveWave6(gameThread, "Wave 6"));
		objectivesToComplete.add(new ObjectiveWave7(gameThread, "Wave 7"));
		objectivesToComplete.add(new ObjectiveWave8(gameThread, "Wave 8"));
		objectivesToComplete.add(new ObjectiveWave9(gameThread, "Wave 9"));
		objectivesToComplete.add(new ObjectiveWave10(gameThread, "Wave 10"));
		objectivesToComplete.add(new ObjectiveWave11(gameThread, "Wave 11"));
		objectivesToComplete.add(new ObjectiveWave12(gameThread, "Wave 12"));
		
	}
	
	public void checkObjectives()
	{
		super.checkObjectives();

		// Null only after the last queued wave completed; it stays null, so victory is set again
		// on every later call.
		if(currentObjective==null)
		{
			gameThread.setState(GameThread.STATE_GAME_VICTORY);
		}
		
	}
	


}
