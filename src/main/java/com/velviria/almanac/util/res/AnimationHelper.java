/*
 * Plays a paired exit and enter transition on a view. The exit moves the view 100 px right and 100
 * px up while shrinking it to nothing, and the enter runs the same path in reverse, back to its
 * laid-out position and full size. Both last the given duration and report to the listener.
 */
package com.velviria.almanac.util.res;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Animation Helper
 *
 */
public class AnimationHelper {

	public static void playExitAnimation(View view, long duration, Animator.AnimatorListener listener) {
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationX", 0, 100);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "translationY", 0, -100);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
		ObjectAnimator anim4 = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);

		AnimatorSet set = new AnimatorSet();
		// The with() chain makes all four animators start together, and the set's duration
		// overrides each child's.
		set.play(anim1).with(anim2).with(anim3).with(anim4);
		set.setDuration(duration);
		set.start();
		set.addListener(listener);
	}

	public static void playEnterAnimation(View view, long duration, Animator.AnimatorListener listener) {
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat("translationX", 100, 0),
				PropertyValuesHolder.ofFloat("translationY", -100, 0),
				PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
				PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)).setDuration(duration);
		anim.addListener(listener);
		anim.start();
	}

}
