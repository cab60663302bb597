/*
 * Runs the app's screen. onCreate fades in the start-up layout, and prepareRun replaces it with
 * the main layout: a GLSurfaceView driven by a Renderer and a GameThread, plus the status view,
 * with a demo mission running behind the main menu. showMenu inflates menus into MainLinearLayout
 * and records the layout in currentMenu. onClick, playCurrentMenu and the back key all decide by
 * that field, and hideMenu sets it to 0 while a game is played. Key and touch events reach the
 * game thread only while isPlaying holds. Game events return through handleInfo as Bundle keys
 * that update the status view, count kills, and on a state change end the game and send a report.
 * Services shared with other classes live in static fields set by the static setters.
 */
package dk.allerix.starfighter2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.facebook.android.Facebook;

import dk.allerix.starfighter2.animations.InfoInAnimation;
import dk.allerix.starfighter2.animations.InfoOutAnimation;
import dk.allerix.starfighter2.missions.BaseDefenderMode;
import dk.allerix.starfighter2.missions.GameState;
import dk.allerix.starfighter2.missions.MartyrMode;
import dk.allerix.starfighter2.missions.TimeTrialMode;
import dk.allerix.starfighter2.model.Info;
import dk.allerix.starfighter2.model.ObjectPool;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.service.GameService;
import dk.allerix.starfighter2.service.HighscoreElement;
import dk.allerix.starfighter2.service.Player;
import dk.allerix.starfighter2.service.Report;
import dk.allerix.starfighter2.tasks.ReportKillTask;
import dk.allerix.starfighter2.tasks.RetrieveFacebookFriendsListTask;
import dk.allerix.starfighter2.tasks.RetrieveFacebookUserTask;
import dk.allerix.starfighter2.tasks.RetrieveHighscoreTask;
import dk.allerix.starfighter2.tasks.UpdateFacebookWallTask;
import dk.allerix.starfighter2.tasks.UpdateLocationTask;
import dk.allerix.starfighter2.tasks.UpdatePlayerTask;
import dk.allerix.starfighter2.util.Checksum;
import dk.allerix.starfighter2.views.StatusView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The main Activity: the start-up screen, then the game surface with the HUD and the menus over a
 * running demo.
 */
public class StarFighter extends Activity implements View.OnClickListener {

	private static final String FACEBOOK_APP_ID = "starfighter2";
	/**
	 * BtnShipSelect indexes this array by the ship flipper's displayed child, so its order and
	 * length must match that flipper's children.
	 */
	private static final int[] SHIPS = { SpaceFactory.HERO_WARRIOR, SpaceFactory.HERO_AVENGER,
			SpaceFactory.HERO_HUNTER };
	/**
	 * Indexed the same way by the arena flipper's displayed child, so it must match that flipper's
	 * children.
	 */
	private static final int[] ARENAS = { SpaceFactory.BACKGROUND_SPACE,
			SpaceFactory.BACKGROUND_DESERT, SpaceFactory.BACKGROUND_SNOW, SpaceFactory.BACKGROUND_SKIES,
			SpaceFactory.BACKGROUND_SPACE1 };

	/** Ship and arena chosen for Martyr mode */
	public static int currentShip = SpaceFactory.HERO_WARRIOR;
	/**
	 * Static, so the choice outlives this activity instance. createReport sends currentShip with a
	 * Martyr result.
	 */
	public static int currentArena = SpaceFactory.BACKGROUND_SPACE;

	/**
	 * The static fields below are set through the static setters and read by static methods such
	 * as playSound and getHandler. playSound dereferences soundPoolMap and settings, so both must
	 * be set before any sound plays.
	 */
	private static InfoHandler handler;
	private static SharedPreferences settings;
	private static GameService gameService;
	private static Vibrator vibrator;
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundPoolMap;
	private static SpaceFactory spaceFactory;
	private static Geocoder geoCoder;
	private static LocationManager locationManager;

	private ObjectPool objectPool;
	private Player player = new Player();
	private GameThread gameThread;
	private Renderer renderer;
	private GLSurfaceView glSurfaceView;
	private StatusView statusView;
	private AnimationHandler animationHandler;
	private MediaPlayer mediaPlayer;
	private Facebook facebook;
	private String facebookUsername;
	private ArrayList<FacebookFriend> facebookFriendsList;
	/**
	 * Kept from retrieveHighscore until setupHighscoreResult writes the header.
	 */
	private String highscoreType;
	/** The layout shown in MainLinearLayout, 0 while a game is played */
	private int currentMenu;
	/**
	 * Makes checkGameEnded act once per game; startGame clears it.
	 */
	private boolean gameEnded;
	/**
	 * Kills counted from kill_report messages since startGame, sent as the report's kills.
	 */
	private int gameKills;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a static field, so getHandler returns the handler of the latest created
		// activity.
		handler = new InfoHandler(this);
		animationHandler = new AnimationHandler(this);
		facebook = new Facebook(FACEBOOK_APP_ID);

		setContentView(R.layout.startup);
		// The type passed in tells AnimationHandler which step the finished fade stands for.
		fade(findViewById(R.id.StartUpView), AnimationHandler.LOAD_FADEIN, 0f, 1f);
	}

	/**
	 * One-second alpha fade, with fillAfter keeping the end alpha. The single animationHandler
	 * takes the type of the latest fade.
	 */
	private void fade(View view, int type, float from, float to) {
		Animation animation = new AlphaAnimation(from, to);
		animation.setDuration(1000);
		animation.setFillAfter(true);
		animationHandler.setType(type);
		animation.setAnimationListener(animationHandler);
		view.startAnimation(animation);
	}

	/**
	 * TextUpdate is looked up in the layout shown, so this belongs to the start-up phase before
	 * prepareRun swaps layouts.
	 */
	public void updateProgress(String progress) {
		((TextView) findViewById(R.id.TextUpdate)).setText(progress);
	}

	public void startLoadFadeOut() {
		fade(findViewById(R.id.StartUpView), AnimationHandler.LOAD_FADEOUT, 1f, 0f);
	}

	/**
	 * Shows the game surface, the HUD and the main menu, with the demo running behind them.
	 */
	@SuppressWarnings("deprecation")
	public void prepareRun() {
		// the faded out start-up screen goes at once, not as a disappearing child
		findViewById(R.id.StartUpView).clearAnimation();
		// From here on, findViewById resolves against the main layout.
		setContentView(R.layout.main);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		gameThread = new GameThread(this);
		gameThread.setViewSize(width, height);
		// These are static fields, so they hold for every Renderer.
		Renderer.width = width;
		Renderer.height = height;
		renderer = new Renderer(this, gameThread);
		renderer.setVertMode(true, true);
		glSurfaceView = new GLSurfaceView(this);
		glSurfaceView.setRenderer(renderer);
		((ViewGroup) findViewById(R.id.GamePlaceholder)).addView(glSurfaceView);

		statusView = (StatusView) findViewById(R.id.StatusView);
		statusView.setGameThread(gameThread);
		findViewById(R.id.ImageButtonFacebook).setOnClickListener(this);

		// Starts the demo before the thread runs, so the first frame already has a mission.
		gameThread.startGame(GameThread.MISSION_DEMO, false);
		gameThread.setRunning(true);
		gameThread.start();

		showMenu(R.layout.main_menu);
		new Rating(this).ask();
	}

	/**
	 * Replaces the menu in MainLinearLayout, and listens to its buttons. The Facebook button shows
	 * with the menus, in WrapperLinearLayout.
	 */
	private void showMenu(int layout) {
		ViewGroup menuHolder = (ViewGroup) findViewById(R.id.MainLinearLayout);
		// The old menu's views go first. currentMenu is set before the buttons are wired, so any
		// click sees the new value.
		menuHolder.removeAllViews();
		currentMenu = layout;
		getLayoutInflater().inflate(layout, menuHolder);
		listenToButtons(menuHolder);
		// showMenu shows the wrapper and hideMenu hides it, so the Facebook button only appears
		// together with a menu.
		findViewById(R.id.WrapperLinearLayout).setVisibility(View.VISIBLE);
	}

	private void listenToButtons(View view) {
		// Recurses through every group and attaches this activity to each Button and ImageButton.
		// CheckBox is a Button subclass, so ShowHelpCheckBox is caught too, while plain TextViews
		// are not.
		if (view instanceof Button || view instanceof ImageButton) {
			view.setOnClickListener(this);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				listenToButtons(group.getChildAt(i));
			}
		}
	}

	private void hideMenu() {
		ViewGroup menuHolder = (ViewGroup) findViewById(R.id.MainLinearLayout);
		menuHolder.removeAllViews();
		findViewById(R.id.WrapperLinearLayout).setVisibility(View.GONE);
		// A value of 0 is what isPlaying requires, so input goes to the game only after this.
		currentMenu = 0;
	}

	@Override
	public void onClick(View view) {
		// Dispatch by view id only, so an id used in several menus takes the same branch. Only
		// BtnPlay and BtnBack depend on currentMenu.
		switch (view.getId()) {
		case R.id.BtnGameMode:
			showMenu(R.layout.game_menu);
			break;
		case R.id.BtnHighscores:
			showMenu(R.layout.highscore_menu);
			break;
		case R.id.BtnRegister:
			showMenu(R.layout.game_register);
			// Looks up the location in a background task for the register form.
			new UpdateLocationTask(this).execute(player);
			break;
		case R.id.BtnOptions:
			showMenu(R.layout.game_options_other);
			((CheckBox) findViewById(R.id.ShowHelpCheckBox)).setChecked(
					settings.getInt("help_shown", 1) < OnScreenHelpManager.HELP_SHOWN_LIMIT);
			break;
		case R.id.ShowHelpCheckBox:
			SharedPreferences.Editor editor = settings.edit();
			// Checked stores 1 and unchecked stores the limit, which the options check above reads
			// back as unchecked.
			editor.putInt("help_shown", ((CheckBox) view).isChecked() ? 1
					: OnScreenHelpManager.HELP_SHOWN_LIMIT);
			editor.commit();
			break;
		case R.id.ImageButtonFacebook:
			new RetrieveFacebookUserTask(this, facebook).execute();
			break;
		case R.id.BtnGameModeStory:
			showMenu(R.layout.game_story);
			break;
		case R.id.BtnStoryEpisode1:
			showMenu(R.layout.game_story_episode_1);
			break;
		case R.id.BtnStoryEpisode2:
			showMenu(R.layout.game_story_episode_2);
			break;
		case R.id.BtnMissionSelector:
			showMenu(R.layout.game_mission_selector);
			break;
		case R.id.BtnMissionEpisode1:
			showMenu(R.layout.game_mission_selector_episode_1);
			break;
		case R.id.BtnMissionEpisode2:
			showMenu(R.layout.game_mission_selector_episode_2);
			break;
		case R.id.BtnGameModeArcade:
			showMenu(R.layout.game_arcade);
			break;
		case R.id.BtnGameModeTimeTrial:
			showMenu(R.layout.game_timetrial);
			break;
		case R.id.BtnGameModeBaseDefender:
			showMenu(R.layout.game_basedefender);
			break;
		case R.id.BtnGameModeMartyr:
			showMenu(R.layout.game_martyr);
			break;
		case R.id.BtnCustomizeShip:
			showMenu(R.layout.game_martyr_choose_ship);
			break;
		case R.id.BtnCustomizeArena:
			showMenu(R.layout.game_martyr_choose_arena);
			break;
		case R.id.BtnShipNext:
			((ViewFlipper) findViewById(R.id.ViewFlipperShip)).showNext();
			break;
		case R.id.BtnShipPrevious:
			((ViewFlipper) findViewById(R.id.ViewFlipperShip)).showPrevious();
			break;
		case R.id.BtnShipSelect:
			// The displayed child's position picks the entry from SHIPS.
			currentShip = SHIPS[((ViewFlipper) findViewById(R.id.ViewFlipperShip)).getDisplayedChild()];
			showMenu(R.layout.game_martyr);
			break;
		case R.id.BtnArenaNext:
			((ViewFlipper) findViewById(R.id.ViewFlipperArena)).showNext();
			break;
		case R.id.BtnArenaPrevious:
			((ViewFlipper) findViewById(R.id.ViewFlipperArena)).showPrevious();
			break;
		case R.id.BtnArenaSelect:
			currentArena = ARENAS[((ViewFlipper) findViewById(R.id.ViewFlipperArena)).getDisplayedChild()];
			showMenu(R.layout.game_martyr);
			break;
		case R.id.BtnPlay:
			playCurrentMenu();
			break;
		case R.id.BtnMissionTrainingDay:
			startGame(GameThread.MISSION_TRAININGDAY);
			break;
		case R.id.BtnMissionFirstEncounter:
			startGame(GameThread.MISSION_FIRSTENCOUNTER);
			break;
		case R.id.BtnMissionHomeStruggle:
			startGame(GameThread.MISSION_HOMESTRUGGLE);
			break;
		case R.id.BtnMissionPaybackTime:
			startGame(GameThread.MISSION_PAYBACKTIME);
			break;
		case R.id.BtnMissionGladiator:
			startGame(GameThread.MISSION_GLADIATOR);
			break;
		case R.id.BtnMissionHonestThief:
			startGame(GameThread.MISSION_HONEST_THIEF);
			break;
		case R.id.BtnMissionGlory:
			startGame(GameThread.MISSION_GLORY);
			break;
		case R.id.BtnResume:
			resumeGame();
			break;
		case R.id.BtnQuit:
		case R.id.BtnGameOverMainMenu:
		case R.id.BtnGameOverMartyrMainMenu:
		case R.id.BtnVictoryMainMenu:
			quitToMainMenu();
			break;
		case R.id.BtnHighscorePlayer:
			retrieveHighscore("Player");
			break;
		case R.id.BtnHighscoreColony:
			retrieveHighscore("Colony");
			break;
		case R.id.BtnHighscoreMartyr:
			retrieveHighscore("Martyr");
			break;
		case R.id.BtnUpdate:
			// Takes the name from the edit field, then sends the player through UpdatePlayerTask.
			player.setName(((EditText) findViewById(R.id.RegisterEditText)).getText().toString());
			new UpdatePlayerTask(gameService, settings, this).execute(player);
			break;
		case R.id.BtnShareWithFriends:
			showMenu(R.layout.facebook_share);
			((TextView) findViewById(R.id.TextViewFacebookLine1)).setText(facebookUsername
					+ " is a pilot in Star Fighter.");
			((TextView) findViewById(R.id.TextViewFacebookLine2)).setText(player.getKills()
					+ " kills so far, ranked number " + player.getTotalRanking() + ".");
			((TextView) findViewById(R.id.TextViewFacebookLine3)).setText(
					"Join the fight: Star Fighter for Android.");
			break;
		case R.id.BtnPostOnWall:
			// The id "me" posts to the user's own wall. The three share lines are joined with
			// newlines.
			postOnWall("me", ((TextView) findViewById(R.id.TextViewFacebookLine1)).getText() + "\n"
					+ ((TextView) findViewById(R.id.TextViewFacebookLine2)).getText() + "\n"
					+ ((TextView) findViewById(R.id.TextViewFacebookLine3)).getText());
			break;
		case R.id.BtnInviteFriends:
			new RetrieveFacebookFriendsListTask(this, facebook).execute();
			break;
		case R.id.BtnBack:
			// Back from the Facebook menu goes to the main menu; back from any other menu with
			// this button returns to the Facebook menu.
			showMenu(currentMenu == R.layout.facebook ? R.layout.main_menu : R.layout.facebook);
			break;
		default:
			// Friend lines carry their FacebookFriend as a tag, so a click posts an invitation on
			// that friend's wall by id.
			if (view.getTag() instanceof FacebookFriend) {
				postOnWall(((FacebookFriend) view.getTag()).getId(), facebookUsername
						+ " invites you to join the fight in Star Fighter for Android.");
			}
			break;
		}
	}

	private void playCurrentMenu() {
		// Starts the mission of the menu now shown. A menu without a case here does nothing.
		switch (currentMenu) {
		case R.layout.game_story_episode_1:
			startGame(GameThread.MISSION_TRAININGDAY);
			break;
		case R.layout.game_story_episode_2:
			startGame(GameThread.MISSION_BROKEN_ALLIANCE);
			break;
		case R.layout.game_arcade:
			startGame(GameThread.MISSION_CHALLENGE);
			break;
		case R.layout.game_timetrial:
			startGame(GameThread.MISSION_TIMETRIAL);
			break;
		case R.layout.game_basedefender:
			startGame(GameThread.MISSION_BASEDEFENDER);
			break;
		case R.layout.game_martyr:
			startGame(GameThread.MISSION_MARTYR);
			break;
		}
	}

	private void startGame(int mission) {
		// hideMenu sets currentMenu to 0 so isPlaying can hold. Clearing gameEnded lets
		// checkGameEnded report this game.
		hideMenu();
		gameEnded = false;
		gameKills = 0;
		statusView.setObjective(null);
		gameThread.startGame(mission, true);
	}

	private void pauseGame() {
		// The game_paused menu makes currentMenu non-zero, so isPlaying turns false and input
		// stays with the activity.
		gameThread.setMode(GameThread.PAUSE);
		stopMusic();
		showMenu(R.layout.game_paused);
	}

	private void resumeGame() {
		hideMenu();
		gameThread.setMode(GameThread.RUNNING);
	}

	private void quitToMainMenu() {
		stopMusic();
		statusView.setObjective(null);
		// Starts the demo mission again behind the main menu.
		gameThread.startGame(GameThread.MISSION_DEMO, true);
		showMenu(R.layout.main_menu);
	}

	private boolean isPlaying() {
		// Requires a game thread, no menu, a non-demo game type and STATE_INGAME. Key and touch
		// input go to the game only in this case.
		return gameThread != null && currentMenu == 0 && GameThread.gameType != GameThread.GAMETYPE_DEMO
				&& gameThread.getMState() == GameThread.STATE_INGAME;
	}

	/**
	 * The menu that the back key returns to from the one shown.
	 */
	private int parentMenu(int menu) {
		switch (menu) {
		case R.layout.game_story:
		case R.layout.game_arcade:
		case R.layout.game_timetrial:
		case R.layout.game_basedefender:
		case R.layout.game_martyr:
			return R.layout.game_menu;
		case R.layout.game_story_episode_1:
		case R.layout.game_story_episode_2:
		case R.layout.game_mission_selector:
			return R.layout.game_story;
		case R.layout.game_mission_selector_episode_1:
		case R.layout.game_mission_selector_episode_2:
			return R.layout.game_mission_selector;
		case R.layout.game_martyr_choose_ship:
		case R.layout.game_martyr_choose_arena:
			return R.layout.game_martyr;
		case R.layout.highscore:
			return R.layout.highscore_menu;
		case R.layout.facebook_share:
		case R.layout.facebook_friendslist:
			return R.layout.facebook;
		// Any menu not listed, such as game_menu, highscore_menu or the options, returns to the
		// main menu.
		default:
			return R.layout.main_menu;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The checks run in order. Before prepareRun, or on the main menu, back finishes the
		// activity. In a game it pauses, and on the pause menu it resumes. On a menu during a
		// non-demo game, such as game over or victory, it quits to the main menu. Otherwise it
		// steps back to the parent menu. The key is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (gameThread == null || currentMenu == R.layout.main_menu) {
				finish();
			} else if (isPlaying()) {
				pauseGame();
			} else if (currentMenu == R.layout.game_paused) {
				resumeGame();
			} else if (GameThread.gameType != GameThread.GAMETYPE_DEMO) {
				quitToMainMenu();
			} else {
				showMenu(parentMenu(currentMenu));
			}
			return true;
		}
		// Other keys go to the game only while playing, and get default handling otherwise.
		if (isPlaying()) {
			return gameThread.doKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (isPlaying()) {
			return gameThread.doKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isPlaying()) {
			return gameThread.doTouch(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		// Pauses a running game, so on return the game_paused menu is shown rather than play going
		// on.
		if (isPlaying()) {
			pauseGame();
		}
		stopMusic();
		if (glSurfaceView != null) {
			glSurfaceView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (gameThread != null) {
			// Tells the game thread to stop running when the activity goes.
			gameThread.setRunning(false);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (glSurfaceView != null) {
			glSurfaceView.onResume();
		}
	}

	/**
	 * Acts on the messages that the game sends to the handler.
	 */
	public void handleInfo(Message msg) {
		// Each key is checked on its own, so one message can carry several actions. The status
		// view is redrawn at the end either way.
		Bundle data = msg.getData();
		if (data.containsKey("show_movie")) {
			statusView.setMovieType(data.getInt("show_movie"));
		}
		if (data.containsKey("show_movie_subtitle")) {
			String[] subtitle = data.getStringArray("show_movie_subtitle");
			// Index 0 holds the line and index 1 holds the role.
			statusView.setMovieLine(subtitle[0]);
			statusView.setMovieRole(subtitle[1]);
		}
		if (data.containsKey("show_movie_intro")) {
			statusView.setMovieLine(data.getString("show_movie_intro"));
		}
		if (data.containsKey("show_help")) {
			statusView.setShowHelpType(data.getInt("show_help"));
		}
		if (data.containsKey("start_objective")) {
			statusView.setObjective(data.getString("start_objective"));
		}
		if (data.containsKey("complete_objective")) {
			statusView.setObjective(null);
		}
		if (data.containsKey("info_key")) {
			// info_type chooses the colour in showInfo.
			showInfo(data.getString("info_key"), data.getInt("info_type"));
		}
		if (data.containsKey("info_no_entries")) {
			TextView infoTextView = (TextView) findViewById(R.id.InfoTextView);
			Animation fadeOut = new AlphaAnimation(1, 0);
			fadeOut.setDuration(1000);
			fadeOut.setAnimationListener(new InfoOutAnimation(infoTextView));
			infoTextView.startAnimation(fadeOut);
		}
		if (data.containsKey("kill_report")) {
			// Besides this game's count, each kill adds one to unreported_kills in the
			// preferences, and the commit makes it last beyond this game.
			gameKills++;
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("unreported_kills", settings.getInt("unreported_kills", 0) + 1);
			editor.commit();
			// In Martyr mode the game state also records the kill with the value carried by the
			// message.
			if (GameThread.gameType == GameThread.GAMETYPE_MARTYR) {
				((MartyrMode) gameThread.getCurrentGameState()).addKill(data.getInt("kill_report"));
			}
		}
		if (data.containsKey("state_changed")) {
			// checkGameEnded ignores every state other than game over or victory.
			checkGameEnded();
		}
		statusView.invalidate();
	}

	private void showInfo(String text, int type) {
		TextView infoTextView = (TextView) findViewById(R.id.InfoTextView);
		switch (type) {
		case Info.ALERT:
			infoTextView.setTextColor(Color.RED);
			break;
		case Info.OBJECTIVE_NEW:
		case Info.OBJECTIVE_COMPLETED:
			infoTextView.setTextColor(Color.GREEN);
			break;
		default:
			infoTextView.setTextColor(Color.WHITE);
			break;
		}
		infoTextView.setText(text);
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(500);
		fadeIn.setAnimationListener(new InfoInAnimation(infoTextView));
		infoTextView.startAnimation(fadeIn);
	}

	/**
	 * Once per game: shows game over or victory and reports the game.
	 */
	private void checkGameEnded() {
		int state = gameThread.getMState();
		// Returns when this game was already handled, during the demo, or when the state is
		// neither end state.
		if (gameEnded || GameThread.gameType == GameThread.GAMETYPE_DEMO
				|| (state != GameThread.STATE_GAME_OVER && state != GameThread.STATE_GAME_VICTORY)) {
			return;
		}
		gameEnded = true;
		stopMusic();
		// the modes set their results at the end of the frame that ended the game, under its lock
		gameThread.getLock();
		Report report = createReport();
		// The lock is released before any menu is built.
		gameThread.releaseLock();
		// Victory comes first, then Martyr game over with its score table, then the plain game
		// over with the player's stats.
		if (state == GameThread.STATE_GAME_VICTORY) {
			showMenu(R.layout.game_victory);
		} else if (GameThread.gameType == GameThread.GAMETYPE_MARTYR) {
			ScoreTable scoreTable = ((MartyrMode) gameThread.getCurrentGameState()).getScoreTable();
			showMenu(R.layout.game_gameover_martyr);
			((TextView) findViewById(R.id.StatsHonour)).setText(String.valueOf(scoreTable.getCurrentScore()));
			((TextView) findViewById(R.id.StatsPrecisionBonus)).setText(String.valueOf(scoreTable.getBonusPrecision()));
			((TextView) findViewById(R.id.StatsTotalHonour)).setText(String.valueOf(scoreTable.getFinalScore()));
		} else {
			showMenu(R.layout.game_gameover);
			showPlayerStats();
		}
		// The report is sent for every ending, victory or defeat.
		new ReportKillTask(gameService, settings, this, false).execute(report);
	}

	private Report createReport() {
		GameState gameState = gameThread.getCurrentGameState();
		Report report = new Report();
		report.setToken(player.getToken());
		report.setKills(gameKills);
		report.setGameType(GameThread.gameType);
		long time = System.currentTimeMillis();
		report.setTime(time);
		// The checksum uses the same time as the report and the token as a string, or null when
		// there is no token.
		report.setChecksum(Checksum.getChecksumParameter(
				player.getToken() == null ? null : player.getToken().toString(), time));
		if (gameState instanceof MartyrMode) {
			ScoreTable scoreTable = ((MartyrMode) gameState).getScoreTable();
			// calculateResult runs before getFinalScore is read. checkGameEnded holds the game
			// lock while this runs.
			scoreTable.calculateResult();
			report.setMartyrResult(scoreTable.getFinalScore());
			report.setMartyrShipType(currentShip);
		} else if (gameState instanceof TimeTrialMode) {
			report.setTimetrial(((TimeTrialMode) gameState).getElapsedResult());
		} else if (gameState instanceof BaseDefenderMode) {
			report.setBaseDefenderResult(((BaseDefenderMode) gameState).time);
		}
		return report;
	}

	/**
	 * Fills the game over screen from the player, again when the reported player comes back.
	 */
	private void showPlayerStats() {
		// Fills the stats only while game_gameover is shown. If the player arrives after the menu
		// has changed, nothing is written.
		if (currentMenu != R.layout.game_gameover) {
			return;
		}
		((TextView) findViewById(R.id.PersonalTotalKillScoreText)).setText(String.valueOf(player.getKills()));
		((TextView) findViewById(R.id.PersonalRankingText)).setText(String.valueOf(player.getTotalRanking()));
		((TextView) findViewById(R.id.PersonalMartyrScoreText)).setText(String.valueOf(player.getMartyrKills()));
		((TextView) findViewById(R.id.PersonalMartyrRankingText)).setText(String.valueOf(player.getMartyrRanking()));
	}

	public void playGameSound(int sound) {
		playSound(sound);
	}

	public static void playSound(int sound) {
		Integer soundId = soundPoolMap.get(sound);
		// Sounds without a mapping are skipped, and sound_enabled counts as true when unset. The
		// play call uses full volume on both channels, priority 1, no loop and normal rate.
		if (soundId != null && settings.getBoolean("sound_enabled", true)) {
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
		}
	}

	/**
	 * Loops the track of a mission: 101 planet missions, 102 in game, 103 training, 104 martyr.
	 */
	public void playMusic(int music) {
		// Stops any running track first, so at most one MediaPlayer exists. With music off or an
		// unknown code nothing plays.
		stopMusic();
		if (!settings.getBoolean("music_enabled", true)) {
			return;
		}
		int track;
		switch (music) {
		case 101:
			track = R.raw.ingame_music_planet;
			break;
		case 102:
			track = R.raw.ingame_music;
			break;
		case 103:
			track = R.raw.trainingday_music;
			break;
		case 104:
			track = R.raw.martyr_music;
			break;
		default:
			return;
		}
		mediaPlayer = MediaPlayer.create(this, track);
		mediaPlayer.setLooping(true);
		mediaPlayer.start();
	}

	private void stopMusic() {
		if (mediaPlayer != null) {
			// Stop, then release, then null, so stopMusic can be called any number of times.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Fills the player's city, country, code and address from the last known location.
	 */
	public void updateLocation(Player player) {
		// Only the network provider's last known fix is used. Without a fix the player is left
		// unchanged.
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) {
			return;
		}
		try {
			List<Address> addresses = geoCoder.getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				player.setCity(address.getLocality());
				player.setCountry(address.getCountryName());
				player.setCode(address.getCountryCode());
				player.setAddress(address.getAddressLine(0));
			}
		} catch (IOException e) {
			// Nothing is set before getFromLocation returns, so on failure the player keeps its
			// old fields. String.valueOf covers a null message.
			Log.e("Location", String.valueOf(e.getMessage()));
		}
	}

	public String getColonyName() {
		// String concatenation turns a missing city or country into the text "null".
		return player.getCity() + ", " + player.getCountry();
	}

	private void retrieveHighscore(String type) {
		// Stored so that setupHighscoreResult can name the list in the header.
		highscoreType = type;
		new RetrieveHighscoreTask(gameService, settings, this).execute(type);
	}

	public void setupHighscoreResult(List<HighscoreElement> result) {
		showMenu(R.layout.highscore);
		((TextView) findViewById(R.id.HighscoreHeaderTextView)).setText(highscoreType + " highscore");
		ViewGroup placeholder = (ViewGroup) findViewById(R.id.HighScorePlaceholder);
		// A null result shows a single failure line. Otherwise each element's strings are joined
		// with three spaces, one line per element.
		if (result == null) {
			addLine(placeholder, "The highscore could not be loaded.");
			return;
		}
		for (HighscoreElement element : result) {
			addLine(placeholder, String.join("   ", element.getElements()));
		}
	}

	private TextView addLine(ViewGroup parent, String text) {
		TextView line = new TextView(this);
		line.setText(text);
		parent.addView(line);
		return line;
	}

	public void setupRegisterInfo() {
		((EditText) findViewById(R.id.RegisterEditText)).setText(player.getName());
		((TextView) findViewById(R.id.RegisterCityTextView)).setText(player.getCity());
		((TextView) findViewById(R.id.RegisterCountryTextView)).setText(player.getCountry());
	}

	public void setFacebookUsername(String facebookUsername) {
		this.facebookUsername = facebookUsername;
	}

	public void setFacebookFriendsList(ArrayList<FacebookFriend> facebookFriendsList) {
		this.facebookFriendsList = facebookFriendsList;
	}

	public void setupFacebookUser() {
		showMenu(R.layout.facebook);
		TextView greeting = (TextView) findViewById(R.id.TextView01);
		// A null name makes the greeting a failure message and disables sharing and inviting,
		// since both use the name.
		if (facebookUsername == null) {
			greeting.setText("Facebook could not be reached.");
			findViewById(R.id.BtnShareWithFriends).setEnabled(false);
			findViewById(R.id.BtnInviteFriends).setEnabled(false);
		} else {
			greeting.setText("Hello " + facebookUsername + "!");
		}
	}

	public void setupFacebookFriendsList() {
		showMenu(R.layout.facebook_friendslist);
		ViewGroup placeholder = (ViewGroup) findViewById(R.id.FriendsPlaceholder);
		// These lines are added after showMenu has wired its buttons and are not buttons anyway,
		// so each gets its listener here.
		for (FacebookFriend friend : facebookFriendsList) {
			TextView line = addLine(placeholder, friend.getName());
			line.setTag(friend);
			line.setOnClickListener(this);
		}
	}

	private void postOnWall(String facebookUserId, String message) {
		Bundle params = new Bundle();
		params.putString("message", message);
		// Posts to the wall of the given id: "me" or a friend's id.
		new UpdateFacebookWallTask(this, facebook, facebookUserId, params).execute();
	}

	public void setupFacebookWallUpdated() {
		Toast.makeText(this, "Posted on the wall.", Toast.LENGTH_SHORT).show();
		// Goes back to the Facebook menu after the confirmation toast.
		setupFacebookUser();
	}

	public void setPlayer(Player player) {
		this.player = player;
		// runOnUiThread keeps the view updates in showPlayerStats on the UI thread, whichever
		// thread calls setPlayer.
		runOnUiThread(this::showPlayerStats);
	}

	public Player getPlayer() {
		return player;
	}

	public void setObjectPool(ObjectPool objectPool) {
		this.objectPool = objectPool;
	}

	public SpaceFactory getSpaceFactory() {
		return spaceFactory;
	}

	public static InfoHandler getHandler() {
		return handler;
	}

	public static SharedPreferences getSettings() {
		return settings;
	}

	public static void setSettings(SharedPreferences settings) {
		StarFighter.settings = settings;
	}

	public static void setGameService(GameService gameService) {
		StarFighter.gameService = gameService;
	}

	public static Vibrator getVibrator() {
		return vibrator;
	}

	public static void setVibrator(Vibrator vibrator) {
		StarFighter.vibrator = vibrator;
	}

	public static void setSoundPool(SoundPool soundPool) {
		StarFighter.soundPool = soundPool;
	}

	public static void setSoundPoolMap(HashMap<Integer, Integer> soundPoolMap) {
		StarFighter.soundPoolMap = soundPoolMap;
	}

	public static void setSpaceFactory(SpaceFactory spaceFactory) {
		StarFighter.spaceFactory = spaceFactory;
	}

	public static void setGeoCoder(Geocoder geoCoder) {
		StarFighter.geoCoder = geoCoder;
	}

	public static void setLocationManager(LocationManager locationManager) {
		StarFighter.locationManager = locationManager;
	}
}
