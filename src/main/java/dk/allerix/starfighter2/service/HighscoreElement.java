/*
 * One highscore row: the entries of its JSON "Values" array, kept in order.
 */
package dk.allerix.starfighter2.service;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighscoreElement {
	private List<String> elements = new LinkedList<String>();

	public HighscoreElement(JSONObject obj) throws Exception {
		JSONArray elems = obj.getJSONArray("Values");

		for (int e = 0; e < elems.length(); ++e) {
			elements.add(elems.getString(e));
		}
	}

	/**
	 * Returns the stored list itself, so callers' changes show in this row.
	 */
	public List<String> getElements() {
		return elements;
	}

	public void setElements(List<String> elements) {
		this.elements = elements;
	}

}
