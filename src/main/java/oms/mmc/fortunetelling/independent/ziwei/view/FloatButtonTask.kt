package oms.mmc.fortunetelling.independent.ziwei.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import app.promo.OnlineParams
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact

/**
 * A reading page's floating button: the page's key (as "17_liunian") names a link in the remote config
 * ("elrevan_float_<key>"); when one is set, a button at the page's lower right opens it. Without one nothing shows.
 */
@Suppress("DEPRECATION")
class FloatButtonTask(private val contact: ElrevanContact?, private val activity: Activity) : AsyncTask<String, Void, String>() {

    override fun doInBackground(vararg keys: String?): String =
        OnlineParams.getInstance().getParam("elrevan_float_" + keys.firstOrNull().orEmpty(), "")

    override fun onPostExecute(link: String?) {
        if (link.isNullOrEmpty() || activity.isFinishing) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val button = Button(activity)
        button.text = contact?.name ?: "?"
        button.setOnClickListener { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
        content.addView(button, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.BOTTOM))
    }
}
