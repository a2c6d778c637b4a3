/*
 * Gathers app-wide UI helpers: resource and unit conversion, toasts, date parsing and formatting,
 * locale-driven Chinese text conversion through LocaleHelper, spanned TextView styling, system bar
 * styling, image preview, bitmap blurring and a foreground check. Many helpers take resources from
 * Utils.getContext() rather than from a caller's context, so they need no view. The TextView
 * helpers build spans over text and assign the result back to the view; setTextWithHighlight
 * formats its string and then hands off to highlightText. The only state kept across calls is the
 * tagged view that setStatusBarColor adds to an activity and finds again later.
 */
@file:JvmName("UiExtKt")

package com.velviria.almanac.base.ext

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.velviria.almanac.base.util.PictureImageEngine
import com.velviria.almanac.expansion.findActivity
import com.velviria.almanac.util.DateFormatter
import com.velviria.almanac.utils.Utils
import app.func.TwoArgFunction
import app.func.ZeroArgFunction
import locale.widget.LocaleHelper
import oms.mmc.util.SafeClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 通过resId获取Color
 *
 * @return
 */
fun Int.getColor(): Int {
    // The receiver is treated as a color resource id and resolved with the theme of the Utils
    // context; an unknown id makes the lookup throw.
    return Utils.getContext().resources.getColor(this, Utils.getContext().theme)
}

/**
 * 用扩展函数格式化一个日期显示
 * @receiver Date
 * @param format String
 * @return String
 */
fun Date.formatDate(format: String): String {
    return DateFormatter.getFormatString(format, this)
}

/**
 * 用扩展函数格式化一个日期显示
 * @receiver Calendar
 * @param format String
 * @return String
 */
fun Calendar.formatCalendar(format: String): String {
    // Only the instant from time is passed on, not the calendar's own time zone, so DateFormatter
    // decides the zone.
    return DateFormatter.getFormatString(format, this.time)
}

/**
 * 字符串转[Calendar]
 */
fun String.parseCalendar(format: String = "MM-dd"): Calendar {
    // Starts from the current time so that a failed parse still returns a usable Calendar holding
    // now.
    val calendar = Calendar.getInstance()
    try {
        // Fields missing from the pattern take their epoch defaults, so with the default "MM-dd"
        // the input "03-15" yields March 15, 1970 at midnight in the default time zone.
        val inputFormat = SimpleDateFormat(format)
        // A non-matching string or a bad pattern throws, the empty catch swallows it, and the
        // calendar keeps the current time.
        calendar.timeInMillis = inputFormat.parse(this).time
    } catch (e: Exception) {
    }
    return calendar
}

fun Date.toCalendar(): Calendar {
    // A new Calendar in the default zone and locale is set to this date's instant.
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}

/**
 * The JvmName gives this wrapper its own JVM name; without it, the wrapper and the String
 * extension below would both compile to a static localizeChineseText(String) and clash.
 */
@JvmName("localizeChineseTextOf")
fun localizeChineseText(text: String): String = text.localizeChineseText()

/**
 * Returns the receiver unchanged when localeMode is 1, or when it is 0 and the app locale is
 * zh-CN; otherwise the text goes through encryptText and three character substitutions, falling
 * back to the receiver when encryptText gives null.
 */
fun String.localizeChineseText(): String {
    // 如果是简体中文
    if (LocaleHelper.localeMode == 1) {
        return this
    }
    // 未指定时按当前语言判断
    if (LocaleHelper.localeMode == 0) {
        val locale = LocaleHelper.getAppLocale(Utils.getContext())
        // Language and country must both match, so zh-TW or zh without a country falls through to
        // encryptText.
        val isZhCn = locale.language.equals("zh", ignoreCase = true) && locale.country.equals("CN", ignoreCase = true)
        if (isZhCn) {
            return this
        }
    }
    LocaleHelper.encryptText(this)?.let {
        val s = it.replace("衝", "沖")
        val f = s.replace("鬥", "斗")
        val g = f.replace("谷", "毂")
        return g
    }
    return this

}

/**
 * Mirrors localizeChineseText: decryptText and the substitutions apply only when localeMode is 1,
 * or when it is 0 and the locale is zh-CN; any other mode returns the receiver.
 */
fun String.localizeChineseSimplified(): String {
    // 如果是简体中文
    if (LocaleHelper.localeMode == 1) {
        // If decryptText gives null, the receiver is returned without substitutions.
        LocaleHelper.decryptText(this)?.let {
            val s = it.replace("沖", "冲")
            val f = s.replace("髮", "发")
            val g = f.replace("毂", "谷")
            return g
        }
        return this
    }
    // 未指定时按当前语言判断
    if (LocaleHelper.localeMode == 0) {
        val locale = LocaleHelper.getAppLocale(Utils.getContext())
        val isZhCn = locale.language.equals("zh", ignoreCase = true) && locale.country.equals("CN", ignoreCase = true)
        if (isZhCn) {
            LocaleHelper.decryptText(this)?.let {
                val s = it.replace("沖", "冲")
                val f = s.replace("髮", "发")
                val g = f.replace("毂", "谷")
                return g
            }
        }
        return this
    }
    return this
}

/**
 * 像素到dp
 *
 * @param pxValue 像素值
 * @return dp
 */
fun px2dp(pxValue: Float): Int {
    val scale = Utils.getContext().resources.displayMetrics.density
    // Adding 0.5 before truncating rounds non-negative input to the nearest integer; 25 px at
    // density 2.0 gives 12.5 + 0.5 = 13 dp.
    return (pxValue / scale + 0.5f).toInt()
}


/**
 * sp到像素
 *
 * @param spValue sp值
 * @return 像素
 */
fun sp2px(spValue: Float): Int {
    // scaledDensity includes the user's font-size setting; 14 sp at a scaledDensity of 3.0 gives
    // 42.5, truncated to 42 px.
    val fontScale = Utils.getContext().resources.displayMetrics.scaledDensity
    return (spValue * fontScale + 0.5f).toInt()
}

/**
 * dp到像素值
 *
 * @return
 */
fun Float.dp2px(): Int {
    val scale: Float = Utils.getContext().resources.displayMetrics.density
    // Uses the same rounding as px2dp; 10f at density 2.75 gives 27.5 + 0.5 = 28 px.
    return (this * scale + 0.5f).toInt()
}

/**
 * 获取系统状态栏高度
 *
 * @return 高度
 */
fun getStatusBarHeight(): Int {
    val res = Resources.getSystem()
    // The framework's own dimension is read from system resources, so the app context plays no
    // part; a missing identifier would be 0 and make getDimensionPixelSize throw.
    val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
    return res.getDimensionPixelSize(resourceId)
}

/**
 * 安卓原生的resource.getString()
 */
fun getString2(resId: Int): String {
    return Utils.getContext().resources.getString(resId)
}

/**
 * 安卓原生的resource.getString(resId, args)
 */
fun getStringFormatted(resId: Int, args: Any?): String {
    // args fills only the first placeholder; an array passed here is not spread, since Kotlin
    // needs the * operator for that.
    return Utils.getContext().resources.getString(resId, args)
}

/**
 * 安卓原生的resource.getDrawable()
 */
fun getResDrawable(resId: Int): Drawable {
    // The !! turns a null drawable into a NullPointerException instead of returning null.
    return Utils.getContext().resources.getDrawable(resId, Utils.getContext().theme)!!
}

/**
 * Show a Toast, long duration when longTime is true.
 *
 * @param resId
 */
fun showToast(resId: Int, longTime: Boolean = false) {
    val duration = if (longTime) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    Toast.makeText(Utils.getContext(), getString2(resId), duration).show()
}

/**
 * Show a Toast, long duration when longTime is true; empty text is ignored.
 *
 * @param str
 */
fun showToastString(str: String?, longTime: Boolean = false) {
    if (str.isNullOrEmpty()) return
    val duration = if (longTime) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    Toast.makeText(Utils.getContext(), str, duration).show()
}

/**
 * 设置一组View的可见性
 *
 * @param views      View集合
 * @param visibility 是否可见
 */
fun setViewsVisibility(views: List<View?>?, visibility: Int) {
    // A null list does nothing, and null entries are skipped while the rest still get the
    // visibility.
    views?.forEach { if (it != null) it.visibility = visibility }
}

/**
 * 设置view的点击实现为[View.OnClickListener]接口
 *
 * @param view 要设置点击的view
 * @param block 点击实现接口
 */
fun setClickListenerBlock(view: View?, block: ZeroArgFunction<Unit>) {
    // The block runs from onSafeClick rather than onClick, so whatever SafeClickListener does
    // before calling it applies; a null view registers nothing.
    view?.setOnClickListener(object : SafeClickListener() {
        override fun onSafeClick(v: View?) {
            block.invoke()
        }
    })
}

/**
 * 获取集合中的item，默认为空
 */
fun <T> List<T>?.getListItem(position: Int?): T? = try {
    // The bounds check returns null for a null position, a null or empty list, or an out-of-range
    // index; with size 3, positions 3 and -1 give null and 2 gives the last item.
    if (position == null || this.isNullOrEmpty() || this.size <= position || position < 0) {
        null
    } else {
        this[position]
    }
} catch (e: Exception) {
    e.printStackTrace()
    null
}

/**
 * 通过[View]获取其外层的[Activity]实例
 */
fun View.getActivity(): Activity? {
    return this.context.findActivity()
}

/**
 * 使 textview 的部分文字高亮
 *
 * 使用：findViewById<TextView>(R.id.txt_msg).highlightText("Android", Color.RED)
 *
 * @param content   需高亮显示的文本
 * @param color     高亮颜色
 */
fun TextView.highlightText(
        content: String?,
        @ColorInt color: Int
): TextView {
    // 当前文本为空则不处理
    if (this.text.isEmpty()) {
        return this
    }
    // 要高亮显示的字符为空则不需要改变
    if (content.isNullOrEmpty()) {
        return this
    }
    // The builder copies the current text, so existing spans are kept and the color spans are
    // layered on top.
    val mSpannableString = SpannableStringBuilder(this.text)
    var start = this.text.indexOf(content)
    // Matches never overlap because each search resumes at the previous match's end: "aa" in
    // "aaaa" colors 0-2 and 2-4, but in "aaa" it colors only 0-2.
    while (start != -1) {
        val end = start + content.length
        // 高亮(颜色)处理
        mSpannableString.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Searching this.text stays valid because the text is not replaced until the loop ends.
        start = this.text.indexOf(content, end)
    }
    this.text = mSpannableString
    return this
}
/**
 * 使 textview 的部分文字高亮，用到了format/动态设置该textview文本内容
 *
 * 使用：findViewById<TextView>(R.id.txt_msg).setTextWithHighlight(R.string.txt_msg, "Android", Color.RED)
 *
 * @param resId     文本的id
 * @param content   需高亮显示的文本
 * @param color     高亮颜色
 */
fun TextView.setTextWithHighlight(
        @StringRes resId: Int,
        content: String?,
        @ColorInt color: Int
): TextView {
    // A null content is formatted as an empty string, and highlightText then returns early, so the
    // text is set but nothing is colored.
    this.text = context.getString(resId, content ?: "")
    this.highlightText(content, color)
    return this
}
/**
 * 改变TextView的文字设置为可点击样式
 * @param allTextStr String 该TextView的全部文字
 * @param [keyNames] 为可点击的关键词  -> [keyNames]全部文字包括该文字
 * @param color Int?  颜色Color.xx color默认是TextView的textcolor颜色
 * @param txtSize Float? 文字大小
 * @param isUnderline Boolean?    是否下划线 in [keyNames]
 * @param isBold Boolean?         是否加粗  in [keyNames]
 * @param onTxtClick - [View]的 View点击事件，Int是[keyNames]集合中关键词的下标
 */
fun TextView?.setClickableKeywords(
        allTextStr: String,
        keyNames: List<String>?,
        color: Int?,
        txtSize: Float? = null,
        isUnderline: Boolean? = false,
        isBold: Boolean? = null,
        onTxtClick: TwoArgFunction<in View, in Int, Unit>? = null
) {
    // When color is null, the view's current text color is used; a null TextView without a color
    // returns here, and one with a color is skipped by run.
    val color = color ?: this?.currentTextColor ?: return
    this?.run {
        // With no keywords, the plain text is set and no spans or movement method are applied.
        if (keyNames.isNullOrEmpty()) {
            this.text = allTextStr
            return
        }
        val spannableString = SpannableString(allTextStr)
        // listIndex is the position in keyNames counted before skipping, so callbacks report the
        // original index even when earlier entries are empty or absent from the text.
        keyNames.forEachIndexed { listIndex, keyName ->
            if (keyName.isEmpty()) return@forEachIndexed
            if (allTextStr.contains(keyName)) {
                // Only the first occurrence of each keyword gets a span; in "ab ab" with keyword
                // "ab", only 0-2 becomes clickable.
                val start = allTextStr.indexOf(keyName)
                val end = start + keyName.length
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onTxtClick?.invoke(widget, listIndex)
                    }
                    // This runs at draw time and overrides the default link color and underline;
                    // bold changes only when isBold is non-null.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        isBold?.let { ds.isFakeBoldText = isBold }
                        ds.color = color
                        ds.isUnderlineText = isUnderline ?: false
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                //设置字体大小
                txtSize?.run { spannableString.setSpan(AbsoluteSizeSpan(this.dp2px()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
        }
        // 点击时不显示高亮背景
        this.setHighlightColor(Color.TRANSPARENT)
        this.text = spannableString
        // 有点击回调时才启用链接点击
        if (onTxtClick!=null){
            // LinkMovementMethod routes touches to ClickableSpan.onClick; without it, keywords
            // keep their styling but cannot be clicked.
            this.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}

/**
 * <pre>
 *      简单封装一下
 *      手机界面图片预览功能
 * </pre>
 */
fun previewImage(
        context: Context,
        url: String,
        isShowDownloadMenu: Boolean = false,
        eventListener: OnExternalPreviewEventListener? = null
) {
    // The single URL is wrapped in a one-item LocalMedia list so that the preview opens it at
    // index 0.
    val list: MutableList<LocalMedia> = mutableListOf()
    val localMedia = LocalMedia()
    localMedia.path = url
    list.add(localMedia)
    PictureSelector.create(context).openPreview()
            .isHidePreviewDownload(!isShowDownloadMenu)
            .setExternalPreviewEventListener(eventListener)      // 预览图片长按点击监听
            .setImageEngine(PictureImageEngine())              // 图片加载引擎 必须传
            .startActivityPreview(0, false, ArrayList(list))
}

/**
 * 通过findFragment()找到Fragment
 */
fun View.findFragment(): Fragment? {
    return try {
        // The explicit type argument makes this call resolve to the generic androidx function
        // rather than recursing; its throw when no Fragment holds the view becomes null.
        findFragment<Fragment>()
    } catch (e: Throwable) {
        null
    }
}

fun setStatusBarColor(activity: Activity, color: Int) {
    try {
        val window = activity.window
        val TAG_STATUS_BAR = "TAG_STATUS_BAR"
        // Without this flag, the platform ignores statusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 只保留亮色状态栏标志
        var option = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // LAYOUT_STABLE plus LAYOUT_FULLSCREEN let content draw behind the status bar, and the
        // transparent statusBarColor lets the added view show through.
        option = option or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = option
        window.statusBarColor = Color.TRANSPARENT
        // 创建一个View，用于绘制状态栏
        val decorViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)
        // Looking the view up by tag makes repeated calls reuse one view instead of stacking new
        // ones; a view left GONE is shown again.
        var statusBarView = decorViewGroup.findViewWithTag<View>(TAG_STATUS_BAR)
        if (statusBarView != null) {
            if (statusBarView.visibility == View.GONE) {
                statusBarView.visibility = View.VISIBLE
            }
            statusBarView.setBackgroundColor(color)
        } else {
            statusBarView = View(activity)
            // The new view is as tall as the system status bar and is added as the last child of
            // android.R.id.content.
            val params = ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight())
            statusBarView.layoutParams = params
            statusBarView.setBackgroundColor(color)
            statusBarView.tag = TAG_STATUS_BAR
            decorViewGroup.addView(statusBarView)
        }
    } catch (e: java.lang.Exception) {
        // Any failure, such as a missing content view, is only printed, and the bar may be left
        // partly styled.
        e.printStackTrace()
    }

}

fun setLightStatusBar(activity: Activity?, isLight: Boolean) {
    activity?.window?.decorView?.run {
        // Only the light-status-bar bit changes, and all other flags are kept; in light mode the
        // platform draws dark status icons.
        var flag = systemUiVisibility
        flag = if (isLight)
            flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else
            flag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()

        systemUiVisibility = flag
    }

}

fun setNavigationBarColor(activity: Activity?, color: Int) {
    // A null activity or window is ignored.
    activity?.window?.navigationBarColor = color
}

/**
 * 高斯模糊图片
 */
fun blurBitmap(context: Context?, image: Bitmap, radius: Float, scale: Float = 0.3f): Bitmap? {
    // 将缩小后的图片做为预渲染的图片
    val inputBitmap = Bitmap.createScaledBitmap(
            image,
            Math.round(image.width * scale),
            Math.round(image.height * scale),
            false
    )
    // 创建一张渲染后的输出图片
    val outputBitmap = Bitmap.createBitmap(inputBitmap)
    // 创建RenderScript内核对象
    val rs = RenderScript.create(context)
    // 创建一个模糊效果的RenderScript的工具对象
    val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
    // 由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间
    // 创建Allocation对象的时候其实内存空是分配的,然后将位图数据复制到Allocation中
    val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
    // The image is shrunk by scale first, so a 1000x500 image at the default 0.3 is blurred as
    // 300x150 and returned at that size; setRadius accepts only values above 0 and up to 25.
    val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
    // 设置渲染的模糊程度, 25f是最大模糊度
    blurScript.setRadius(radius)
    // 设置blurScript对象的输入内存
    blurScript.setInput(tmpIn)
    // 将输出数据保存到输出内存中
    blurScript.forEach(tmpOut)
    // 将输出内存中的数据复制到输出图片
    tmpOut.copyTo(outputBitmap)
    // Everything is destroyed only after copyTo has filled outputBitmap, the one object returned.
    tmpIn.destroy()
    tmpOut.destroy()
    blurScript.destroy()
    rs.destroy()
    return outputBitmap
}
/**
 *
 * 判读是否显示在前台
 */
fun Activity?.isTopActivity(): Boolean {
    try {
        if (this == null) return false
        val currentActivityName = this.javaClass.name
        // A missing ActivityManager, an empty task list or any exception makes the result false.
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val taskList = am?.getRunningTasks(1)
        if (taskList.isNullOrEmpty()) return false
        val runningTaskInfo = taskList[0]
        val runningActivityName = runningTaskInfo?.topActivity?.className
        // Only class names are compared, so another instance of the same class on top also gives
        // true.
        return runningActivityName == currentActivityName
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return false
}
