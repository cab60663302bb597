/*
 * Orders JSON objects by their "name" string using case-sensitive String.compareTo.
 */
package dk.allerix.starfighter2.util;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class NameComparator implements Comparator<JSONObject> {

	public int compare(JSONObject arg0, JSONObject arg1) {
		try {
			return arg0.getString("name").compareTo(arg1.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If either object lacks a name, the error is printed and the pair counts as equal.
		return 0;
	}
}
