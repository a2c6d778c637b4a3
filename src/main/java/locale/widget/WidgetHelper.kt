/*
 * Keeps widget bookkeeping in KvStore under string keys. widget_<flag> maps a flag to an id, and
 * widget_install_<id> holds a comma-separated list of widget ids installed under that id.
 * wood_fish_config_<widgetId> holds a JSON config, widget_work_<flag> holds a work UUID and
 * widget_init holds a boolean. -1 stands for no id, so most methods ignore it or return a default.
 * removeWidget reads widget_<flag> before deleting it, because that value locates the install list
 * to edit.
 */
package locale.widget

import android.content.Context
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.util.res.GsonUtils
import app.util3.KvStore
import java.util.UUID

object WidgetHelper {
    /** saveWidgetId and addInstalledWidget under the names the prayer widget's settings page calls them by. */
    @JvmStatic
    fun saveWidgetMapping(flag: Int, widgetId: Int) = saveWidgetId(flag, widgetId)

    @JvmStatic
    fun saveConfigMapping(id: Int, widgetId: Int) = addInstalledWidget(id, widgetId)

    @JvmStatic
    fun addInstalledWidget(id: Int, widgetId: Int) {
        if (id == -1 || widgetId == -1) {
            return
        }
        val list = getInstalledWidgets(id)
        // Ids stay unique: with "3,7" stored, adding 7 leaves "3,7" and adding 9 gives "3,7,9". An
        // empty list writes just the new id.
        val joinedIds =
            if (list.isNotEmpty()) {
                if (!list.contains(widgetId)) {
                    list.add(widgetId)
                }
                StringUtil.joinIntegers(list, ",")
            } else {
                StringUtil.joinStrings(
                    mutableListOf<String>(widgetId.toString()), ","
                )
            }
        KvStore.putValue("widget_install_$id", joinedIds)
    }

    /**
     * 获取已安装的widget
     */
    @JvmStatic
    fun getInstalledWidgets(id: Int): ArrayList<Int> {
        val list = ArrayList<Int>()
        val storedIds = KvStore.getString("widget_install_$id")
        storedIds?.let {
            val array = it.split(",")
            for (s in array) {
                // Blank pieces are skipped ("3,,7" gives [3, 7]), but a non-numeric piece makes
                // toInt throw NumberFormatException.
                if (s.isNotBlank()) {
                    list.add(s.toInt())
                }
            }
        }
        return list
    }

    @JvmStatic
    fun findWidget(context: Context?, flag: Int): WidgetBean? {
        return if (flag == -1) null else WidgetDbUtil.getInstance(context).findById(flag)
    }

    /**
     * 获取widget对应的id
     */
    @JvmStatic
    fun getWidgetId(flag: Int): Int {
        // Returns -1 when the flag is -1 or nothing was saved for it.
        return if (flag == -1) -1 else KvStore.getInt("widget_$flag", -1)
    }

    /**
     * 获取电子木鱼小部件配置
     */
    @JvmStatic
    fun getWoodFishConfig(widgetId: Int): WidgetBean? {
        // JSON written by saveWoodFishConfig and parsed back into a WidgetBean.
        val config = KvStore.getString("wood_fish_config_$widgetId")
        return GsonUtils.fromJson(config, WidgetBean::class.java)
    }

    @JvmStatic
    fun getWidgetWork(flag: Int): String {
        val defaultWork = "work"
        // Falls back to "work" when the flag is -1 or no UUID was saved by saveWidgetWork.
        return if (flag == -1) defaultWork else KvStore.getString("widget_work_$flag")
            ?: defaultWork
    }

    @JvmStatic
    fun isWidgetInitialized(): Boolean {
        // Defaults to true until setWidgetInitialized stores a value.
        return KvStore.getBoolean("widget_init", true)
    }

    @JvmStatic
    fun removeInstalledWidget(id: Int, widgetId: Int) {
        if (widgetId == -1) {
            return
        }
        val list = getInstalledWidgets(id)
        if (list.isNotEmpty()) {
            // Removes only the last occurrence. With an empty list the key is not rewritten, but
            // the wood fish config for widgetId is removed either way.
            for (i in list.indices.reversed()) {
                val wid = list[i]
                if (wid == widgetId) {
                    list.removeAt(i)
                    break
                }
            }
            KvStore.putValue("widget_install_$id", StringUtil.joinIntegers(list, ","))
        }
        removeWoodFishConfig(widgetId)
    }

    /**
     * 删除widget数据,并从已安装Widget列表中移除
     */
    @JvmStatic
    fun removeWidget(flag: Int) {
        // Note the argument roles: the stored value is the list id and flag is the entry removed.
        // Example: with widget_5 = 12, flag 5 is removed from widget_install_12.
        val flagId = getWidgetId(flag)
        if (flagId != -1) {
            removeInstalledWidget(flagId, flag)
        }
        KvStore.remove("widget_$flag")
        removeWoodFishConfig(flag)
    }

    /**
     * 删除电子木鱼小部件配置
     */
    @JvmStatic
    fun removeWoodFishConfig(widgetId: Int) {
        KvStore.remove("wood_fish_config_$widgetId")
    }

    /**
     * 保存widget对应的id
     */
    /* saveWidgetId and addInstalledWidget under the names the wooden fish's settings page uses. */
    @JvmStatic
    fun saveIdByWidgetId(flag: Int, widgetId: Int) = saveWidgetId(flag, widgetId)

    @JvmStatic
    fun saveWidgetIdById(id: Int, widgetId: Int) = addInstalledWidget(id, widgetId)

    @JvmStatic
    fun saveWidgetId(flag: Int, widgetId: Int) {
        if (widgetId == -1 || flag == -1) {
            return
        }
        // Overwrites any earlier mapping for this flag.
        KvStore.putValue("widget_$flag", widgetId)
    }

    /**
     * 保存电子木鱼小部件配置
     */
    @JvmStatic
    fun saveWoodFishConfig(widgetId: Int, config: String?) {
        KvStore.putValue("wood_fish_config_$widgetId", config)
    }

    @JvmStatic
    fun saveWidgetWork(flag: Int, workId: UUID) {
        if (flag == -1) {
            return
        }
        val idString = workId.toString()
        // Stored as a string; getWidgetWork returns it in that form.
        KvStore.putValue("widget_work_$flag", idString)
    }

    @JvmStatic
    fun setWidgetInitialized(value: Boolean) {
        KvStore.putValue("widget_init", value)
    }
}
