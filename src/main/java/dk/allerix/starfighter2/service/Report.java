/*
 * The result of one game session, sent by reportKills. It carries the player's token, the kills,
 * the per-mode results, the time and the checksum. toJSONObject writes every field under its own
 * key, and there is no JSON constructor, so a report only goes out to the server.
 */
package dk.allerix.starfighter2.service;

import java.util.UUID;

import org.json.JSONObject;

public class Report {
	private UUID token;
	private int kills;
	private int martyrResult;
	private Long time;
	private String checksum;
	private int gameType;
	private int martyrShipType;
	/**
	 * Both are boxed and stay null until set; a null value leaves its key out of the JSON.
	 */
	private Long timetrial;	
	private Long baseDefenderResult;
	
	public UUID getToken() {
		return token;
	}
	public void setToken(UUID token) {
		this.token = token;
	}
	public int getKills() {
		return kills;
	}
	public void setKills(int kills) {
		this.kills = kills;
	}
	public int getMartyrResult() {
		return martyrResult;
	}
	public void setMartyrResult(int martyrResult) {
		this.martyrResult = martyrResult;
	}
	public Long getTime() {
		return time;
	}
	public void setTime(Long time) {
		this.time = time;
	}
	public String getChecksum() {
		return checksum;
	}
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	public int getGameType() {
		return gameType;
	}
	public void setGameType(int gameType) {
		this.gameType = gameType;
	}
	public Long getTimetrial() {
		return timetrial;
	}
	public void setTimetrial(Long timetrial) {
		this.timetrial = timetrial;
	}
	public Long getBaseDefenderResult() {
		return baseDefenderResult;
	}
	public void setBaseDefenderResult(Long baseDefenderResult) {
		this.baseDefenderResult = baseDefenderResult;
	}
	public int getMartyrShipType() {
		return martyrShipType;
	}
	public void setMartyrShipType(int martyrShipType) {
		this.martyrShipType = martyrShipType;
	}
	
	public JSONObject toJSONObject() throws Exception {
		JSONObject obj = new JSONObject();
		// A null token is left out, so the server gets no Token key for a player who has not
		// registered.
		obj.put("Token", token);								
		obj.put("Kills", kills);
		obj.put("MartyrResult", martyrResult);				
		obj.put("MartyrShipType", martyrShipType);
		obj.put("TimeTrial", timetrial);
		obj.put("BaseDefenderResult", baseDefenderResult);
		obj.put("Checksum", checksum);
		obj.put("Time", time);
		// Primitive fields such as gameType are always written, with 0 when they were never set.
		obj.put("GameType", gameType);
		return obj;
	}
	
	@Override
	public String toString() {
		// Builds a short summary of token, kills, martyrResult, time and checksum only.
		return token + ", kills: " + kills + ", martyrResult: " + martyrResult + ", kills:" + kills + ", time:" + time + ", checksum:" + checksum;
	}
}
