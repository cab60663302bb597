/*
 * Stand-in for the highscore game server (a game's server, not rebuilt here): a small in-memory
 * HTTP server on localhost, on the port that the service_endpoint_* strings name. It answers the
 * five calls of service/GameServiceImpl with the keys that Player, HighscoreElement and Report use.
 */
package dk.allerix.starfighter2.stub;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import dk.allerix.starfighter2.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

	private final HttpServer server;
	private final Map<String, JSONObject> players = new LinkedHashMap<String, JSONObject>();
	private final Map<String, Integer> colonyKills = new LinkedHashMap<String, Integer>();
	private final Map<String, String> colonyNames = new LinkedHashMap<String, String>();

	private GameServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on the port of the endpoints in strings.xml. */
	public static GameServer start(Context context) throws IOException {
		return new GameServer(URI.create(context.getString(R.string.service_endpoint_get_player)).getPort());
	}

	public void stop() {
		server.stop(0);
	}

	/** The stored player of a token, or null. */
	public synchronized JSONObject player(String token) {
		return players.get(token);
	}

	public synchronized int playerCount() {
		return players.size();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		String answer;
		try {
			synchronized (this) {
				if (path.equals("/player/create")) {
					answer = createPlayer(new JSONObject(body));
				} else if (path.equals("/player/update")) {
					answer = updatePlayer(new JSONObject(body));
				} else if (path.startsWith("/player/get/")) {
					answer = getPlayer(path.substring("/player/get/".length()));
				} else if (path.equals("/player/report")) {
					answer = report(new JSONObject(body));
				} else if (path.startsWith("/highscore/")) {
					answer = highscore(path.substring("/highscore/".length()));
				} else {
					throw new IllegalArgumentException("Unknown call " + path);
				}
			}
		} catch (Exception e) {
			status = 404;
			answer = JSONObject.quote(String.valueOf(e.getMessage()));
			answer = "{\"Error\":" + answer + "}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String createPlayer(JSONObject sent) throws JSONException {
		String token = UUID.randomUUID().toString();
		JSONObject player = new JSONObject();
		player.put("Token", token);
		player.put("Kills", sent.optInt("Kills"));
		player.put("Version", sent.optInt("Version"));
		player.put("Plays", 0);
		player.put("MartyrKills", 0);
		player.put("MartyrShip", 0);
		player.put("TimeTrial", 0);
		player.put("BaseDefender", 0);
		players.put(token, player);
		copyProfile(sent, player);
		return new JSONObject().put("Token", token).toString();
	}

	private String updatePlayer(JSONObject sent) throws JSONException {
		copyProfile(sent, known(sent.getString("Token")));
		return "{}";
	}

	private void copyProfile(JSONObject from, JSONObject player) throws JSONException {
		for (String key : new String[] { "Name", "Code", "City", "Country", "Address" }) {
			player.put(key, from.optString(key, "Unknown"));
		}
		colonyNames.put(player.getString("Code"), player.getString("Country"));
	}

	private JSONObject known(String token) {
		JSONObject player = players.get(token);
		if (player == null) {
			throw new IllegalArgumentException("Unknown token " + token);
		}
		return player;
	}

	private String getPlayer(String token) throws JSONException {
		JSONObject player = new JSONObject(known(token).toString());
		player.put("TotalRanking", rank(player, "Kills"));
		player.put("MartyrRanking", rank(player, "MartyrKills"));
		return player.toString();
	}

	private String report(JSONObject report) throws JSONException {
		JSONObject player = known(report.getString("Token"));
		int kills = report.optInt("Kills");
		player.put("Kills", player.getInt("Kills") + kills);
		player.put("Plays", player.getInt("Plays") + 1);
		String code = player.getString("Code");
		colonyKills.put(code, colonyKills.getOrDefault(code, 0) + kills);
		if (report.optInt("MartyrResult") > player.getInt("MartyrKills")) {
			player.put("MartyrKills", report.getInt("MartyrResult"));
			player.put("MartyrShip", report.optInt("MartyrShipType"));
		}
		long timeTrial = report.optLong("TimeTrial");
		if (timeTrial > 0 && (player.getLong("TimeTrial") == 0 || timeTrial < player.getLong("TimeTrial"))) {
			player.put("TimeTrial", timeTrial);
		}
		long baseDefender = report.optLong("BaseDefenderResult");
		if (baseDefender > player.getLong("BaseDefender")) {
			player.put("BaseDefender", baseDefender);
		}
		return "{}";
	}

	/** 1 for the highest value; players with the same value share a rank. */
	private int rank(JSONObject player, String key) throws JSONException {
		int rank = 1;
		long value = player.getLong(key);
		for (JSONObject other : players.values()) {
			long otherValue = other.getLong(key);
			if (otherValue > value) {
				rank++;
			}
		}
		return rank;
	}

	private String highscore(String type) throws JSONException {
		JSONArray elements = new JSONArray();
		if (type.equals("Colony")) {
			List<String> codes = new ArrayList<String>(colonyKills.keySet());
			codes.sort(Comparator.comparing((String code) -> colonyKills.get(code)).reversed());
			for (String code : codes) {
				elements.put(row(elements.length() + 1, colonyNames.get(code), code, colonyKills.get(code)));
			}
			return new JSONObject().put("Elements", elements).toString();
		}
		final String key;
		if (type.equals("Player")) {
			key = "Kills";
		} else if (type.equals("Martyr")) {
			key = "MartyrKills";
		} else {
			throw new IllegalArgumentException("Unknown highscore " + type);
		}
		List<JSONObject> ranked = new ArrayList<JSONObject>(players.values());
		ranked.sort(Comparator.comparing((JSONObject p) -> p.optLong(key)).reversed());
		for (JSONObject player : ranked) {
			if (player.getLong(key) > 0) {
				elements.put(row(elements.length() + 1, player.getString("Name"), player.getString("Country"),
						player.get(key)));
			}
		}
		return new JSONObject().put("Elements", elements).toString();
	}

	private JSONObject row(Object... values) throws JSONException {
		JSONArray row = new JSONArray();
		for (Object value : values) {
			row.put(String.valueOf(value));
		}
		return new JSONObject().put("Values", row);
	}
}
