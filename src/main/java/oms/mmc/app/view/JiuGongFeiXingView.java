/*
 * Draws a nine-palace grid picture scaled to a square that fits the view, and writes a number in
 * each of its cells. setAlmanacData picks green or red styling from the holiday flag, replaces the
 * 3x3 number array and triggers a redraw. onDraw then scales fixed cell positions, given in a
 * 119-unit picture space, to the drawn size.
 */
package oms.mmc.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import oms.mmc.app.almanac.data.AlmanacData;
import oms.mmc.fortunetelling.gmpay.almanac2.R;

public class JiuGongFeiXingView extends View {
	private Paint mPaint;

	private int mMode = 0;
	private Drawable mFeiXingDrawable;
	/**
	 * Default grid shown before any data arrives; onDraw walks whatever array is stored here, row
	 * by row.
	 */
	private int[][] mJiuGongDatas = new int[][] { { 9, 5, 7 }, { 8, 1, 3 }, { 4, 6, 2 } };

	/**
	 * Cell centres are given in the picture's own 119-unit coordinate space as {x, y} per row and
	 * column and are multiplied by the scale in onDraw.
	 */
	final int JIUGONG_SIZE = 119; // 背景图的实际尺寸
	final int[][][] JIUGONG_NUMBER_POINT = new int[][][] { { { 44, 43 }, { 60, 43 }, { 75, 43 } },
			{ { 44, 58 }, { 60, 58 }, { 75, 58 } }, { { 44, 74 }, { 60, 74 }, { 75, 74 } } };

	public JiuGongFeiXingView(Context context) {
		super(context);
		init(context);
	}

	public JiuGongFeiXingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		// Loads the green picture so onDraw always has a drawable, even before data is set.
		setMode(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setAlmanacData(AlmanacData huangli) {
		// The argument must be non-null, since it is dereferenced here without a check.
		if (!huangli.isHoliday()) { // 正常
			setMode(0);
		} else { // 假日
			setMode(1);
		}
		setDatas(huangli.getJiuGongFeiXing());

		invalidate();
	}

	private void setDatas(int[][] datas) {
		mJiuGongDatas = datas;
	}

	private void setMode(int mode) {
		mMode = mode;
		// Mode 0 uses the green picture, and any other mode uses the red one.
		int resId = ((mMode == 0) ? R.drawable.almanac_green_jiugong_feixing : R.drawable.almanac_red_jiugong_feixing);
		mFeiXingDrawable = getResources().getDrawable(resId);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();
		// The picture is a centred square 5 px smaller than the shorter side.
		int minlen = Math.min(width, height) - 5;

		// 画图片
		int left = (width - minlen) / 2;
		int right = left + minlen;
		int top = (height - minlen) / 2;
		int bottom = top + minlen;
		mFeiXingDrawable.setBounds(left, top, right, bottom);
		mFeiXingDrawable.draw(canvas);

		// For a 124x130 view, minlen is 119, so scale is 1.0, left is 2 and top is 5.
		float scale = ((float) minlen) / JIUGONG_SIZE;

		// 画文字
		int color = 0;
		if (mMode == 0) {
			color = getResources().getColor(R.color.almanac_green);
		} else {
			color = getResources().getColor(R.color.almanac_red);
		}
		// Text size 13 in picture units scales with the picture.
		mPaint.setTextSize(scale * 13);
		mPaint.setColor(color);

		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float textwidth = mPaint.measureText("9");
		// The glyph width of "9" is used for every cell, so it works for single-digit values. Half
		// the ascent drops the baseline so the digit centres on the point.
		float offsetY = -fm.ascent / 2;
		float offsetX = -textwidth / 2;

		for (int i = 0; i < mJiuGongDatas.length; i++) {
			for (int j = 0; j < mJiuGongDatas[i].length; j++) {
				String text = String.valueOf(mJiuGongDatas[i][j]);
				// With scale 1.0, the centre cell (60, 58) is drawn at x = 62 - width/2 and y = 63
				// + ascent/2.
				float x = JIUGONG_NUMBER_POINT[i][j][0] * scale + left + offsetX;
				float y = JIUGONG_NUMBER_POINT[i][j][1] * scale + top + offsetY;
				canvas.drawText(text, x, y, mPaint);
			}
		}
	}

}
