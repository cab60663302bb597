/*
 * Sends one player's data to the game service on a background thread while an "Updating player
 * info" dialog is shown. A failure is not passed back to the activity. Instead, the exception
 * message is written to the shared preferences under "last_error", so it persists after the task
 * ends.
 */
package dk.allerix.starfighter2.tasks;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.service.GameService;
import dk.allerix.starfighter2.service.Player;

public class UpdatePlayerTask extends AsyncTask<Player, Void, Void> {

	private GameService gameService;
	private ProgressDialog alert;
	private SharedPreferences settings;
	private StarFighter starFighter;
	
	public UpdatePlayerTask(GameService gameService, SharedPreferences settings, StarFighter starFighter) {
		this.gameService = gameService;
		this.settings = settings;
		this.starFighter = starFighter;
	}

	protected void onPreExecute(){
		this.alert = new ProgressDialog(starFighter);
		this.alert.setMessage("Updating player info");
		this.alert.show();
	}
	
	protected void onPostExecute(Void result) {
		// No activity method is called after the update, whether or not it succeeded.
		this.alert.cancel();
	}
	
	protected void onCancelled(){
		this.alert.cancel();
	}
	
	protected Void doInBackground(Player... player) {
		try {
			gameService.updatePlayer(player[0]);
		} catch (Exception e) {
			// Committing synchronously is acceptable here because this runs on the background
			// thread; a null message is stored as null.
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("last_error", e.getMessage());
			editor.commit();
		}
		return null;
	}
	
}
