/*
 * Builds every bitmap the game draws, either decoding drawable resources or painting them on a
 * Canvas, and keeps them in a static map keyed by SpaceFactory ids until they become OpenGL ES
 * textures. Constructing the manager, or calling reset, fills the map with bitmaps only.
 * loadTextures must then run with a GL context: it turns each bitmap into a texture name and
 * releases the bitmap, after which findTextureName answers lookups. All state is static, so every
 * instance and caller shares one map and one set of scratch arrays. findCurrentBackground decodes
 * and uploads any id missing from the map on first request, and cleanupTextures deletes the GL
 * names the map holds.
 */
package dk.allerix.starfighter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.opengl.GLUtils;
import android.util.Log;

import dk.allerix.starfighter2.model.SpaceFactory;
import dk.allerix.starfighter2.views.StatusView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Has no per-instance state; the constructor only seeds the shared static fields and runs reset,
 * so a second construction rebuilds the whole map and replaces the scratch arrays.
 */
public class TextureManager {

	/**
	 * Decode options shared by every resource decode in loadBitmap(int); the constructor sets
	 * RGB_565 on them as the preferred config, which the decoder treats as a preference.
	 */
	private static BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
	/**
	 * Maps a SpaceFactory id to its TextureReference. Before loadTextures an entry carries a
	 * bitmap; afterwards it carries a GL texture name and a null bitmap. A put under an id already
	 * present replaces the earlier entry.
	 */
	private static HashMap<Integer, TextureReference> textureMap = new HashMap<Integer, TextureReference>();
	/**
	 * False from reset until loadTextures has walked the whole map.
	 */
	private static boolean texturesLoaded;

	/**
	 * One-slot out array for glGenTextures, reused by every upload so no call allocates.
	 */
	private static int[] mTextureNameWorkspace;
	/**
	 * Four ints (x, y, width, height) handed to GL_TEXTURE_CROP_RECT_OES, overwritten on each
	 * upload.
	 */
	private static int[] mCropWorkspace;
	/**
	 * Supplies Resources for every decode; it must be set before reset runs, because reset decodes
	 * drawables through loadBitmap(int).
	 */
	private static Context context;

	public TextureManager(Context context) {
		// Set before reset so the decodes that reset triggers already use RGB_565 as their
		// preference.
		sBitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		// Assigned before reset for the same reason: createStatics calls loadBitmap(int), which
		// reads this field.
		TextureManager.context = context;
		reset();

		// The workspaces are used only on the GL upload path, which reset never reaches, so
		// allocating them after reset is enough.
		mTextureNameWorkspace = new int[1];
		mCropWorkspace = new int[4];
	}

	/**
	 * Runs in this order: star layer, HUD pieces (including GFX_JOYSTICK_PAD), mine and chaff
	 * fragments, the shot and resource statics, then the texts. Each step puts under its own ids,
	 * so if two steps shared an id, the later bitmap would be the one left in the map.
	 */
	private static void setupBitmapTextures() {

		createStarLayer(512, 512);
		createHUD();
		createExplosionMineFragments();
		createExplosionChaffFragments();
		createStatics();
		createTexts();
	}

	/**
	 * Drops every entry without deleting GL names, so cleanupTextures has to run first if the old
	 * textures should be freed. The gc call is only a hint to reclaim the dropped bitmaps before
	 * new ones are decoded.
	 */
	public static void reset() {
		texturesLoaded = false;
		textureMap.clear();
		Runtime.getRuntime().gc();
		// Refills the map with bitmaps only; nothing reaches GL until loadTextures is called.
		setupBitmapTextures();

	}

	/**
	 * Returns amount random points for the 16 by 16 fragment bitmaps. Each coordinate comes from
	 * nextInt(17), so it lies in 0 to 16 inclusive, and points may repeat. Example: amount 9 gives
	 * nine Points such as (3, 16) and (0, 7).
	 */
	private static Point[] createPoints(int amount) {
		Point[] coords = new Point[amount];
		Random rnd = new Random();
		for (int i = 0; i < coords.length; i++) {
			Point point = new Point(rnd.nextInt(17), rnd.nextInt(17));
			coords[i] = point;
		}
		return coords;
	}

	/**
	 * Uploads all prepared bitmaps to GL; the bitmaps are released afterwards.
	 */
	public static void loadTextures(GL10 gl) {
		// Both names hold the GL name generated for the previous entry in this pass, starting at
		// -1 before any upload.
		int lastLoadedTextureName = -1;
		int lastTextureName = -1;

		TextureReference textureRef;

		// HashMap iteration order is unspecified, so texture names are generated in no fixed id
		// order.
		Collection<TextureReference> values = textureMap.values();
		for (Iterator<TextureReference> it = values.iterator(); it.hasNext();) {
			textureRef = it.next();

			// An entry is uploaded unless its textureName already equals the name produced for the
			// previous entry; in that case it reuses that name without another upload.
			if (textureRef.textureName != lastLoadedTextureName) {
				lastTextureName = loadBitmap(gl, textureRef.bitmap);
				lastLoadedTextureName = lastTextureName;
			}
			// With a null gl, loadBitmap returns -1, and that value is what gets stored here.
			textureRef.textureName = lastTextureName;
			// Dropping the reference means the entry can't be uploaded again until reset rebuilds
			// it; after a real upload the bitmap has already been recycled.
			textureRef.bitmap = null;

		}
		// Set only after the loop, so a true value means every entry present at that point was
		// given a texture name.
		texturesLoaded = true;
	}

	/**
	 * Deletes the GL name of each map entry one at a time. The entries stay in the map, holding
	 * their deleted names, until reset clears it.
	 */
	public static void cleanupTextures(GL10 gl) {
		int[] textureToDelete = new int[1];

		for (TextureReference textureRef : textureMap.values()) {

			textureToDelete[0] = textureRef.textureName;
			gl.glDeleteTextures(1, textureToDelete, 0);

		}
	}

	/**
	 * Generates a texture name, binds it, sets linear filtering, edge clamping and modulate mode,
	 * uploads the bitmap and sets the crop rectangle used by the OES draw-texture calls. With a
	 * null gl it returns -1 and leaves the bitmap untouched; otherwise the bitmap is recycled
	 * here, so the caller must not draw it afterwards.
	 */
	private static int loadBitmap(GL10 gl, Bitmap bitmap) {
		int textureName = -1;

		if (gl != null) {

			// glGenTextures writes the new name into slot 0 of the shared workspace, which the
			// next line reads back.
			gl.glGenTextures(1, mTextureNameWorkspace, 0);

			textureName = mTextureNameWorkspace[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);

			// Linear filtering smooths scaled sprites, and clamping on both axes stops texels from
			// the opposite edge being sampled at the borders.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
					GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
					GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
					GL11.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
					GL11.GL_CLAMP_TO_EDGE);
			// MODULATE multiplies each texel by the current GL colour, so drawing code can tint or
			// fade a sprite without a new texture.
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_MODULATE);
			// Uploads mip level 0 using the bitmap's own pixel format, with no border.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			// The crop starts at the bottom row with a negative height so the image comes out
			// upright, since bitmap rows run top to bottom. Example: a 64 by 32 bitmap gives {0,
			// 32, 64, -32}.
			mCropWorkspace[0] = 0;
			mCropWorkspace[1] = bitmap.getHeight();
			mCropWorkspace[2] = bitmap.getWidth();
			mCropWorkspace[3] = -bitmap.getHeight();
			// The pixels now live in GL, so the Java-side copy is freed; the crop values above are
			// read before this call.
			bitmap.recycle();

			((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
					GL11Ext.GL_TEXTURE_CROP_RECT_OES, mCropWorkspace, 0);

			// The GL11 cast above needs a context that supports GL11. glGetError then reports an
			// error raised by the preceding calls, and a clean upload is logged as well.
			int error = gl.glGetError();
			if (error != GL10.GL_NO_ERROR) {
				Log.e("TEXTURE LOAD FAILED", "Texture Load GLError: " + error);
			} else {
				Log.i("TEXTURE LOADED", "Texture Load GLError: "
						+ error);
			}

		}

		// -1 when gl was null, otherwise the name generated above.
		return textureName;
	}

	/**
	 * Returns the stored GL name of an entry. The id must be in the map: for an unknown id, get
	 * returns null and the field access throws NullPointerException.
	 */
	public static int findTextureName(int textureId) {

		return textureMap.get(textureId).textureName;
	}

	/**
	 * Returns the GL name for textureId, decoding and uploading it on the first request and
	 * caching the entry so later calls skip that work. If gl is null the upload is skipped and -1
	 * is cached for that id.
	 */
	public static int findCurrentBackground(int textureId, GL10 gl) {

		TextureReference textureReference = textureMap.get(textureId);
		if (textureReference == null) {
			// Load the texturereference
			Bitmap bitmap = loadBitmap(textureId);
			textureReference = new TextureReference(bitmap);
			textureReference.textureName = loadBitmap(gl,
					textureReference.bitmap);
			// Cached like the preloaded entries, so the next reset drops it with the rest.
			textureMap.put(textureId, textureReference);
		}
		return textureReference.textureName;
	}

	/**
	 * True only between a completed loadTextures and the next reset.
	 */
	public static boolean isTexturesLoaded() {
		return texturesLoaded;
	}

	/**
	 * Builds one random fragment for every int id from EXPLOSION_MINE_FRAGMENT1 up to, but
	 * excluding, EXPLOSION_GROUND_FRAGMENT1, so every id in that range gets an entry. Each
	 * fragment gets its own nine random points, so no two look alike.
	 */
	private static void createExplosionMineFragments() {

		for (int i = SpaceFactory.EXPLOSION_MINE_FRAGMENT1; i < SpaceFactory.EXPLOSION_GROUND_FRAGMENT1; i++) {
			Point[] points = createPoints(9);
			TextureReference textureRef = new TextureReference(
					createExplosionMineFragment(points));
			textureMap.put(i, textureRef);
		}
	}

	/**
	 * Both loop bounds are EXPLOSION_CHAFF_FRAGMENT1, so exactly one chaff texture is built, from
	 * 20 random points.
	 */
	private static void createExplosionChaffFragments() {

		for (int i = SpaceFactory.EXPLOSION_CHAFF_FRAGMENT1; i <= SpaceFactory.EXPLOSION_CHAFF_FRAGMENT1; i++) {
			Point[] points = createPoints(20);
			TextureReference textureRef = new TextureReference(
					createExplosionChaffFragment(points));
			textureMap.put(i, textureRef);
		}
	}

	/**
	 * Paints an 8 by 8 shot sprite. Single types get one 4 px vertical line at x = 4, covering x 2
	 * to 6. Double types get lines at x = 0 and x = 8; half of each is clipped, leaving 2 px
	 * strips at both sides. An unlisted type returns the blank bitmap.
	 */
	@SuppressWarnings("deprecation")
	private static Bitmap createShot(int type) {

		int w = 8;
		int h = 8;

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStrokeWidth(4);

		// Each gradient is centred on the top-left corner with radius 4 and mirrored beyond it.
		// With null positions the four colours sit evenly at 0, 1/3, 2/3 and 1 of the radius,
		// about 0, 1.33, 2.67 and 4 px from that corner.
		switch (type) {
		case SpaceFactory.SHOT_MAGENTA:
			RadialGradient shader = new RadialGradient(0, 0, w / 2, new int[] {
					Color.WHITE, Color.MAGENTA, Color.MAGENTA, Color.WHITE },
					null, Shader.TileMode.MIRROR);
			p.setShader(shader);
			c.drawLine((float) w / 2, 0, (float) w / 2, h, p);
			break;
		case SpaceFactory.SHOT_MAGENTA_DOUBLE:
			RadialGradient shader2 = new RadialGradient(0, 0, w / 2, new int[] {
					Color.WHITE, Color.MAGENTA, Color.MAGENTA, Color.WHITE },
					null, Shader.TileMode.MIRROR);
			p.setShader(shader2);
			c.drawLine(0, 0, 0, h, p);
			c.drawLine(w, 0, w, h, p);
			break;
		case SpaceFactory.SHOT_GREEN:
			RadialGradient shader3 = new RadialGradient(0, 0, w / 2, new int[] {
					Color.WHITE, Color.GREEN, Color.GREEN, Color.WHITE }, null,
					Shader.TileMode.MIRROR);
			p.setShader(shader3);
			c.drawLine((float) w / 2, 0, (float) w / 2, h, p);
			break;
		case SpaceFactory.SHOT_GREEN_DOUBLE:
			RadialGradient shader4 = new RadialGradient(0, 0, w / 2, new int[] {
					Color.WHITE, Color.GREEN, Color.GREEN, Color.WHITE }, null,
					Shader.TileMode.MIRROR);
			p.setShader(shader4);
			c.drawLine(0, 0, 0, h, p);
			c.drawLine(w, 0, w, h, p);
			break;
		case SpaceFactory.SHOT_YELLOW:
			RadialGradient shader5 = new RadialGradient(0, 0, w / 2, new int[] {
					Color.WHITE, Color.YELLOW, Color.YELLOW, Color.WHITE },
					null, Shader.TileMode.MIRROR);
			p.setShader(shader5);
			c.drawLine((float) w / 2, 0, (float) w / 2, h, p);
			break;
		case SpaceFactory.SHOT_YELLOW_DOUBLE:
			RadialGradient shader6 = new RadialGradient(0, 0, w / 2, new int[] {
					Color.WHITE, Color.YELLOW, Color.YELLOW, Color.WHITE },
					null, Shader.TileMode.MIRROR);
			p.setShader(shader6);
			c.drawLine(0, 0, 0, h, p);
			c.drawLine(w, 0, w, h, p);
			break;
		case SpaceFactory.SHOT_RED:
			RadialGradient shader7 = new RadialGradient(0, 0, w / 2, new int[] {
					Color.WHITE, Color.RED, Color.RED, Color.WHITE }, null,
					Shader.TileMode.MIRROR);
			p.setShader(shader7);
			c.drawLine((float) w / 2, 0, (float) w / 2, h, p);
			break;
		case SpaceFactory.SHOT_RED_DOUBLE:
			RadialGradient shader8 = new RadialGradient(0, 0, w / 2, new int[] {
					Color.WHITE, Color.RED, Color.RED, Color.WHITE }, null,
					Shader.TileMode.MIRROR);
			p.setShader(shader8);
			c.drawLine(0, 0, 0, h, p);
			c.drawLine(w, 0, w, h, p);
			break;
		// Here the outer stop is red, not white, so the mirrored bands turn at red instead of
		// white.
		case SpaceFactory.SHOT_DARKRED:
			RadialGradient shader9 = new RadialGradient(0, 0, w / 2, new int[] {
					Color.WHITE, Color.parseColor("#800000"),
					Color.parseColor("#800000"), Color.RED }, null,
					Shader.TileMode.MIRROR);
			p.setShader(shader9);
			c.drawLine((float) w / 2, 0, (float) w / 2, h, p);
			break;

		}

		return bitmap;

	}

	/**
	 * Builds the AID_GOLIATH pickup: an ARGB bitmap the size of the AID_RAW drawable, with the
	 * goliath shot graphic drawn 8 px right and down from its top-left corner. Any part of the
	 * shot past the edges is clipped. AID_RAW must decode, or raw.getWidth throws.
	 */
	@SuppressWarnings("deprecation")
	private static Bitmap createGoliath() {
		Bitmap raw = loadBitmap(SpaceFactory.AID_RAW);
		Bitmap bitmap = Bitmap.createBitmap(raw.getWidth(), raw.getHeight(),
				Bitmap.Config.ARGB_8888);

		Bitmap goliath = loadBitmap(SpaceFactory.SHOT_GOLIATH);

		Canvas c = new Canvas(bitmap);
		c.drawBitmap(bitmap, 0, 0, null);
		c.drawBitmap(raw, 0, 0, null);
		c.drawBitmap(goliath, 8, 8, null);
				
		return bitmap;

	}

	/**
	 * Registers one message texture per text id; each string is painted once per reset.
	 */
	private static void createTexts() {
		createText(SpaceFactory.TEXT_REPAIRS, "+10 REPAIRS");
		createText(SpaceFactory.TEXT_MINE, "+2 MINES");
		createText(SpaceFactory.TEXT_MISSILE, "+2 MISSILES");
		createText(SpaceFactory.TEXT_PROPHET, "PROPHET");
		createText(SpaceFactory.TEXT_GOLIATH, "GOLIATH LASERS");
		createText(SpaceFactory.TEXT_SHIELD, "SHIELD");
		createText(SpaceFactory.TEXT_MESSIAS, "MESSIAS LAUNCHED");

	}

	/**
	 * Draws text in 14 px white fake-bold with a yellow glow of radius 5, baseline at y = 16,
	 * starting at x = 0, in a transparent 128 by 128 bitmap. Glyphs reaching past 128 px are cut
	 * off, and the rest of the bitmap stays empty.
	 */
	@SuppressWarnings("deprecation")
	private static void createText(int type, String text) {

		int w = 128;
		int h = 128;

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.WHITE);
		p.setShadowLayer(5, 0f, 0f, Color.parseColor("#f8ef03"));
		p.setTextSize(14);
		p.setStrokeWidth(1);
		p.setFakeBoldText(true); 

		c.drawText(text, 0, 16, p);

		TextureReference textureRef = new TextureReference(bitmap);
		textureMap.put(type, textureRef);

	}

	/**
	 * Draws one dot per point on a transparent 16 by 16 bitmap, using a fresh Random. r from
	 * nextInt(4) maps 0 and 3 to green, so green is picked half the time and light gray and yellow
	 * a quarter each. One draw in six, when nextInt(6) returns 2, gets a 2 px stroke; the rest are
	 * 1 px.
	 */
	@SuppressWarnings("deprecation")
	private static Bitmap createExplosionMineFragment(Point[] points) {

		Paint p = new Paint();
		Random rnd = new Random();

		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);

		int r;
		int strokeWidth;
		int color;

		for (int i = 0; i < points.length; i++) {

			r = rnd.nextInt(4);
	
			color = 0x0;
			switch (r) {
			case 0:
				color = Color.GREEN;
				break;
			case 1:
				color = Color.LTGRAY;
				
				break;
			case 2:
				color = Color.YELLOW;
				break;
			case 3:
				color = Color.GREEN;
				break;
			}

			strokeWidth = rnd.nextInt(6) == 2 ? 2 : 1;

			p.setStrokeWidth(strokeWidth);
			p.setColor(color);

			c.drawPoint(points[i].x, points[i].y, p);

		}

		return bitmap;

	}

	/**
	 * Like the mine fragment, but r ranges over 0 to 7 and only 0 to 3 set a colour: white and
	 * light gray a quarter of the time each. Example: of 20 points, about 10 show on average.
	 */
	@SuppressWarnings("deprecation")
	private static Bitmap createExplosionChaffFragment(Point[] points) {

		Paint p = new Paint();
		Random rnd = new Random();

		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);

		int r;
		int strokeWidth;
		int color;

		for (int i = 0; i < points.length; i++) {

			r = rnd.nextInt(8);
	

			// Resetting to 0x0 on each pass makes r from 4 to 7 give a fully transparent,
			// invisible dot instead of repeating the previous dot's colour.
			color = 0x0;
			switch (r) {
			case 0:
				color = Color.WHITE;
				break;
			case 1:
				color = Color.LTGRAY;
				break;
			case 2:
				color = Color.WHITE;
				break;
			case 3:
				color = Color.LTGRAY;
				
				break;
			}

			strokeWidth = rnd.nextInt(6) == 2 ? 2 : 1;

			p.setStrokeWidth(strokeWidth);
			p.setColor(color);

			c.drawPoint(points[i].x, points[i].y, p);

		}

		return bitmap;

	}

	/**
	 * Draws 150 stars at random positions on a transparent w by h bitmap, each white, light gray,
	 * magenta or blue with equal odds, and stores it as BACKGROUND_STARS. Positions may repeat, in
	 * which case the later star covers the earlier.
	 */
	private static void createStarLayer(int w, int h) {
		Paint p = new Paint();
		p.setAlpha(210);
		p.setStrokeWidth(1);
		Random rnd = new Random();

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);

		// Declared outside the loop, but every value of nextInt(4) hits a case, so each star sets
		// its own colour.
		int color = 0x0;
		int r;
		for (int i = 0; i < 150; i++) {

			r = rnd.nextInt(4);
			
			switch (r) {
			case 0:
				color = Color.WHITE;
				break;
			case 1:
				color = Color.LTGRAY;
				break;
			case 2:
				color = Color.MAGENTA;
				break;
			case 3:
				color = Color.BLUE;
				break;
			}

			p.setColor(color);

			// nextInt(w) and nextInt(h) keep every star inside the bitmap: 0 to 511 on each axis
			// for the 512 by 512 call.
			c.drawPoint(rnd.nextInt(w), rnd.nextInt(h), p);

		}

		TextureReference textureRef = new TextureReference(bitmap);
		textureMap.put(SpaceFactory.BACKGROUND_STARS, textureRef);
	}

	/**
	 * Registers one texture per listed id. A rotating entry is turned 270 degrees, which swaps
	 * width and height, so 32 by 64 becomes 64 by 32. The shots, ships, missile and mines rotate;
	 * the shield, planets, clouds, pickups, ground structures, explosions, backgrounds and
	 * joystick stick keep their orientation. Shots and AID_GOLIATH are painted in code; every
	 * other bitmap is decoded through loadBitmap(int).
	 */
	@SuppressWarnings("deprecation")
	private static void createStatics() {

		// After the 270 degree turn, each shot's vertical line lies horizontal.
		createStatic(SpaceFactory.SHOT_MAGENTA, createShot(SpaceFactory.SHOT_MAGENTA), true);
		createStatic(SpaceFactory.SHOT_MAGENTA_DOUBLE, createShot(SpaceFactory.SHOT_MAGENTA_DOUBLE), true);
		createStatic(SpaceFactory.SHOT_GREEN, createShot(SpaceFactory.SHOT_GREEN), true);
		createStatic(SpaceFactory.SHOT_GREEN_DOUBLE, createShot(SpaceFactory.SHOT_GREEN_DOUBLE), true);
		createStatic(SpaceFactory.SHOT_YELLOW, createShot(SpaceFactory.SHOT_YELLOW), true);
		createStatic(SpaceFactory.SHOT_YELLOW_DOUBLE, createShot(SpaceFactory.SHOT_YELLOW_DOUBLE), true);
		createStatic(SpaceFactory.SHOT_RED, createShot(SpaceFactory.SHOT_RED), true);
		createStatic(SpaceFactory.SHOT_RED_DOUBLE, createShot(SpaceFactory.SHOT_RED_DOUBLE), true);
		createStatic(SpaceFactory.SHOT_DARKRED, createShot(SpaceFactory.SHOT_DARKRED), true);

		// Shield
		createStatic(SpaceFactory.SHIELD, false);
		
		// Goliath
		createStatic(SpaceFactory.SHOT_GOLIATH, true);

		createStatic(SpaceFactory.WARRIOR, true);
		createStatic(SpaceFactory.HUNTER, true);
		createStatic(SpaceFactory.AVENGER, true);

		createStatic(SpaceFactory.T100, true);
		createStatic(SpaceFactory.T105, true);

		createStatic(SpaceFactory.B100, true);

		createStatic(SpaceFactory.ENEMY_ELITE, true);

		createStatic(SpaceFactory.ENEMY_HERO, true);

		createStatic(SpaceFactory.BLUE_T100, true);
		createStatic(SpaceFactory.BLUE_T105, true);
		createStatic(SpaceFactory.BLUE_B105, true);

		createStatic(SpaceFactory.GOLD_T100, true);
		createStatic(SpaceFactory.GOLD_T105, true);
		createStatic(SpaceFactory.GOLD_B105, true);

		createStatic(SpaceFactory.GREEN_AVENGER, true);
		createStatic(SpaceFactory.GREEN_HUNTER, true);
		createStatic(SpaceFactory.GREEN_WARRIOR, true);
		createStatic(SpaceFactory.PROPHET, true);

		createStatic(SpaceFactory.MISSILE, true);

		createStatic(SpaceFactory.ALLY_TRANSPORT, true);

		createStatic(SpaceFactory.ENEMY_TRANSPORT, true);

		createStatic(SpaceFactory.ALLY_MOTHERSHIP, true);

		createStatic(SpaceFactory.ENEMY_MOTHERSHIP, true);

		createStatic(SpaceFactory.BLUE_CRUISER, true);

		createStatic(SpaceFactory.MINE_ACTIVE, true);
		createStatic(SpaceFactory.MINE_PASSIVE, true);
		createStatic(SpaceFactory.MINE_ACTIVE_ENEMY, true);
		createStatic(SpaceFactory.MINE_PASSIVE_ENEMY, true);

		createStatic(SpaceFactory.MOON, false);
		createStatic(SpaceFactory.JUPITER, false);
		createStatic(SpaceFactory.MERCURY, false);
		createStatic(SpaceFactory.ASTEROID_MINI, false);
		createStatic(SpaceFactory.ASTEROID_SMALL, false);
		createStatic(SpaceFactory.ASTEROID_MEDIUM, false);

		createStatic(SpaceFactory.MARS, false);
		createStatic(SpaceFactory.NEPTUNE, false);
		createStatic(SpaceFactory.PLUTO, false);
		createStatic(SpaceFactory.SUN, false);
		createStatic(SpaceFactory.VENUS, false);

		createStatic(SpaceFactory.CLOUD1, false);
		createStatic(SpaceFactory.CLOUD2, false);
		createStatic(SpaceFactory.CLOUD3, false);
		createStatic(SpaceFactory.CLOUD4, false);

		createStatic(SpaceFactory.AID_SHIELD, false);
		createStatic(SpaceFactory.AID_MESSIAS, false);
		createStatic(SpaceFactory.AID_MINES, false);
		createStatic(SpaceFactory.AID_MISSILES, false);
		createStatic(SpaceFactory.AID_PROPHET, false);
		createStatic(SpaceFactory.AID_REPAIRS, false);

		// Goliath
		createStatic(SpaceFactory.AID_GOLIATH, createGoliath(), false);

		createStatic(SpaceFactory.TOWER, false);

		createStatic(SpaceFactory.BASE_TEMPLATE, false);
		createStatic(SpaceFactory.BASE_DEFENSE_STRUCTURE1, false);
		createStatic(SpaceFactory.BASE_DEFENSE_STRUCTURE2, false);
		createStatic(SpaceFactory.BASE_DEFENSE_ENEMY, false);

		createStatic(SpaceFactory.PYRAMID_SMALL, false);

		createStatic(SpaceFactory.CRATER, false);

		createStatic(SpaceFactory.EXPLOSION_FRAGMENT1, false);
		createStatic(SpaceFactory.EXPLOSION_FRAGMENT2, false);
		createStatic(SpaceFactory.EXPLOSION_FRAGMENT3, false);
		createStatic(SpaceFactory.EXPLOSION_FRAGMENT4, false);
		createStatic(SpaceFactory.EXPLOSION_FRAGMENT5, false);
		createStatic(SpaceFactory.EXPLOSION_FRAGMENT6, false);
		createStatic(SpaceFactory.EXPLOSION_FRAGMENT7, false);
		createStatic(SpaceFactory.EXPLOSION_FRAGMENT8, false);
		createStatic(SpaceFactory.EXPLOSION_FRAGMENT9, false);
		createStatic(SpaceFactory.EXPLOSION_FRAGMENT10, false);

		createStatic(SpaceFactory.EXPLOSION_GROUND_FRAGMENT1, false);
		createStatic(SpaceFactory.EXPLOSION_GROUND_FRAGMENT2, false);
		createStatic(SpaceFactory.EXPLOSION_GROUND_FRAGMENT3, false);

		createStatic(SpaceFactory.MESSIAS, false);

		createStatic(SpaceFactory.BACKGROUND_SPACE, false);

		createStatic(SpaceFactory.BACKGROUND_DESERT, false);

		createStatic(SpaceFactory.GFX_JOYSTICK, false);

	}

	/**
	 * Decodes the drawable for type and stores a copy transformed by the matrix, which is the
	 * identity unless rotate is set. The id must have a case in loadBitmap(int), because a null
	 * decode makes getWidth throw.
	 */
	private static void createStatic(int type, boolean rotate) {

		Matrix m = new Matrix();
		if (rotate)
			m.preRotate(270);

		Bitmap originalBitmap = loadBitmap(type);
		// The final true turns on filtering, so rotated pixels are resampled smoothly.
		Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
				originalBitmap.getWidth(), originalBitmap.getHeight(), m, true);

		TextureReference textureRef = new TextureReference(rotatedBitmap);
		textureMap.put(type, textureRef);

	}

	/**
	 * Same as the other overload, but takes a bitmap already painted in code instead of decoding
	 * one.
	 */
	private static void createStatic(int type, Bitmap bitmap, boolean rotate) {

		Matrix m = new Matrix();
		if (rotate)
			m.preRotate(270);

		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), m, true);

		TextureReference textureRef = new TextureReference(rotatedBitmap);
		textureMap.put(type, textureRef);

	}

	/**
	 * Builds the overlay graphics: two minimap frames, four coloured dots, the laser-overheat
	 * banner and the joystick pad.
	 */
	private static void createHUD() {
		createMinimap();
		createMinimapDots();
		createLaserWarning();
		createJoystick();

	}

	/**
	 * Stores the 128 by 128 bitmap that StatusView.createButton returns for the laser button id
	 * and an empty string as GFX_JOYSTICK_PAD, unrotated.
	 */
	@SuppressWarnings("deprecation")
	private static void createJoystick() {
		Bitmap joystick = StatusView.createButton(128, 128, SpaceFactory.GFX_BUTTON_LASER, "");
		createStatic(SpaceFactory.GFX_JOYSTICK_PAD, joystick, false);
	}

	@SuppressWarnings("deprecation")
	private static void createMinimapDots() {
		createMinimapDot(SpaceFactory.GFX_MINIMAP_GREEN_DOT);
		createMinimapDot(SpaceFactory.GFX_MINIMAP_RED_DOT);
		createMinimapDot(SpaceFactory.GFX_MINIMAP_YELLOW_DOT);
		createMinimapDot(SpaceFactory.GFX_MINIMAP_PURPLE_DOT);
	}

	/**
	 * Fills a whole 4 by 4 opaque RGB_565 bitmap with the colour for type. An id outside the four
	 * cases leaves the paint at its default black.
	 */
	@SuppressWarnings("deprecation")
	private static void createMinimapDot(int type) {
		int width = 4;
		int height = 4;

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bitmap);

		Paint p = new Paint();
		p.setAntiAlias(true);

		switch (type) {
		case SpaceFactory.GFX_MINIMAP_RED_DOT:
			p.setColor(Color.RED);
			break;
		case SpaceFactory.GFX_MINIMAP_YELLOW_DOT:
			p.setColor(Color.YELLOW);
			break;
		case SpaceFactory.GFX_MINIMAP_PURPLE_DOT:
			p.setColor(Color.MAGENTA);
			break;
		case SpaceFactory.GFX_MINIMAP_GREEN_DOT:
			p.setColor(Color.GREEN);
			break;
		}

		c.drawRect(0, 0, 4, 4, p);

		TextureReference textureRef = new TextureReference(bitmap);
		textureMap.put(type, textureRef);

	}

	/**
	 * Builds two 64 by 64 minimap frames that differ only in the border gradient: dark gray to
	 * light gray when inactive, dark gray to red when active.
	 */
	private static void createMinimap() {

		Bitmap minimapInactive = createMinimapBitmap(Color.LTGRAY);
		Bitmap minimapActive = createMinimapBitmap(Color.RED);

		TextureReference textureRef = new TextureReference(minimapInactive);
		textureMap.put(SpaceFactory.GFX_MINIMAP_INACTIVE, textureRef);

		textureRef = new TextureReference(minimapActive);
		textureMap.put(SpaceFactory.GFX_MINIMAP_ACTIVE, textureRef);

	}

	/**
	 * Fills a rounded rectangle spanning the whole bitmap with a gray radial gradient, strokes its
	 * border with a 4 px gradient line, and marks the centre with a 2 px white player dot. The
	 * stroke is centred on the bitmap edge, so only its inner 2 px stay visible.
	 */
	@SuppressWarnings("deprecation")
	private static Bitmap createMinimapBitmap(int color) {
		float width = 64;
		float height = 64;
		Bitmap tmpImage = Bitmap.createBitmap((int) width, (int) height,
				Bitmap.Config.ARGB_8888);

		final float BOX_RADIUS = 5;
		final float BOX_STROKE_WIDTH = 4;

		Canvas c = new Canvas(tmpImage);

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setAlpha(120);
		// Centred at the top-left with radius 32 and mirrored, so the shading bands reverse every
		// 32 px of distance from that corner.
		RadialGradient shader = new RadialGradient(0, 0, (int) width / 2,
				Color.GRAY, Color.DKGRAY, Shader.TileMode.MIRROR);
		p.setShader(shader);
		p.setDither(true);

		// border
		int strokeColor = Color.GRAY;

		Paint pBorder = new Paint();
		pBorder.setColor(strokeColor);
		pBorder.setStrokeWidth(BOX_STROKE_WIDTH);
		pBorder.setStyle(Paint.Style.STROKE);
		RadialGradient shaderBorder = new RadialGradient(0, 0, (int) width / 2,
				Color.DKGRAY, color, Shader.TileMode.MIRROR);
		pBorder.setShader(shaderBorder);
		pBorder.setAntiAlias(true);
		pBorder.setDither(true);
			
		RectF rect = new RectF(0, 0, width, height);

		// Fill
		c.drawRoundRect(rect, BOX_RADIUS, BOX_RADIUS, p);

		// Border
		c.drawRoundRect(rect, BOX_RADIUS, BOX_RADIUS, pBorder);

		Paint p1 = new Paint();
		p1.setStrokeWidth(2);
		p1.setColor(Color.WHITE);
		
		// PLAYER DOT
		c.drawPoint((int) width / 2, (int) height / 2, p1);

		return tmpImage;
	}

	/**
	 * Draws a red banner with radius 8 corners, a 3 px white-to-red border, and 12 px white
	 * fake-bold text at (6, 20) with a black shadow offset 5 px right and down, then stores it as
	 * GFX_LASER_WARNING.
	 */
	@SuppressWarnings("deprecation")
	private static void createLaserWarning() {

		int w = 128;
		int h = 128;
		String text = "LASER OVERHEATING!";

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);

		float width = w;

		final float BOX_RADIUS = 8;
		final float BOX_STROKE_WIDTH = 3;

		Paint p = new Paint();

		p.setAlpha(170);
		p.setAntiAlias(true);
		RadialGradient shader = new RadialGradient(0, 0, (int) width / 2,
				Color.RED, Color.parseColor("#800000"), Shader.TileMode.MIRROR);
		p.setShader(shader);
		p.setDither(true);

		Paint pText = new Paint();
		pText.setColor(Color.WHITE);
		pText.setStrokeWidth(1);
		pText.setAntiAlias(true);
		pText.setFakeBoldText(true);
		pText.setTextSize(12);
		pText.setShadowLayer(6, 5f, 5f, Color.BLACK);

		// border
		Paint pBorder = new Paint();
		pBorder.setColor(Color.WHITE);
		pBorder.setStrokeWidth(BOX_STROKE_WIDTH);
		pBorder.setStyle(Paint.Style.STROKE);
		RadialGradient shaderBorder = new RadialGradient(0, 0, (int) width / 2,
				Color.WHITE, Color.RED, Shader.TileMode.MIRROR);
		pBorder.setShader(shaderBorder);
		pBorder.setAntiAlias(true);
		pBorder.setDither(true);


		// The banner spans the full 128 px width but only the top 32 rows; the rest of the square
		// bitmap stays transparent.
		RectF rect = new RectF(0, 0, width, 32);

		// Fill
		c.drawRoundRect(rect, BOX_RADIUS, BOX_RADIUS, p);

		// Border
		c.drawRoundRect(rect, BOX_RADIUS, BOX_RADIUS, pBorder);

		// Baseline 20 sits inside the 32 px banner, leaving room above for 12 px capitals.
		c.drawText(text, 6, 20, pText);

		TextureReference textureRef = new TextureReference(bitmap);
		textureMap.put(SpaceFactory.GFX_LASER_WARNING, textureRef);

	}

	// Load the bitmaps
	public static Bitmap loadBitmap(int type) {

		// Maps a SpaceFactory id to its drawable and decodes it with the shared options; every
		// call decodes anew, with no caching. Ids with no case, such as the shots and texts,
		// return null, and a failed decode also yields null. Some background ids here, such as
		// BACKGROUND_SNOW and BACKGROUND_SKIES, are not preloaded by createStatics and are reached
		// through findCurrentBackground.
		Bitmap bitmap = null;
		switch (type) {
		case SpaceFactory.ALLY_TRANSPORT:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ally_transport, sBitmapOptions);
			break;
		case SpaceFactory.ENEMY_MOTHERSHIP:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.enemy_mothership, sBitmapOptions);
			break;
		case SpaceFactory.ALLY_MOTHERSHIP:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ally_mothership, sBitmapOptions);
			break;
		case SpaceFactory.SHIELD:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.shield, sBitmapOptions);
			break;
		case SpaceFactory.HUNTER:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.hunter, sBitmapOptions);
			break;
		case SpaceFactory.AVENGER:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.avenger, sBitmapOptions);
			break;
		case SpaceFactory.WARRIOR:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.warrior, sBitmapOptions);
			break;
		case SpaceFactory.T100:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.t100, sBitmapOptions);
			break;
		case SpaceFactory.T105:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.t105, sBitmapOptions);
			break;
		case SpaceFactory.B100:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.b100, sBitmapOptions);
			break;
		case SpaceFactory.ENEMY_TRANSPORT:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.enemy_transport, sBitmapOptions);
			break;
		case SpaceFactory.ENEMY_ELITE:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.enemy_elite, sBitmapOptions);
			break;
		case SpaceFactory.ENEMY_HERO:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.enemy_hero, sBitmapOptions);
			break;
		case SpaceFactory.BLUE_T100:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.blue_order_fighter_light, sBitmapOptions);
			break;
		case SpaceFactory.BLUE_T105:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.blue_order_fighter, sBitmapOptions);
			break;
		case SpaceFactory.BLUE_B105:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.blue_order_bomber, sBitmapOptions);
			break;
		case SpaceFactory.BLUE_CRUISER:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.blue_order_cruiser, sBitmapOptions);
			break;
		case SpaceFactory.GOLD_T100:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.gold_order_fighter_light, sBitmapOptions);
			break;
		case SpaceFactory.GOLD_T105:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.gold_order_fighter, sBitmapOptions);
			break;
		case SpaceFactory.GOLD_B105:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.gold_order_bomber, sBitmapOptions);
			break;
		case SpaceFactory.GREEN_HUNTER:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.green_hunter, sBitmapOptions);
			break;
		case SpaceFactory.GREEN_AVENGER:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.green_avenger, sBitmapOptions);
			break;
		case SpaceFactory.GREEN_WARRIOR:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.green_warrior, sBitmapOptions);
			break;
		case SpaceFactory.PROPHET:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.prophet, sBitmapOptions);
			break;
		case SpaceFactory.MOON:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.moon, sBitmapOptions);
			break;
		case SpaceFactory.JUPITER:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.jupiter, sBitmapOptions);
			break;
		case SpaceFactory.MERCURY:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.mercury, sBitmapOptions);
			break;
		case SpaceFactory.ASTEROID_MINI:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.asteroid_mini, sBitmapOptions);
			break;
		case SpaceFactory.ASTEROID_SMALL:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.asteroid_small, sBitmapOptions);
			break;
		case SpaceFactory.ASTEROID_MEDIUM:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.asteroid_medium, sBitmapOptions);
			break;
		case SpaceFactory.MARS:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.mars, sBitmapOptions);
			break;
		case SpaceFactory.NEPTUNE:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.neptune, sBitmapOptions);
			break;
		case SpaceFactory.PLUTO:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.pluto, sBitmapOptions);
			break;
		case SpaceFactory.SUN:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.sun, sBitmapOptions);
			break;
		case SpaceFactory.VENUS:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.venus, sBitmapOptions);
			break;
		case SpaceFactory.TOWER:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.tower, sBitmapOptions);
			break;
		case SpaceFactory.CLOUD1:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cloud, sBitmapOptions);
			break;
		case SpaceFactory.CLOUD2:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cloud2, sBitmapOptions);
			break;
		case SpaceFactory.CLOUD3:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cloud3, sBitmapOptions);
			break;
		case SpaceFactory.CLOUD4:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cloud4, sBitmapOptions);
			break;
		case SpaceFactory.PYRAMID_SMALL:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.pyramid, sBitmapOptions);
			break;
		case SpaceFactory.BASE_TEMPLATE:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.base, sBitmapOptions);
			break;
		case SpaceFactory.CRATER:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.crater, sBitmapOptions);
			break;
		case SpaceFactory.MINE_ACTIVE:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.mine_active, sBitmapOptions);
			break;
		case SpaceFactory.MINE_PASSIVE:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.mine_passive, sBitmapOptions);
			break;
		case SpaceFactory.MINE_ACTIVE_ENEMY:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.mine_active_enemy, sBitmapOptions);
			break;
		case SpaceFactory.MINE_PASSIVE_ENEMY:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.mine_passive_enemy, sBitmapOptions);
			break;
		case SpaceFactory.BASE_DEFENSE_ENEMY:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.base_enemy, sBitmapOptions);
			break;
		case SpaceFactory.BASE_DEFENSE_STRUCTURE1:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.base_structure1, sBitmapOptions);
			break;
		case SpaceFactory.BASE_DEFENSE_STRUCTURE2:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.base_structure2, sBitmapOptions);
			break;
		case SpaceFactory.MISSILE:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.missile_small, sBitmapOptions);
			break;
		case SpaceFactory.MESSIAS:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.messias, sBitmapOptions);
			break;
		// BACKGROUND_SPACE is decoded from a drawable, while BACKGROUND_STARS is a separate id
		// painted by createStarLayer.
		case SpaceFactory.BACKGROUND_SPACE:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.star, sBitmapOptions);
			break;
		case SpaceFactory.BACKGROUND_DESERT:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.desert, sBitmapOptions);
			break;
		case SpaceFactory.BACKGROUND_SNOW:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.snow, sBitmapOptions);
			break;
		case SpaceFactory.BACKGROUND_LANDS:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.arena, sBitmapOptions);
			break;
		case SpaceFactory.BACKGROUND_SKIES:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.skies, sBitmapOptions);
			break;
		case SpaceFactory.BACKGROUND_CLOUDS1:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cloud_layer, sBitmapOptions);
			break;
		case SpaceFactory.BACKGROUND_SPACE1:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.star1, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_FRAGMENT1:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp1, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_FRAGMENT2:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp2, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_FRAGMENT3:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp3, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_FRAGMENT4:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp4, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_FRAGMENT5:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp5, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_FRAGMENT6:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp6, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_FRAGMENT7:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp7, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_FRAGMENT8:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp8, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_FRAGMENT9:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp9, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_FRAGMENT10:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp10, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_GROUND_FRAGMENT1:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp_ground1, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_GROUND_FRAGMENT2:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp_ground2, sBitmapOptions);
			break;
		case SpaceFactory.EXPLOSION_GROUND_FRAGMENT3:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.exp_ground3, sBitmapOptions);
			break;
		case SpaceFactory.AID_PROPHET:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.aid_prophet, sBitmapOptions);
			break;
		case SpaceFactory.AID_MISSILES:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.aid_missiles, sBitmapOptions);
			break;
		case SpaceFactory.AID_MINES:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.aid_mines, sBitmapOptions);
			break;
		case SpaceFactory.AID_REPAIRS:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.aid_repairs, sBitmapOptions);
			break;
		// AID_RAW gets no texture of its own in createStatics; createGoliath uses it as the base
		// of the AID_GOLIATH pickup.
		case SpaceFactory.AID_RAW:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.aid_raw, sBitmapOptions);
			break;
		case SpaceFactory.AID_SHIELD:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.aid_shield, sBitmapOptions);
			break;
		case SpaceFactory.AID_MESSIAS:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.aid_messias, sBitmapOptions);
			break;
		case SpaceFactory.SHOT_GOLIATH:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.goliath, sBitmapOptions);
			break;
		case SpaceFactory.GFX_JOYSTICK:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.joystick_stick, sBitmapOptions);
			break;
		}

		// Nothing here keeps a reference, so the caller owns the returned bitmap.
		return bitmap;
	}

}
