package com.velviria.almanac.torranix

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.bean.FinishReward
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.torranix.activity.DayTaskActivity
import com.velviria.almanac.torranix.bean.UserFude
import com.velviria.almanac.torranix.dialog.GetRewardDialog
import com.velviria.almanac.torranix.fragment.RewardFragment
import com.velviria.almanac.torranix.vm.TaskViewModel
import com.velviria.almanac.torranix.vm.TorraNixVm
import com.velviria.almanac.util.MissionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServer
import service.ServiceLocator
import testsupport.signIn
import testsupport.waitFor

/** The daily tasks (每日任务): a task done today is listed first, and taking its reward adds its merit to today's; the list's order. */
@RunWith(RobolectricTestRunner::class)
class DailyTasksTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The task page a test opens is closed after it: left open, the answers still coming in lay out its frames in the next test. */
    private val screens = mutableListOf<ActivityController<DayTaskActivity>>()

    @After
    fun closeTheScreens() = screens.forEach { it.pause().stop().destroy() }

    @Test
    fun aDoneTasksRewardAddsToTodaysMerit() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900000932", "secret932")
        MissionManager.finishMission(MissionManager.getMission("xycs"))

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.get().fortuneService().openDayTaskAt(from, 0)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(DayTaskActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(DayTaskActivity::class.java, intent).setup().also { screens += it }.get()
        val list = page.findViewById<RecyclerView>(R.id.rvTask)
        waitFor { layout(list).childCount > 0 }
        val first = list.getChildAt(0)
        assertEquals("迎財神", first.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("今日已得福德 0", page.findViewById<TextView>(R.id.tvTodayFuDe).text.toString())

        Thread.sleep(310)
        first.findViewById<android.view.View>(R.id.clReward1).performClick()
        waitFor { page.findViewById<TextView>(R.id.tvTodayFuDe).text.toString() == "今日已得福德 10" }
    }

    /** The welfare tab: the reward of a welfare task done (a widget added) is granted by the welfare server and shown. */
    @Test
    fun aDoneWelfaresRewardIsGranted() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900000933", "secret933")
        MissionManager.finishMission(MissionManager.getMission("xzj"))

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.get().fortuneService().openDayTaskAt(from, 1)
        val page = Robolectric.buildActivity(DayTaskActivity::class.java, shadowOf(from).nextStartedActivity).setup().also { screens += it }.get()
        waitFor { page.findViewById<RecyclerView>(R.id.rvReward)?.let { layout(it).childCount > 0 } == true }
        // done welfares come first (the widget's, and the notices' where notices are on), each worth 10
        val first = page.findViewById<RecyclerView>(R.id.rvReward).getChildAt(0)
        assertTrue(first.findViewById<TextView>(R.id.tvName).text.toString() in listOf("添加小組件", "開啟通知"))

        Thread.sleep(310)
        first.findViewById<android.view.View>(R.id.clReward1).performClick()
        // the welfare server grants it, and the tab shows the reward taken
        waitFor { page.supportFragmentManager.fragments.filterIsInstance<RewardFragment>().single().childFragmentManager.fragments.any { it is GetRewardDialog } }
    }

    /** A merit total above 99999 is shown in ten-thousands (w, 万): 123456 reads 12.3w. */
    @Test
    fun aLargeMeritIsShownInTenThousands() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val page = Robolectric.buildActivity(DayTaskActivity::class.java).setup().also { screens += it }.get()
        val merit = page.findViewById<TextView>(R.id.tvFuDe)
        // the merit server's total arrives first, then the large total is shown
        waitFor { merit.text.startsWith("福德值 ") }
        ViewModelProvider(page)[TorraNixVm::class.java].userFude.value = UserFude(null, 123456)
        assertEquals("福德值 12.3w", merit.text.toString())
    }

    @Test
    fun tasksAreOrderedPinnedDoneThenPendingThenRewarded() {
        listOf("done", "rewarded", "memberHalf").forEach { MissionManager.finishMission(MissionManager.getMission(it)) }
        val tasks = listOf(
            TaskBean(sign = "pending"), TaskBean(sign = "done"), TaskBean(sign = "pinned", layout_type = 1),
            TaskBean(sign = "rewarded"), TaskBean(sign = "memberHalf", is_has_vip = 1), TaskBean(sign = "claimedNotDone")
        )
        // a member task counts as rewarded only once both its rewards were taken
        val claims = listOf("rewarded" to 0, "memberHalf" to 0, "claimedNotDone" to 0)
            .map { FinishReward(null, it.second, null, null, it.first) }
        val order = TaskViewModel().sortTasks(tasks, claims).map { it.sign }
        assertEquals(listOf("pinned", "done", "memberHalf", "pending", "rewarded"), order)
    }

    private fun layout(list: RecyclerView): RecyclerView {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list
    }
}
