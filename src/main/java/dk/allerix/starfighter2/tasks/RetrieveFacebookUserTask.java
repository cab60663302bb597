/*
 * Fetches the Facebook user's first name with the SDK's request("me") in the background, behind a
 * "Retrieving data" dialog, then passes it to StarFighter and calls setupFacebookUser.
 */
package dk.allerix.starfighter2.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.facebook.android.Facebook;

import dk.allerix.starfighter2.StarFighter;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveFacebookUserTask extends AsyncTask<Void, Void, Void> {

    private StarFighter starFighter;
    private Facebook facebook;
    private ProgressDialog alert;
    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask makes the background result
     * visible on the UI thread.
     */
    private String facebookUsername;

    public RetrieveFacebookUserTask(StarFighter starFighter, Facebook facebook) {
        this.starFighter = starFighter;
        this.facebook = facebook;
    }

    @Override
    protected void onPreExecute() {
        alert = new ProgressDialog(starFighter);
        alert.setMessage("Retrieving data");
        alert
                .show();
    }

    @Override
    protected void onPostExecute(Void param) {
        // setupFacebookUser also runs after a failed request, with a null name.
        alert.cancel();
        starFighter.setFacebookUsername(facebookUsername);
        starFighter.setupFacebookUser();
    }

    @Override
    protected void onCancelled() {
        alert.cancel();
    }

    @Override
    protected Void doInBackground(Void... param) {
        try {
            // Get name of facebookUsername
            String jsonUser = facebook.request("me");
            // getString throws JSONException when first_name is absent, which lands in the catch
            // below and leaves the name null.
            JSONObject obj = new JSONObject(jsonUser);

            // Store the user's first name
            facebookUsername = obj.getString("first_name");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
