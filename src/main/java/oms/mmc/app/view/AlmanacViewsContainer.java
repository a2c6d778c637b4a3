/*
 * Stacks a red-style and a green-style almanac page in one frame, both filling the parent. Both
 * pages share the single listener passed in at construction. Callers reach each page through the
 * getters to fill in data.
 */
package oms.mmc.app.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AlmanacViewsContainer extends FrameLayout {

	private BaseAlmanacView mRedAlmanacView;
	private BaseAlmanacView mGreenAlmanacView;

	private BaseAlmanacView.OnAlmanacListener mOnAlmanacListener;
	
	public AlmanacViewsContainer(Context context, BaseAlmanacView.OnAlmanacListener onAlmanacListener) {
		super(context);
		// This must be stored before init runs, because init hands the listener to both pages.
		mOnAlmanacListener = onAlmanacListener;
		init(context);
	}
	
	private void init(Context context) {
		mRedAlmanacView = new RedAlmanacView(context);
		mGreenAlmanacView = new GreenAlmanacView(context);
		
		mRedAlmanacView.setOnAlmanacListener(mOnAlmanacListener);
		mGreenAlmanacView.setOnAlmanacListener(mOnAlmanacListener);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		addView(mRedAlmanacView, params);
		// The green page is added last, so it is drawn above the red page.
		addView(mGreenAlmanacView, params);
	}
	
	public BaseAlmanacView getRedAlmanacView() {
		return mRedAlmanacView;
	}
	
	public BaseAlmanacView getGreenAlmanacView() {
		return mGreenAlmanacView;
	}
}
