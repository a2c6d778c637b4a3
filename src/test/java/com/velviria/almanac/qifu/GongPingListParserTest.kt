/*
 * Parses a two-item JSON catalogue and checks the flattened order. The set meal with id 30 is
 * followed by its two packages_list entries, 21 and 4, and then by the peony with id 5.
 */
package com.velviria.almanac.qifu

import com.velviria.almanac.qifu.util.GongPingListParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The offering catalogue: a set meal is followed by its own offerings, marked as package items (type -1, none owned). */
@RunWith(RobolectricTestRunner::class)
class GongPingListParserTest {

    @Test
    fun setMealIsFollowedByItsOfferings() {
        val list = GongPingListParser.getInstance().parseGongPingList(
            """[{"id":30,"offerid":30,"type":8,"name":"set","nums":2,"score":50,"grant_fude_num":6,
                 "packages_list":[{"offerid":21,"name":"incense","url":"u21"},{"offerid":4,"name":"lotus"}]},
                {"id":5,"offerid":5,"type":1,"name":"peony","nums":1}]""")

        assertEquals(listOf(30, 21, 4, 5), list.map { it.id })
        // Package entries come out with type -1 and nums 0. The set meal keeps its own nums 2 and
        // grant_fude_num 6, and entry 21 keeps its url.
        assertEquals(listOf(8, -1, -1, 1), list.map { it.type })
        assertEquals(listOf(2, 0, 0, 1), list.map { it.nums })
        assertEquals(6, list[0].grant_fude_num)
        assertEquals("u21", list[1].url)
    }
}
