/*
 * Keeps a kill tally and a running score for each enemy type, then turns them into a final score
 * with an accuracy bonus. The constructor fills a map from type code to a Score that holds a kill
 * count and a fixed point value. addKill looks up that entry, raises its count and adds its
 * points. calculateResult reads the spaceship's shot counters through the game thread. Call it
 * after the kills are recorded and before reading the final score, precision or bonus.
 */
package dk.allerix.starfighter2;

import dk.allerix.starfighter2.model.SpaceFactory;

import java.util.HashMap;

public class ScoreTable {
	private int bonusPrecision;
	private int currentScore;
	private int finalScore;
	/**
	 * Keys are SpaceFactory type constants, and a type missing from this map scores nothing.
	 */
	private HashMap<Integer, Score> scoreMap = new HashMap<Integer, ScoreTable.Score>();
	private GameThread gameThread;
	private int shotPrecision;
	
	public ScoreTable(GameThread gameThread) {
		this.gameThread = gameThread;
		scoreMap.clear();
		init();
	}

	private void init() {
		scoreMap.put(SpaceFactory.T100, new Score(0, 1));
		scoreMap.put(SpaceFactory.T105, new Score(0, 2));
		scoreMap.put(SpaceFactory.B100, new Score(0, 3));
		scoreMap.put(SpaceFactory.B105, new Score(0, 4));
		scoreMap.put(SpaceFactory.ENEMY_ELITE, new Score(0, 6));
		scoreMap.put(SpaceFactory.BLUE_T100, new Score(0, 3));
		scoreMap.put(SpaceFactory.BLUE_T105, new Score(0, 4));
		scoreMap.put(SpaceFactory.BLUE_B105, new Score(0, 5));
		scoreMap.put(SpaceFactory.GOLD_T100, new Score(0, 5));
		scoreMap.put(SpaceFactory.GOLD_T105, new Score(0, 6));
		scoreMap.put(SpaceFactory.GOLD_B105, new Score(0, 7));
		scoreMap.put(SpaceFactory.GREEN_HUNTER, new Score(0, 8));
		scoreMap.put(SpaceFactory.GREEN_AVENGER, new Score(0, 9));
		scoreMap.put(SpaceFactory.GREEN_WARRIOR, new Score(0, 10));
		scoreMap.put(SpaceFactory.MINE_ENEMY, new Score(0, 3));
		scoreMap.put(SpaceFactory.MISSILE, new Score(0, 4));
		scoreMap.put(SpaceFactory.PROPHET_ENEMY, new Score(0, 5));
	}
	
	/**
	 * Returns the live map, so callers see the counts as they change.
	 */
	public HashMap<Integer, Score> getScoreMap() {
		return scoreMap;
	}
	
	public int getCurrentScore() {
		return currentScore;
	}
	
	public void calculateResult() {
		float shotsFired = gameThread.getSpaceship().getShotsFired();
		float shotsHit = gameThread.getSpaceship().getShotsHit();
		
		// If no shot was fired or none hit, precision and bonus keep their previous values (zero
		// on the first call), so the final score equals the current score.
		if (shotsFired > 0 && shotsHit > 0) {
			// Example: 40 hits from 50 shots gives 80, and a current score of 250 then earns a
			// bonus of round(250*80/100) = 200, so the final score is 450.
			shotPrecision = Math.round(shotsHit / shotsFired * 100);
			bonusPrecision = Math.round((currentScore * shotPrecision) / 100.0f);
		}
		
		finalScore = currentScore + bonusPrecision;
	}
	
	public int getFinalScore() {
		return finalScore;
	}

	/**
	 * @param type
	 *            The value stored is the type of spaceobject as defined in SpaceObject
	 */
	public void addKill(int type) {
		Score score = scoreMap.get(type);
		
		if (score != null) {
			score.addCount();
			currentScore += score.getPoints();	
		}
	}
	
	public int getShotPrecision() {
		return shotPrecision;
	}
	
	public int getBonusPrecision() {
		return bonusPrecision;
	}

	public class Score {
		private int count;
		private int points;
		public Score(int count, int points) {
			this.count = count;
			this.points = points;
		}
		public int getCount() {
			return count;
		}
		public int getPoints() {
			return points;
		}
		public void addCount() {
			count++;
		}
	}

}
