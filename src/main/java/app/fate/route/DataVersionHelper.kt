package app.fate.route

import app.util3.KvStore

/**
 * The version of the user's prayer data (gods, wishes, offerings) that the server last reported:
 * a change of the user's data stores the version it brought, so the prayer screens know to reload.
 */
object DataVersionHelper {

    private const val KEY_VERSION = "key_qifu_data_version"

    @JvmStatic
    fun updateVersion(version: Int) {
        KvStore.putValue(KEY_VERSION, version)
    }

    @JvmStatic
    fun getVersion(): Int = KvStore.getInt(KEY_VERSION, 0)

    /** The user's merit in total, as the merit ranking last reported it. */
    @JvmStatic
    fun saveGongdeNumber(number: Int) {
        KvStore.putValue("key_qifu_gongde_number", number)
    }
}
