/*
 * Full-screen dialog shown after a wish succeeds. onCreate starts a sun animation and a light-spot
 * animation on two image views, and each show schedules an automatic dismiss after 4000 ms.
 */
package com.velviria.almanac.qifu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.velviria.almanac.qifu.R;

import java.util.Timer;
import java.util.TimerTask;

public class WishSuccessDialog extends FullScreenDialog {
	private Context context;
	private ImageView sunImage;
	private ImageView lightSpotImage;
	private Timer timer;
	
	public WishSuccessDialog(Context context) {
		super(context, R.style.qifu_xian_dialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qifu_xuyuan_success_dialog);
		
		sunImage = (ImageView) findViewById(R.ViewIds.qifu_sun);
		lightSpotImage = (ImageView) findViewById(R.ViewIds.qi_light_spot_iv);
		Animation sunAnimation = AnimationUtils.loadAnimation(context, R.anim.qifu_sun_anim);
		Animation lightSpotAnimation = AnimationUtils.loadAnimation(context, R.anim.qifu_light_spots);
		sunImage.startAnimation(sunAnimation);
		lightSpotImage.startAnimation(lightSpotAnimation);
	}

	@Override
	public void show() {
		// Each show starts a new Timer that calls dismiss 4000 ms later. A later show cancels
		// the earlier timer.
		super.show();
		if (timer != null) {
			timer.cancel();
		}
		// A cancelled Timer cannot schedule again, so each show needs a fresh one.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			// Runs on the Timer's own background thread, not the UI thread.
			@Override
			public void run() {
				//dismiss dialog
				WishSuccessDialog.this.dismiss();
			}
		}, 4000);
	}

}
