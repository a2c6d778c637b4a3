/*
 * Draws a compass dial bitmap rotated against the sensor heading and scaled to fit the smaller
 * side of the view. It can also draw a half-size pointer, a level bubble and a red crosshair.
 * Styled attributes choose the bitmaps, and setSensorAngles supplies rotation and tilt and then
 * triggers a redraw. A TouchHelper reports pinches and taps through the TouchListener callbacks,
 * which change the scale and vertical offset that onDraw applies. Size-dependent values are
 * computed on the first draw and again after each layout or image change.
 */
package com.velviria.almanac.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velviria.almanac.base.R;

import touch.TouchHelper;

import app.util3.DensityUtils;

import oms.mmc.util.AppConfig;

public class CompassView extends View implements TouchHelper.TouchListener
{

	/**
	 * Canvas rotation in degrees, stored as the negated sensor rotation; the dial and pointer
	 * pivot on the view centre shifted by the offsets.
	 */
	private float rotation = 0;
	/**
	 * Tilt components for the bubble; onDraw reads indices 0 and 1, so a non-null array needs at
	 * least two entries.
	 */
	private double[] sensorAngles = null;

	private Paint compassPaint = new Paint();
	private Paint linePaint = new Paint();
	private Bitmap dialBitmap = null;

	private Bitmap bubbleBitmap = null;
	private Bitmap pointerBitmap = null;
	private Bitmap bubbleHighlightBitmap = null;
	private Matrix dialMatrix;
	private Matrix pointerMatrix;
	private float dialScale;
	private float pointerScale;
	private int scaledDialSize;
	/**
	 * One fifth of the unscaled dial bitmap height; the pointer is scaled so that its height
	 * matches this value.
	 */
	private int fifthHeight;

	/** 当前缩放 */
	private float scale = 1.0f;
	/** 当前位置X */
	private int offsetX;

	/** 当前位置Y */
	private float offsetY;

	/** 是否开启缩放 */
	private boolean zoomEnabled = true;

	/** 是否显示线条 */
	private boolean lineEnabled = true;

	/** 是否显示指针 */
	private boolean showPointer = true;

	/** 是否使用移动功能 */
	private boolean userMoveEnabled = true;

	/** 最小宽高 */
	private int minSize;

	private int offsetY2;

	/** 是否可以缩放 */
	private boolean canScale = true;

	/** 是否初始化 */
	private boolean initialized = false;

	private Paint dialPaint;
	/**
	 * Kept so onDraw can retry initAttributes while any bitmap is still missing.
	 */
	private AttributeSet attributes;

	private TouchHelper touchHelper;

	/**
	 * @param context
	 *            The Context the view is running in, through which it can
	 *            access the current theme, resources, etc.
	 * @param attrs
	 *            The attributes of the XML tag that is inflating the view.
	 * @see android.view.View#View(android.content.Context,
	 * android.util.AttributeSet)
	 */
	public CompassView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.attributes = attrs;
		initAttributes(context, attrs);
	}

	/**
	 * 读取 attrs.xml 中的属性并加载图片
	 */
	private void initAttributes(Context context, AttributeSet attrs)
	{
		// Without both a context and attributes nothing is set up, neither touch handling nor
		// bitmaps, so onDraw keeps retrying and draws nothing.
		if (context == null || attrs == null)
			return;
		try
		{
			touchHelper = new TouchHelper(this, getContext());
			setOnTouchListener(touchHelper);
			int compassBase = 0, bubbleBase = 0, pointerBase = 0;
			compassPaint.setAntiAlias(true);
			linePaint.setAntiAlias(true);
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompassViewStyle, R.attr.compassViewStyle, 0);
			compassBase = a.getResourceId(R.styleable.CompassViewStyle_compassBase, 0);
			bubbleBase = a.getResourceId(R.styleable.CompassViewStyle_bubbleBase, 0);
			pointerBase = a.getResourceId(R.styleable.CompassViewStyle_pointerBase, 0);
			// The line attribute defaults to off, overriding the field's initial true.
			lineEnabled = a.getBoolean(R.styleable.CompassViewStyle_enableLine, false);
			// Any dial other than the luopan background hides both the pointer and the bubble.
			if (compassBase != R.drawable.alc_luopan_bg)
			{
				showPointer = false;
			}
			a.recycle();
			dialBitmap = BitmapFactory.decodeResource(getResources(), compassBase);
			bubbleBitmap = BitmapFactory.decodeResource(getResources(), bubbleBase);
			pointerBitmap = BitmapFactory.decodeResource(getResources(), pointerBase);
			bubbleHighlightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.alc_luopan_bubble);
			linePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1.0F));
			linePaint.setColor(Color.RED);
		}catch (Exception e)
		{
			// A failure here is only logged; bitmaps decoded before the failure are kept, and
			// onDraw retries while any of them is null.
			AppConfig.log("日志", e.getLocalizedMessage());
		}
	}

	private int measureSize(int measureSpec)
	{
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		// With no parent constraint the dial bitmap width is used for both width and height;
		// AT_MOST and EXACTLY both take the full offered size.
		if (mode == MeasureSpec.UNSPECIFIED)
		{
			result = dialBitmap.getWidth();
		} else
		{
			result = size;
		}
		return result;
	}

	@Override
	public void onScale(float size, Point p, Point center, boolean invalidLeft, boolean invalidTop, boolean invalidRight, MotionEvent event)
	{
		if (canScale)
		{
			// The offset grows with the scale: size 1.7 gives rate 1 and an offset of 84dp in
			// pixels, while size 1.0 gives about 49.4dp.
			float rate = size / maxScale;
			if (userMoveEnabled)
			{
				// A gesture flagged invalid at the top puts the dial back to no vertical shift.
				if (invalidTop)
				{
					offsetY = 0;
				} else
				{
					// 计算当前位置
					offsetY = DensityUtils.dp2px(getContext(), 12.0F) * 7 * rate;
				}
			}
			// The scale is taken as given; no clamp to minScale or maxScale is applied here.
			scale = size;
		}
	}

	@Override
	public void onTap(MotionEvent event)
	{
		// A tap reports a click to any click listener and then snaps back to the unzoomed state.
		performClick();
		resetState();
	}

	@Override
	public void onRelease(MotionEvent event)
	{
		resetState();
	}

	/**
	 * Restores the minimum scale and clears every vertical offset, including the one saved by
	 * setUserMove, then redraws.
	 */
	public void resetState()
	{
		offsetY = 0;
		savedOffset = 0;
		scale = minScale;
		offsetY2 = 0;
		invalidate();
	}

	/**
	 * 设置当前的角度
	 * 
	 * @param rotation
	 *            角度
	 * @param angles
	 *            用于计算气泡位置的两个分量
	 */
	public void setSensorAngles(float rotation, double[] angles)
	{
		// Negated so that the dial turns opposite to the reported rotation.
		this.rotation = -rotation;
		// The array reference is kept, not copied, so later changes by the caller appear on the
		// next draw.
		this.sensorAngles = angles;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		try
		{
			// A missing bitmap aborts this frame after the attribute load is retried;
			// initAttributes does not invalidate, so the next draw needs its own trigger.
			if (dialBitmap == null || bubbleBitmap == null || pointerBitmap == null)
			{
				initAttributes(getContext(), attributes);
				return;
			}
			// For a 600x800 view and a 1200px-wide dial, minSize is 600, dialScale is 0.5 and
			// scaledDialSize is 600, so the dial fills the shorter side.
			if (!initialized)
			{
				minSize = Math.min(getHeight(), getWidth());
				dialScale = minSize * 1.0f / dialBitmap.getWidth();
				scaledDialSize = (int) (dialBitmap.getWidth() * dialScale);
				fifthHeight = dialBitmap.getHeight() / 5;
				pointerScale = fifthHeight * 1.0f / pointerBitmap.getHeight();
				dialMatrix = new Matrix();
				pointerMatrix = new Matrix();
				// dialPaint is the same object as compassPaint, so the colour and filtering set
				// for the bubble also apply to later dial and pointer draws.
				dialPaint = compassPaint;
				initialized = true;
			}
			// Both matrices are reset each frame because postScale accumulates.
			dialMatrix.reset();
			pointerMatrix.reset();
			canvas.save();
			dialMatrix.postScale(dialScale, dialScale, 0, 0);
			// The order matters: the user zoom wraps everything, the rotation pivots on the dial
			// centre including the offsets, and the translate moves the scaled dial's top-left so
			// its centre sits on that pivot.
			canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
			canvas.rotate(rotation, (getWidth() / 2) + offsetX, getHeight() / 2 + offsetY + offsetY2);
			canvas.translate(getWidth() / 2 - scaledDialSize / 2 + offsetX, getHeight() / 2 - scaledDialSize / 2 + offsetY + offsetY2);
			canvas.drawBitmap(dialBitmap, dialMatrix, compassPaint);
			canvas.restore();
			if (showPointer)
			{
				canvas.save();
				pointerMatrix.postScale(pointerScale, pointerScale, 0, 0);
				// The pointer and bubble use a fixed half scale about the view centre, independent
				// of the user zoom.
				canvas.scale(0.5f, 0.5f, getWidth() / 2, getHeight() / 2);
				canvas.rotate(rotation, (getWidth() / 2) + offsetX, getHeight() / 2 + offsetY + offsetY2);
				canvas.translate(getWidth() / 2 - (pointerBitmap.getWidth() / 2) * pointerScale + offsetX, getHeight() / 2 - (pointerBitmap.getHeight() / 2) * pointerScale + offsetY + offsetY2);
				canvas.drawBitmap(pointerBitmap, pointerMatrix, compassPaint);
				canvas.restore();
				canvas.save();
				canvas.scale(0.5f, 0.5f, getWidth() / 2, getHeight() / 2);
				canvas.translate(offsetX, offsetY + offsetY2);
				dialPaint.setAntiAlias(true);
				dialPaint.setColor(Color.RED);
				dialPaint.setFilterBitmap(true);
				int imgW = bubbleBitmap.getWidth();
				// r is the bubble's travel radius: half the pointer bitmap height minus a quarter
				// of the bubble width.
				int r = pointerBitmap.getHeight() / 2 - imgW / 4;
				int imgW2 = imgW / 2;
				float x = 0, y = 0;
				if (sensorAngles != null)
				{
					double gx = sensorAngles[0];
					double gy = sensorAngles[1];
					// 计算当前位置
					x = x + (float) (gx * r);
					y = y + (float) (gy * r);
					// Outside the circle the point is pulled back along the same slope onto its
					// edge: with r 100, x 80 and y 90, k is 1.125, a is about 66.4, and the bubble
					// lands near (66.4, 74.7).
					if (x * x + y * y > r * r)// 如果超出了范围
					{
						float k = y / x;
						double a = r / Math.sqrt(1 + k * k);
						// 正数
						x = x > 0 ? (float) a : -(float) a;
						y = k * x;
					}
				}
				x -= imgW2;// 由中心点坐标转为绘制用的左上角坐标
				y -= imgW2;
				// The highlighted bubble is drawn while its centre lies within 10 pixels of the
				// middle on both axes.
				if (x + imgW2 > -10 && x + imgW2 < 10 && y + imgW2 > -10 && y + imgW2 < 10)
				{
					canvas.drawBitmap(bubbleHighlightBitmap, x + getWidth() / 2, y + getHeight() / 2, dialPaint);
				} else
				{
					canvas.drawBitmap(bubbleBitmap, x + getWidth() / 2, y + getHeight() / 2, dialPaint);
				}
				canvas.restore();
			}
			if (!lineEnabled) return;
			// The crosshair shares the dial's zoom and offsets but not its rotation, so it stays
			// aligned with the view edges.
			canvas.save();
			canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
			canvas.translate(getWidth() / 2 - minSize / 2 + offsetX, getHeight() / 2 - minSize / 2 + offsetY + offsetY2);
			// Both lines run through the middle of the minSize square that the dial occupies.
			canvas.drawLine(minSize / 2, 0, minSize / 2, minSize, linePaint);
			canvas.drawLine(0, minSize / 2, minSize, minSize / 2, linePaint);
			canvas.restore();
		}catch (Exception e)
		{
			AppConfig.log("日志", e.getLocalizedMessage());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Forces onDraw to recompute the size-based values for the new bounds.
		initialized = false;
	}

	/**
	 * 设置是否可以缩放
	 * 
	 * @param canScale
	 */
	public void setCanScale(boolean canScale)
	{
		this.canScale = canScale;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
	}

	public void setCanScaleListen(CanScaleListener canScaleListener)
	{
	}

	public static interface CanScaleListener
	{

	}

	public void setImageResourse(int resId)
	{
		initialized = false;
		// An image set here always shows the pointer and bubble, unlike the attribute path, which
		// hides them for other dials.
		showPointer = true;
		dialBitmap = BitmapFactory.decodeResource(getResources(), resId);
		resetState();
		invalidate();
	}

	/** 当前最小缩放 */
	private float minScale = 1.0f;
	/** 当前最大缩放 */
	private float maxScale = 1.7f;

	public void setScale(float sc)
	{
		// 每个分支都会抛出 NullPointerException
		if (scale + sc < minScale)
		{
			throw null;
		} else if (scale + sc > maxScale)
		{
			throw null;
		}
		throw null;
	}

	private float savedOffset;

	/**
	 * Disabling stores the current vertical offset and zeroes it, and enabling restores the stored
	 * value; while disabled, onScale leaves the offset alone.
	 */
	public void setUserMove(boolean canUserMove)
	{
		if (!canUserMove)
		{
			savedOffset = offsetY;
			offsetY = 0;
		} else
		{
			offsetY = savedOffset;
			savedOffset = 0;
		}
		userMoveEnabled = canUserMove;
		invalidate();
	}

}
