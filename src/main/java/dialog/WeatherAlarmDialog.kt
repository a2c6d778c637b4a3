/*
 * Keeps the values given to setAlarmInfo and builds its vertical layout from them in onCreate.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A weather warning: the weather's icon, a title and the warning's text. */
class WeatherAlarmDialog(activity: Activity) : Dialog(activity) {
    private var icon = 0
    private var alarmTitle: String? = null
    private var text: String? = null

    /**
     * Call this before the dialog is first shown: onCreate reads these fields once, so later calls
     * leave the built views unchanged.
     */
    fun setAlarmInfo(icon: Int, title: String?, text: String?) {
        this.icon = icon
        this.alarmTitle = title
        this.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 32, 48, 32)
            addView(ImageView(context).apply { setImageResource(icon) })
            addView(TextView(context).apply { text = alarmTitle })
            // The qualified this picks the dialog's field, since inside apply a bare text means
            // the TextView's own text.
            addView(TextView(context).apply { text = this@WeatherAlarmDialog.text })
        })
        setCanceledOnTouchOutside(true)
    }
}
