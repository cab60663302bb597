/*
 * Acts when an animation ends, choosing the step by the type last given to setType, so one
 * listener can be reused for several animations by changing its type before each one starts.
 */
package dk.allerix.starfighter2;

import android.view.animation.Animation;

import dk.allerix.starfighter2.tasks.InitializeTask;

public class AnimationHandler implements Animation.AnimationListener {

	public static final int LOAD_FADEIN = 1;
	public static final int LOAD_FADEOUT = 2;
	public static final int MENU_FADEIN = 3;
	
	private StarFighter starFighter;
	private int type;

	public AnimationHandler(StarFighter starFighter) {
		this.starFighter = starFighter;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		// An unset type stays 0 and matches no case; each LOAD_FADEIN end starts a new
		// InitializeTask.
		switch (type) {
		case AnimationHandler.LOAD_FADEIN:
			InitializeTask initTask = new InitializeTask(starFighter);
			initTask.execute();
			break;
		case AnimationHandler.LOAD_FADEOUT:
			starFighter.prepareRun();
			break;
		case AnimationHandler.MENU_FADEIN:
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	public void setType(int type) {
		this.type = type;
	}
}
