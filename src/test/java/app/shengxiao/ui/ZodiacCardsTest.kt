/*
 * Binds zodiac cards from JSON parsed into ShengXiaoYunShi and reads back the text and visibility
 * of the bound views. A ranking card nests its rows in an inner list, and fortune cards come from
 * two binders: YunShiDelegate and the page-config-driven YunShiBinder. The first two tests lay out
 * a bare RecyclerView through show. The last test attaches its list to an activity and repeats
 * looper idling and layout before walking the view tree for texts.
 */
package app.shengxiao.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPaihangItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeItemBinding
import com.velviria.almanac.util.res.GsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The zodiac cards as the zodiac service's answer fills them: the pairing ranks and a period's fortune. */
@RunWith(RobolectricTestRunner::class)
class ZodiacCardsTest {

    /**
     * findViewHolderForAdapterPosition finds nothing before a layout pass. A fixed 480×1600
     * measure and layout creates and binds the visible holders without an activity.
     */
    private fun show(adapter: BaseMultiTypeAdapter): RecyclerView {
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return list
    }

    @Test
    fun pairingRanksShowTheirPairsScoresAndTexts() {
        // Two male pairings: the first has a tag and two dec lines, and the second has neither.
        val json = """{"paiHang":{"animals":"鼠•男","malePaiHang":[
            {"animals":"鼠•男","animalsIndex":0,"itsAnimals":"牛•女","itsAnimalsIndex":1,"score":95,"tag":"天作之合","dec":["相互扶持","同心同德"]},
            {"animals":"鼠•男","animalsIndex":0,"itsAnimals":"马•女","itsAnimalsIndex":6,"score":40}]}}"""
        val ranks = GsonUtils.fromJson(json, ShengXiaoYunShi::class.java).paiHang?.malePaiHang
        val list = show(BaseMultiTypeAdapter().apply {
            register(ZodiacRankAdapter.RankItem::class.java, ZodiacRankAdapter())
            // One RankItem carries the whole list, and its holder binds the ranks into a nested
            // list.
            resetNotify(listOf(ZodiacRankAdapter.RankItem(ranks)))
        })

        // The outer card's binding holds rvSub, the inner list whose rows are the ranks, laid out
        // in the same pass.
        val inner = (list.findViewHolderForAdapterPosition(0) as RecyclerHolder).getBinding<ShengxiaoXinggeItemBinding>().rvSub
        fun row(i: Int) = (inner.findViewHolderForAdapterPosition(i) as RecyclerHolder).getBinding<ShengxiaoPaihangItemBinding>()
        // The first row shows its 1-based rank and the two animals joined by 配. The score reads
        // "95分 | 天作之合", and the dec lines are joined by a newline.
        assertEquals(listOf("1", "鼠•男 配 牛•女", "95分 | 天作之合", "相互扶持\n同心同德"),
            row(0).run { listOf(tvSort.text, tvTitle.text, tvScore.text, tvDesc.text).map { it.toString() } })
        // With no tag, the score line keeps its separator with nothing after it. With no dec, the
        // description is empty.
        assertEquals(listOf("2", "40分 | ", ""), row(1).run { listOf(tvSort.text, tvScore.text, tvDesc.text).map { it.toString() } })
    }

    @Test
    fun fortuneShowsItsScoreAndStarsAndHidesTheLuckyRowsForLongPeriods() {
        // Parsed with score 82 and star value 7, plus a lucky colour and a wealth direction.
        val info = GsonUtils.fromJson("""{"todayYunShi":{"info":{"tag":"顺","generalScore":82,"generalStar":7,
            "luckyColor":"红","caiShenPosition":"东南"}}}""", ShengXiaoYunShi::class.java).todayYunShi?.info
        // Each call builds a separate list for the given period type and returns its bound card.
        fun card(type: Int): ShengxiaoItemYunshiBinding {
            val list = show(BaseMultiTypeAdapter().apply {
                register(YunShiDelegate.YunShiItem::class.java, YunShiDelegate())
                resetNotify(listOf(YunShiDelegate.YunShiItem(type, info)))
            })
            return (list.findViewHolderForAdapterPosition(0) as RecyclerHolder).getBinding()
        }
        val today = card(0)
        assertEquals(listOf("82", "红", "东南"), listOf(today.tvProgress.text, today.tvLuckyColor.text, today.tvCaiShen.text).map { it.toString() })
        // A star value of 7 shows as a mark of 3.5, half the value.
        assertEquals(3.5f, today.starTotal.mark)
        assertEquals(View.VISIBLE, today.llColor.visibility)
        // Type 4 hides the lucky row that type 0 shows.
        assertEquals(View.GONE, card(4).llColor.visibility)
    }

    /** The theme page's fortune card lists a fortune whose title is shorter than three characters, such as 财运. */
    @Test
    fun aShortFortuneTitleIsListed() {
        // The second fortune's title, 财运, has only two characters.
        val info = GsonUtils.fromJson("""{"todayYunShi":{"info":{"yunShi":[{"title":"综合运势","dec":["平顺"]},
            {"title":"财运","dec":["小有进账"]}]}}}""", ShengXiaoYunShi::class.java).todayYunShi?.info
        // Unlike show, this list is attached as an activity's content view.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = BaseMultiTypeAdapter().apply {
                register(YunShiBinder.YunShiItem::class.java, YunShiBinder(getDefaultPageConfig()))
                resetNotify(listOf(YunShiBinder.YunShiItem(0, info, null)))
            }
        }
        activity.setContentView(list)
        // Idling and layout are repeated, so that views produced by work posted during one pass
        // are bound and laid out by the next.
        repeat(3) {
            ShadowLooper.idleMainLooper()
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 1600)
        }

        val texts = mutableListOf<String>()
        // Walks the whole tree, nested lists included, so the check does not depend on which view
        // holds the title.
        fun collect(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(list)
        assertTrue(texts.contains("财运"))
    }
}
