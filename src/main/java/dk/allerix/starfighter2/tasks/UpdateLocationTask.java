/*
 * Runs the activity's location update for one player off the UI thread behind a "Please wait"
 * dialog, then dismisses the dialog and has the activity set up its registration info.
 */
package dk.allerix.starfighter2.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.service.Player;

public class UpdateLocationTask extends AsyncTask<Player, Void, Void> {

	private StarFighter starFighter;
	private ProgressDialog alert;
	
	public UpdateLocationTask(StarFighter starFighter) {
		this.starFighter = starFighter;
	}

	protected void onPreExecute(){
		this.alert = new ProgressDialog(starFighter);
		this.alert.setMessage("Please wait");
		this.alert.show();
	}
	
	protected void onPostExecute(Void result) {
		this.alert.cancel();
		starFighter.setupRegisterInfo();
	}
	
	protected void onCancelled(){
		this.alert.cancel();
	}
	
	protected Void doInBackground(Player... player) {
		// Only the first player passed to execute is used, and calling execute with no player
		// throws here.
		starFighter.updateLocation(player[0]);
		return null;
	}
	
}
