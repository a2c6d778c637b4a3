/*
 * Shows a modal wait dialog, built from the alc_loading_layout layout, with an image that spins
 * without end. The constructor builds the dialog and the spin animator together. show starts the
 * spin and then opens the dialog, and dismiss stops the spin and then closes it. If the context is
 * an Activity that is already finishing, nothing is built and every later call does nothing,
 * because each method checks for null first.
 */
package com.velviria.almanac.base.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.velviria.almanac.base.R;

public class LoadingDialog {

	/**
	 * Stays null when the constructor returns early for a finishing Activity, so every use below
	 * checks it first.
	 */
	Dialog dialog;
	private ObjectAnimator rotateAnimator;

	/**
	 * When the context is an Activity that is finishing, the constructor returns before inflating,
	 * and both dialog and rotateAnimator stay null.
	 */
	public LoadingDialog(Context context) {
		if(context instanceof Activity && ((Activity) context).isFinishing()){
			return;
		}
		View dialogView = LayoutInflater.from(context).inflate(R.layout.alc_loading_layout, null);
		dialog = new Dialog(context, R.style.LingJiWaitDialog);
		dialog.setContentView(dialogView);

		ImageView iv2 = dialogView.findViewById(R.id.loading_circle_iv);
		initRotateAnimator(iv2);
	}

	private void initRotateAnimator(ImageView iv2) {
		// Turns the image one full circle, 0 to 360 degrees, every 1500 ms.
		rotateAnimator = ObjectAnimator.ofFloat(iv2, "Rotation", 0f, 360f).setDuration(1500);
		// Returning the input unchanged gives a constant speed, so there is no slowdown where one
		// turn ends and the next begins.
		rotateAnimator.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				return input;
			}
		});
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
	}
	
	/**
	 * Stops the animator before closing the dialog. Any exception from either step is caught and
	 * not rethrown.
	 */
	public void dismiss() {
		try {
			if (rotateAnimator != null) {
				rotateAnimator.cancel();
			}
			if(dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			String s = e.getLocalizedMessage();
		}

	}

	public void setCancelableWithOutsideTouch(boolean cancelable) {
		if (dialog != null) {
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(cancelable);
		}
	}
	public void setCancelable(boolean cancelable) {
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}

	public void show() {

		try {
			if (rotateAnimator != null) {
				rotateAnimator.start();
			}
			// The isShowing check keeps a repeated show call from showing the same dialog twice.
			if(dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}



}
