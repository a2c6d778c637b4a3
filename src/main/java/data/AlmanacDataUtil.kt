package data

import android.content.Context
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.utils.Utils

/**
 * The date-picking matters, grouped. A matter is a yi/ji term of the calendar engine; its id is its
 * place in almanac_yiji_list (the engine's term table). The groups (alc_zeri_group_1 ...) sort the
 * terms; the yi tabs hold the terms the engine can give a day as yi, the ji tabs those it can give as
 * ji. Group numbers start at 1; the marriage group (1) needs both people's birth data.
 */
object AlmanacDataUtil {
    private val GROUPS = intArrayOf(
        R.array.alc_zeri_group_1, R.array.alc_zeri_group_2, R.array.alc_zeri_group_3,
        R.array.alc_zeri_group_4, R.array.alc_zeri_group_5, R.array.alc_zeri_group_6
    )

    /** The terms the engine's days list as yi (isYi) or as ji. */
    private fun engineTerms(isYi: Boolean): Set<String> =
        HuangLiFactory.YI_JI.flatMap { it[if (isYi) 0 else 1].split(" ") }.toSet()

    /** The groups of matters for the yi or the ji side; a group with none of that side's terms is left out. */
    @JvmStatic
    fun getZeriTabs(context: Context?, isYi: Boolean): List<ZeriTabInfo> {
        val res = (context ?: Utils.getContext()).resources
        val terms = res.getStringArray(R.array.almanac_yiji_list)
        val names = res.getStringArray(R.array.alc_zeri_group_names)
        val side = engineTerms(isYi)
        return GROUPS.indices.mapNotNull { group ->
            val types = res.getStringArray(GROUPS[group]).filter { it in side }.map { term ->
                ZeriType(term, terms.indexOf(term), isYi, group == 0).apply { isZeri = true }
            }
            if (types.isEmpty()) null else ZeriTabInfo(names[group], types)
        }
    }

    /** The ids (places in almanac_yiji_list) of the yi matters of group (from 1); none if the group has none. */
    @JvmStatic
    fun getPeriodDays(group: Int): IntArray {
        val name = Utils.getContext().resources.getStringArray(R.array.alc_zeri_group_names).getOrNull(group - 1)
        return getZeriTabs(null, true).firstOrNull { it.name == name }?.zeriTypeList?.map { it.id }?.toIntArray() ?: IntArray(0)
    }

    /** The yi matter of group (from 1) whose id is the term's place in almanac_yiji_list; null if the group has none. */
    @JvmStatic
    fun getZeriType(group: Int, id: Int): ZeriType? {
        val name = Utils.getContext().resources.getStringArray(R.array.alc_zeri_group_names).getOrNull(group - 1)
        return getZeriTabs(null, true).firstOrNull { it.name == name }?.zeriTypeList?.firstOrNull { it.id == id }
    }
}
