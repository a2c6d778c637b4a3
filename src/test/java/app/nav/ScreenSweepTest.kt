/*
 * Runs one parameterized test for each entry of screens(): each entry's open lambda builds a
 * screen, and the test points app.server.url at a fresh server, runs queued main-looper work, lays
 * the root out at exactly 1080 by 1920 and checks with shown that some visible leaf has a size.
 * Entries made with screenApart also go through assertApart. The companion's builders each wrap
 * one kind of host (activity, fragment, dialog, popup or dialog fragment) in a lambda, so nothing
 * is built until the test calls open, after the server URL is set. blocks wraps another builder
 * and holds it back until the given texts show.
 */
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
import testsupport.laidOut

/**
 * The screens that only show (no job of their own to test): each opens as its opener opens it, or by its own intent,
 * is laid out on a 1080 x 1920 screen and shows something; a page of content blocks first shows some of its blocks.
 * One entry a screen, grouped by part.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class ScreenSweepTest(@Suppress("unused") private val name: String, private val open: () -> View, private val apart: Boolean) {

    companion object {
        /**
         * Builds an Intent for the class, lets extras add its extras, runs the activity through
         * Robolectric's setup (create, start, resume and making it visible) and returns the
         * window's decor view as the root.
         */
        private fun activity(type: Class<out Activity>, extras: Intent.() -> Unit = {}): () -> View = {
            val intent = Intent(RuntimeEnvironment.getApplication(), type).apply(extras)
            Robolectric.buildActivity(type, intent).setup().get().window.decorView
        }

        /**
         * Hosts the page in a fresh FragmentActivity's content view and commits with commitNow,
         * which is synchronous, so requireView has a view to return at once.
         */
        private fun fragment(make: () -> Fragment): () -> View = {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val page = make()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            page.requireView()
        }

        /**
         * Builds the dialog against a fresh host and shows it; the root is its window's decor
         * view, read only after show.
         */
        private fun dialog(make: (FragmentActivity) -> Dialog): () -> View = {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            make(host).apply { show() }.window!!.decorView
        }

        /**
         * Shows the popup with showNow on a fresh host and returns the popup view itself as the
         * root, not a window's decor view.
         */
        private fun popup(make: (FragmentActivity) -> com.lxj.xpopup.core.BasePopupView): () -> View = {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            make(host).apply { showNow() }
        }

        /**
         * Shows the dialog fragment through showNow under the tag "dialog"; its Dialog only exists
         * after that, so the decor view is read afterwards.
         */
        private fun dialogFragment(make: () -> androidx.fragment.app.DialogFragment): () -> View = {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            make().apply { showNow(host.supportFragmentManager, "dialog") }.dialog!!.window!!.decorView
        }

        /**
         * Each entry is the array the parameterized runner hands to the constructor, in its order:
         * name, open, apart; here apart is false.
         */
        private fun screen(name: String, open: () -> View) = arrayOf<Any>(name, open, false)

        /** A screen whose shown texts also lie apart and whose lists with rows have height. */
        private fun screenApart(name: String, open: () -> View) = arrayOf<Any>(name, open, true)

        /**
         * Depth-first list of a view and all its descendants, each parent before its children.
         */
        private fun all(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

        /**
         * Text of every TextView in the tree that isShown, empty texts included; blocks matches
         * its expected texts against this list.
         */
        private fun texts(v: View): List<String> =
            all(v).filter { it is android.widget.TextView && it.isShown }.map { (it as android.widget.TextView).text.toString() }

        /** The screen once it shows these texts of its content blocks (the content-block stand-in's data file), laid out tall. */
        private fun blocks(open: () -> View, vararg shown: String): () -> View = {
            val root = open()
            testsupport.waitFor {
                // Each poll calls laidOut on the root again before reading the texts, and
                // containsAll passes only once every expected text is shown, in any order.
                texts(root.laidOut()).containsAll(shown.toList())
            }
            root
        }

        /**
         * JvmStatic puts screens() on the class as a static method for the runner to find, and
         * name = {0} labels each case with its entry's first element.
         */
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
                    // The argument bundle goes in before the reminder is shown, with TYPE_YEAR
                    // under KEY_REMIND_TYPE choosing the year's form.
                    arguments = android.os.Bundle().apply { putInt(com.talvavan.elrevan.lib.system.ui.dialog.PayCancelRemidDialog.KEY_REMIND_TYPE, com.talvavan.elrevan.lib.system.ui.dialog.PayCancelRemidDialog.TYPE_YEAR) }
                }
                reminder.showNow(host.supportFragmentManager, "reminder")
                reminder.dialog!!.window!!.decorView
            }),
            screen("ziwei: the standalone home's readings tab (content-block page 190)", blocks(fragment { com.talvavan.elrevan.lib.system.ui.fragment.CeSuanTabFragment() }, "命理测算", "紫微命盘")),
            // ziwei, part 24v
            screen("ziwei: online orders (none kept: the reading button)") {
                val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val page = com.talvavan.elrevan.lib.system.ui.fragment.OnlineOrderListFragment.newInstance()
                host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
                // Waits until the empty-list action view exists and is shown; the ?.isShown ==
                // true test also treats a view not yet found as not ready.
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
            screen("course home: the handbook's data books, charts and classic books", blocks(activity(com.velviria.almanac.feature.course.activity.BookCourseMainActivity::class.java), "黄历数据", "黄历图表", "古籍", "建除十二神")),
            screen("HuangLiClassFragment", blocks(fragment { com.velviria.almanac.feature.course.fragment.HuangLiClassFragment() }, "黄历课堂", "黄历入门")),
            screen("VipContentFragment", blocks(fragment { com.velviria.almanac.feature.vip.fragment.VipContentFragment() }, "会员专享", "紫微权益")),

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
                // Runs the main looper once after showNow so work posted while showing is done
                // before the decor view is returned.
                ShadowLooper.idleMainLooper()
                intro.dialog!!.window!!.decorView
            },
            screen("charms: choice page") {
                val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                host.supportFragmentManager.beginTransaction().add(android.R.id.content, oms.mmc.fu.ui.FyChoiceMainFragment()).commitNow()
                // Returns the host's whole window, not the fragment's view, so the entire screen
                // is what gets checked.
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
                // Two welfare entries go into the task bean, so the reward dialog is built with
                // more than one reward.
                val welfare = listOf(com.velviria.almanac.base.bean.Wealfare(1, 0, 1, "10", "fude"), com.velviria.almanac.base.bean.Wealfare(2, 0, 1, "5", "score"))
                com.velviria.almanac.torranix.dialog.GetRewardDialog.newInstance(com.velviria.almanac.base.bean.TaskBean(sign = "xycs", welfare = welfare), 0, false)
            }),
            screenApart("merit tasks: rewards left on leaving", dialogFragment { com.velviria.almanac.torranix.dialog.TaskRewardTipDialog.newInstance(arrayListOf("迎財神", "放生積德")) }),
            screenApart("news", activity(com.velviria.newsmodule.ui.NewsActivity::class.java)),
            screenApart("news: luck-boosting list", activity(com.velviria.newsmodule.ui.KaiYunActivity::class.java)),

            // base, web and start-up
            screen("gm: date picking host (common and advanced)", activity(oms.mmc.almanac.gm.PlaceholderActivity::class.java)),

            // the pages of content blocks, with the operator's blocks of the stand-in's data file
            screen("tools list (page 189)", blocks(activity(com.velviria.almanac.feature.tools.activity.ToolsListActivity::class.java), "黄历工具", "罗盘", "生活工具")),
            screen("ziwei home: its first tab (page 117)", blocks({
                // the home keeps its page two hours: forget one an earlier test's home kept
                com.lzy.okgo.cache.CacheEntity.remove(app.ad.AdRepository.getAdUrl(false) + "?page_id=117,access-token=" + user.UserManager.getInstance().userId)
                // The lambda from activity is called here, after the cache entry is removed, so
                // the home is only built then.
                activity(com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity::class.java)()
            }, "紫微精批", "命盘")),
            screen("ziwei fortune tab: its bottom block (page 242)") {
                val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val tab = com.talvavan.elrevan.lib.system.ui.fragment.ElreVanYunShiFragment()
                host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
                // The ViewModel is got with the tab itself as owner, and its pageBottomData is the
                // value the wait below watches.
                val bottom = androidx.lifecycle.ViewModelProvider(tab)[com.talvavan.elrevan.lib.system.viewmodel.YunShiTabViewModel::class.java].pageBottomData
                // Waits for the bottom data's flag, then runs the main looper once so work posted
                // for that data is done before the view is returned.
                testsupport.waitFor { bottom.value?.flag == "ziwei_yunshi_bottom" }
                ShadowLooper.idleMainLooper()
                tab.requireView()
            },
            screen("news: recommended readings (page 545, by type)") {
                val page = activity(com.velviria.newsmodule.ui.KaiYunActivity::class.java)()
                val types = page.findViewById<androidx.recyclerview.widget.RecyclerView>(com.velviria.newsmodule.R.id.rvType)
                val readings = page.findViewById<androidx.recyclerview.widget.RecyclerView>(com.velviria.newsmodule.R.id.rvList)
                // Both adapters must be set and hold exactly two types and three readings before
                // the page counts as loaded.
                testsupport.waitFor { types.adapter?.itemCount == 2 && readings.adapter?.itemCount == 3 }
                page
            },
            screen("news: an article's recommendations (page 556)", blocks(activity(com.velviria.newsmodule.ui.NewsDetailActivity::class.java) { putExtra("NAME", "x"); putExtra("Path", "/article/page?id=1") }, "测算", "工具")),
            screen("compass (page 281)", blocks(activity(com.velviria.almanac.almanac.luopan.CompassActivity::class.java), "罗盘相关", "九宫飞星")),
            screen("compass tab (page 222)", blocks(fragment { com.velviria.almanac.almanac.luopan.NewLuoPanFragment() }, "今日方位详解")),
            screen("day details (page 162)", blocks(activity(com.velviria.almanac.almanac.activity.HuangLiDetailsMainActivity::class.java), "看更多", "宜忌择时")),
            screen("flying stars (page 282)", blocks(activity(com.velviria.almanac.almanac.activity.FeiXingActivity::class.java), "飞星相关")),
            screen("a solar term (page 288)", blocks(activity(com.velviria.almanac.almanac.activity.SolarTermsDetailsActivity::class.java), "顺时养生")),
            screen("date picking (page 285)", blocks(activity(com.velviria.almanac.almanac.zeri.ZeRiMainActivity::class.java), "八字精批", "看更多")),
            screen("zodiac theme page (page 471)", blocks(activity(com.velviria.almanac.shengxiao.activity.ShengXiaoResourceActivity::class.java), "生肖配对排行")),
            screen("member page (page 193)", blocks(activity(com.velviria.almanac.feature.vip.activity.VipIntroActivity::class.java), "会员专享")),
            screen("birth-chart member page (page 617)", blocks(activity(com.velviria.almanac.fate.activity.BaziVIPActivity::class.java), "八字会员权益")),
            screen("ziwei member page (page 618)", blocks(activity(com.talvavan.elrevan.lib.system.ui.activity.ElreVanVipActivity::class.java), "紫微会员权益")),
            screen("blessing hub (page 460)", blocks(activity(com.velviria.almanac.torranix.activity.TorraNixActivity::class.java), "迎财神")),
            screen("god of wealth (page 456)", blocks(activity(com.velviria.almanac.torranix.activity.CaiShenActivity::class.java), "打牌位")),

        )
    }

    /**
     * True only when the root is shown and has a size and, if it is a group, at least one child
     * passes the same test; a non-group view ends the chain, so a group with no children fails.
     */
    private fun shown(root: View): Boolean =
        root.isShown && root.width > 0 && root.height > 0 &&
            ((root as? ViewGroup)?.let { group -> (0 until group.childCount).any { shown(group.getChildAt(it)) } } ?: true)

    /** No two shown texts lie over one another (their parts not clipped away) by more than a quarter of the smaller; no shown list that holds rows is 0 high. */
    private fun assertApart(root: View) {
        // Keeps only shown, non-blank texts for which getGlobalVisibleRect returns true, each
        // paired with that on-screen rect, so clipped-away parts are already cut off.
        val texts = all(root).filterIsInstance<android.widget.TextView>().filter { it.isShown && it.text.isNotBlank() }
            .mapNotNull { text -> android.graphics.Rect().takeIf { text.getGlobalVisibleRect(it) }?.let { text to it } }
        // Each pair of texts is compared once, a against every text after it.
        for ((i, a) in texts.withIndex()) for (b in texts.drop(i + 1)) {
            // Copies a's rect because intersect changes the rect it is called on; a false result
            // means the two do not touch.
            val over = android.graphics.Rect(a.second)
            if (!over.intersect(b.second)) continue
            // The overlap area times four must not pass the smaller area: two 100 x 40 texts
            // overlapping by 100 x 10 give 4000 <= 4000 and pass, while 100 x 11 gives 4400 and
            // fails.
            assertTrue("\"${a.first.text}\" lies over \"${b.first.text}\"", over.width() * over.height() * 4 <= minOf(a.second.width() * a.second.height(), b.second.width() * b.second.height()))
        }
        // A list counts as holding rows when its adapter reports items; a null adapter counts as
        // zero and is skipped.
        all(root).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().filter { it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
            .forEach { assertTrue("a list with rows is 0 high", it.height > 0) }
    }

    @Test
    fun theScreenOpensAndIsLaidOut() {
        // Set before open(), so every builder, being lazy, starts against this test's server.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val root = open()
        // Runs posted main-thread work before the measure, so views added by it are laid out too.
        ShadowLooper.idleMainLooper()
        // EXACTLY on both sides forces the root to 1080 by 1920 whatever size it asks for; layout
        // then places it at the origin.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        assertTrue(shown(root))
        // The overlap and list-height checks run only for entries made with screenApart.
        if (apart) assertApart(root)
    }
}
