package provider

import android.content.Context
import app.util3.KvStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import labelstore.LingFuLabelStore
import lingfu.LingFuDataListener
import oms.mmc.fu.FyLingFuActivity
import oms.mmc.fu.R
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.module.bean.UserLabel
import oms.mmc.fu.ui.creator.DadeFuyunItemsCreator
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The charms the user holds on this device, kept in the key-value store: one copy each bought, with its states; the
 * signatures saved beside them ([LingFuLabelStore]) are put back on the copies by [refresh], which the registered
 * pages hear ([LingFuDataListener]) with the catalogue in rows ([getLingFuWrapperList]).
 */
class LingFuProvider private constructor(private val context: Context) {
    private var charms: MutableList<LingFu> = load()
    private val listeners = CopyOnWriteArrayList<LingFuDataListener>()

    fun register(listener: LingFuDataListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregister(listener: LingFuDataListener) {
        listeners.remove(listener)
    }

    /**
     * The catalogue by kind (one kind here, the charms of [FyLingFuActivity.TYPE]), three charms a row: each charm the
     * user's latest copy still in force where one is held, with its copies in force in [LingFu.list].
     */
    fun getLingFuWrapperList(): List<List<DadeFuyunItemsCreator.LingFuWrapper>> {
        val names = context.resources.getStringArray(R.array.fy_lingfu_names)
        val rows = ArrayList<DadeFuyunItemsCreator.LingFuWrapper>()
        for (i in names.indices) {
            val copies = charms.filter { it.type == FyLingFuActivity.TYPE && it.id == i && !LingFu.isExpired(it) }
            val fu = copies.lastOrNull() ?: LingFu(FyLingFuActivity.TYPE, i, null, names[i])
            fu.list = copies
            if (i % 3 == 0) rows.add(DadeFuyunItemsCreator.LingFuWrapper())
            val row = rows.last()
            when (i % 3) {
                0 -> row.left = fu
                1 -> row.centre = fu
                else -> row.right = fu
            }
        }
        return listOf(rows)
    }

    fun reload() = refresh()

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
        if (listeners.isNotEmpty()) {
            val rows = getLingFuWrapperList()
            for (listener in listeners) listener.onLingFuDataChanged(rows)
        }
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

        @Volatile
        private var instance: LingFuProvider? = null

        @JvmStatic
        fun from(context: Context) = LingFuProvider(context.applicationContext)

        /** The one provider that the open pages listen to. */
        @JvmStatic
        fun getInstance(context: Context): LingFuProvider =
            instance ?: synchronized(this) { instance ?: LingFuProvider(context.applicationContext).also { instance = it } }
    }
}
