/*
 * Stores charms with chosen purchase times and calls the charms service's showHome. It then checks
 * that a notice is posted only when the days left are among those noticed, and that the notice
 * opens the user's charm list. It also walks the sign-before-offering dialogs through to the label
 * store, and checks what the lunar date picker returns.
 */
package oms.mmc.fu

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.mylingfu.MyLingFuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import provider.LingFuProvider
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import labelstore.LingFuLabelStore
import oms.mmc.fortune.utils.LingFuUtils
import mmc.qifumainview.view.ConfirmDialog
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import testsupport.tap
import testsupport.waitFor
import service.ServiceLocator

/** The charms module (DadeMainService at /dade): a charm near its end is noticed, and the notice opens the user's charms. */
@RunWith(RobolectricTestRunner::class)
class CharmsModuleTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The added hour keeps the purchase just short of daysAgo full days, so the day count doesn't
     * sit on a boundary that the two currentTimeMillis readings could cross.
     */
    private fun bought(daysAgo: Long, fuId: String) = LingFu(FyLingFuActivity.TYPE, 0, fuId, "招財符").apply {
        setQingfu(System.currentTimeMillis() - daysAgo * LingFu.DAY + 3_600_000L)
    }

    /**
     * singleOrNull gives null on no notice, and also when more than one was posted, so a duplicate
     * notice fails as well.
     */
    private fun notice() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.singleOrNull()

    @Test
    fun aCharmThreeDaysFromItsEndIsNoticedAndTheNoticeOpensTheUsersCharms() {
        // in force 15 days after buying: bought 12 days ago, three days are left
        LingFuProvider.from(context).add(bought(12, "fu-1"))
        // The check runs when showHome is called; here that call is what posts the notice.
        ServiceLocator.getInstance().getDade().showHome(context)

        val notice = checkNotNull(notice())
        // The notice's PendingIntent wraps another intent in the "realIntent" extra, and that
        // inner intent names the page to open.
        val opens = shadowOf(notice.contentIntent).savedIntent.getParcelableExtra<Intent>("realIntent")!!
        assertEquals(MyLingFuActivity::class.java.name, opens.component!!.className)
        val page = Robolectric.buildActivity(MyLingFuActivity::class.java, opens).setup().get()
        // One charm was added, so the list opened from the notice shows one row.
        assertEquals(1, page.findViewById<RecyclerView>(R.id.fyMyLingFuRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun onlyOneThreeSevenOrFifteenDaysLeftAreNoticed() {
        // Bought 10 days ago with 15 in force, 5 days are left. That is not 1, 3, 7 or 15, so no
        // notice.
        LingFuProvider.from(context).add(bought(10, "fu-2"))
        ServiceLocator.getInstance().getDade().showHome(context)
        assertNull(notice())
    }

    @Test
    fun aCharmConsecratedBeforeItsFifteenthDayGetsTheRestOfThemAfterItsFortyFive() {
        // bought 53 days ago, consecrated on its fifth day: in force 45 days from then plus the 10 it lacked of 15
        val bought = System.currentTimeMillis() - 53 * LingFu.DAY + 3_600_000L
        // Consecrated at 48 days ago. In force for 45 + 10 = 55 days from then, which leaves 55 −
        // 48 = 7, a noticed count.
        val consecrated = bought + 5 * LingFu.DAY
        // Writes the charm straight into the stored list, so both times and the consecrated flags
        // are set exactly as given.
        KvStore.putValue("lingfu_user_charms", "[{\"type\":7,\"id\":0,\"fuId\":\"fu-3\",\"fuName\":\"招財符\",\"qingfu\":true," +
            "\"kaiguang\":true,\"firstBuyTime\":$bought,\"firstKaiGuangTime\":$consecrated,\"lastTime\":$consecrated}]")
        ServiceLocator.getInstance().getDade().showHome(context)
        // seven days left
        assertEquals(MyLingFuActivity::class.java.name,
            shadowOf(checkNotNull(notice()).contentIntent).savedIntent.getParcelableExtra<Intent>("realIntent")!!.component!!.className)
    }

    @Test
    fun aCharmIsSignedWithANameAndABirthTimeBeforeItIsOpened() {
        // Points the app.server.url property at a StandInServer started for this test, before the
        // page is built.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        LingFuProvider.from(context).add(bought(2, "fu-sign"))
        val page = Robolectric.buildActivity(MyLingFuActivity::class.java,
            Intent(context, ServiceLocator.getInstance().getDade().getWidgetClass())).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.fyMyLingFuRecyclerView)
        // Measuring and laying out the list makes it create view holders. Without that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // The row index is taken from the paid charms' distinct fuIds, so the test expects one row
        // per fuId in that order.
        val at = LingFuUtils.getAllPayedLingfu(context).map { it.fuId }.distinct().indexOf("fu-sign")
        list.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(R.id.fy_my_lingfu_huafu).tap()
        // offering it asks to confirm, then, as it bears no signature, whether to sign it first
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // waitFor polls until the condition holds. The sign prompt is an appcompat AlertDialog, a
        // different class from the confirm dialog just tapped.
        waitFor { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).tap()
        // Here the negative button is what leads on to the signature dialog.
        waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        val signature = ShadowDialog.getLatestDialog() as ConfirmDialog
        val name = signature.findViewById<EditText>(R.id.fy_fu_qianming_edit_name)
        assertEquals(View.VISIBLE, name.visibility) // the field is shown under its title
        name.setText("王明")
        signature.findViewById<View>(R.id.fy_fu_qianming_text_time).tap()
        // Tapping the time field opens a picker dialog on top, which is seen as the latest dialog
        // changing.
        waitFor { ShadowDialog.getLatestDialog() !== signature }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.fy_fu_dialog_picker_confirm).tap()
        val ok = context.getString(R.string.fy_base_ok)
        // The ok button is found by its text among the dialog's touchable Buttons. single fails if
        // none or several match.
        signature.window!!.decorView.touchables.filterIsInstance<Button>().single { it.text.toString() == ok }.tap()

        waitFor { LingFuLabelStore.get(context, "fu-sign")?.name == "王明" }
        // A non-empty time shows the picker's confirm was written into the label together with the
        // name.
        assertTrue(LingFuLabelStore.get(context, "fu-sign")!!.time!!.isNotEmpty())
        assertFalse(signature.isShowing)
    }

    @Test
    fun aLunarDateOfAYearWithoutALeapMonthIsPickedAsItsOwnDay() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var picked: List<Int>? = null
        // The callback's year, month and day are recorded. Its other arguments are ignored.
        val dialog = oms.mmc.fu.ui.dialog.LunarDatePickerDialog(host, 1) { _, _, year, month, day, _, _ -> picked = listOf(year, month, day) }
        // the first day of the lunar year 2024, which has no leap month: 10 February 2024
        dialog.findViewById<oms.mmc.fu.view.LunarDatePicker>(R.id.fy_fu_dialog_lunarpicker).setDateTime(1, 2024, 1, 1, 0)
        dialog.findViewById<View>(R.id.fy_fu_dialog_picker_confirm).tap()
        // The month comes back 1-based, so 2 is the February of the comment above.
        assertEquals(listOf(2024, 2, 10), picked)
    }
}
