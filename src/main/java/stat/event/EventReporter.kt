package stat.event

import android.text.TextUtils
import app.device.AppContext
import ld.StatAgent
import oms.mmc.util.AppConfig
import app.promo.UmengHelper

object EventReporter {

    /**
     * The title and the "params" extra are attached only when they are non-empty.
     */
    private fun report(eventName: String, title: String?, params: String?) {
        val builder = StatAgent.getInstance().eventFactory.newEvent(eventName)
        if (title?.isNotEmpty() == true) {
            builder.setTitle(title)
        }
        if (params?.isNotEmpty() == true) {
            builder.putExtra("params", params)
        }
        builder.build().send()
    }

    @JvmStatic
    fun onEventWithSuffix(eventId: String, suffix: String?) {
        // A null or empty suffix reports nothing. ("pay", "vip") sends "pay" with params "vip",
        // plus "pay_vip" with no params.
        if (suffix != null && suffix.isNotEmpty()) {
            onEventWithTitle(eventId, suffix)
            trackEvent(eventId, null, "_$suffix")
        }
    }

    private fun reportEvent(eventName: String, params: String?) {
        val appContext = AppContext.getInstance().context
        // The Umeng label is used only for non-empty params.
        if (params?.isNotEmpty() == true) {
            UmengHelper.onEventWithLabel(appContext, eventName, params)
        } else {
            UmengHelper.onEvent(appContext, eventName)
        }
    }

    /** An event with its label, from a page (the lamp pages'), kept by the app's event tracker. */
    @JvmStatic
    fun onEvent(context: android.content.Context, key: String, label: String?) {
        analytics2.EventTracker.onEvent(context, key, label)
    }

    @JvmStatic
    fun onEvent(key: String) {
        onEventWithTitle(key, null)
    }

    /** The event [key], reported from a page ([context] is not needed to report it). */
    @JvmStatic
    fun onEvent(context: android.content.Context?, key: String) {
        onEvent(key)
    }

    /** The event [key], reported from a page ([context] is not needed to report it). */
    @JvmStatic
    fun report(context: android.content.Context?, key: String) {
        onEvent(key)
    }

    @JvmStatic
    fun onEventWithTitle(key: String, params: String?) {
        trackEvent(key, params, "")
    }

    /** onEventWithTitle from a page (the Ziwei chart page's form). */
    @JvmStatic
    fun report(context: android.content.Context?, key: String, params: String?) = onEventWithTitle(key, params)

    @JvmStatic
    fun trackEvent(key: String, params: String?, extKey: String) {
        // An empty key is dropped before any channel is called.
        if (TextUtils.isEmpty(key)) {
            return
        }
        // Both channels receive the same split name, so their event names match.
        val (eventName, title) = splitEventName(key, extKey)
        report(eventName, title, params)
        reportEvent(eventName, params)
        logIfDebug("eventName:$eventName, title:$title, params:$params")
    }

    private fun logIfDebug(message: String) {
        if (AppConfig.isDebug) {
        }
    }

    /** "名称|标题" 形式的 key 拆成事件名和标题，事件名再拼上 extKey */
    private fun splitEventName(key: String, extKey: String): Pair<String, String?> {
        var title: String? = null
        var eventName = key
        if (key.contains("|")) {
            val split = key.split("|")
            // "a|b" with extKey "_x" → ("a_x", "b"). "a|b|c" splits into three parts and is kept
            // whole as the name.
            if (split.size == 2) {
                eventName = split[0]
                title = split[1]
            }
        }
        eventName += extKey
        return Pair(eventName, title)
    }
}
