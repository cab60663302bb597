/*
 * Runs the app's start-up off the UI thread. It first hands shared services to StarFighter's
 * static setters: game service, preferences, vibrator, sounds, factory, object pool, geocoder and
 * location manager. It then loads or registers the player. A stored token marks a returning
 * player, whose data is fetched from the server. No token means a new player is created and
 * default settings and key bindings are written. Progress codes 0 to 2 become messages through
 * updateProgress, and onPostExecute starts the loading fade-out after setPlayer has run. An
 * exception in the player step is saved as last_error, and the task still finishes.
 */
package dk.allerix.starfighter2.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.view.KeyEvent;

import dk.allerix.starfighter2.R;
import dk.allerix.starfighter2.StarFighter;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.service.GameService;
import dk.allerix.starfighter2.service.GameServiceImpl;
import dk.allerix.starfighter2.service.Player;
import dk.allerix.starfighter2.util.Checksum;

import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

public class InitializeTask extends AsyncTask<Void, Integer, Void> {

    /**
     * Preferences flag recording that a returning player's data has already been sent once with an
     * updated location.
     */
    private static final String PLAYER_UPDATED = "player_updated";
    private StarFighter starFighter;
    /**
     * Allows up to 8 sounds at once on the music audio stream; this pool is handed to StarFighter
     * and filled by initSounds.
     */
    private SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

    public InitializeTask(StarFighter starFighter) {
        super();
        this.starFighter = starFighter;
    }

    @Override
    protected void onPostExecute(Void param) {
        // Runs on the UI thread after doInBackground returns, whether or not the player step
        // failed.
        starFighter.startLoadFadeOut();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        String progress = "";
        // Codes outside 0 to 2 leave the message empty.
        switch (values[0]) {
            case 0:
                progress = "Initializing...";
                break;
            case 1:
                progress = "Creating player data...";
                break;
            case 2:
                progress = "Getting player data from server...";
                break;
        }
        starFighter.updateProgress(progress);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Code 0 is published before any setup, so the first message shows while services are
        // being created.
        publishProgress(0);

        // Retrieve preferences
        SharedPreferences settings = starFighter.getSharedPreferences(
                "starfighter_user_data", Context.MODE_PRIVATE);

        // Makes the hardware volume keys adjust the music stream the SoundPool plays on.
        starFighter.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Create the game service
        GameService gameService = new GameServiceImpl(starFighter);

        StarFighter.setGameService(gameService);

        // Set SharedPreferences references
        StarFighter.setSettings(settings);

        // Get and set vibrator
        Vibrator vibrator = (Vibrator) (starFighter
                .getSystemService(Context.VIBRATOR_SERVICE));
        StarFighter.setVibrator(vibrator);

        // Setup sound sources
        StarFighter.setSoundPool(soundPool);
        // The map's keys are the ids sounds are looked up by; its values are the load ids that
        // SoundPool returns.
        StarFighter.setSoundPoolMap(initSounds());

        // Obtain SpaceFactory instance
        StarFighter.setSpaceFactory(SpaceFactory.getInstance(starFighter));

        // The pool receives StarFighter before init runs, and is stored on the activity only after
        // init.
        ObjectPool objectPool = ObjectPool.getInstance();
        objectPool.setStarFighter(starFighter);
        objectPool.init();
        starFighter.setObjectPool(objectPool);

        StarFighter.setGeoCoder(new Geocoder(starFighter));
        StarFighter.setLocationManager((LocationManager) starFighter
                .getSystemService(Context.LOCATION_SERVICE));

        // Fallback player: if a later step throws before it is replaced, this object, possibly
        // partly filled, is what setPlayer receives.
        Player player = new Player();

        try {
            // Will be null on first login
            String token = settings.getString("token", null);
            // A missing token marks a first run on this device; this branch registers the player
            // and writes all default preferences.
            if (token == null) {
                // This is a new client - initialize preferences

                publishProgress(1);

                starFighter.updateLocation(player);

                // The same millisecond timestamp is stored on the player and passed to the
                // checksum.
                long time = Calendar.getInstance().getTimeInMillis();
                player.setTime(time);

                // Setup version
                PackageInfo packageInfo = starFighter.getPackageManager()
                        .getPackageInfo("dk.allerix.starfighter2",
                                PackageManager.GET_ACTIVITIES);
                // The version code is read from the installed package.
                int versionCode = packageInfo.versionCode;
                player.setVersion(versionCode);
                player.setVersionType("PAID");

                String checksum = Checksum.getChecksumParameter(null, time);
                player.setChecksum(checksum);

                // If createPlayer throws, no token is saved, so the next start takes this branch
                // again.
                UUID newToken = gameService.createPlayer(player);

                player.setToken(newToken);

                // Store the token. This will be used to recognize the player
                // during further interaction.
                SharedPreferences.Editor editor = settings.edit();
                // The token is saved in the same commit as the defaults; a new install ends up
                // with zero unreported kills, vibration, music and sound on, and W, S, A, D, Enter
                // and backslash bound.
                editor.putString("token", newToken.toString());
                editor.putInt("unreported_kills", 0);
                editor.putBoolean("zeemote_enabled", false);
                editor.putBoolean("vibrator_enabled", true);
                editor.putBoolean("music_enabled", true);
                editor.putBoolean("sound_enabled", true);

                // Keys
                editor.putInt("key_accelerate", KeyEvent.KEYCODE_W);
                editor.putInt("key_decelerate", KeyEvent.KEYCODE_S);
                editor.putInt("key_left", KeyEvent.KEYCODE_A);
                editor.putInt("key_right", KeyEvent.KEYCODE_D);
                editor.putInt("key_shoot", KeyEvent.KEYCODE_ENTER);
                editor.putInt("key_next_secondary",
                        KeyEvent.KEYCODE_BACKSLASH);
                // commit writes synchronously and returns whether it succeeded; that result is not
                // checked.
                editor.commit();
            } else {
                publishProgress(2);

                // Fetch player data from server
                player = gameService.getPlayer(UUID
                        .fromString(token));
                // A player whose code is Unknown has its location sent to the server once; the
                // PLAYER_UPDATED flag stops repeats on later starts even if the code stays
                // Unknown.
                if (player.getCode().equals("Unknown")
                        && !settings.getBoolean(PLAYER_UPDATED, false)) {
                    starFighter.updateLocation(player);
                    gameService.updatePlayer(player);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean(PLAYER_UPDATED, true);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            // Only the message is kept, replacing any earlier last_error; e.g. if getPlayer
            // throws, the new Player created above is what gets set.
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("last_error", e.getMessage());
            editor.commit();
        }

        // Called on the background thread, before onPostExecute starts the fade-out.
        starFighter.setPlayer(player);
        return null;
    }

    /**
     * Loads the sound effects, keyed by sound id.
     *
     * @return map from sound id to loaded sound
     */
    private HashMap<Integer, Integer> initSounds() {
        // Keys are not contiguous (1, 2, 5 to 11, 13, 15, 16, 20, 30 to 33, 45), so callers must
        // use these exact ids. The ding sound is loaded under both 5 and 7, giving two separate
        // load ids. load returns an id at once, and decoding continues in the background.
        HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();

        sounds.put(1, soundPool.load(starFighter, R.raw.explosion1, 1));
        sounds.put(2, soundPool.load(starFighter, R.raw.laser1, 1));
        sounds.put(30, soundPool.load(starFighter, R.raw.laser2, 1));
        sounds.put(31, soundPool.load(starFighter, R.raw.laser3, 1));
        sounds.put(32, soundPool.load(starFighter, R.raw.laser4, 1));
        sounds.put(33, soundPool.load(starFighter, R.raw.laser5, 1));
        sounds.put(5, soundPool.load(starFighter, R.raw.ding, 1));
        sounds.put(6,
                soundPool.load(starFighter, R.raw.spaceship_missile, 1));
        sounds.put(7, soundPool.load(starFighter, R.raw.ding, 1));
        sounds.put(8,
                soundPool.load(starFighter, R.raw.hit_explosion, 1));
        sounds.put(9, soundPool.load(starFighter, R.raw.missile_lock, 1));
        sounds.put(10, soundPool.load(starFighter, R.raw.missile, 1));
        sounds.put(11, soundPool.load(starFighter, R.raw.alert, 1));
        sounds.put(13, soundPool.load(starFighter, R.raw.beep, 1));
        sounds.put(15, soundPool.load(starFighter, R.raw.shockwave, 1));
        sounds.put(16, soundPool.load(starFighter, R.raw.mine_drop, 1));
        sounds.put(20, soundPool.load(starFighter, R.raw.collect, 1));
        sounds.put(45, soundPool.load(starFighter, R.raw.messias, 1));

        return sounds;
    }
}
