/*
 * Grid that draws a highlight drawable over one child cell, stretched past the cell edges by the
 * grid spacing plus a little more. showIconPosition picks the child and redraws, and dispatchDraw
 * paints the drawable after the children so it lies on top.
 */
package oms.mmc.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import oms.mmc.util.ActivityUtil;
import oms.mmc.util.Util;

@SuppressLint("NewApi")
public class YueLiGridView extends GridView {
	public YueLiGridView(Context context) {
		super(context);
	}

	public YueLiGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	Drawable iconDrawable;
	/**
	 * -1 means no highlight is drawn.
	 */
	int iconPosition = -1;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// The index is checked against and resolved through getChildCount and getChildAt, so it
		// addresses currently attached child views, and an index past them draws nothing.
		if (iconPosition != -1 && iconPosition < getChildCount()) {
			View view = getChildAt(iconPosition);

			int vs = 0;
			int hs = 0;
			// On older platforms the spacing getters are not used, and a fixed 2 dp is assumed
			// instead.
			if (Util.hasJellyBean()) {
				vs = getVerticalSpacing();
				hs = getHorizontalSpacing();
			} else {
				vs = ActivityUtil.dipTopx(getContext(), 2);
				hs = ActivityUtil.dipTopx(getContext(), 2);
			}

			vs += ActivityUtil.dipTopx(getContext(), 1);
			hs += ActivityUtil.dipTopx(getContext(), 1);

			// If vs and hs end up as 6 px, a child at (100,50)-(160,110) gets bounds
			// (94,44)-(166,116).
			iconDrawable.setBounds(view.getLeft() - hs, view.getTop() - vs, view.getRight() + hs, view.getBottom() + vs);
			iconDrawable.draw(canvas);
		}
	}

	/**
	 * A drawable must be set before a position other than -1 is shown, since dispatchDraw uses it
	 * without a null check.
	 */
	public void showIconPosition(int pos) {
		iconPosition = pos;
		invalidate();
	}

	/**
	 * Does not redraw by itself; showIconPosition triggers the invalidate.
	 */
	public void setIconDrawable(Drawable drawable) {
		iconDrawable = drawable;
	}

	public void setIconResource(int resid) {
		iconDrawable = getResources().getDrawable(resid);
	}
}
