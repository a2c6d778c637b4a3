package com.velviria.almanac.almanac.zeri.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.zeri.bean.ZeriDetailItemData
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/**
 * The card of a picked day that the share pages show and share as a picture: the title, the day's dates, its score
 * and grade, and (for date picking) the day's detail rows.
 */
class ZeriShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = text(22f)
    private val date = text(16f)
    private val grade = text(18f)
    private val rows = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(title)
        addView(date)
        addView(grade)
        addView(rows)
    }

    private fun text(size: Float) = TextView(context).apply {
        textSize = size
        setTextColor(Color.DKGRAY)
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(0, 8, 0, 8)
    }

    /** The day's score, and whether it is a lucky day for the matter. */
    fun setScore(score: Int, lucky: Boolean) {
        grade.text = context.getString(if (lucky) R.string.alc_zeri_share_lucky else R.string.alc_zeri_share_plain, score)
        grade.setTextColor(if (lucky) Color.rgb(0xB7, 0x34, 0x3D) else Color.DKGRAY)
    }

    fun setTitleText(text: String?) {
        title.text = text
    }

    fun setDate(data: AlmanacData?) {
        data ?: return
        date.text = context.getString(R.string.alc_zeri_detail_solar, data.solarYear, data.solarMonth + 1, data.solarDay, data.weekCNStr) +
            "\n" + data.lunarYearStr + data.lunarDateStr
    }

    /** The detail rows (only on a date-picking share), in the detail page's order. */
    fun setDetailRows(zeri: Boolean, map: ArrayMap<String, ZeriDetailItemData>) {
        rows.removeAllViews()
        if (!zeri) return
        for (key in arrayOf("guaxiang", "jishi", "fangwei", "liyue", "xiangchong")) {
            val item = map[key] ?: continue
            rows.addView(text(14f).apply { gravity = Gravity.START; text = item.title + "：" + item.detail })
        }
    }

    /** Draws the card at the size its layout parameters give (measure specs, as the pages set them) into a picture. */
    fun toBitmap(): Bitmap {
        val lp = layoutParams
        measure(lp?.width ?: MeasureSpec.UNSPECIFIED, lp?.height ?: MeasureSpec.UNSPECIFIED)
        layout(0, 0, measuredWidth, measuredHeight)
        val bitmap = Bitmap.createBitmap(measuredWidth.coerceAtLeast(1), measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }
}
