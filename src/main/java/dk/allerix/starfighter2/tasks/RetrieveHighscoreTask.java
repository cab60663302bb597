/*
 * Loads the highscore list of the requested type from the game service in the background, showing
 * a "Loading Highscore" dialog, and hands the result to StarFighter's setupHighscoreResult.
 */
package dk.allerix.starfighter2.tasks;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.service.GameService;
import dk.allerix.starfighter2.service.HighscoreElement;

import java.util.List;

public class RetrieveHighscoreTask extends
        AsyncTask<String, Void, List<HighscoreElement>> {
    private SharedPreferences settings;
    private GameService gameService;
    private ProgressDialog alert;
    private StarFighter starFighter;

    public RetrieveHighscoreTask(GameService aGameService,
                                 SharedPreferences aSettings, StarFighter starFighter) {
        gameService = aGameService;
        settings = aSettings;
        this.starFighter = starFighter;
    }

    @Override
    protected void onPreExecute() {
        alert = new ProgressDialog(starFighter);
        alert.setMessage("Loading Highscore");
        alert
                .show();
    }

    @Override
    protected void onPostExecute(List<HighscoreElement> result) {
        alert.cancel();
        // result is null when the service call threw, so setupHighscoreResult receives null rather
        // than an empty list.
        starFighter.setupHighscoreResult(result);
    }

    @Override
    protected void onCancelled() {
        // On cancel only the dialog closes; setupHighscoreResult is not called.
        alert.cancel();
    }

    @Override
    protected List<HighscoreElement> doInBackground(String... highscoreType) {
        // Stays null on failure; the exception message is saved as last_error instead.
        List<HighscoreElement> res = null;
        try {
            // Only the first parameter is used as the highscore type.
            res = gameService.getHighscore(highscoreType[0]);

        } catch (Exception e) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("last_error", e.getMessage());
            editor.commit();
        }
        return res;
    }

}
