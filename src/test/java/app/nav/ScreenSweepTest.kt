package app.nav

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/**
 * The screens that only show (no job of their own to test): each opens as its opener opens it, or by its own intent,
 * is laid out on a 1080 x 1920 screen and shows something. One entry a screen, grouped by part.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class ScreenSweepTest(@Suppress("unused") private val name: String, private val open: () -> View, private val apart: Boolean) {

    companion object {
        private fun activity(type: Class<out Activity>, extras: Intent.() -> Unit = {}): () -> View = {
            val intent = Intent(RuntimeEnvironment.getApplication(), type).apply(extras)
            Robolectric.buildActivity(type, intent).setup().get().window.decorView
        }

        private fun fragment(make: () -> Fragment): () -> View = {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val page = make()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            page.requireView()
        }

        private fun dialog(make: (FragmentActivity) -> Dialog): () -> View = {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            make(host).apply { show() }.window!!.decorView
        }

        private fun popup(make: (FragmentActivity) -> com.lxj.xpopup.core.BasePopupView): () -> View = {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            make(host).apply { showNow() }
        }

        private fun dialogFragment(make: () -> androidx.fragment.app.DialogFragment): () -> View = {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            make().apply { showNow(host.supportFragmentManager, "dialog") }.dialog!!.window!!.decorView
        }

        private fun screen(name: String, open: () -> View) = arrayOf<Any>(name, open, false)

        /** A screen whose shown texts also lie apart and whose lists with rows have height. */
        private fun screenApart(name: String, open: () -> View) = arrayOf<Any>(name, open, true)

        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun screens(): List<Array<Any>> = listOf(
            // prayer
            screen("old prayer table: first-run guide", dialog { host -> mmc.fortunetelling.pray.qifutai.dialog.FirstGuideDialog(host, com.velviria.almanac.qifu.R.style.qifu_xian_dialog) }),
            screen("old prayer table: a set meal's days", dialog { host -> mmc.fortunetelling.pray.qifutai.dialog.DayDialog(host, com.velviria.almanac.qifu.R.style.qifu_xian_dialog, null, 7, 100) }),

            // ziwei
            screen("ziwei: watch-an-ad page (the ad never fills)", activity(com.talvavan.elrevan.lib.system.ui.activity.GoogleWatchVideoAdActivity::class.java)),
            screen("ziwei: master's WeChat page", fragment { com.talvavan.elrevan.lib.system.ui.fragment.ElreVanMasterWeChatFragment() }),
            screen("ziwei: VIP bind popup", popup { com.velviria.fengshui.pass.ui.dialog.vipbind.LJVipBindDialog(it) { _, _ -> } }),
            screen("ziwei: VIP bind back popup", popup { com.velviria.fengshui.pass.ui.dialog.vipbind.LJVipBindBackDialog(it) { _, _ -> } }),
            screen("ziwei: VIP bind success popup", popup { com.velviria.fengshui.pass.ui.dialog.vipbind.LJVipBindSuccessDialog(it) { _, _ -> } }),
            screen("ziwei: lot detail pay popup", popup { oms.mmc.fortunetelling.independent.base.ui.dialog.QianDetailPayDialog(it) {} }),
            screen("ziwei: the standalone app's version page", activity(com.talvavan.elrevan.lib.system.ui.activity.ElrevanVersionActivity::class.java)),
            screen("ziwei: pay cancelled reminder (the year's reading)", {
                val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val reminder = com.talvavan.elrevan.lib.system.ui.dialog.PayCancelRemidDialog().apply {
                    arguments = android.os.Bundle().apply { putInt(com.talvavan.elrevan.lib.system.ui.dialog.PayCancelRemidDialog.KEY_REMIND_TYPE, com.talvavan.elrevan.lib.system.ui.dialog.PayCancelRemidDialog.TYPE_YEAR) }
                }
                reminder.showNow(host.supportFragmentManager, "reminder")
                reminder.dialog!!.window!!.decorView
            }),
            screen("ziwei: the standalone home's readings tab (content-block page 190)", fragment { com.talvavan.elrevan.lib.system.ui.fragment.CeSuanTabFragment() }),
            // ziwei, part 24v
            screen("ziwei: online orders (none kept: the reading button)") {
                val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val page = com.talvavan.elrevan.lib.system.ui.fragment.OnlineOrderListFragment.newInstance()
                host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
                testsupport.waitFor { page.requireView().findViewById<View>(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.elrevan_list_empty_action)?.isShown == true }
                page.requireView()
            },
            screen("ziwei: the pay-confirm popup of the VIP", popup { oms.mmc.fortunetelling.independent.base.ui.dialog.ModulePaySureDialog(it, "vip") }),
            screen("ziwei: the login prompt of the VIP binding", dialog { oms.mmc.fortunetelling.independent.base.ui.dialog.CommonDialog(it).apply { setTitleText("提示"); setContent(oms.mmc.fortunetelling.fate.elrevan2014.library.R.string.fslp_vip_dialog_content) } }),

            // main and base
            screen("fortune onboarding: welcome", activity(com.velviria.almanac.main.ui.YunShiGuideActivity::class.java)),
            screen("fortune onboarding: sex", activity(com.velviria.almanac.main.ui.YunShiGenderActivity::class.java) { putExtra("birthday", 0L) }),
            screen("home: today's recommend dialog", fragment { com.velviria.almanac.main.dialog.NewHomeRecommendDialog.create() }),

            // almanac, calendar, settings and fate
            screen("fate: a day question's page", activity(com.velviria.almanac.fate.activity.TodayDescActivity::class.java) { putExtra("keyId", 10); putExtra("keyTitle", "今日感情如何") }),
            screen("fate: test page", activity(com.velviria.almanac.fate.activity.TestActivity::class.java)),
            screen("test: month pager", activity(com.velviria.almanac.test.TestActivity::class.java)),
            screen("almanac: fortune tab (older form)", fragment { com.velviria.almanac.almanac.YunshiTabFragment() }),
            screen("almanac: spring ox picture", fragment { com.velviria.almanac.almanac.fragment.AlcChunNiuFragment() }),
            screen("almanac: directions picture", fragment { com.velviria.almanac.almanac.fragment.AlcDirectionFragment() }),
            screen("discovery: life info", activity(com.velviria.almanac.discovery.activity.BaishiTongActivity::class.java)),
            screen("calendar: week pager (the days of the shown week)", fragment { com.velviria.almanac.perpetualcalendar.fragment.WeekFragment.newInstance(System.currentTimeMillis()) }),

            // feature, blessing hub, notes, widgets and login
            screen("WoodFishSettingActivity", activity(com.velviria.almanac.torranix.activity.WoodFishSettingActivity::class.java)),
            screen("NotesSearchActivity", activity(com.velviria.almanac.note.activity.NotesSearchActivity::class.java)),
            screen("BooksListActivity", activity(com.velviria.almanac.feature.course.activity.BooksListActivity::class.java)),
            screen("HuangLiClassFragment", fragment { com.velviria.almanac.feature.course.fragment.HuangLiClassFragment() }),
            screen("VipContentFragment", fragment { com.velviria.almanac.feature.vip.fragment.VipContentFragment() }),

            // the older almanac and the helpers
            screen("old almanac: main (day and month pages, menu)", activity(oms.mmc.app.almanac.MainActivity::class.java)),
            screen("old almanac: guide", activity(oms.mmc.app.almanac.GuideActivity::class.java)),
            screen("old almanac: guide dialog", dialog { host -> oms.mmc.app.almanac.GuideDialog(host) }),
            screen("old almanac: share", activity(oms.mmc.app.almanac.ShareActivity::class.java) { putExtra("content", "2024年3月5日") }),
            screen("old almanac: date picking", activity(oms.mmc.app.almanac.ZeRiActivity::class.java)),
            screen("first-run guide pages", activity(oms.mmc.viewpaper.viewpager.ViewPagerActivity::class.java)),

            // prayer hub, lamps and charms
            screen("prayer: daily reward (signed in)", dialog { host -> com.velviria.almanac.qifu.dialog.RewardDialog(host, true) }),
            screen("prayer: daily reward (signed out)", dialog { host -> com.velviria.almanac.qifu.dialog.RewardDialog(host, false) }),
            screen("charms: introduction") {
                val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val intro = oms.mmc.fu.ui.dialog.IntroductionDialog.newInstance(8)
                intro.showNow(host.supportFragmentManager)
                ShadowLooper.idleMainLooper()
                intro.dialog!!.window!!.decorView
            },
            screen("charms: choice page") {
                val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                host.supportFragmentManager.beginTransaction().add(android.R.id.content, oms.mmc.fu.ui.FyChoiceMainFragment()).commitNow()
                host.window.decorView
            },
            // blessing hub, god of wealth, release pond and merit tasks; news (part 40)
            screenApart("blessing hub", activity(com.velviria.almanac.torranix.activity.TorraNixActivity::class.java)),
            screenApart("god of wealth", activity(com.velviria.almanac.torranix.activity.CaiShenActivity::class.java)),
            screenApart("wealth seat", activity(com.velviria.almanac.torranix.activity.DaPaiActivity::class.java)),
            screenApart("bell", activity(com.velviria.almanac.torranix.activity.ZhuangZhongActivity::class.java)),
            screenApart("release pond", activity(com.velviria.almanac.torranix.activity.FangShengActivity::class.java)),
            screenApart("release records", activity(com.velviria.almanac.torranix.activity.FangShengRecordActivity::class.java)),
            screenApart("merit tasks", activity(com.velviria.almanac.torranix.activity.DayTaskActivity::class.java)),
            screenApart("god of wealth: welcomed", dialogFragment { com.velviria.almanac.torranix.dialog.YingCaiShenDialog(25) }),
            screenApart("merit tasks: a reward taken", dialogFragment {
                val welfare = listOf(com.velviria.almanac.base.bean.Wealfare(1, 0, 1, "10", "fude"), com.velviria.almanac.base.bean.Wealfare(2, 0, 1, "5", "score"))
                com.velviria.almanac.torranix.dialog.GetRewardDialog.newInstance(com.velviria.almanac.base.bean.TaskBean(sign = "xycs", welfare = welfare), 0, false)
            }),
            screenApart("merit tasks: rewards left on leaving", dialogFragment { com.velviria.almanac.torranix.dialog.TaskRewardTipDialog.newInstance(arrayListOf("迎財神", "放生積德")) }),
            screenApart("news", activity(com.velviria.newsmodule.ui.NewsActivity::class.java)),
            screenApart("news: luck-boosting list", activity(com.velviria.newsmodule.ui.KaiYunActivity::class.java)),

            // base, web and start-up
            screen("gm: date picking host (common and advanced)", activity(oms.mmc.almanac.gm.PlaceholderActivity::class.java)),

        )
    }

    private fun shown(root: View): Boolean =
        root.isShown && root.width > 0 && root.height > 0 &&
            ((root as? ViewGroup)?.let { group -> (0 until group.childCount).any { shown(group.getChildAt(it)) } } ?: true)

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** No two shown texts lie over one another (their parts not clipped away) by more than a quarter of the smaller; no shown list that holds rows is 0 high. */
    private fun assertApart(root: View) {
        val texts = all(root).filterIsInstance<android.widget.TextView>().filter { it.isShown && it.text.isNotBlank() }
            .mapNotNull { text -> android.graphics.Rect().takeIf { text.getGlobalVisibleRect(it) }?.let { text to it } }
        for ((i, a) in texts.withIndex()) for (b in texts.drop(i + 1)) {
            val over = android.graphics.Rect(a.second)
            if (!over.intersect(b.second)) continue
            assertTrue("\"${a.first.text}\" lies over \"${b.first.text}\"", over.width() * over.height() * 4 <= minOf(a.second.width() * a.second.height(), b.second.width() * b.second.height()))
        }
        all(root).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().filter { it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
            .forEach { assertTrue("a list with rows is 0 high", it.height > 0) }
    }

    @Test
    fun theScreenOpensAndIsLaidOut() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val root = open()
        ShadowLooper.idleMainLooper()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        assertTrue(shown(root))
        if (apart) assertApart(root)
    }
}
