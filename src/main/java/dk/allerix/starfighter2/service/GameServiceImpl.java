/*
 * Implements GameService over HTTP with the Apache client. Each public method builds a GET or POST
 * to an endpoint URL held in Android string resources, then hands it to invokeService.
 * invokeService attaches a JSON body to POSTs, retries the call and parses the reply as a JSON
 * object. Every call first replaces the shared httpClient field with a new client, so one instance
 * should not serve overlapping calls.
 */
package dk.allerix.starfighter2.service;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import dk.allerix.starfighter2.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GameServiceImpl implements GameService {

	/**
	 * Leaves context null, so every public method would fail at context.getString; use the Context
	 * constructor for real calls.
	 */
	public GameServiceImpl() {
		
	}
	public GameServiceImpl(Context c) {
		this.context = c;
	}
	@Override
	public UUID createPlayer(Player player) throws Exception {
		this.httpClient = new DefaultHttpClient(); 
		HttpPost request = new HttpPost(context.getString(R.string.service_endpoint_create_player));
		JSONObject res = invokeService(request, player.toJSONObject());
		// Needs a non-empty reply whose Token is a UUID string; an empty body makes res null here.
		return UUID.fromString(res.getString("Token"));
	}

	@Override
	public void updatePlayer(Player player) throws Exception {
		this.httpClient = new DefaultHttpClient();
		HttpPost request = new HttpPost(context.getString(R.string.service_endpoint_update_player));
		invokeService(request, player.toJSONObject());
	}
	
	@Override
	public Player getPlayer(UUID token) throws Exception {
		this.httpClient = new DefaultHttpClient();
		// The token goes only in the URL; obj is not sent, because invokeService attaches a body
		// to POST requests only.
		HttpGet request = new HttpGet(context.getString(R.string.service_endpoint_get_player) + token);
		JSONObject obj = new JSONObject();
		obj.put("Token", token);
		Player player = new Player(invokeService(request, obj));
		return player;
	}

	@Override
	public List<HighscoreElement> getHighscore(String type) throws Exception {
		this.httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(context.getString(R.string.service_endpoint_get_highscore) + type);
		// A GET needs no body, so null is passed; the reply must hold an Elements array of row
		// objects.
		JSONArray elements = invokeService(request, null).getJSONArray("Elements");
		List<HighscoreElement> highscore = new ArrayList<HighscoreElement>();
		for (int e = 0; e < elements.length(); ++e) {
			highscore.add(new HighscoreElement(elements.getJSONObject(e)));
		}
		return highscore;
	}
	

	@Override
	public void reportKills(Report report) throws Exception {
		this.httpClient = new DefaultHttpClient();
		HttpPost request = new HttpPost(context.getString(R.string.service_endpoint_report_kills));
		invokeService(request, report.toJSONObject());		
	}

	/**
	 * Sends the request, retries it, and parses the body into a JSON object. Returns null when the
	 * body is empty.
	 */
	private JSONObject invokeService(HttpRequestBase requestBase, JSONObject jObject) throws Exception {
		HttpResponse response = null;
		InputStream is;

		// attach the JSON body to POST requests
		if (requestBase instanceof HttpPost) {
			// POST callers must pass a non-null jObject.
			StringEntity se = new StringEntity(jObject.toString(), "utf-8");
			requestBase.setHeader("Content-Type", "application/json; charset=utf-8");
			requestBase.setHeader("Content-Encoding", "utf-8");
			((HttpPost) requestBase).setEntity(se);
			is = ((HttpPost) requestBase).getEntity().getContent();
			convertStreamToString(is);
			is.close();
		}

		// execute the request, up to three attempts
		int attempt = 1;
		Exception failure = null;
		// At most three attempts with a one-second sleep after each failure, so about three
		// seconds of waiting in the worst case. The last failure is thrown when all three fail.
		while (attempt < 4) {
			try {
				response = httpClient.execute(requestBase);
				break;
			} catch (Exception e) {
				failure = e;
				Log.e("Exception", String.valueOf(e));
				Log.i("Retry", String.valueOf(attempt));
				SystemClock.sleep(1000);
				attempt += 1;
			}
		}
		// response is still null only when all three attempts threw, and failure then holds the
		// last exception.
		if (response == null) {
			throw failure;
		}
		// The status is only logged. Any status code goes on to body parsing.
		Log.i("Reporting done: ", response.getStatusLine().getReasonPhrase());

		// check response
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			throw new Exception("Cannot create JSON obj");
		}
		is = entity.getContent();
		String s = convertStreamToString(is);
		is.close();
		// The body must be a JSON object. An empty body gives null, which updatePlayer and
		// reportKills ignore.
		JSONObject json = !s.equals("") ? new JSONObject(s) : null;
		return json;
	}

	/**
	 * Reads with the platform default charset and joins lines with "\n", so "a\r\nb" becomes
	 * "a\nb\n". A read error is printed and the partial text is returned. The stream is closed
	 * here.
	 */
	private String convertStreamToString(InputStream is) throws UnsupportedEncodingException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	private HttpClient httpClient = new DefaultHttpClient();
	private Context context;
}
