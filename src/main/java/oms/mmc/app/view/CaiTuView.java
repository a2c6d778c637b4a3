/*
 * Shows the day's wealth-chart picture as the view background and draws the solar day number in a
 * filled circle in its bottom-right corner. setAlmanacData chooses the background and visibility
 * and stores the data, and onDraw paints the circle and number only while that data is non-null.
 */
package oms.mmc.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import oms.mmc.app.almanac.data.AlmanacData;
import oms.mmc.fortunetelling.gmpay.almanac2.R;

/**
 * 今日财图
 * 
 */
@SuppressWarnings("deprecation")
public class CaiTuView extends View {
	private AlmanacData mAlmanacData = null;
	private Paint mDayTextPaint;
	private Paint mCirClePaint;

	public CaiTuView(Context context) {
		super(context);
		init(context);
	}

	public CaiTuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		Resources res = context.getResources();
		// paint
		mDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mDayTextPaint.setColor(res.getColor(R.color.oms_mmc_white));
		// draw bg
		mCirClePaint = new Paint();
		mCirClePaint.setAntiAlias(true);
		mCirClePaint.setColor(res.getColor(R.color.almanac_red_stroke_color));
	}

	/**
	 * A null argument hides the view and clears its background, so onDraw then draws nothing.
	 */
	public void setAlmanacData(AlmanacData huangli) {
		if (huangli == null) {
			mAlmanacData = null;
			setVisibility(View.INVISIBLE);
			setBackgroundDrawable(null);
		} else {
			mAlmanacData = huangli;
			setVisibility(View.VISIBLE);

			// The drawable is looked up by name at runtime, so an id such as 3 needs a drawable
			// named almanac_caitu_3 in the app package.
			String filename = "almanac_caitu_" + huangli.getCaiTuId();
			setBackgroundResource(getResources().getIdentifier(filename, "drawable", getContext().getPackageName()));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mAlmanacData != null) {
			// 画阳历日
			final int r = getHeight() / 3 / 2;// 半径

			// The circle diameter is a third of the view height and it sits 10 px in from the
			// right and bottom edges. For a 200x120 view, r is 20, left is 150 and top is 70.
			final int offset = 10;
			float left = getWidth() - r * 2 - offset;
			float right = left + r * 2;
			float top = getHeight() - r * 2 - offset;
			float bottom = top + r * 2;

			RectF oval = new RectF(left, top, right, bottom);
			canvas.drawOval(oval, mCirClePaint);

			String text = String.valueOf(mAlmanacData.getSolarDay());
			// Integer arithmetic gives 40 - 6 = 34 for r = 20.
			float textsize = r * 2 - r / 3;
			mDayTextPaint.setTextSize(textsize);
			float textwidth = mDayTextPaint.measureText(text);
			Paint.FontMetrics fm = mDayTextPaint.getFontMetrics();

			int x = (int) (r + left - textwidth / 2);
			// Subtracting the negative ascent puts the baseline below the circle top, and half the
			// leftover diameter, (40 - 34) / 2 = 3, centres the text vertically.
			int y = (int) (top - fm.ascent + (r * 2 - textsize) / 2);

			canvas.drawText(text, x, y, mDayTextPaint);
		}
	}
}
