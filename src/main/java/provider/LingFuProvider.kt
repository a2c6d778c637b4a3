package provider

import android.content.Context
import app.util3.KvStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import labelstore.LingFuLabelStore
import oms.mmc.fu.R
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.module.bean.UserLabel

/**
 * The charms the user holds on this device, kept in the key-value store: one copy each bought, with its states; the
 * signatures saved beside them ([LingFuLabelStore]) are put back on the copies by [refresh].
 */
class LingFuProvider private constructor(private val context: Context) {
    private var charms: MutableList<LingFu> = load()

    fun getAll(): List<LingFu> = charms

    /** A copy just bought, with the titles of its signature's fields (name, birth time, address, wish). */
    fun add(fu: LingFu) {
        fu.userLabel.labelName = context.getString(R.string.fy_lingfu_label_name)
        fu.userLabel.labelTime = context.getString(R.string.fy_lingfu_label_time)
        fu.userLabel.labelAddr = context.getString(R.string.fy_lingfu_label_addr)
        fu.userLabel.labelWish = context.getString(R.string.fy_lingfu_label_wish)
        charms.add(fu)
        save()
    }

    /** Reads the copies again, each with its saved signature. */
    fun refresh() {
        charms = load()
        for (fu in charms) LingFuLabelStore.get(context, fu.fuId)?.let { fu.userLabel.apply { copy(it, this) } }
        save()
    }

    private fun copy(from: UserLabel, to: UserLabel) {
        to.name = from.name; to.time = from.time; to.addr = from.addr; to.wish = from.wish; to.jiaRen = from.jiaRen
        to.next = from.next ?: to.next
    }

    private fun load(): MutableList<LingFu> = KvStore.getString(KEY)?.let {
        Gson().fromJson<MutableList<LingFu>>(it, object : TypeToken<MutableList<LingFu>>() {}.type)
    } ?: mutableListOf()

    private fun save() = KvStore.putValue(KEY, Gson().toJson(charms))

    companion object {
        private const val KEY = "lingfu_user_charms"

        @JvmStatic
        fun from(context: Context) = LingFuProvider(context.applicationContext)
    }
}
