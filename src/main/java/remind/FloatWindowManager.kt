package remind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.util.OverlayPermissionUtil
import java.util.Calendar

/**
 * The reminders' floating window: a small window over other apps with today's lunar date, which opens the home
 * when tapped. The alarm pages bind it to their screen; it shows only with the overlay permission.
 */
class FloatWindowManager private constructor() {

    companion object {
        private val instance = FloatWindowManager()

        @JvmStatic
        fun getInstance() = instance
    }

    private var context: Context? = null
    private var view: TextView? = null

    fun bind(activity: Activity) {
        context = activity.applicationContext
    }

    /** The name the remind pages bind the window by. */
    fun attach(activity: Activity) = bind(activity)

    fun show() {
        val context = context ?: return
        if (view != null || !OverlayPermissionUtil.checkOverlayPermission(context, false)) return
        val data = AlmanacHelper.getCachedAlmanacData(context, Calendar.getInstance())
        val tip = TextView(context).apply {
            text = "${data.lunarMonthStr}${data.lunarDayStr}"
            setTextColor(Color.WHITE)
            setBackgroundColor(0xCCB03A2E.toInt())
            setPadding(24, 16, 24, 16)
            setOnClickListener {
                context.startActivity(Intent(context, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(tip, params)
        view = tip
    }

    /** The name the remind pages take the window away by. */
    fun dismiss() = hide()

    fun hide() {
        val shown = view ?: return
        (shown.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(shown)
        view = null
    }
}
