/*
 * Holds a colony's name, code and total kills. It is built from a JSON object with the keys Name,
 * Code and TotalKills, and toJSONObject writes the same keys back, so the two round-trip.
 */
package dk.allerix.starfighter2.service;

import org.json.JSONException;
import org.json.JSONObject;

public class Colony {
	private String name;
	private String code;
	private int totalKills;
	
	/**
	 * Throws if any of the three keys is missing or has the wrong type.
	 */
	public Colony(JSONObject obj) throws Exception {
		this.name = obj.getString("Name");
		this.code = obj.getString("Code");
		this.totalKills = obj.getInt("TotalKills");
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

	public int getTotalKills() {
		return totalKills;
	}

	public void setTotalKills(int totalKills) {
		this.totalKills = totalKills;
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("Name", name);
		obj.put("Code", code);
		obj.put("TotalKills",totalKills);
		return obj;
	} 
}
