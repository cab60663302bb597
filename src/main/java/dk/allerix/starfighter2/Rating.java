/*
 * Asks the player once to rate the game. ask() shows a two-button dialog only for a player with a
 * token, more than two plays and no stored "asked_for_rating" flag, and this class serves as the
 * listener for both buttons. Whichever button is pressed, the flag is saved, so the dialog is not
 * offered again.
 */
package dk.allerix.starfighter2;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import dk.allerix.starfighter2.service.Player;

public class Rating implements DialogInterface.OnClickListener {
  
  public final static String ASKED_FOR_RATING = "asked_for_rating";
  private StarFighter starFighter;
  
  public Rating(StarFighter starFighter) {
    this.starFighter = starFighter;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The positive button opens the game's store page through a market: URI; any other button just
    // cancels the dialog.
    if (which == AlertDialog.BUTTON_POSITIVE) {
      Intent marketIntent = new Intent(Intent.ACTION_VIEW);
      Uri marketUri = Uri.parse("market://details?id=dk.allerix.starfighter2");
      marketIntent.setData(marketUri);
      try {
        starFighter.startActivity(marketIntent);
      } catch (ActivityNotFoundException e) {
        // no app store on the device: there is nothing to open
      }
    } else {
      dialog.cancel();
    }
    // Runs after both branches, so declining counts as having been asked too.
    SharedPreferences settings = StarFighter.getSettings();
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean(ASKED_FOR_RATING, true);
    editor.commit();
  }
  
  public void ask() {
    Player player = starFighter.getPlayer();
    // The plays > 2 check means the prompt appears from the third play on.
    if (player.getToken() != null && player.getPlays() > 2
        && !StarFighter.getSettings().getBoolean(ASKED_FOR_RATING, false)) {
      
      // show dialog
      AlertDialog.Builder builder = new AlertDialog.Builder(starFighter);
      builder.setTitle("Dear Gamer!");
      builder.setMessage("I hope you enjoy Star Fighter! "
          + "You can help me getting it better. Please support "
          + "this work by rating the game at the Android Market. \n\nThanks in advance!");
      builder.setNegativeButton("No thanks", this);
      builder.setPositiveButton("Rate it!", this);
      
      AlertDialog ratingDialog = builder.create();
      ratingDialog.show();
    }
  }
  
}
