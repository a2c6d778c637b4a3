/*
 * Draws a pyramid cut into horizontal bands separated by a gap, with band 0 at the bottom and each
 * band inset further on both sides, and each band's label at the left edge. setData supplies the
 * labels, makes the band count follow them and picks the highlighted band. That band is filled in
 * highlightColor and gets a white label on a rounded accent pill, with a line to the middle of the
 * drawing area. onDraw recomputes all geometry from the current size on every pass, reusing one
 * path and the shared paints across bands.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import oms.mmc.util.ActivityUtil

/**
 * Description 三角形
 */

class DeltaProgressView : View {
    private var path = Path()

    private var labels = mutableListOf<String>()

    private var paint = Paint()

    private var textPaint = Paint()

    private var accentPaint = Paint()

    /**
     * Default band count until setData runs; onDraw draws nothing when it is 0.
     */
    private var segmentCount = 5

    private var gap = 0


    /**
     * Band index drawn in highlightColor with the accent label; a value outside 0..segmentCount
     * highlights nothing.
     */
    private var highlightIndex = 4
    private var highlightColor = Color.parseColor("#F8D4CE")
    private var baseColor = Color.parseColor("#FAEBDE")

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs, defStyleAttr)

        if (isInEditMode) {
            // Six preview labels against the default count of 5, so the sixth is drawn by the
            // final pass in onDraw.
            labels.add("欠佳")
            labels.add("一般")
            labels.add("良好")
            labels.add("良好")
            labels.add("上佳")
            labels.add("绝佳")
        }

        gap = ActivityUtil.dipTopx(context, 5f)
        configurePaints()
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    }

    private fun configurePaints() {
        paint.style = Paint.Style.FILL_AND_STROKE
        textPaint.textSize = ActivityUtil.dipTopx(context, 12f).toFloat()

        accentPaint.color = Color.parseColor("#E55050")
        accentPaint.strokeWidth = ActivityUtil.dipTopx(context, 2f).toFloat()
        accentPaint.strokeCap = Paint.Cap.ROUND

    }

    /**
     * A null list leaves the labels, segmentCount and highlightIndex unchanged. Otherwise
     * segmentCount follows the label count and the view is redrawn; an empty list draws nothing.
     */
    fun setData(labels: List<String>?, index: Int) {
        if (labels != null) {
            this.labels.clear()
            this.labels.addAll(labels)
            segmentCount = this.labels.size
            highlightIndex = index
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // With no labels there are no bands, and the divisions below would divide by zero.
        if (segmentCount == 0) {
            return
        }
        // Band height after removing the gaps, in integer pixels: height 300, count 5 and gap 10
        // give (300 - 40) / 5 = 52, and any remainder is left above the top band.
        val hHeight = ((height - gap * (segmentCount - 1)) / segmentCount)
        // Height over half the drawing width, i.e. the slope of the slanted sides; with width 330
        // and a 60 margin it is 300 / 135 ≈ 2.22, so singleGap = 10 / 2.22 = 4.5 pulls each upper
        // band's lower corners inward so the sides roughly continue across the gaps.
        val halfWidth = height / ((width - ActivityUtil.dipTopx(context, 30f)) / 2f)
        val singleGap = (gap / halfWidth)
        val s = "上的$singleGap"
        // Per-band inset on each side, shadowing the view's width, which the code below reads as
        // this.width: (330 - 60) / 5 / 2 = 27 in the example.
        val width = (width - ActivityUtil.dipTopx(context, 30f)) / segmentCount / 2

        canvas.drawColor(Color.WHITE)

        // Runs segmentCount + 1 passes: 0 draws the bottom band with no gap below it, the else
        // branch draws the bands above, and i == segmentCount only draws a two-point path toward
        // (this.width / 2f plus the 30f margin, 0).
        for (i in 0..segmentCount) {
            if (i == highlightIndex) {
                paint.color = highlightColor
            } else {
                paint.color = baseColor
            }
            path.reset()
            when (i) {
                0 -> {
                    path.moveTo(ActivityUtil.dipTopx(context, 30f).toFloat(), (height - hHeight * i).toFloat())
                    path.lineTo(this.width.toFloat(), (height - hHeight * i).toFloat())
                    path.lineTo((this.width - width).toFloat(), (height - hHeight * i - hHeight).toFloat())
                    path.lineTo(ActivityUtil.dipTopx(context, 30f) + width.toFloat(), (height - hHeight * i - hHeight).toFloat())
                    path.close()
                    canvas.drawPath(path, paint)
                    if (i <= labels.size - 1) {
                        // Vertical middle of the band; the label always sits at the left edge,
                        // whatever the band's width.
                        val y = (height - hHeight * i).toFloat() - hHeight / 2
                        if (i == highlightIndex) {
                            // The line runs from the label's right end to the middle of the
                            // drawing area, and the pill drawn next spans 0 to the label width
                            // plus dipTopx(12f), covering the join.
                            canvas.drawLine(textPaint.measureText(labels[i]) + ActivityUtil.dipTopx(context, 6f).toFloat(), y, this.width / 2f + ActivityUtil.dipTopx(context, 30f) / 2, y, accentPaint)
                            // Text height is taken from the measured width of one character: the
                            // pill reaches half of it plus dipTopx(3f) above and below y.
                            canvas.drawRoundRect(RectF(0f, (y - textPaint.measureText("你") / 2 - ActivityUtil.dipTopx(context, 3f)), textPaint.measureText(labels[i]) + ActivityUtil.dipTopx(context, 12f), (y + textPaint.measureText("你") / 2 + ActivityUtil.dipTopx(context, 3f))), ActivityUtil.dipTopx(context, 9f).toFloat(), ActivityUtil.dipTopx(context, 9f).toFloat(), accentPaint)
                            // textPaint is shared across passes, so each label sets its colour
                            // before drawing.
                            textPaint.color = Color.WHITE
                        } else {
                            textPaint.color = Color.parseColor("#666666")

                        }

                        canvas.drawText(labels[i], ActivityUtil.dipTopx(context, 6f).toFloat(), y + textPaint.measureText("你") / 4, textPaint)
                    }
                }
                segmentCount -> {
                    path.moveTo(ActivityUtil.dipTopx(context, 30f).toFloat() + width * i + (-singleGap), (height - hHeight * i - gap * i).toFloat())
                    path.lineTo(this.width / 2f + ActivityUtil.dipTopx(context, 30f), 0f)
                    path.close()
                    canvas.drawPath(path, paint)
                    // Only true when there are more labels than segmentCount, as in the edit-mode
                    // preview.
                    if (i <= labels.size - 1) {
                        val y = (height - hHeight * i - gap * i).toFloat() - hHeight / 2
                        if (i == highlightIndex) {
                            canvas.drawLine(textPaint.measureText(labels[i]) + ActivityUtil.dipTopx(context, 6f).toFloat(), y, this.width / 2f + ActivityUtil.dipTopx(context, 30f) / 2, y, accentPaint)
                            canvas.drawRoundRect(RectF(0f, (y - textPaint.measureText("你") / 2 - ActivityUtil.dipTopx(context, 3f)), textPaint.measureText(labels[i]) + ActivityUtil.dipTopx(context, 12f), (y + textPaint.measureText("你") / 2 + ActivityUtil.dipTopx(context, 3f))), ActivityUtil.dipTopx(context, 9f).toFloat(), ActivityUtil.dipTopx(context, 9f).toFloat(), accentPaint)
                            textPaint.color = Color.WHITE
                        } else {
                            textPaint.color = Color.parseColor("#666666")
                        }
                        canvas.drawText(labels[i], ActivityUtil.dipTopx(context, 6f).toFloat(), y + textPaint.measureText("你") / 4, textPaint)
                    }
                }
                else -> {
                    // Middle bands: the bottom edge sits hHeight + gap above the band below and is
                    // inset by width * i plus singleGap, and the top edge by width * (i + 1); band
                    // 1 in the example runs from y 238 up to 186.
                    path.moveTo(ActivityUtil.dipTopx(context, 30f).toFloat() + width * i + singleGap, (height - hHeight * i - gap * i).toFloat())
                    path.lineTo(this.width.toFloat() - width * i - singleGap, (height - hHeight * i - gap * i).toFloat())
                    path.lineTo((this.width - width * i - width).toFloat(), (height - hHeight * i - hHeight - gap * i).toFloat())
                    path.lineTo(ActivityUtil.dipTopx(context, 30f) + width * i + width.toFloat(), (height - hHeight * i - hHeight - gap * i).toFloat())
                    path.close()
                    canvas.drawPath(path, paint)
                    if (i <= labels.size - 1) {
                        val y = (height - hHeight * i - gap * i).toFloat() - hHeight / 2
                        if (i == highlightIndex) {
                            canvas.drawLine(textPaint.measureText(labels[i]) + ActivityUtil.dipTopx(context, 6f).toFloat(), y, this.width / 2f + ActivityUtil.dipTopx(context, 30f) / 2, y, accentPaint)
                            canvas.drawRoundRect(RectF(0f, (y - textPaint.measureText("你") / 2 - ActivityUtil.dipTopx(context, 3f)), textPaint.measureText(labels[i]) + ActivityUtil.dipTopx(context, 12f), (y + textPaint.measureText("你") / 2 + ActivityUtil.dipTopx(context, 3f))), ActivityUtil.dipTopx(context, 9f).toFloat(), ActivityUtil.dipTopx(context, 9f).toFloat(), accentPaint)
                            textPaint.color = Color.WHITE
                        } else {
                            textPaint.color = Color.parseColor("#666666")
                        }
                        canvas.drawText(labels[i], ActivityUtil.dipTopx(context, 6f).toFloat(), y + textPaint.measureText("你") / 4, textPaint)
                    }

                }
            }
        }
    }
}
