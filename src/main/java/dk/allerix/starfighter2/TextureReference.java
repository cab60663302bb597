/*
 * Holds a bitmap together with an integer texture name, which the constructor leaves at zero.
 */
package dk.allerix.starfighter2;

import android.graphics.Bitmap;

public class TextureReference {
	public int textureName;
	public Bitmap bitmap;

	public TextureReference(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
