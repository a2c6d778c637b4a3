package com.velviria.almanac.fate

import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.viewModel.FateTodayViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import user.file.UserFileStore

/** Today's fortune of the default user file comes from the fortune server for that birth date. */
@RunWith(RobolectricTestRunner::class)
class TodayFortuneTest {

    @Test
    fun todaysFortuneIsReadForTheUsersBirthDate() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // born 2000-01-01, a 戊午 day: an earth day master, fed by fire
        UserFileStore.setDefaultUser(UserFileStore.getSampleUser().copy(birthday = "200001011200"))

        val vm = FateTodayViewModel()
        vm.readContent(0)
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.status.value == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertEquals(2, vm.status.value)
        val today = (vm.list.value!!.first() as FortunePluginBean).data!!.today!!
        assertEquals(listOf("紅色", "2、7", "南方"), today.tips!!.map { it.value })
        assertEquals(6, today.scores!!.size)
    }
}
