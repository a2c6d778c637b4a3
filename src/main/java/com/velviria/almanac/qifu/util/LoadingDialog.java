/*
 * Shows a modal wait dialog whose circle image spins while it is visible; show starts the rotation
 * and the dialog, and hide stops the rotation and dismisses it.
 */
package com.velviria.almanac.qifu.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.velviria.almanac.qifu.R;

public class LoadingDialog {

	Dialog dialog;

	public LoadingDialog(Context context) {
        // For a finishing activity nothing is built, leaving dialog and animator null so show and
        // hide do nothing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

		View view = LayoutInflater.from(context).inflate(R.layout.lingji_loading_layout, null);
		dialog = new Dialog(context, R.style.LingJiWaitDialog);
		dialog.setContentView(view);
		ImageView progressImageview = (ImageView) view.findViewById(R.id.loading_circle_iv);
		setupRotation(progressImageview);
	}

	private ObjectAnimator rotateAnimator;

	private void setupRotation(ImageView progressImageview) {
		float fromRotation = 0.0F;
		float toRotation = 360.0F;
		// One turn from 0 to 360 degrees every 1.5 seconds through the view's rotation property;
		// the identity interpolator keeps the speed steady.
		rotateAnimator = ObjectAnimator.ofFloat(progressImageview, "Rotation", new float[] { fromRotation, toRotation });
		rotateAnimator.setDuration(1500L);

		Interpolator interpolator = new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				return input; // amount of change at every point in the timeline
				// is constant
			}
		};
		rotateAnimator.setInterpolator(interpolator);
		// Repeats forever; hide() must cancel it.
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
	}

	public void hide() {
		// Any exception from cancelling or dismissing is swallowed.
		try {
			if (rotateAnimator != null) {
				rotateAnimator.cancel();
			}

			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.getLocalizedMessage();
		}
	}

	public void show() {
		try {
			if (rotateAnimator != null) {
				rotateAnimator.start();
			}

			// Skips showing when already visible, so repeated calls don't stack dialogs; the
			// animator is still restarted.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
