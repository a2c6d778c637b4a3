/*
 * Drives the lots flow through its pages under Robolectric. The lots service opens either
 * GarraTixActivity for a new draw or JieQianActivity for a reading. On the draw page, a shake and
 * a tap start the reading with the drawn lot in the "INDEX" extra, and the reading page keeps its
 * chat in ConversationDb. Tests that make requests first set the "app.server.url" property to a
 * StandInServer's base URL, and several reset KvStore counters and the conversation table so
 * earlier tests leave nothing behind. Views are clicked directly, and waitFor polls for background
 * results.
 */
package oms.mmc.almanac.gm.lingqian

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.CyclicalUtils
import app.util3.KvStore
import com.bumptech.glide.Glide
import com.velviria.almanac.widget.AppThemeTitleBar
import oms.mmc.almanac.gm.lingqian.adapter.ConversationAdapter
import oms.mmc.almanac.gm.lingqian.bean.Conversation
import oms.mmc.almanac.gm.lingqian.dialog.ReadyDialog
import oms.mmc.almanac.gm.lingqian.dialog.ShakeQianDialog
import oms.mmc.almanac.gm.lingqian.ui.GarraTixActivity
import oms.mmc.almanac.gm.lingqian.ui.JieQianActivity
import oms.mmc.almanac.gm.lingqian.util.ConversationDb
import oms.mmc.almanac.gm.lingqian.vm.JieQianViewModel
import oms.mmc.almanac.gm.remind.dialog.DeleteTipDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import service.ServiceLocator
import testsupport.waitFor
import java.time.Duration

/** The Guanyin lots (灵签): the blessing hub's lots entry, the shaken lot and its reading page with its kept chat. */
@RunWith(RobolectricTestRunner::class)
class LotsTest {

    /**
     * Runs after every test so image loads begun by one test's pages don't run on into the next.
     */
    @After
    fun stopImageLoads() = Glide.tearDown()

    @Test
    fun theLotShakenOnTheLotsPageIsTheLotItsReadingShows() {
        // The property is set before any page is built, so the pages' requests go to the server
        // that StandInServer.start returns.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // A bare Activity is only the context the service starts from; its next started intent is
        // the result under test.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the hub's lots tile asks the lots module's service
        ServiceLocator.getInstance().getGarratixService().openGarraTixGe(from)
        // Robolectric records started activities without launching them, so the intent is taken
        // from the shadow and the page is built by hand below.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(GarraTixActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(GarraTixActivity::class.java, intent).setup().get()
        // The ReadyDialog opens first on the draw page; waiting for its binding means its views
        // are inflated before the confirm button is clicked.
        waitFor { page.supportFragmentManager.fragments.filterIsInstance<ReadyDialog>().any { it.viewBinding != null } }
        page.supportFragmentManager.fragments.filterIsInstance<ReadyDialog>().single().viewBinding!!.tvConfirm.performClick()

        // Waits 310 ms so the next click falls outside the 300 ms window in which a repeated click
        // is ignored; the same pause comes before each later click.
        Thread.sleep(310)
        // The shake draws a lot; tvNum turns visible once a number is shown, which the next wait
        // polls for.
        page.findViewById<View>(R.id.ivShake).performClick()
        val number = page.findViewById<TextView>(R.id.tvNum)
        waitFor { number.visibility == View.VISIBLE }
        Thread.sleep(310)
        // Tapping ivAnim1 after the number is shown moves on to the reading, which is queued as
        // the page's next started activity.
        page.findViewById<View>(R.id.ivAnim1).performClick()
        waitFor { shadowOf(page).peekNextStartedActivity() != null }

        val reading = shadowOf(page).nextStartedActivity
        assertEquals(JieQianActivity::class.java.name, reading.component?.className)
        // The default of 0 applies only when the extra is missing; the assertion ties the number
        // shown on the draw page, formatted by CyclicalUtils.toCyclicalText, to the INDEX handed
        // to the reading.
        val lot = reading.getIntExtra("INDEX", 0)
        assertEquals("第${CyclicalUtils.toCyclicalText(lot)}籤", number.text.toString())
        // the reading page shows the drawn lot by its number (the project holds no lot titles or verses)
        val chat = Robolectric.buildActivity(JieQianActivity::class.java, reading).setup().get()
        // texts walks the whole window, so this matches the lot's line in any TextView once it
        // contains the label followed by "·".
        waitFor { texts(chat.window.decorView).contains("第${CyclicalUtils.toCyclicalText(lot)}籤·") }
        Thread.sleep(300) // the lot line's typing thread ends after its last letter
        // Idling the main looper runs whatever the typing posted, so nothing is left pending when
        // the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLotReadWithoutItsVerseGoesOnToItsReading() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // With the day's count at 0 and the conversation table emptied, the reading starts from no
        // history.
        KvStore.putValue("garratix_ask_count", 0)
        ConversationDb.getDatabase().conversationDao().deleteAll()
        // as the lots page opens it with the lot drawn; the stand-in sends the lot without title or verse
        val chat = Robolectric.buildActivity(JieQianActivity::class.java, Intent().putExtra("INDEX", 8)).setup()
        // The adapter is fetched once, and its itemCount and items are read again on each poll.
        val adapter = chat.get().findViewById<RecyclerView>(R.id.rvConversation).adapter as ConversationAdapter
        // The reading's first reply is recognised by this resource text rather than by its
        // position.
        val wait = chat.get().getString(R.string.garratix_jieqian_wait)

        // the lot's line types out, then the reading starts with its first reply
        waitFor { (0 until adapter.itemCount).any { adapter.getItem(it)?.content == wait } }
        // Taking the activity through pause, stop and destroy ends its lifecycle within the test.
        chat.pause().stop().destroy()
    }

    @Test
    fun aLotAlreadyDrawnTodayOpensItsReadingInsteadOfANewDraw() {
        // A garratix_ask_time of now counts as a lot drawn today, so the service opens
        // JieQianActivity straight away instead of the draw page; no server URL is needed.
        KvStore.putValue("garratix_ask_time", System.currentTimeMillis())
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.getInstance().getGarratixService().openGarraTixGe(from)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(JieQianActivity::class.java.name, intent.component?.className)
        // The default of -1 tells a missing extra apart from the 0 the service puts in.
        assertEquals(0, intent.getIntExtra("INDEX", -1))
    }

    @Test
    fun aTypedQuestionIsAnsweredByTheLotShakenForItAndKeptInTheChat() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        KvStore.putValue("garratix_ask_count", 0) // the day's two questions are still open
        val dao = ConversationDb.getDatabase().conversationDao()
        dao.deleteAll()
        val chat = Robolectric.buildActivity(JieQianActivity::class.java, Intent().putExtra("INDEX", 0)).setup().get()
        // The question is set straight on etText and read from there when send is clicked.
        chat.findViewById<TextView>(R.id.etText).text = "我的工作如何"
        Thread.sleep(310)
        chat.findViewById<View>(R.id.btnSend).performClick()
        // single() requires exactly one ShakeQianDialog to be open after send; none or two fail
        // the test.
        val shake = chat.supportFragmentManager.fragments.filterIsInstance<ShakeQianDialog>().single()
        Thread.sleep(310)
        shake.viewBinding!!.ivShake.performClick()
        waitFor { shake.viewBinding!!.tvNum.visibility == View.VISIBLE }
        Thread.sleep(310)
        shake.viewBinding!!.ivAnim1.performClick()

        // The saved question is the row of type 3; the wait polls the first 100 rows returned by
        // queryConversations(100, 0) until it is written.
        waitFor { dao.queryConversations(100, 0).any { it.type == 3 } }
        val asked = dao.queryConversations(100, 0).single { it.type == 3 }
        // The shake dialog shows the lot in cyclical text, while the saved line at 120 uses the
        // plain number, so the two assertions check both forms for one lot.
        assertEquals("第${CyclicalUtils.toCyclicalText(asked.qianIndex)}籤", shake.viewBinding!!.tvNum.text.toString())
        // The content is passed as the assertion's message so a failure prints the saved line.
        assertTrue(asked.content, asked.content.startsWith("求得第${asked.qianIndex}籤") && asked.content.endsWith("問我的工作如何"))
        // Asking one question raises the day's count from 0 to 1.
        assertEquals(1, KvStore.getInt("garratix_ask_count", 0))
        Thread.sleep(300) // the line's typing thread ends after its last letter
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theReadingPageShowsThePastChatAndItsDeleteIconClearsIt() {
        val dao = ConversationDb.getDatabase().conversationDao()
        dao.deleteAll()
        // Two earlier type-2 lines from "user" stand for a chat kept from a reading earlier today.
        dao.addConversations(listOf(Conversation("user", "今年工作如何", 2), Conversation("user", "婚姻的时机", 2)))
        // as the lots entry opens it once a lot was read today
        val chat = Robolectric.buildActivity(JieQianActivity::class.java, Intent().putExtra("INDEX", 0)).setup().get()
        waitFor { texts(chat.window.decorView).containsAll(listOf("今年工作如何", "婚姻的时机")) }

        // The title bar's right image opens the DeleteTipDialog; confirming it must empty both the
        // shown list and the table.
        chat.findViewById<AppThemeTitleBar>(R.id.titleBar).fullBinding.rightImage.performClick()
        chat.supportFragmentManager.fragments.filterIsInstance<DeleteTipDialog>().single().viewBinding!!.btnDelete.performClick()

        assertEquals(0, chat.findViewById<RecyclerView>(R.id.rvConversation).adapter!!.itemCount)
        assertEquals(0, dao.getTotalCount())
    }

    @Test
    fun scrollingUpALongChatLoadsEachOlderLineOnce() {
        val dao = ConversationDb.getDatabase().conversationDao()
        dao.deleteAll()
        // 45 lines are stored, numbered 1 to 45 in insert order.
        dao.addConversations((1..45).map { Conversation("user", "問題$it", 2) })
        val chat = Robolectric.buildActivity(JieQianActivity::class.java, Intent().putExtra("INDEX", 0)).setup().get()
        val list = chat.findViewById<RecyclerView>(R.id.rvConversation)
        val adapter = list.adapter as ConversationAdapter
        // The first load shows the newest 20 lines.
        waitFor { adapter.itemCount == 20 } // the newest page
        // Each scroll to the top loads the next older page: 20 lines become 40, then the last 5
        // older ones make 45.
        for (shown in listOf(40, 45)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // a page holds the next load for 2 s
            list.smoothScrollToPosition(0)
            waitFor { adapter.itemCount >= shown }
        }
        // The last idle gives a further load the chance to run; the exact 45-item list below fails
        // if any line were loaded twice or out of order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals((1..45).map { "問題$it" }, (0 until adapter.itemCount).map { adapter.getItem(it)!!.content })
    }

    @Test
    fun aQuestionIsReadForTheFirstMatterItNames() {
        // getAskType maps a question to a category key and returns "" for a question with no known
        // matter or for null.
        val vm = JieQianViewModel()
        // The question names work before feelings, and the result is the work key, so the first
        // matter named wins.
        assertEquals("shiye", vm.getAskType("工作和感情哪個先"))
        assertEquals("hunyin", vm.getAskType("婚姻的时机"))
        assertEquals("xueye", vm.getAskType("考試能過嗎"))
        assertEquals("", vm.getAskType("今天吃什麼"))
        assertEquals("", vm.getAskType(null))
    }

    /**
     * Flattens the tree depth first: a ViewGroup gives its children's texts in child order, a
     * TextView or any subclass gives its text, and any other view gives nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
