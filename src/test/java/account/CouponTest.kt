package account

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lzy.okgo.OkGo
import com.talvavan.pay.model.CouponModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.await
import testsupport.signIn
import testsupport.waitFor
import user.UserManager

/** The signed-in user's coupons come from the pay center; the one for a product is found and shown by its value and days left. */
@RunWith(RobolectricTestRunner::class)
class CouponTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = UserManager.getInstance()
    private lateinit var host: String

    @Before
    fun pointHostsAtStandIn() {
        host = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", host)
    }

    private fun fetch(): Pair<Boolean, List<CouponModel>?> {
        var answer: Pair<Boolean, List<CouponModel>?>? = null
        // toList makes a new list, so the answer keeps what the callback saw; a null list stays
        // null, which makes a failed fetch come back as (false, null).
        CouponManager.fetchCoupons { ok, list -> answer = ok to list?.toList() }
        waitFor { answer != null }
        // The !! relies on waitFor having seen the callback run.
        return answer!!
    }

    @Test
    fun couponsOfTheSignedInUser() {
        signIn(context, "13800000002", "secret2")
        // Epoch seconds, the unit of expired_at in the grants below.
        val now = System.currentTimeMillis() / 1000
        // The first coupon expires 2 * 86400 + 60 = 172860 seconds from now, just over two days,
        // and this is reported below as 3 days left. The second coupon expires in 600 seconds.
        for (grant in listOf("type=discount&discount=85&module_code=0722013&expired_at=${now + 2 * 86400 + 60}",
                "type=random&save=12&max_save=8.5&module_code=102420448&expired_at=${now + 600}")) {
            // await finishes each grant before the next one starts, so both coupons exist before
            // the fetch.
            await { OkGo.post<String>("$host/pay/coupon/grant?user_id=${manager.getUserInfo().userId}&$grant").execute(it) }
        }

        val (ok, coupons) = fetch()
        assertEquals(true, ok)
        assertEquals(2, coupons!!.size)
        // The discount coupon's module_code 0722013 is looked up with a vip_ prefix, while the
        // random coupon's code 102420448 is looked up bare.
        val vip = CouponManager.findCouponByKey("vip_0722013")!!
        // discount=85 is shown as 8.5折. The random coupon below shows its max_save of 8.5, not its
        // save of 12, as 8.5元.
        assertEquals("8.5折", CouponManager.formatCouponValue(vip))
        assertEquals(3, CouponManager.getExpiredText(vip))
        assertEquals("8.5元", CouponManager.formatCouponValue(CouponManager.findCouponByKey("102420448")!!))
        assertNull(CouponManager.findCouponByKey("fubi_600"))

        // After logout the fetch reports failure with no list, and a coupon fetched earlier is no
        // longer found.
        manager.logout(context)
        assertEquals(false to null, fetch())
        assertNull(CouponManager.findCouponByKey("vip_0722013"))
    }
}
