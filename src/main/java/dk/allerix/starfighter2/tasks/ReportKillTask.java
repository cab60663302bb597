/*
 * Sends a kill report to the game service in the background. On success it clears the
 * unreported_kills counter and refreshes StarFighter's player from the server. A "Saving..."
 * dialog appears only when show is true and is dismissed on completion or cancellation. Failures
 * store the exception message as last_error.
 */
package dk.allerix.starfighter2.tasks;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.service.GameService;
import dk.allerix.starfighter2.service.Player;
import dk.allerix.starfighter2.service.Report;

public class ReportKillTask extends AsyncTask<Report, Void, Void> {
    private SharedPreferences settings;
    private GameService gameService;
    private StarFighter starFighter;
    private ProgressDialog alert;
    /**
     * Guards every use of alert; when false, alert is never created, so each dialog callback
     * checks this flag first.
     */
    private boolean show;

    public ReportKillTask(GameService aGameService,
                          SharedPreferences aSettings, StarFighter starFighter,
                          boolean show) {
        gameService = aGameService;
        settings = aSettings;
        this.starFighter = starFighter;
        this.show = show;
    }

    @Override
    protected void onPreExecute() {
        if (show) {
            alert = new ProgressDialog(starFighter);
            alert.setMessage("Saving...");
            alert
                    .show();
        }
    }

    @Override
    protected void onPostExecute(Void param) {
        if (show) {
            alert.cancel();
        }
    }

    @Override
    protected void onCancelled() {
        if (show) {
            alert.cancel();
        }
    }

    /**
     * Only report[0] is used; any further reports passed to execute are ignored.
     */
    @Override
    protected Void doInBackground(Report... report) {
        try {
            // Execute report kills service
            gameService.reportKills(report[0]);

            // Reset kill counter
            SharedPreferences.Editor editor = settings.edit();
            // Cleared once the report is sent. A report that throws leaves the counter as it is,
            // and the error is saved as last_error.
            editor.putInt("unreported_kills", 0);
            editor.commit();

            // Check for updates - Data returned
            Player updatedPlayer = gameService.getPlayer(report[0].getToken());
            // The player is fetched again with the token carried in the report; if this step
            // fails, the counter has already been reset and the error still goes to last_error.
            starFighter
                    .setPlayer(updatedPlayer);

        } catch (Exception e) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("last_error", e.getMessage());
            editor.commit();
        }
        return null;
    }
}
