package oms.mmc.almanac.gm.vm

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.bean.FinishReward
import com.velviria.almanac.base.bean.TaskBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** The daily overview's tasks: claiming a reward, and the order the block lists the tasks in. */
@RunWith(RobolectricTestRunner::class)
class DailyTasksTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aClaimedRewardIsShownWithItsTaskAndCountsInTheDaysClaims() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900000561", "secret561")
        val vm = DailyOverviewVM()
        val login = TaskBean(sign = "mrdl", title = "每日登錄")

        vm.finishTask(login, 0)
        waitFor { vm.finishResult.value != null }
        assertEquals(login, vm.finishResult.value!!.task)
        assertEquals("mrdl", vm.finishResult.value!!.finishResult?.mission_sign)
        assertEquals(0, vm.finishResult.value!!.finishResult?.is_vip)

        // the day's claims: the task's record and its merit (5), which the task block is built with
        vm.loadFinishTaskList()
        waitFor { vm.taskItem?.finishBean != null }
        assertEquals(listOf("mrdl"), vm.taskItem!!.finishBean!!.task!!.map { it.mission_sign })
        assertEquals(5, vm.taskItem!!.finishBean!!.fude)
        assertTrue(vm.taskItem!!.taskList!!.isNotEmpty())
    }

    @Test
    fun unclaimedTasksComePinnedFirstAndClaimedOnesThatAreNotDoneDropOut() {
        fun claim(sign: String, isVip: Int) = FinishReward(1, isVip, "u", "task", sign)
        val pinned1 = TaskBean(sign = "p1", layout_type = 1)
        val pinned2 = TaskBean(sign = "p2", layout_type = 1)
        val plain = TaskBean(sign = "plain")
        val claimed = TaskBean(sign = "claimed")
        // a task with a member reward counts as claimed only once both rewards are
        val halfClaimed = TaskBean(sign = "half", is_has_vip = 1)
        val order = DailyOverviewVM().sortTasks(
            listOf(pinned1, plain, claimed, halfClaimed, pinned2),
            listOf(claim("claimed", 0), claim("half", 0))
        )
        assertEquals(listOf("p2", "p1", "plain", "half"), order.map { it.sign })
    }
}
