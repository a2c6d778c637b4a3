package garratix

import android.content.Context
import service.ServiceLocator
import java.util.Calendar
import kotlin.random.Random

/**
 * The day's lots: once a day one lot of Huang Daxian's 100 and one of Mazu's 60 are drawn and
 * kept for the rest of that day. The lots widget shows them by what the app holds of a lot: the
 * god's name and the lot's number; the lots' verses are not in the app, so their texts are empty.
 * A language type of 0 is mainland Chinese, any other the traditional characters.
 */
object GarraTixHelper {
    private const val PREFS = "garratix_daily"

    /** Opens the lots hall (the lots module's page), as the prayer hub's lots button does. */
    fun show(context: Context?) = ServiceLocator.getInstance().getGarratixService().openGarraTixGe(context)

    fun init(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val today = Calendar.getInstance().let { it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR) }
        if (prefs.getInt("day", 0) == today) return
        prefs.edit()
            .putInt("day", today)
            .putInt("hdxlq", Random.nextInt(1, 101))
            .putInt("mzlq", Random.nextInt(1, 61))
            .apply()
    }

    /**
     * Draws the day's lots again (the home recommend dialog's "another lot"): each a lot other than the one held,
     * kept as the day's lots in place of those.
     */
    fun refresh(context: Context?) {
        if (context == null) return
        init(context)
        val hdx = getHdxlqSign(context)
        val mz = getMazuLot(context)
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt("hdxlq", (hdx + Random.nextInt(1, 100) - 1) % 100 + 1)
            .putInt("mzlq", (mz + Random.nextInt(1, 60) - 1) % 60 + 1)
            .apply()
    }

    /** Today's lot of Huang Daxian's hundred (1..100), drawn by [init]; 0 before the first draw. */
    fun getHdxlqSign(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("hdxlq", 0)

    /** Today's lot of Mazu's sixty (1..60), drawn by [init]; 0 before the first draw. */
    fun getMazuLot(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("mzlq", 0)

    /** [getMazuLot] under the name the lots widget's tap reads it by. */
    fun getMzlqSign(context: Context): Int = getMazuLot(context)

    /** Draws the day's lots if not yet drawn, before a page shows the lots of [contentType]. */
    fun applyContentType(context: Context, contentType: String?) = init(context)

    /** Huang Daxian's lot of the day: its god's name and its number ("hdxlq"). */
    fun getTexts(context: Context, langType: Int): Array<String> =
        arrayOf(HDX_NAME[lang(langType)], getText(context, 0, langType))

    /** Mazu's lot of the day: its god's name and its number ("mzlq"). */
    fun getMzTexts(context: Context, langType: Int): Array<String> =
        arrayOf(MZ_NAME[lang(langType)], getMzText(context, 0, langType))

    /** A text of Huang Daxian's lot of the day: 0 its number; the others (grade, verse) are not held. */
    fun getText(context: Context, index: Int, langType: Int): String =
        lotText(getHdxlqSign(context), index, langType)

    /** A text of Mazu's lot of the day, as [getText]. */
    fun getMzText(context: Context, index: Int, langType: Int): String =
        lotText(getMazuLot(context), index, langType)

    /** The verse of Huang Daxian's lot of the day, line by line: null, as the lots' verses are not held. */
    fun getLotPoem(context: Context, langType: Int): Array<String>? = null

    /** The verse of Mazu's lot of the day, as [getLotPoem]. */
    fun getMazuPoem(context: Context, langType: Int): Array<String>? = null

    /* The home recommend dialog's lot of the day: Huang Daxian's (region 1), else Mazu's ("Other"). */
    /** The verse of Huang Daxian's lot of the day, line by line: none held, so no lines. */
    fun getPoemContent(context: Context?, langType: Int): Array<String> =
        context?.let { getLotPoem(it, langType) } ?: emptyArray()

    /** A title of Huang Daxian's lot of the day: 0 the lots' name, 1 the lot's grade (not held: empty), 2 its number. */
    fun getTitle(context: Context?, index: Int, langType: Int): String = when {
        context == null -> ""
        index == 0 -> getTexts(context, langType)[0]
        index == 2 -> getText(context, 0, langType)
        else -> ""
    }

    /** The verse of Mazu's lot of the day, as [getPoemContent]. */
    fun getPoemContentOther(context: Context?, langType: Int): Array<String> =
        context?.let { getMazuPoem(it, langType) } ?: emptyArray()

    /** A title of Mazu's lot of the day, as [getTitle]. */
    fun getTitleOther(context: Context?, index: Int, langType: Int): String = when {
        context == null -> ""
        index == 0 -> getMzTexts(context, langType)[0]
        index == 2 -> getMzText(context, 0, langType)
        else -> ""
    }

    private val HDX_NAME = arrayOf("黄大仙灵签", "黃大仙靈籤")
    private val MZ_NAME = arrayOf("妈祖灵签", "媽祖靈籤")
    private val LOT_NAME = arrayOf("第%d签", "第%d籤")

    private fun lang(langType: Int) = if (langType == 0) 0 else 1

    private fun lotText(lot: Int, index: Int, langType: Int): String =
        if (index == 0 && lot > 0) String.format(LOT_NAME[lang(langType)], lot) else ""
}
