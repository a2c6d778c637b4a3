/*
 * Saves four gods to QifuDatabase, three of faction 1 and one of faction 2, and parses a server
 * ranking that holds only god 1. It then merges the missing faction-1 gods into that ranking with
 * RankMerger. The second test checks that an error reply without data parses to no ranks.
 */
package app.evlenix

import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.QifuDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ranking of gods lists every god of the faction: those the server's ranking lacks follow, in the altar's order, with no merit. */
@RunWith(RobolectricTestRunner::class)
class RankMergerTest {

    @Test
    fun godsMissingFromTheRankingFollowWithNoMerit() {
        // Clearing first keeps gods saved by other tests out of the merge.
        QifuDatabase.clearGods()
        // The altar order follows sort: god 3 (sort 1), then god 1 (sort 2), then god 2 (sort 3).
        QifuDatabase.saveGods(listOf(
            God().apply { id = 1; faction = 1; sort = 2 },
            God().apply { id = 2; faction = 1; sort = 3 },
            God().apply { id = 3; faction = 1; sort = 1 },
            God().apply { id = 9; faction = 2; sort = 1 },
        ))
        val ranked = RankParser.getInstance().parseLiFoRanks(
            """{"data":[{"god_id":1,"god_fude":120,"join_nums":5,"rank":[{"nickname":"a"}]}]}""")

        val ranking = RankMerger.mergeMissingGods(ranked, 1)

        // The ranked god 1 stays first, and the missing gods 3 and 2 follow in sort order. God 9,
        // of faction 2, is left out.
        assertEquals(listOf(1, 3, 2), ranking.map { it.god_id })
        // god_fude becomes hearts and join_nums becomes count; the added gods get 0 for both.
        assertEquals(listOf(120L, 0L, 0L), ranking.map { it.hearts })
        assertEquals(listOf(5L, 0L, 0L), ranking.map { it.count })
        // The rank array is kept as its JSON text in users.
        assertEquals("[{\"nickname\":\"a\"}]", ranking[0].users)
        // An added god carries the faction it was merged for.
        assertEquals(1, ranking[2].faction)
    }

    @Test
    fun anErrorReplyWithoutDataGivesNoRanks() {
        assertEquals(0, RankParser.getInstance().parseLiFoRanks("""{"code":500,"msg":"busy"}""").size)
    }
}
