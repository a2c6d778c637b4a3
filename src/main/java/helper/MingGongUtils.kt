package helper

/**
 * The life trigram (命卦) of a birth year, as an index into alc_base_minggong_items (坎 坤 震 巽 乾 兑 艮 离): the
 * year's digit root r gives the number (11 - r) mod 9 for a man and (r + 4) mod 9 for a woman (0 counts as 9);
 * the middle number 5 is 坤 for a man and 艮 for a woman.
 */
object MingGongUtils {
    private val INDEX_OF_NUMBER = intArrayOf(-1, 0, 1, 2, 3, -1, 4, 5, 6, 7)

    @JvmStatic
    fun getMaleIndex(year: Int): Int = index((11 - digitRoot(year)) % 9, 1)

    @JvmStatic
    fun getFemaleIndex(year: Int): Int = index((digitRoot(year) + 4) % 9, 6)

    private fun index(number: Int, middle: Int): Int {
        val n = if (number == 0) 9 else number
        return if (n == 5) middle else INDEX_OF_NUMBER[n]
    }

    private fun digitRoot(year: Int): Int = 1 + (year - 1) % 9
}
