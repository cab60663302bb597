/*
 * Posts the caller-supplied parameters to the given user's feed through the Facebook SDK request
 * on a background thread, with a progress dialog shown meanwhile. When the request ends, the
 * dialog is dismissed and the activity is told the wall was updated. Request errors are only
 * printed, so that notification also follows a failed post.
 */
package dk.allerix.starfighter2.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.android.Facebook;

import dk.allerix.starfighter2.StarFighter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class UpdateFacebookWallTask extends AsyncTask<Void, Void, Void> {
	
	private StarFighter starFighter;
	private ProgressDialog alert;
	private Facebook facebook;
	private Bundle params;
	private String facebookUserId;
		
	
	public UpdateFacebookWallTask(StarFighter starFighter, Facebook facebook, String facebookUserId, Bundle params) {
		this.starFighter = starFighter;
		this.facebook = facebook;
		this.params = params;
		this.facebookUserId = facebookUserId;
	}

	protected void onPreExecute(){
		// The dialog is created here on the UI thread, and both onPostExecute and onCancelled
		// dismiss it, so they rely on this having run first.
		this.alert = new ProgressDialog(starFighter);
		this.alert.setMessage("Retrieving data");
		this.alert.show();
	}
	
	protected void onPostExecute(Void result) {
		this.alert.cancel();
		starFighter.setupFacebookWallUpdated();
	}
	
	protected void onCancelled(){
		this.alert.cancel();
	}
	
	protected Void doInBackground(Void... param) {
		try {
			facebook.request(facebookUserId+"/feed", params, "POST");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
}
