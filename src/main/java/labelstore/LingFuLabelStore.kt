package labelstore

import android.content.Context
import app.util3.KvStore
import com.google.gson.Gson
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.module.bean.UserLabel

/** The signatures the user put on their charms, one per copy ([LingFu.getFuId]), in the key-value store. */
object LingFuLabelStore {
    @JvmStatic
    fun save(context: Context, label: UserLabel, fuId: String) =
        KvStore.putValue("lingfu_label_$fuId", Gson().toJson(label))

    @JvmStatic
    fun saveUserLabel(context: Context, label: UserLabel, fuId: String) = save(context, label, fuId)

    @JvmStatic
    fun get(context: Context, fuId: String?): UserLabel? =
        KvStore.getString("lingfu_label_$fuId")?.let { Gson().fromJson(it, UserLabel::class.java) }
}
