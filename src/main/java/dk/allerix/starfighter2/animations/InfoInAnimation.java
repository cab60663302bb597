/*
 * Listener that runs when a fade-in on an info text view ends and chains a fade-out onto it. It
 * detaches itself, then attaches a one-second alpha animation from opaque to transparent, and
 * InfoOutAnimation handles the end of that animation.
 */
package dk.allerix.starfighter2.animations;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class InfoInAnimation implements Animation.AnimationListener {

	private TextView infoTextView;

	public InfoInAnimation(TextView infoTextView) {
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
		animation.setAnimationListener(null);

		Animation.AnimationListener listener = new InfoOutAnimation(infoTextView);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		infoTextView.setAnimation(alphaAnimation);
		alphaAnimation.setDuration(1000);
		// The 3000 ms start offset keeps the text fully visible for three seconds before the fade
		// begins.
		alphaAnimation.setStartOffset(3000);
		alphaAnimation.start();
		alphaAnimation.setAnimationListener(listener);
	}

}
