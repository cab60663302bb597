/*
 * Fetches the signed-in user's first name and friends list through the Facebook SDK's request
 * calls. It sorts the friends with NameComparator and turns each into a FacebookFriend holding
 * name and id. Behind a "Retrieving data" dialog, onPostExecute hands the name and list to
 * StarFighter and then calls setupFacebookFriendsList. Errors are printed and swallowed, so
 * StarFighter may receive a null name or a partial or empty list.
 */
package dk.allerix.starfighter2.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.facebook.android.Facebook;

import dk.allerix.starfighter2.FacebookFriend;
import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.util.NameComparator;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveFacebookFriendsListTask extends
        AsyncTask<Void, Void, Void> {

    private StarFighter starFighter;
    private Facebook facebook;
    private ProgressDialog alert;
    private String facebookUsername;
    /**
     * Created in the constructor, so it is never null when handed over; it is filled only in
     * doInBackground.
     */
    private ArrayList<FacebookFriend> facebookFriendsList;

    public RetrieveFacebookFriendsListTask(StarFighter starFighter,
                                           Facebook facebook) {
        this.facebookFriendsList = new ArrayList<FacebookFriend>();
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
        // Runs on the UI thread; setupFacebookFriendsList is called even after a failure, with
        // whatever was gathered.
        alert.cancel();
        starFighter.setFacebookUsername(facebookUsername);
        starFighter.setFacebookFriendsList(facebookFriendsList);
        starFighter.setupFacebookFriendsList();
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
            JSONObject obj = new JSONObject(jsonUser);

            // Store the user's first name
            facebookUsername = obj.getString("first_name");

            // Get list of friends
            String friends = facebook.request("me/friends");

            // Extract the friends array, from it's key "data".
            JSONArray jsonArray = new JSONObject(friends).getJSONArray("data");
            // The inner catch confines a bad friend entry to this step: friends added before the
            // failing entry and the first name already read are kept.
            try {
                ArrayList<JSONObject> jsonValues = new ArrayList<JSONObject>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonValues.add(jsonArray.getJSONObject(i));
                }
                // Sorting is done on the raw JSON objects before conversion, so the list's order
                // is whatever NameComparator defines.
                Collections.sort(jsonValues, new NameComparator());
                for (JSONObject friendObj : jsonValues) {
                    FacebookFriend facebookFriend = new FacebookFriend(
                            friendObj.getString("name"),
                            friendObj.getString("id"));
                    facebookFriendsList.add(facebookFriend);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            // A failure in a request or in parsing the response stops the work there; e.g. if the
            // friends request fails, the name is set but the list stays empty.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
