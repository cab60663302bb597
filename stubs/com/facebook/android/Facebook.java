/*
 * Stand-in for the Facebook client (a sign-in service, not rebuilt here). It serves the user and
 * the friends from facebook_data.json beside this file and keeps wall posts in memory. There is no
 * login flow and no network.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	private static final Map<String, List<Bundle>> walls = new HashMap<String, List<Bundle>>();
	private static String dataFile = "facebook_data.json";

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/** GET of a graph path: "me" or "me/friends". */
	public String request(String graphPath) throws MalformedURLException, IOException {
		JSONObject data = readData();
		try {
			if (graphPath.equals("me")) {
				return data.getJSONObject("me").toString();
			}
			if (graphPath.equals("me/friends")) {
				return new JSONObject().put("data", data.getJSONArray("friends")).toString();
			}
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
		throw new FileNotFoundException("Unknown path " + graphPath + " for app " + appId);
	}

	/** POST to "<id>/feed": the params are kept as a post on that wall. */
	public String request(String graphPath, Bundle params, String httpMethod)
			throws FileNotFoundException, MalformedURLException, IOException {
		if (!"POST".equals(httpMethod) || !graphPath.endsWith("/feed")) {
			return request(graphPath);
		}
		String id = graphPath.substring(0, graphPath.length() - "/feed".length());
		synchronized (walls) {
			if (!walls.containsKey(id)) {
				walls.put(id, new ArrayList<Bundle>());
			}
			List<Bundle> wall = walls.get(id);
			wall.add(new Bundle(params));
			return "{\"id\":\"" + id + "_" + wall.size() + "\"}";
		}
	}

	/** The posts on a wall, oldest first. */
	public static List<Bundle> getWall(String id) {
		synchronized (walls) {
			List<Bundle> wall = walls.get(id);
			return wall == null ? new ArrayList<Bundle>() : new ArrayList<Bundle>(wall);
		}
	}

	private static JSONObject readData() throws IOException {
		InputStream in = Facebook.class.getResourceAsStream(dataFile);
		if (in == null) {
			throw new FileNotFoundException(dataFile);
		}
		try {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		} finally {
			in.close();
		}
	}
}
