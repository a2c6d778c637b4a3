/*
 * Full-width overlay dialog that walks the user through three hint views, showing one at a time. A
 * single step button moves to the next hint. The listener set with setOnGuideClickListener is told
 * only when the last step is passed, not when an outside touch cancels the dialog.
 */
package oms.mmc.app.almanac;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import oms.mmc.fortunetelling.gmpay.almanac2.R;

public class GuideDialog extends Dialog {
	
	private Context mContext;
	private View clickView;
	private View leftView;
	private View rightView;
	private Button stepButton;
	
	/**
	 * Step counter: 0 shows the click hint, 1 the left hint and 2 the right hint; the next press
	 * after that dismisses.
	 */
	private int mStep = 0;
	

	public GuideDialog(Context context) {
		super(context, R.style.AlmanacGuideDialog);
		mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View contentView = inflater.inflate(R.layout.almanac_guide_dialog_layout, null);
		ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(contentView, llp);
		
		// 铺满状态栏以下的区域
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		Window dw = getWindow();
		Rect outRect = new Rect();
		dw.getDecorView().getWindowVisibleDisplayFrame(outRect);
		
		WindowManager.LayoutParams lp = dw.getAttributes();
		lp.width = dm.widthPixels;
		// The height leaves out the status bar area above the visible frame. Example: a screen
		// 1920 pixels high with a frame top of 75 gives 1845.
		lp.height = dm.heightPixels - outRect.top;
		dw.setAttributes(lp);
		
		// Touching outside cancels without going through nextClick, so the listener is not called.
		setCanceledOnTouchOutside(true);

		clickView = contentView.findViewById(R.id.guide_click_layout);
		leftView = contentView.findViewById(R.id.guide_left_layout);
		rightView = contentView.findViewById(R.id.guide_right_layout);
		
		stepButton = (Button) contentView.findViewById(R.id.guide_step_button);
		stepButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextClick();
			}
		});
		
		showClick();
	}
	
	private void nextClick() {
		mStep++;
		if (mStep == 1) {
			showLeft();
		} else if (mStep == 2) {
			showRight();
			// The button text changes on the last hint because the next press finishes the guide.
			stepButton.setText(R.string.almanac_guide_finish_tips);
		} else {
			// The dialog is dismissed before the callback, so the listener runs with the dialog
			// already closed.
			dismiss();
			if (mOnGuideClickListener != null) {
				mOnGuideClickListener.onClickFinal();
			}
		}
	}
	
	private void showClick() {
		clickView.setVisibility(View.VISIBLE);
		rightView.setVisibility(View.INVISIBLE);
		leftView.setVisibility(View.INVISIBLE);
	}
	
	private void showLeft() {
		clickView.setVisibility(View.INVISIBLE);
		rightView.setVisibility(View.INVISIBLE);
		leftView.setVisibility(View.VISIBLE);
	}
	
	private void showRight() {
		clickView.setVisibility(View.INVISIBLE);
		rightView.setVisibility(View.VISIBLE);
		leftView.setVisibility(View.INVISIBLE);
	}
	
	private OnGuideClickListener mOnGuideClickListener;
	public void setOnGuideClickListener(OnGuideClickListener listener) {
		mOnGuideClickListener = listener;
	}
	public static interface OnGuideClickListener {
		public void onClickFinal();
	}

}
