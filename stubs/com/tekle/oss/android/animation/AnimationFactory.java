/*
 * Stand-in for the tekle flip-animation helper, which no package registry serves: it shows the
 * other child of a ViewAnimator, the old one folding away and the new one unfolding.
 */
package com.tekle.oss.android.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ViewAnimator;

public class AnimationFactory {
	private static final long HALF_FLIP_MILLIS = 150;

	public enum FlipDirection {
		LEFT_RIGHT
	}

	public static void flipTransition(ViewAnimator viewAnimator, FlipDirection dir) {
		Animation out = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		out.setDuration(HALF_FLIP_MILLIS);
		Animation in = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		in.setDuration(HALF_FLIP_MILLIS);
		in.setStartOffset(HALF_FLIP_MILLIS);
		viewAnimator.setOutAnimation(out);
		viewAnimator.setInAnimation(in);
		viewAnimator.showNext();
	}
}
