/*
 * Exercises the almanac module from its entry points. It posts daily and festival notices and
 * reads where their taps lead, binds the almanac tab's cards in a RecyclerView and taps them, and
 * clicks through a 4x4 widget and the notice settings page. Each check reads the next started
 * activity from a Robolectric shadow.
 */
package service

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.AlcPictureActivity
import com.velviria.almanac.almanac.activity.HuangLiDetailsMainActivity
import com.velviria.almanac.almanac.card.holder.DreamBinder
import com.velviria.almanac.almanac.card.holder.GarraTixBinder
import com.velviria.almanac.almanac.card.holder.LuckPictureViewBinder
import com.velviria.almanac.almanac.zeri.ZeRiMainActivity
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.HotGarraTix
import com.velviria.almanac.feature.dream.ui.DreamMainActivity
import com.velviria.almanac.feature.garratix.ui.GarraTixGodDetailsActivity
import com.velviria.almanac.feature.garratix.ui.GarraTixMainActivity
import com.velviria.almanac.main.SplashActivity
import com.velviria.almanac.main.fragment.RemindFragment
import com.velviria.almanac.main.ui.ChuYiRemindActivity
import com.velviria.almanac.main.ui.FestivalRemindActivity
import com.velviria.almanac.main.ui.HuangLiRemindActivity
import com.velviria.almanac.main.ui.JieQiRemindActivity
import com.velviria.almanac.main.ui.NotifySettingActivity
import com.velviria.almanac.main.ui.ResourceImgActivity
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.widget.AlcWidgetHuangLi4x4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.tap
import java.util.Calendar
import testsupport.laidOut

/** The almanac module's service (AlmanacServiceImpl), as the app's notices, cards, widget and notice settings reach it. */
@RunWith(RobolectricTestRunner::class)
class AlmanacServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so the shadow NotificationManager is looked up again on each use.
     */
    private val notices get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Calendar.set keeps the current time of day and takes a 0-based month, hence the Calendar
     * month constants at the call sites.
     */
    private fun day(year: Int, month: Int, date: Int) =
        AlmanacHelper.getCachedAlmanacData(app, Calendar.getInstance().apply { set(year, month, date) })

    /**
     * The intent saved inside the content PendingIntent of the posted notice with that id. A later
     * notice with the same id replaces what is read here.
     */
    private fun tapOf(id: Int): Intent = shadowOf(notices.getNotification(id).contentIntent).savedIntent

    @Test
    fun aDailyNoticesTapOpensItsPage() {
        AlmanacNotifier.notifyHuangli(app, day(2024, Calendar.MAY, 20))
        val almanac = tapOf(1001)
        assertEquals(SplashActivity::class.java.name, almanac.component!!.className)
        // The daily notice opens the splash screen with FROM set to 1 instead of opening a page
        // directly.
        assertEquals(1, almanac.getIntExtra("FROM", 0))

        // the Spring Festival is a lunar first: by the default order the first-and-fifteenth page, by the holidays' type the festival page
        AlmanacNotifier.notifyFestival(app, day(2024, Calendar.FEBRUARY, 10))
        assertEquals(ChuYiRemindActivity::class.java.name, tapOf(1002).component!!.className)
        // With only 2 in the order, the same day is announced as a festival, and its type is
        // passed in TYPE.
        AlmanacNotifier.setFestivalsNotify(listOf(2))
        AlmanacNotifier.notifyFestival(app, day(2024, Calendar.FEBRUARY, 10))
        assertEquals(FestivalRemindActivity::class.java.name, tapOf(1002).component!!.className)
        assertEquals(2, tapOf(1002).getIntExtra("TYPE", 0))
        // With only 6 in the order, that day opens the JieQi page.
        AlmanacNotifier.setFestivalsNotify(listOf(6))
        AlmanacNotifier.notifyFestival(app, day(2024, Calendar.APRIL, 4))
        assertEquals(JieQiRemindActivity::class.java.name, tapOf(1002).component!!.className)

        // The ongoing notice is only built here, not posted, so its content intent is read from
        // the returned object.
        val standing = AlmanacNotifier.buildOngoingRemindNotification(app, "08:00", "")
        assertEquals(SplashActivity::class.java.name, shadowOf(standing.contentIntent).savedIntent.component!!.className)
    }

    /** The kinds are tried in the user's order: a fifteenth that is also a solar term (2023-03-06, 惊蛰) is told as whichever of the two comes first. */
    @Test
    fun theFestivalNoticeFollowsTheUsersOrder() {
        // With 5 ahead of 6 the day opens the ChuYi page. Swapping them below gives the JieQi
        // page.
        AlmanacNotifier.setFestivalsNotify(listOf(5, 6, 2, 3, 4))
        AlmanacNotifier.notifyFestival(app, day(2023, Calendar.MARCH, 6))
        assertEquals(ChuYiRemindActivity::class.java.name, tapOf(1002).component!!.className)
        AlmanacNotifier.setFestivalsNotify(listOf(6, 5, 2, 3, 4))
        AlmanacNotifier.notifyFestival(app, day(2023, Calendar.MARCH, 6))
        assertEquals(JieQiRemindActivity::class.java.name, tapOf(1002).component!!.className)
    }

    @Test
    fun theAlmanacTabsDreamLotsAndPictureCardsOpenTheirPages() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val lots = GarraTixBinder.GarraTixItem().apply {
            // Reflection fills the item's private "list" field, so the test depends on that field
            // name.
            javaClass.getDeclaredField("list").apply { isAccessible = true }.set(this, mutableListOf(HotGarraTix("妈祖灵签", "mazu")))
        }
        val feed = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // Items are bound by their class to the registered binder. Their order gives child 0 the
        // dream card, 1 the lots and 2 the pictures.
        feed.adapter = BaseMultiTypeAdapter().apply {
            register(DreamBinder.DreamItem::class.java, DreamBinder())
            register(GarraTixBinder.GarraTixItem::class.java, GarraTixBinder())
            register(LuckPictureViewBinder.LuckPictureItem::class.java, LuckPictureViewBinder())
            resetNotify(listOf(DreamBinder.DreamItem(), lots, LuckPictureViewBinder.LuckPictureItem()))
        }
        activity.setContentView(feed)
        shadowOf(Looper.getMainLooper()).idle()
        // laidOut lays the feed out so its cards exist as children before getChildAt is used.
        feed.laidOut()
        // Each call takes the next started activity off the shadow, so every tap is matched to
        // exactly one started page.
        fun opened() = shadowOf(activity).nextStartedActivity

        feed.getChildAt(0).findViewById<View>(R.id.btnMore).tap()
        assertEquals(DreamMainActivity::class.java.name, opened().component!!.className)

        val lotsCard = feed.getChildAt(1)
        lotsCard.findViewById<View>(R.id.btnMore).tap()
        assertEquals(GarraTixMainActivity::class.java.name, opened().component!!.className)
        lotsCard.findViewById<RecyclerView>(R.id.rvGarratix).laidOut().getChildAt(0).tap()
        val god = opened()
        assertEquals(GarraTixGodDetailsActivity::class.java.name, god.component!!.className)
        // The god page receives the lot's second field, "mazu", as TYPE.
        assertEquals("mazu", god.getStringExtra("TYPE"))

        val pictures = feed.getChildAt(2)
        pictures.findViewById<View>(R.id.vStvLoadTodayPic).tap()
        val today = opened()
        assertEquals(AlcPictureActivity::class.java.name, today.component!!.className)
        // The today picture page gets its id inside the "intentValueKey" bundle, not as a plain
        // extra.
        assertEquals(5, today.getBundleExtra("intentValueKey")!!.getInt("intentId"))
        // the third picture, the sixty jiazi, is opened by its id
        pictures.findViewById<RecyclerView>(R.id.vRvPicture).laidOut().getChildAt(2).tap()
        val picture = opened()
        assertEquals(ResourceImgActivity::class.java.name, picture.component!!.className)
        assertEquals("2", picture.getStringExtra("ID"))
    }

    @Test
    fun aSecondPictureCardOfTheSameBinderShowsTheSixPictures() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binder = LuckPictureViewBinder()
        fun card() = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = BaseMultiTypeAdapter().apply {
                register(LuckPictureViewBinder.LuckPictureItem::class.java, binder)
                resetNotify(listOf(LuckPictureViewBinder.LuckPictureItem()))
            }
        }.laidOut().getChildAt(0)
        // The first card is built only to bind once with the shared binder. The second, bound by
        // the same binder, must still list six pictures.
        card()
        assertEquals(6, card().findViewById<RecyclerView>(R.id.vRvPicture).adapter?.itemCount)
    }

    @Test
    fun theAlmanacWidgetsYiJiAndDatePickingTapsOpenTheirPages() {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val widget = manager.getViewFor(manager.createWidget(AlcWidgetHuangLi4x4::class.java, com.velviria.almanac.widget.R.layout.alc_wdt_huangli_4x4))

        widget.findViewById<View>(com.velviria.almanac.widget.R.id.tv_huangli_jiexi).performClick()
        // Widget clicks start activities from the application context, so the application's shadow
        // records them, not an activity's.
        val yiji = shadowOf(app as android.app.Application).nextStartedActivity
        assertEquals(HuangLiDetailsMainActivity::class.java.name, yiji.component!!.className)
        assertEquals("yiji", yiji.getStringExtra("TYPE"))
        widget.findViewById<View>(com.velviria.almanac.widget.R.id.tv_huangli_zeji).performClick()
        assertEquals(ZeRiMainActivity::class.java.name, shadowOf(app as android.app.Application).nextStartedActivity.component!!.className)
    }

    @Test
    fun theNoticeSettingsPreviewOpensTheAlarmPage() {
        // TYPE 0 is passed to the settings page, and idling the looper lets its fragments attach.
        val screen = Robolectric.buildActivity(NotifySettingActivity::class.java, Intent().putExtra("TYPE", 0)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = screen.supportFragmentManager.fragments.filterIsInstance<RemindFragment>()

        // Of the RemindFragments, the one whose currentType is 0 is used, and its preview opens
        // the almanac alarm page.
        fragments.first { it.currentType == 0 }.requireView().findViewById<View>(com.velviria.almanac.main.R.id.tvPreview).tap()
        assertEquals(HuangLiRemindActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
