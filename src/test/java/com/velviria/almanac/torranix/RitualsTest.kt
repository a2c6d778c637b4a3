package com.velviria.almanac.torranix

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.TextView
import app.util3.KvStore
import com.velviria.almanac.torranix.activity.ZhuangZhongActivity
import com.velviria.almanac.torranix.dialog.ZhuangZhongTipDialog
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertNotNull
import androidx.recyclerview.widget.RecyclerView
import app.nav.ModuleRouter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.torranix.activity.CaiShenActivity
import com.velviria.almanac.torranix.activity.DaPaiUnlockActivity
import com.velviria.almanac.torranix.activity.FangShengActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.util.Calendar
import service.ServiceLocator
import testsupport.AdPages
import testsupport.tap
import testsupport.waitFor

/** The blessing rituals: the release pond lists its animals, the god of wealth shows today's wealth direction, and the wealth seat (打牌位) is for members and buyers of the tools. */
@RunWith(RobolectricTestRunner::class)
class RitualsTest {
    @get:org.junit.Rule
    val adPages = AdPages()

    @Test
    fun thePondListsTheAnimalsToRelease() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The router starts the target from the given activity; the empty lambda ignores its
        // callback.
        ModuleRouter.openModuleByName(from, "fangsheng", null, false) {}
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(FangShengActivity::class.java.name, intent.component?.className)
        val pond = Robolectric.buildActivity(FangShengActivity::class.java, intent).setup().get()
        val list = pond.findViewById<RecyclerView>(R.id.rvBottom)
        // Each poll measures and lays out the list at 1080 by 1920, so rows bound after the server
        // data arrives become children and childCount can turn positive.
        waitFor { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list.childCount > 0 }
        assertEquals("錦鯉", list.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())

        // a tap on an animal opens its dialog, whose number tip has two of its characters coloured
        list.getChildAt(0).tap()
        ShadowLooper.idleMainLooper()
        val dialog = pond.supportFragmentManager.fragments.filterIsInstance<com.velviria.almanac.torranix.dialog.FangShengDialog>().single()
        // The tip's colouring is carried by text spans, which toString drops, so the plain text
        // must equal the string resource.
        assertEquals(pond.getString(R.string.slg_fangsheng_num), dialog.requireDialog().findViewById<TextView>(R.id.tvNumTip).text.toString())
    }

    /** With an animal's dialog open, the page's saved state (the app sent to the background) can be written out, paid counts included. */
    @Test
    fun thePondWithAnAnimalsDialogOpenCanBeSaved() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val page = Robolectric.buildActivity(FangShengActivity::class.java).setup()
        val list = page.get().findViewById<RecyclerView>(R.id.rvBottom)
        waitFor { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list.childCount > 0 }
        list.getChildAt(0).tap()
        ShadowLooper.idleMainLooper()
        val dialog = page.get().supportFragmentManager.fragments.filterIsInstance<com.velviria.almanac.torranix.dialog.FangShengDialog>().single()
        // The dialog's arguments carry the animal under the key "Data"; a non-empty pays list
        // means the saved state will include paid counts.
        val animal = dialog.requireArguments().getSerializable("Data") as com.velviria.almanac.torranix.bean.AnimalConfig
        assertTrue(animal.pays.orEmpty().isNotEmpty())

        val state = Bundle()
        // Writing the Bundle into a Parcel flattens every saved value, so anything that cannot be
        // parcelled makes writeBundle throw here rather than when the app goes to the background.
        page.saveInstanceState(state)
        val parcel = Parcel.obtain()
        parcel.writeBundle(state)
        assertTrue(parcel.dataSize() > 0)
        // recycle returns the parcel to the platform's pool once the size has been checked.
        parcel.recycle()
    }

    /** The god of wealth shows today's wealth direction, and under the welcome button the list of its content-block page (456); a row opens its module. */
    @Test
    fun theGodOfWealthShowsTodaysWealthDirectionAndItsListOpensARow() {
        val base = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", base)
        // The block's flag selects the section the page lists under its welcome button; its one
        // entry's content names the module fangsheng, which the row tap opens later.
        adPages.put("456", """[{"title":"bottom","flag":"setion_zhaocai","adList":[{"title":"放生池","content":"{\"modulename\":\"fangsheng\"}"}]}]""")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModuleRouter.openModuleByName(from, "yingcaishen", null, false) {}
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(CaiShenActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(CaiShenActivity::class.java, intent).setup().get()
        // The expected direction comes from the same cached almanac data for today, so the check
        // follows whatever the current date yields instead of a fixed value.
        val direction = AlmanacHelper.getCachedAlmanacData(page, Calendar.getInstance()).caishenfwStr
        assertEquals("今日财位：$direction", page.findViewById<TextView>(R.id.tvTodayCaiWei).text.toString())

        val root = page.window.decorView
        val list = page.findViewById<RecyclerView>(R.id.rvBottom)
        waitFor {
            // The decor view is measured at exactly 720 by 1440, so the list under the button gets
            // a real height; the later check that its height is positive depends on this.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 720, 1440)
            list.childCount > 0
        }
        assertTrue(list.height > 0)
        val row = list.getChildAt(0)
        assertEquals("放生池", row.findViewById<TextView>(R.id.tvName).text.toString())
        row.tap()
        // The row's tap routes through the module name in its content, and the recorded start
        // shows the pond page.
        assertEquals(FangShengActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    /**
     * For a user without membership or purchase, asking the fortune service for the wealth seat
     * leads to the unlock page and carries the requested type.
     */
    @Test
    fun anUnpaidUserGetsTheWealthSeatsUnlockPage() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.get().fortuneService().openDaPai(from, 1)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(DaPaiUnlockActivity::class.java.name, intent.component?.className)
        // The default of 0 differs from the expected 1, so a missing extra fails the check.
        assertEquals(1, intent.getIntExtra("TYPE", 0))
        // Building the unlock page from the recorded intent checks only that it sets up without
        // throwing.
        Robolectric.buildActivity(DaPaiUnlockActivity::class.java, intent).setup()
    }

    /** The bell: the day's first visit begins from its tip; a strike lights the first of the three words and is kept for the day. */
    @Test
    fun aStrikeOfTheBellLightsTheFirstWord() {
        // Storing 0 as the last bell time marks no visit today, so the page opens with its tip
        // dialog.
        KvStore.putValue("key_zhuangzhong_time", 0L)
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModuleRouter.openModuleByName(from, "zhuangzhong", null, false) {}
        val bell = Robolectric.buildActivity(ZhuangZhongActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val tip = bell.supportFragmentManager.fragments.filterIsInstance<ZhuangZhongTipDialog>().single()
        tip.requireView().findViewById<View>(R.id.btnBegin).tap()
        // Ten seconds of looper time let the strike started by the tip's begin button, and its
        // timed work, complete before the stored count and the word's background are read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals(1, KvStore.getInt("key_zhuangzhong_count", 0))
        assertNotNull(bell.findViewById<View>(R.id.tvFu).background)
    }
}
