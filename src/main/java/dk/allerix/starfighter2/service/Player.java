/*
 * Player profile exchanged with the game service. The JSON constructor reads the profile and
 * ranking fields the server returns. toJSONObject writes a different set: it adds time, checksum,
 * version type and the running device's Build values, and leaves out plays and the martyr and
 * ranking fields. The no-arg constructor gives placeholder text for a player who has not yet
 * registered.
 */
package dk.allerix.starfighter2.service;

import android.os.Build;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Player {
	private String name;
	private String code;
	private String address;
	private String city;
	private String country;
	private int kills;
	private UUID token;
	/**
	 * Boxed, so it stays null until set, and a null value is left out of the JSON.
	 */
	private Long time;
	private String checksum;
	private int version;		
	private String versionType;
	private int plays;
	private int martyrKills;
	private int martyrRanking;
	private int totalRanking;
	private int martyrShip;
	
	/**
	 * Every key read here must be present with the right type, or the constructor throws. Time,
	 * checksum, versionType and martyrShip keep their defaults.
	 */
	public Player(JSONObject obj) throws Exception {
		this.name = obj.getString("Name");
		this.code = obj.getString("Code");
		this.kills = obj.getInt("Kills");
		this.martyrKills = obj.getInt("MartyrKills");
		this.martyrRanking = obj.getInt("MartyrRanking");
		this.totalRanking = obj.getInt("TotalRanking");
		this.city = obj.getString("City");
		this.address = obj.getString("Address");
		this.country =obj.getString("Country");
		this.plays = obj.getInt("Plays");
		this.version = obj.getInt("Version");
		// When the Token value reads as the text "null", token stays null, so such a player has no
		// token.
		if(!obj.getString("Token").equals("null")) {
			this.token = UUID.fromString(obj.getString("Token"));
		}
	}

	/**
	 * Counts stay zero and token null, so toJSONObject sends no Token and createPlayer can ask the
	 * server for one.
	 */
	public Player() {
		this.code = "Unknown";
		this.country = "Unknown";
		this.address = "Unknown";
		this.city = "Unknown";
		this.name = "Anonymous";
	}
		
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getKills() {
		return kills;
	}

	public void setKills(int kills) {
		this.kills = kills;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public UUID getToken() {
		return token;
	}

	public void setToken(UUID token) {
		this.token = token;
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

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	
	public int getPlays() {
		return plays;
	}

	public void setPlays(int plays) {
		this.plays = plays;
	}

	public int getMartyrKills() {
		return martyrKills;
	}

	public void setMartyrKills(int martyrKills) {
		this.martyrKills = martyrKills;
	}

	public int getMartyrRanking() {
		return martyrRanking;
	}

	public void setMartyrRanking(int martyrRanking) {
		this.martyrRanking = martyrRanking;
	}

	public int getTotalRanking() {
		return totalRanking;
	}

	public void setTotalRanking(int totalRanking) {
		this.totalRanking = totalRanking;
	}

	public String getVersionType() {
		return versionType;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}

	public int getMartyrShip() {
		return martyrShip;
	}

	public void setMartyrShip(int martyrShip) {
		this.martyrShip = martyrShip;
	}
	
	/**
	 * Token is written only when set. Null checksum, time or versionType values are passed to put,
	 * which leaves those keys out.
	 */
	public JSONObject toJSONObject() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("Name", name);
		obj.put("Code", code);
		obj.put("Address",address);
		obj.put("Country",country);
		obj.put("City",city);
		obj.put("Kills", kills);
		obj.put("Version",version);
		obj.put("VersionType", versionType);
		if(token != null) {
			obj.put("Token", token);
		}
		obj.put("Checksum", checksum);
		obj.put("Time", time);
		// Build values describe the device running the app at the time of the call, not anything
		// stored in the player.
		obj.put("Device", Build.DEVICE);
		obj.put("Manufacturer", Build.MANUFACTURER);
		obj.put("Model", Build.MODEL);
		obj.put("Brand", Build.BRAND);
		obj.put("CPU_ABI", Build.CPU_ABI);
		return obj;
	}
}
