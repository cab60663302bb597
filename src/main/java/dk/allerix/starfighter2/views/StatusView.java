/*
 * Draws a transparent overlay on top of the game: the in-game HUD (hull bar, secondary weapon icon
 * and stock, autofire toggle, laser button), objective or score text, on-screen help arrows, tip
 * labels beside units, cutscene text or letterboxed subtitles, and a victory panel. The
 * constructor decodes the image resources, and init pre-renders the fixed bitmaps and builds every
 * Paint once. The curtain bitmap waits until the first draw, when the view size is known. Each
 * frame, dispatchDraw reads live state from the GameThread given through setGameThread, the static
 * Status.hullCount and Spaceship.autofireOn, and the values the setters store for objective, help
 * type and movie.
 */
package dk.allerix.starfighter2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.OnScreenHelp;
import dk.allerix.starfighter2.R;
import dk.allerix.starfighter2.missions.MartyrMode;
import dk.allerix.starfighter2.missions.objectives.glory.ObjectiveFinalBattle;
import dk.allerix.starfighter2.model.Movie;
import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.model.SpaceObject;
import dk.allerix.starfighter2.model.Status;
import dk.allerix.starfighter2.model.Subtitle;
import dk.allerix.starfighter2.model.units.Spaceship;

import java.text.BreakIterator;
import java.util.List;

public class StatusView extends View {

    /**
     * Shared by the objective, score, reserve and stock-count texts: 16 px, bold, white with a
     * white shadow.
     */
    private Paint pText;

    /**
     * 60x46 panel from createHUD, drawn at the top-left corner on every in-game frame; the hull
     * bar and weapon icon are placed over it by fixed offsets.
     */
    private Bitmap hud;
    /**
     * laserBtn is a 64x64 round button from createButton, shown only while autofire is off;
     * arrowIndicator is the source image rotated for each help hint.
     */
    private Bitmap arrowIndicator, laserBtn;
    /**
     * indicator is one 6x4 green hull segment, stacked once per hull point.
     */
    private Bitmap missile, mine, indicator;
    /**
     * Scratch holder for the intro sentence being drawn.
     */
    private String sentence;
    private Paint paintGameover;
    /**
     * Victory panel background, boxWidth x boxHeight, pre-rendered in init.
     */
    private Bitmap btn;
    /**
     * With boxHeight, sets the size of btn and is used to centre it on screen.
     */
    private int boxWidth = 175;
    private Paint paintText;
    private int boxHeight = 100;
    /**
     * Zero until the first draw, which copies the view size here once and builds the curtain;
     * later size changes do not refresh it.
     */
    private int width;
    private int height;

    private Paint introText;
    private Paint roleText;
    private Paint subtitleText;
    private Paint helpText;

    /**
     * Compared against the OnScreenHelp constants; any other value draws no help hint.
     */
    private int showHelpType;

    /**
     * Black band 20% of the view height, drawn at the top and bottom as letterboxing during
     * subtitles.
     */
    private Bitmap curtain;
    /**
     * Sentence splitter used to lay the intro text out one sentence per row.
     */
    private BreakIterator bi;
    private String movieLine;
    private String movieRole;
    /**
     * Chooses the cutscene overlay; only the intro and subtitle Movie types draw anything.
     */
    private int movieType;
    private GameThread gameThread;
    /**
     * Reused for every help arrow rotation, so each case resets it before setting its angle.
     */
    private Matrix m = new Matrix();
    /**
     * Rebuilt from arrowIndicator on each frame that shows a help hint.
     */
    private Bitmap rotatedArrowIndicator;
    /**
     * When null, the whole objective area is skipped, including the martyr score and the
     * final-battle reserves.
     */
    private String objective;
    private Bitmap autoFireOn, autoFireOff;

    /**
     * Decodes the five resource bitmaps, then builds the rest in init; setGameThread still has to
     * be called before the view draws.
     */
    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        missile = BitmapFactory.decodeResource(context.getResources(), R.drawable.missile_small, new BitmapFactory.Options());
        mine = BitmapFactory.decodeResource(context.getResources(), R.drawable.mine_active, new BitmapFactory.Options());
        arrowIndicator = BitmapFactory.decodeResource(context.getResources(), R.drawable.indicator_arrow, new BitmapFactory.Options());
        autoFireOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.autofire_on, new BitmapFactory.Options());
        autoFireOff = BitmapFactory.decodeResource(context.getResources(), R.drawable.autofire_off, new BitmapFactory.Options());
        init();
    }

    /**
     * Builds every paint and pre-rendered bitmap once, so dispatchDraw allocates only the rotated
     * help arrows.
     */
    private void init(){

        bi = BreakIterator.getSentenceInstance();

        createHUD(Color.parseColor("#800000"), Color.RED);
        createButtons();
        createIndicator();

        Matrix m = new Matrix();
        m.postRotate(180);

        pText = new Paint();
        pText.setStrokeWidth(1F);
        pText.setColor(Color.WHITE);
        pText.setTextSize(16);
        pText.setFakeBoldText(true);
        pText.setAntiAlias(true);
        pText.setShadowLayer(5, 5, 5, Color.WHITE);

        subtitleText = new Paint();
        subtitleText.setStrokeWidth(1F);
        subtitleText.setColor(Color.WHITE);
        subtitleText.setTextSize(14);
        subtitleText.setFakeBoldText(true);
        subtitleText.setAntiAlias(true);
        // Centre alignment makes the width / 2 x passed at draw time the midpoint of the subtitle.
        subtitleText.setTextAlign(Paint.Align.CENTER);

        introText = new Paint();
        introText.setStrokeWidth(1F);
        introText.setColor(Color.WHITE);
        introText.setTextSize(14);
        introText.setFakeBoldText(true);
        introText.setAntiAlias(true);
        // Intro lines start at x = 50 and extend to the right.
        introText.setTextAlign(Paint.Align.LEFT);

        roleText = new Paint();
        roleText.setStrokeWidth(1F);
        roleText.setColor(Color.WHITE);
        roleText.setTextSize(16);
        roleText.setFakeBoldText(true);
        roleText.setAntiAlias(true);
        // Centred like the subtitle so the role name sits above the line; its colour changes per
        // speaker in dispatchDraw.
        roleText.setTextAlign(Paint.Align.CENTER);

        helpText = new Paint();
        helpText.setStrokeWidth(1F);
        helpText.setColor(Color.WHITE);
        helpText.setTextSize(12);
        helpText.setFakeBoldText(true);
        helpText.setAntiAlias(true);

        // Victory panel: a translucent fill with a border. The gradient radius is boxWidth / 2 =
        // 87 by integer division, mirrored outward from the top-left corner.
        btn = Bitmap.createBitmap(boxWidth, boxHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(btn);

        CornerPathEffect cpe = new CornerPathEffect(12);

        Paint p = new Paint();
        p.setAntiAlias(true);
        Shader shader = new RadialGradient(
                0,
                0,
                boxWidth / 2,
                Color.LTGRAY,
                Color.DKGRAY,
                Shader.TileMode.MIRROR
        );
        p.setShader(shader);
        p.setDither(true);
        p.setPathEffect(cpe);
        // Set after the shader; paint alpha 90 of 255 scales the gradient, so the panel stays
        // see-through.
        p.setAlpha(90);

        Paint pBorder = new Paint();
        pBorder.setColor(Color.GRAY);
        pBorder.setStrokeWidth(1);
        pBorder.setStyle(Paint.Style.STROKE);
        Shader shaderBorder = new RadialGradient(
                0,
                0,
                boxWidth / 2,
                Color.WHITE,
                Color.DKGRAY,
                Shader.TileMode.MIRROR
        );
        pBorder.setShader(shaderBorder);
        pBorder.setAntiAlias(true);
        pBorder.setAlpha(130);
        pBorder.setDither(true);
        pBorder.setPathEffect(cpe);

        // The fill goes down first so the stroked border stays visible on top of it.
        c.drawRect(0, 0, boxWidth, boxHeight, p);
        c.drawRect(0, 0, boxWidth, boxHeight, pBorder);

        paintGameover = new Paint();
        paintGameover.setStrokeWidth(1F);
        paintGameover.setColor(Color.RED);
        paintGameover.setTextSize(24);
        paintGameover.setDither(true);
        paintGameover.setAntiAlias(true);

        // No text size is set here, so the victory hint uses the Paint default size.
        paintText = new Paint();
        paintText.setStrokeWidth(1F);
        paintText.setColor(Color.WHITE);
        paintText.setAntiAlias(true);
        paintText.setFakeBoldText(true);
    }

    /**
     * Needs the laid-out size, which is why dispatchDraw calls it on the first draw. Example: a
     * 480 px tall view gives Math.round(96.0) = 96 px.
     */
    private void createCurtains() {
        int heightCurt = Math.round(getHeight() * 0.2f);
        curtain = Bitmap.createBitmap(getWidth(), heightCurt, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(curtain);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.BLACK);

        // drawPaint floods the whole bitmap, so the opaque RGB_565 config is enough.
        c.drawPaint(p);
    }

    /**
     * Builds the single hull segment; dispatchDraw repeats it with a 5 px step, leaving a 1 px gap
     * between segments.
     */
    private void createIndicator() {

        int width = 6;
        int height = 4;

        indicator = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(indicator);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.GREEN);

        c.drawRect(0, 0, width, height, p);
    }

    /**
     * Draws this overlay layer each time the view is drawn; all positions are fixed pixel offsets
     * from the view's edges.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        // width doubles as the first-draw flag.
        if (width == 0) {
            width = getWidth();
            height = getHeight();
            createCurtains();
        }

        // setGameThread must be called before the first draw. STATE_GAME_VICTORY draws the victory
        // panel and STATE_INGAME the in-game HUD; any other state draws nothing on this layer.
        switch (gameThread.getMState()){

            case GameThread.STATE_GAME_VICTORY:
                // Centred by integer math. Example: 800x480 gives (800 - 175) / 2 = 312 and (480 -
                // 100) / 2 = 190.
                canvas.drawBitmap(btn, (width - boxWidth) / 2, (height - boxHeight) / 2, null);
                // The -55 and -65 offsets shift the left-aligned texts roughly to the centre.
                canvas.drawText("VICTORY!", width / 2 - 55, height / 2 , paintGameover);
                canvas.drawText("PRESS BACK BUTTON", width / 2 - 65 , height / 2 + 30, paintText);

                break;

            case GameThread.STATE_INGAME:
                Spaceship spaceship = gameThread.getSpaceship();

                // While paused, nothing in this layer is drawn: no HUD, help, tips or cutscene.
                if (gameThread.getmMode() != GameThread.PAUSE && gameThread.getMState() == GameThread.STATE_INGAME) {
                    if (objective != null) {
                        // GAMETYPE_MARTYR assumes the current game state is a MartyrMode, and the cast
                        // fails otherwise.
                        if(gameThread.getGameType() == GameThread.GAMETYPE_MARTYR){
                            MartyrMode martyrMode = (MartyrMode) gameThread.getCurrentGameState();
                            // Martyr games show the live score in place of the objective text.
                            canvas.drawText("MARTYR HONOUR: " + martyrMode.getScoreTable().getCurrentScore(), 145, 30, pText);
                        }else {

                            // The final battle shows both fleets' reserves, with labels at x 145
                            // and counts at x 290.
                            if (gameThread.getCurrentGameState().getCurrentObjective() instanceof ObjectiveFinalBattle) {
                                ObjectiveFinalBattle objectiveFinalBattle = (ObjectiveFinalBattle) gameThread.getCurrentGameState().getCurrentObjective();
                                canvas.drawText("Enemy reserve: ", 145, 30, pText);
                                canvas.drawText(String.valueOf(objectiveFinalBattle.getEnemyReserve()), 290, 30, pText);

                                canvas.drawText("Ally reserve: ", 145, 45, pText);
                                canvas.drawText(String.valueOf(objectiveFinalBattle.getAllyReserve()), 290, 45, pText);

                            } else {
                                // Sets the colour back to white before the two-row objective text.
                                pText.setColor(Color.WHITE);
                                canvas.drawText("Current objective:", 145, 15, pText);
                                canvas.drawText(objective, 145, 30, pText);
                            }
                        }
                    }

                    // Hull strength
                    canvas.drawBitmap(hud, 0, 0, null);
                    // Placed 67 and 64 px in from the bottom-right corner, so the 64x64 button
                    // touches the bottom edge.
                    if (!Spaceship.autofireOn) {
                        canvas.drawBitmap(laserBtn, width - 67, height - 64, null);
                    }

                    // The hull bar fills upward: segment i is drawn at y = 36 - 5i. Example:
                    // hullCount 7 gives y 36, 31, ..., 6, filling the HUD bar drawn from y 5 to 40
                    // at x 47.
                    int s = 0;
                    for (int i = 0; i < Status.hullCount; i++){
                        canvas.drawBitmap(indicator, 47, 36 - s, null);
                        s = s + 5;
                    }

                    // Weapon stock
                    int weaponStockAvailable = spaceship.weaponSystem.getWeaponStockAvailable(spaceship.weaponSystem.getCurrentWeaponSystem().getClass());

                    // Only missiles and mines have an icon; with any other value the slot stays
                    // empty, but the count is still drawn.
                    switch(spaceship.weaponSystem.currentSecondary){

                        case Spaceship.WEAPON_SYSTEM_MISSILES:
                            canvas.drawBitmap(missile, 6, 4, null);
                            break;

                        case Spaceship.WEAPON_SYSTEM_MINES:
                            canvas.drawBitmap(mine, 13, 13, null);
                            break;
                    }

                    // The count is drawn over the HUD circle; it is the stock of the class of the
                    // current weapon system.
                    canvas.drawText(String.valueOf(weaponStockAvailable), 28, 32, pText);

                    // HELP INDICATORS
                    switch (showHelpType){

                        case OnScreenHelp.HELP_MOVE:
                            // Every help case follows the same steps: reset the shared matrix,
                            // rotate by a fixed angle, build a new rotated bitmap, then draw it
                            // with its labels near the control it points to.
                            m.reset();
                            m.setRotate(320);
                            rotatedArrowIndicator= Bitmap.createBitmap(arrowIndicator, 0, 0, arrowIndicator.getWidth(), arrowIndicator.getHeight(), m, true);
                            canvas.drawBitmap(rotatedArrowIndicator, 100, height - 175, null);
                            canvas.drawText("VIRTUAL JOYSTICK", 125, height - 160, helpText);
                            break;

                        case OnScreenHelp.HELP_WEAPON_SWITCHER:
                            m.reset();

                            m.setRotate(45);
                            rotatedArrowIndicator= Bitmap.createBitmap(arrowIndicator, 0, 0, arrowIndicator.getWidth(), arrowIndicator.getHeight(), m, true);
                            canvas.drawBitmap(rotatedArrowIndicator, 50, 25, null);
                            canvas.drawText("SHIP STATUS", 30, 100, helpText);
                            canvas.drawText("TAP TO SWITCH WEAPON", 30, 118, helpText);

                            // The launch or drop hint appears only while stock remains, and it
                            // depends on the selected secondary.
                            if (weaponStockAvailable > 0) {

                                int centerX = width / 2;
                                int centerY = height / 2;

                                switch(spaceship.weaponSystem.currentSecondary){

                                    case Spaceship.WEAPON_SYSTEM_MISSILES:
                                        canvas.drawText("TAP ON ENEMY VESSELS TO LAUNCH MISSILE", centerX - 90, centerY + 75, helpText);
                                        break;

                                    case Spaceship.WEAPON_SYSTEM_MINES:
                                        m.reset();
                                        m.setRotate(135);
                                        rotatedArrowIndicator = Bitmap.createBitmap(arrowIndicator, 0, 0, arrowIndicator.getWidth(), arrowIndicator.getHeight(), m, true);
                                        canvas.drawBitmap(rotatedArrowIndicator, centerX - 85, centerY, null);
                                        canvas.drawText("TAP YOUR SPACESHIP TO DROP MINE", centerX - 80, centerY + 75, helpText);
                                        break;

                                }
                            }

                            break;

                        case OnScreenHelp.HELP_MINIMAP:
                            m.reset();
                            m.setRotate(135);
                            rotatedArrowIndicator= Bitmap.createBitmap(arrowIndicator, 0, 0, arrowIndicator.getWidth(), arrowIndicator.getHeight(), m, true);
                            canvas.drawBitmap(rotatedArrowIndicator, width - 100, 30, null);
                            canvas.drawText("MINIMAP", getWidth() - 180, 100, helpText);
                            canvas.drawText("FIND ENEMIES, ALLIES ETC.", width - 180, 118, helpText);
                            break;

                        case OnScreenHelp.HELP_AUTOFIRE:
                            m.reset();
                            m.setRotate(135);
                            rotatedArrowIndicator= Bitmap.createBitmap(arrowIndicator, 0, 0, arrowIndicator.getWidth(), arrowIndicator.getHeight(), m, true);
                            canvas.drawBitmap(rotatedArrowIndicator, width - 150, 5, null);
                            canvas.drawText("AUTOFIRE", getWidth() - 170, 55, helpText);
                            canvas.drawText("TAP TO ENABLE/DISABLE", width - 170, 73, helpText);
                            break;

                        case OnScreenHelp.HELP_SHOOT_MULTITOUCH:
                            m.reset();
                            m.setRotate(220);
                            rotatedArrowIndicator= Bitmap.createBitmap(arrowIndicator, 0, 0, arrowIndicator.getWidth(), arrowIndicator.getHeight(), m, true);
                            canvas.drawBitmap(rotatedArrowIndicator, width - 130, height - 120, null);
                            canvas.drawText("PUSH TO SHOOT", width - 145, height - 105, helpText);
                            break;
                    }

                    // Tips beside their units
                    drawIndicators(canvas, gameThread.getEnemies());
                    drawIndicators(canvas, gameThread.getAllies());

                    // AutoFire
                    if(Spaceship.autofireOn){
                        canvas.drawBitmap(autoFireOn, width - 90, 0, null);
                        helpText.setTextSize(9);
                        canvas.drawText("Autofire is on", width - 150, 15, helpText);
                    }else{
                        canvas.drawBitmap(autoFireOff, width - 90, 0, null);
                        helpText.setTextSize(9);
                        canvas.drawText("Autofire is off", width - 150, 15, helpText);
                    }
                    // the help labels keep their own size
                    helpText.setTextSize(12);

                    // CutScene
                    switch(movieType){

                        // Blacks out the whole frame, then draws one sentence per row from y = 50
                        // in 18 px steps. Example: "Go. Fight." draws "Go. " at y 50 and "Fight."
                        // at y 68. movieLine must be set beforehand.
                        case Movie.MOVIE_TYPE_INTRO:
                            canvas.drawColor(Color.BLACK);
                            int yPos = 50;
                            bi.setText(movieLine);
                            int start = 0;
                            while (bi.next() != BreakIterator.DONE) {
                                // Cuts from the previous boundary to the current one, so each row
                                // keeps its trailing space.
                                sentence = movieLine.substring(start, bi.current());
                                canvas.drawText(sentence, 50, yPos, introText);
                                yPos = yPos + 18;
                                start = bi.current();
                            }
                            break;

                        case Movie.MOVIE_TYPE_SUBTITLE:
                            // Letterbox: one curtain at the top and one flush with the bottom
                            // edge.
                            canvas.drawBitmap(curtain, 0, 0, null);
                            canvas.drawBitmap(curtain, 0, height - curtain.getHeight(), null);

                            // Name
                            if(movieRole.equals(Subtitle.MOVIE_ROLE_ALLIED_COMMANDER)){
                                roleText.setColor(Color.GREEN);

                            }else if(movieRole.equals(Subtitle.MOVIE_ROLE_ENEMY_COMMANDER)){
                                roleText.setColor(Color.RED);

                            }else if(movieRole.equals(Subtitle.MOVIE_ROLE_ENEMY_PRISON_COMMANDER)){
                                roleText.setColor(Color.RED);

                            }else if(movieRole.equals(Subtitle.MOVIE_ROLE_YOU)){
                                roleText.setColor(Color.GREEN);

                            }else if(movieRole.equals(Subtitle.MOVIE_ROLE_DEFECTOR)){
                                roleText.setColor(Color.GREEN);
                            }
                            canvas.drawText("- " + movieRole + " -", width / 2, height - 45, roleText);

                            // The line is drawn in quotes on a single row with no wrapping, so
                            // long lines can run past the screen edges.
                            canvas.drawText("\"" + movieLine + "\"", width / 2, height - 20, subtitleText);
                            break;
                    }
                }

                break;
        }
    }

    /**
     * Draws each visible unit's indicator text just to the right of the unit. Example: centerX 100
     * and textureWidth 32 give x = 100 + 16 + 4 = 120; with height 480, centerY 100 gives y 380.
     */
    private void drawIndicators(Canvas canvas, List<SpaceObject> units) {
        // The game thread changes the list meanwhile; a unit that is gone is drawn next time.
        try {
            for (int i = 0; i < units.size(); i++) {
                SpaceObject unit = units.get(i);
                if (unit.visible && unit.getIndicator() != null) {
                    // game y grows upwards, the canvas' downwards
                    canvas.drawText(unit.getIndicator().getText(), unit.getCenterX() + unit.textureWidth / 2 + 4,
                            height - unit.getCenterY(), helpText);
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Read on the next draw; null hides the objective area.
     */
    public void setObjective(String objective) {
        this.objective = objective;
    }

    /**
     * Pre-renders the HUD panel: a translucent gradient box from color1 to color2 with a red-grey
     * border, a circle at (20, 20) with radius 20 framing the weapon icon and count, and a bar
     * from x 45 to 55 and y 5 to 40 framing the hull segments.
     */
    private void createHUD(int color1, int color2) {

        int width = 60;
        int height = 46;

        hud = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(hud);

        CornerPathEffect cpe = new CornerPathEffect(6);

        Paint p = new Paint();
        p.setAntiAlias(true);
        Shader shader = new RadialGradient(
                0,
                0,
                width / 2,
                color1,
                color2,
                Shader.TileMode.MIRROR
        );
        p.setShader(shader);
        p.setDither(true);
        p.setPathEffect(cpe);

        // Alpha 120 keeps the panel background half see-through under the icon and bar.
        p.setAlpha(120);

        Paint pBorder = new Paint();
        pBorder.setColor(Color.GRAY);
        pBorder.setStrokeWidth(3);
        pBorder.setStyle(Paint.Style.STROKE);
        Shader shaderBorder = new RadialGradient(
                0,
                0,
                width / 2,
                Color.RED,
                Color.DKGRAY,
                Shader.TileMode.MIRROR
        );
        pBorder.setShader(shaderBorder);
        pBorder.setAntiAlias(true);
        pBorder.setDither(true);
        pBorder.setPathEffect(cpe);

        Paint pStockBorder = new Paint();
        pStockBorder.setColor(Color.WHITE);
        pStockBorder.setStrokeWidth(2);
        pStockBorder.setStyle(Paint.Style.STROKE);
        Shader shaderStockBorder = new RadialGradient(
                0,
                0,
                width / 2,
                Color.RED,
                Color.DKGRAY,
                Shader.TileMode.MIRROR
        );
        pStockBorder.setShader(shaderStockBorder);
        pStockBorder.setAntiAlias(true);
        pStockBorder.setDither(true);
        pStockBorder.setPathEffect(cpe);

        Paint pStock = new Paint();
        pStock.setAntiAlias(true);
        pStock.setAlpha(200);
        Shader shaderStock = new RadialGradient(
                0,
                0,
                width / 2,
                Color.GRAY,
                Color.DKGRAY,
                Shader.TileMode.MIRROR
        );
        pStock.setShader(shaderStock);
        pStock.setDither(true);
        pStock.setPathEffect(cpe);

        c.drawRect(0, 0, width, height, p);
        c.drawRect(0, 0, width, height, pBorder);

        // Filled first, then stroked, so the white-shaded ring sits on top; dispatchDraw places
        // the missile at (6, 4), the mine at (13, 13) and the count at (28, 32) inside it.
        c.drawCircle(20, 20, 20, pStock);
        c.drawCircle(20, 20, 20, pStockBorder);

        pStock.setPathEffect(null);
        pStockBorder.setPathEffect(null);

        c.drawRect(45, 5, 55, 40, pStock);
        c.drawRect(45, 5, 55, 40, pStockBorder);
    }

    /**
     * Only the laser button is pre-rendered, sized 64x64.
     */
    private void createButtons() {

        laserBtn = createButton(64, 64, SpaceFactory.GFX_BUTTON_LASER, "LASER");
    }

    /**
     * Static, so other classes can build a round button bitmap of any size. The label is drawn at
     * a fixed (10, 36) whatever the size, so it only fits buttons near 64x64.
     */
    public static Bitmap createButton(int width, int height, int type, String text) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);

        Paint p = new Paint();
        p.setAlpha(170);
        p.setAntiAlias(true);
        Shader shader = new RadialGradient(
                0,
                0,
                width / 2,
                Color.RED,
                Color.parseColor("#800000"),
                Shader.TileMode.MIRROR
        );
        p.setShader(shader);
        p.setDither(true);

        Paint pText = new Paint();
        pText.setColor(Color.WHITE);
        pText.setStrokeWidth(1F);
        pText.setAntiAlias(true);
        pText.setFakeBoldText(true);
        pText.setTextSize(16);
        pText.setShadowLayer(6, 5, 5, Color.BLACK);

        Path path = new Path();
        // The path is built here but is not drawn in the code below.
        path.addCircle(width / 2, height / 2, height / 2, Path.Direction.CW);

        Paint pBorder = new Paint();
        pBorder.setColor(Color.WHITE);
        pBorder.setStrokeWidth(3);
        pBorder.setStyle(Paint.Style.STROKE);
        Shader shaderBorder = new RadialGradient(
                0,
                0,
                width / 2,
                Color.WHITE,
                Color.RED,
                Shader.TileMode.MIRROR
        );
        pBorder.setShader(shaderBorder);
        pBorder.setAntiAlias(true);
        pBorder.setDither(true);

        c.drawCircle(width / 2, height / 2, height / 2, p);
        // The radius is inset by 2 because the 3 px stroke extends 1.5 px past it. For 64 px, the
        // outer edge is at 30 + 1.5 = 31.5, inside the 32 px half-width.
        c.drawCircle(width / 2, height / 2, height / 2 - 2, pBorder);

        c.drawText(text, 10, 36, pText);

        return bitmap;
    }

    /**
     * Takes an OnScreenHelp constant; the chosen hint appears from the next in-game frame until it
     * is changed.
     */
    public void setShowHelpType(int showHelpType) {
        this.showHelpType = showHelpType;
    }

    /**
     * Picks the cutscene branch on the next draw. The intro needs movieLine; the subtitle needs
     * both movieLine and movieRole.
     */
    public void setMovieType(int movieType) {
        this.movieType = movieType;
    }

    /**
     * Intro text is split into sentences at draw time; subtitle text is drawn quoted as one row.
     */
    public void setMovieLine(String movieLine) {
        this.movieLine = movieLine;
    }

    /**
     * Matched against the Subtitle role constants to colour the name, which is also drawn as
     * given.
     */
    public void setMovieRole(String movieRole) {
        this.movieRole = movieRole;
    }

    /**
     * Supplies the state, mode, game type, spaceship, objective and unit lists that dispatchDraw
     * queries on every frame.
     */
    public void setGameThread(GameThread gameThread) {
        this.gameThread = gameThread;
    }
}
