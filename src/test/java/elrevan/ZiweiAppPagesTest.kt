package elrevan

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanOrderActivity
import com.talvavan.pay.PayOrderHelper
import com.talvavan.pay.model.ServiceModel
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.waitFor

/** The standalone Ziwei app's pages: the order list, the contacts, the pay page. */
@RunWith(RobolectricTestRunner::class)
class ZiweiAppPagesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun pointHostsAtStandIn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    private fun texts(root: View): List<String> =
        (if (root is TextView) listOf(root.text.toString()) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    private fun shown(activity: android.app.Activity): List<String> {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
        return texts(root)
    }

    @Test
    fun theOrderListShowsTheOrdersPaidOnThisDevice() {
        PayOrderHelper.saveOrder(context, listOf(ServiceModel().apply { name = "elrevan_mingpan_all" }), "zw-order-24", "", "elrevan")
        val activity = Robolectric.buildActivity(ElreVanOrderActivity::class.java).setup().get()
        waitFor { shown(activity).any { it.contains("zw-order-24") } }
        org.junit.Assert.assertTrue(shown(activity).contains("elrevan_mingpan_all"))
    }
}
