package app.shengxiao.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPaihangItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeItemBinding
import com.velviria.almanac.util.res.GsonUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The zodiac pairing ranks as the zodiac service sends them, shown by the rank list. */
@RunWith(RobolectricTestRunner::class)
class ZodiacRankTest {

    @Test
    fun pairingRanksShowTheirPairsScoresAndTexts() {
        val json = """{"paiHang":{"animals":"鼠•男","malePaiHang":[
            {"animals":"鼠•男","animalsIndex":0,"itsAnimals":"牛•女","itsAnimalsIndex":1,"score":95,"tag":"天作之合","dec":["相互扶持","同心同德"]},
            {"animals":"鼠•男","animalsIndex":0,"itsAnimals":"马•女","itsAnimalsIndex":6,"score":40}]}}"""
        val ranks = GsonUtils.fromJson(json, ShengXiaoYunShi::class.java).paiHang?.malePaiHang

        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = BaseMultiTypeAdapter().apply {
                register(ZodiacRankAdapter.RankItem::class.java, ZodiacRankAdapter())
                resetNotify(listOf(ZodiacRankAdapter.RankItem(ranks)))
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)

        val inner = (list.findViewHolderForAdapterPosition(0) as RecyclerHolder).getBinding<ShengxiaoXinggeItemBinding>().rvSub
        fun row(i: Int) = (inner.findViewHolderForAdapterPosition(i) as RecyclerHolder).getBinding<ShengxiaoPaihangItemBinding>()
        assertEquals(listOf("1", "鼠•男 配 牛•女", "95分 | 天作之合", "相互扶持\n同心同德"),
            row(0).run { listOf(tvSort.text, tvTitle.text, tvScore.text, tvDesc.text).map { it.toString() } })
        assertEquals(listOf("2", "40分 | ", ""), row(1).run { listOf(tvSort.text, tvScore.text, tvDesc.text).map { it.toString() } })
    }
}
