/*
 * Wraps a plain Dialog that shows an endlessly spinning loading image. show starts the rotation
 * and displays the dialog once, and hide stops the rotation and dismisses the dialog. If the
 * context is a finishing Activity, neither the dialog nor the animator is created, and both calls
 * then do nothing.
 */
package oms.mmc.fu.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import oms.mmc.fu.R;

public class LoadingDialog {

	private ObjectAnimator oa;
	Dialog dialog ;

	public LoadingDialog(Context c) {

		// Returning early leaves dialog and oa null, and the null checks in show and hide rely on
		// that.
		if (c instanceof Activity && ((Activity)c).isFinishing()){
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(c);
		View contentView = inflater.inflate(R.layout.lingji_loading_layout, null);
		dialog = new Dialog(c,R.style.LingJiWaitDialog);
		dialog.setContentView(contentView);
		ImageView iv2 = (ImageView) contentView.findViewById(R.id.loading_circle_iv);
		setupAnimator(iv2);
	}

	private void setupAnimator(ImageView v) {

		// The animator makes one full turn every 1500ms. The identity interpolator gives a
		// constant speed, and INFINITE repeats it until hide cancels it.
		oa = ObjectAnimator.ofFloat(v,"Rotation",0f,360f).setDuration(1500);
		oa.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				return input;
			}
		});
		oa.setRepeatCount(ObjectAnimator.INFINITE);
	}

	public void hide() {
		// Exceptions from dismiss are caught, so hide can be called after the window is gone.
		try {
			if (oa != null) {
				oa.cancel();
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
			if (oa != null) {
				oa.start();
			}
			if (dialog != null) {
				// The isShowing check stops a second show call from showing the dialog again,
				// though the animator is started again.
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}
}
