/*
 * Listener for the fade-out that InfoInAnimation chains. When the fade ends it clears the text
 * view's text, so the message is gone once it has faded.
 */
package dk.allerix.starfighter2.animations;

import android.view.animation.Animation;
import android.widget.TextView;

public class InfoOutAnimation implements Animation.AnimationListener {

	private TextView infoTextView;

	public InfoOutAnimation(TextView infoTextView) {
		this.infoTextView = infoTextView;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		infoTextView.setText("");
	}

}
