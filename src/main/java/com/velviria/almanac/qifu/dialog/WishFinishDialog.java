/*
 * Full-screen dialog shown when a wish ends. It can show a fude tip, loads the god's image looked
 * up by id in the local database, and runs a sun animation. Views are found in onCreate, so the
 * two listener setters only work once onCreate has run. The animation is cancelled and cleared on
 * dismiss and again on detach, so a later onCreate starts a fresh one.
 */
package com.velviria.almanac.qifu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.util.QifuDatabase;

import imageloader.FlowerLoader;

public class WishFinishDialog extends FullScreenDialog {

	private Context context;
	private boolean hasFude;
	private long fudeValue;
	private int godId;
	private ImageView sunImage;
	private ImageView godImage;
	private Animation sunAnimation;
	private Button continueButton;
	private Button notContinueButton;
	
	/**
	 * Leaves hasFude false, so onCreate writes no fude text.
	 */
	public WishFinishDialog(Context context, int godId) {
		super(context, R.style.qifu_xian_dialog);
		this.context = context;
		this.godId = godId;
	}
	
	/**
	 * hasFude decides whether the tip is written, and fudeValue picks which tip.
	 */
	public WishFinishDialog(Context context, int godId, boolean hasFude, long fudeValue) {
		super(context, R.style.qifu_xian_dialog);
		this.context = context;
		this.godId = godId;
		this.hasFude = hasFude;
		this.fudeValue = fudeValue;
	}

	@Override
	public void dismiss() {
		// The null check makes the later cancel on detach a no-op once this one has cleared the
		// field.
		super.dismiss();
        if (sunAnimation != null) { // 结束动画
        	sunAnimation.cancel();
        	sunAnimation = null;
        }
	}
	
	/**
	 * Requires onCreate to have run, since the button field is assigned there.
	 */
	public void setNotContinueListener(View.OnClickListener onClickListener) {
		notContinueButton.setOnClickListener(onClickListener);
	}
	
	public void setContinueListener(View.OnClickListener onClickListener) {
		continueButton.setOnClickListener(onClickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qifu_wish_finish_dialog);
		// Without fude the text view keeps whatever the layout gives it.
		if (hasFude) {
			TextView fudeText = (TextView) findViewById(R.ViewIds.xinde_content_edittext);
			// Zero shows the free tip; any other value, e.g. 888, is formatted into the
			// earned-fude tip.
			if (fudeValue == 0) {
				fudeText.setText(R.string.qifu_endwish_freefude_tip);
			} else {
				fudeText.setText(String.format(getContext().getString(R.string.qifu_endwish_getfude_tip), fudeValue));
			}
		}
		sunImage = (ImageView) findViewById(R.ViewIds.qifu_sun);
		godImage = (ImageView) findViewById(R.ViewIds.qifu_god);
		continueButton = (Button) findViewById(R.ViewIds.qufu_wish_continue);
		notContinueButton = (Button) findViewById(R.ViewIds.qifu_wish_not_continue);
		
		// 神位
		God god = QifuDatabase.queryGodById(godId);
		if (god != null) {
			// When no god matches the id, the image view keeps the layout's own image.
			FlowerLoader.getInstance().loadImage(context, god.getUrl(), godImage, R.drawable.qifu_qingxian);
		}
		
        // Keeps one running animation per creation; dismiss and detach reset the field to null so
        // a new onCreate can start it again.
        if (sunAnimation == null) {
        	sunAnimation = AnimationUtils.loadAnimation(context, R.anim.qifu_sun_anim);
        	sunImage.startAnimation(sunAnimation);
        }
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        if (sunAnimation != null) { // 结束动画
        	sunAnimation.cancel();
        	sunAnimation = null;
        }
	}

}
