/*
 * Checks the fate module's view models against the local server. These are FateTodayViewModel's
 * day fortune and the cards that render it, FateViewModel's birthday line and scores, and
 * FateMonthViewModel's month data. A further test covers UserFileStore replacing a saved file.
 * Each network test sets the server URL and default user first, calls the view model's request,
 * then polls its LiveData while pumping the main looper, because the results are posted there.
 */
package com.velviria.almanac.fate

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.holder.today.TodayFateKaiYunHolder
import com.velviria.almanac.fate.holder.today.TodayMultipleHolder
import com.velviria.almanac.fate.holder.today.TodayScoreHolder
import com.drakeet.multitype.ItemViewDelegate
import oms.mmc.fast.multitype.RAdapter
import org.robolectric.RuntimeEnvironment
import com.velviria.almanac.fate.viewModel.FateTodayViewModel
import com.velviria.almanac.fate.viewModel.FateViewModel
import com.velviria.almanac.fate.viewModel.FateMonthViewModel
import com.velviria.almanac.fate.bean.JingSuanMonthBean
import java.util.Calendar
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import user.file.UserFileStore

/** Today's fortune of the default user file comes from the fortune server for that birth date; user files are stored. */
@RunWith(RobolectricTestRunner::class)
class TodayFortuneTest {

    @Test
    fun todaysFortuneIsReadForTheUsersBirthDate() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // born 2000-01-01, a 戊午 day: an earth day master, fed by fire
        UserFileStore.setDefaultUser(UserFileStore.getSampleUser().copy(birthday = "200001011200"))

        // The loop waits while status stays 0, for at most 10 s. The assertion below then requires
        // 2, so a timeout fails there.
        val vm = FateTodayViewModel()
        vm.readContent(0)
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.status.value == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertEquals(2, vm.status.value)
        // The first list item carries the whole today payload. The !! chain fails the test if any
        // level of it is missing.
        val today = (vm.list.value!!.first() as FortunePluginBean).data!!.today!!
        assertEquals(listOf("紅色", "2、7", "南方"), today.tips!!.map { it.value })
        assertEquals(6, today.scores!!.size)

        // the today page's kai-yun card shows each tip as "title：value"
        val adapter = RAdapter(vm.list.value!!.take(1)).apply { register(FortunePluginBean::class.java, TodayFateKaiYunHolder()) }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val card = adapter.createViewHolder(parent, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
        @Suppress("UNCHECKED_CAST")
        val tips = card.itemView.findViewById<RecyclerView>(R.id.vRvKaiYunList).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Creates and binds row 0 of the nested tips list straight through its adapter. The cast
        // above lets the generic holder type be passed.
        val row = tips.createViewHolder(parent, 0).also { tips.bindViewHolder(it, 0) }
        // The row joins the first tip's title and value with a fullwidth colon.
        assertEquals(today.tips!!.first().title + "：紅色", row.itemView.findViewById<TextView>(R.id.vTvTitle).text.toString())

        // the score card shows the day's overall score, the multiple card its tag and comment
        fun cardOf(binder: ItemViewDelegate<FortunePluginBean, *>) = RAdapter(vm.list.value!!.take(1))
            .apply { register(FortunePluginBean::class.java, binder) }
            .let { a -> a.createViewHolder(parent, a.getItemViewType(0)).also { a.bindViewHolder(it, 0) }.itemView }
        assertEquals(today.scores!!.first().score.toString(), cardOf(TodayScoreHolder()).findViewById<TextView>(R.id.tvScore).text.toString())
        val multiple = cardOf(TodayMultipleHolder())
        assertEquals(today.tag, multiple.findViewById<TextView>(R.id.tvTag).text.toString())
        assertEquals(today.generalComment, multiple.findViewById<TextView>(R.id.tvComment).text.toString())
    }

    @Test
    fun userFilesAreKeptInTheirDatabase() {
        val file = UserFileStore.getSampleUser().copy(file_user_id = "42", username = "Lin", birthday = "199003150630")
        // The second save reuses file_user_id "42" with a later birthday.
        UserFileStore.saveUserFile(file)
        UserFileStore.saveUserFile(file.copy(birthday = "199003150730"))

        // single fails if the second save added a row instead of replacing the first. The
        // remaining fields, such as child, must come through unchanged.
        val saved = UserFileStore.getAllUserFiles().single { it.file_user_id == "42" }
        assertEquals("199003150730", saved.birthday)
        assertEquals(file.child, saved.child)
    }

    @Test
    fun fortunePageReadsTheDefaultUsersDay() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // The is_solar and clear_hour flags set to 0 are what the expected birthday text below
        // depends on.
        UserFileStore.setDefaultUser(UserFileStore.getSampleUser().copy(birthday = "200001011200", is_solar = 0, clear_hour = 0))

        val vm = FateViewModel()
        vm.readContent(null)
        val deadline = System.currentTimeMillis() + 10_000
        // Uses the same 0-then-2 wait as the first test, here on socoreStatus.
        while (vm.socoreStatus.value == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertEquals(2, vm.socoreStatus.value)
        assertEquals("農曆2000年01月01日 時辰不詳", vm.birthday.value)
        val today = (vm.socoreList.value!!.first() as FortunePluginBean).data!!.today!!
        assertEquals("紅色", today.tips!!.first().value)
    }

    @Test
    fun monthFortuneIsReadForTheMonthPillar() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        UserFileStore.setDefaultUser(UserFileStore.getSampleUser().copy(birthday = "200001011200"))

        val vm = FateMonthViewModel()
        // Passes the current month as Calendar's 0-based index.
        vm.requestMonthData(Calendar.getInstance().get(Calendar.MONTH))
        val deadline = System.currentTimeMillis() + 10_000
        // The loop requires contentList to start as an empty list rather than null; the !! would
        // throw otherwise.
        while (vm.contentList.value!!.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        val month = (vm.contentList.value!!.first() as JingSuanMonthBean).month!!
        assertEquals(6, month.scores!!.size)
        // single() also requires the general description to hold exactly one line.
        assertTrue(month.general!!.dec!!.single().startsWith("本月"))
    }
}
