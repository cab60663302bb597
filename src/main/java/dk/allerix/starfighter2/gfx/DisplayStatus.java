/*
 * Builds an ARGB bitmap for a status panel once, in the constructor. The bitmap has a translucent
 * gradient background with a gradient outline, two round-cornered square slots, three narrow
 * square-cornered bars, and the weapon bitmap drawn in the first slot. The result is kept in the
 * public image field. left and top place the panel on screen, and getCenterX and getCenterY add
 * half the width and half the height to them.
 */
package dk.allerix.starfighter2.gfx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public class DisplayStatus {

	public final int left;
	public final int top;

	private int width;
	private int height;
	private int centerXValue;
	private int centerYValue;
	
	public Bitmap image;

	public DisplayStatus(int width, int height, int left, int top, Bitmap weaponBitmap) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		// Integer division drops the remainder, so a width of 135 gives 67.
		this.centerXValue = width / 2;
		this.centerYValue = height / 2;
		// createBtn reads width, height, left and top, so all four must be assigned before this
		// call.
		this.image = createBtn(Color.LTGRAY, Color.WHITE, weaponBitmap);
	}

	private Bitmap createBtn(int from, int to, Bitmap weaponBitmap) {
		Bitmap btn = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(btn);

		PathEffect pathEffekt = new CornerPathEffect(6);

		Paint p = new Paint();
		p.setAntiAlias(true);
		// Every gradient is centred at (left, top) in the bitmap's own coordinates, with a radius
		// of half the width, and mirrors beyond that radius.
		Shader shader = new RadialGradient(left, top, width / 2, from, to,
				Shader.TileMode.MIRROR);
		p.setShader(shader);
		p.setDither(true);
		p.setPathEffect(pathEffekt);
		// An alpha of 120 out of 255 makes the background fill translucent while the outline stays
		// opaque.
		p.setAlpha(120);

		Paint pBorder = new Paint();
		pBorder.setColor(0xFF888888);
		pBorder.setStrokeWidth(3);
		pBorder.setStyle(Style.STROKE);
		Shader shaderBorder = new RadialGradient(left, top, width / 2,
				Color.RED, 0xFF444444, Shader.TileMode.MIRROR);
		pBorder.setShader(shaderBorder);
		pBorder.setAntiAlias(true);
		pBorder.setDither(true);
		pBorder.setPathEffect(pathEffekt);
		
		Paint pStockBorder = new Paint();
		pStockBorder.setColor(0xFFFFFFFF);
		pStockBorder.setStrokeWidth(2);
		pStockBorder.setStyle(Style.STROKE);
		Shader shaderStockBorder = new RadialGradient(left, top, width / 2,
				Color.RED, 0xFF444444, Shader.TileMode.MIRROR);
		pStockBorder.setShader(shaderStockBorder);
		pStockBorder.setAntiAlias(true);
		pStockBorder.setDither(true);
		pStockBorder.setPathEffect(pathEffekt);
		
		Paint pStock = new Paint();
		pStock.setAntiAlias(true);
		pStock.setAlpha(200);
		Shader shader2 = new RadialGradient(left, top, width / 2, 0xFF888888,
				0xFF444444, Shader.TileMode.MIRROR);
		pStock.setShader(shader2);
		pStock.setDither(true);
		pStock.setPathEffect(pathEffekt);

		c.drawRect(0, 0, width, height, p);
		c.drawRect(0, 0, width, height, pBorder);
		// Slot and bar rectangles use fixed pixel coordinates up to x=130 and y=40, whatever the
		// width and height, so anything outside the bitmap is clipped.
		c.drawRect(5, 5, 40, 40, pStock);
		c.drawRect(5, 5, 40, 40, pStockBorder);
		c.drawRect(45, 5, 80, 40, pStock);
		c.drawRect(45, 5, 80, 40, pStockBorder);
		
		// Removing the corner effect gives the three bars square corners, while the two slots
		// above keep their 6-pixel rounding.
		pStock.setPathEffect(null);
		pStockBorder.setPathEffect(null);
		
		c.drawRect(90, 5, 100, 40, pStock);
		c.drawRect(90, 5, 100, 40, pStockBorder);
		c.drawRect(105, 5, 115, 40, pStock);
		c.drawRect(105, 5, 115, 40, pStockBorder);
		c.drawRect(120, 5, 130, 40, pStock);
		c.drawRect(120, 5, 130, 40, pStockBorder);
		
		// The weapon bitmap is drawn unscaled with no paint, offset 7 pixels into the first slot.
		c.drawBitmap(weaponBitmap, 7, 7, null);
		
		return btn;
	}

	public int getCenterX() {
		return left + centerXValue;
	}

	public int getCenterY() {
		return top + centerYValue;
	}
}
