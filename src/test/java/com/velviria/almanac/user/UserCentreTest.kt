package com.velviria.almanac.user

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lzy.okgo.OkGo
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.user.activity.CouponListActivity
import com.velviria.almanac.user.activity.OrderListActivity
import com.velviria.almanac.user.fragment.UserCenterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.await
import testsupport.laidOut
import testsupport.signIn
import testsupport.tap
import testsupport.waitFor
import user.UserManager

/** The home's user tab shows the user centre; its menu leads to login, then to the signed-in user's coupons and orders. */
@RunWith(RobolectricTestRunner::class)
class UserCentreTest {
    /** The homes a test opens are closed after it, so that their tabs' work and observers end with it. */
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    /**
     * Each recorded home is taken through pause, stop and destroy once its test ends.
     */
    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var host: String

    @Before
    fun server() {
        host = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", host)
        UserManager.getInstance().logout(context)
    }

    /**
     * The list is laid out first so the holder exists; the non-null assertion throws when the
     * position has no bound row.
     */
    private fun RecyclerView.row(position: Int): View = laidOut().findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Collects the texts of every TextView under the view, depth first and in child order; a view
     * that is neither a TextView nor a ViewGroup yields an empty list.
     */
    private fun View.texts(): List<String> = if (this is TextView) listOf(text.toString())
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList()

    @Test
    fun theUserTabLeadsToLoginThenToTheUsersCoupons() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        home.selectTab("/user/service/main")
        val centre = home.supportFragmentManager.fragments.filterIsInstance<UserCenterFragment>().single()
        // Polls until the centre's status view stops loading, so the menu and the name are bound
        // before they are read.
        waitFor { !centre.viewBinding.statusView.isLoading() }
        val menu = centre.viewBinding.rvMenu
        // Ten menu rows are expected; the tests use row 9 for coupons, row 3 for settings and row
        // 0 for orders.
        assertEquals(10, menu.adapter!!.itemCount)
        assertEquals(context.getString(R.string.user_login_register), centre.viewBinding.tvUserName.text.toString())

        // signed out, the coupons ask for a login first
        menu.row(9).tap()
        // While the user is signed out, the coupon row records a start whose class name contains
        // Login instead of the coupon list.
        assertTrue(shadowOf(home).nextStartedActivity.component!!.className.contains("Login"))

        val userId = signIn(context, "13800000031").userInfo.userCenterId
        await { OkGo.post<String>("$host/pay/coupon/grant?user_id=$userId&name=Tea&type=save&save=12&max_save=20&amount=100&module_code=2094&expired_at=${System.currentTimeMillis() / 1000 + 86400}").execute(it) }
        menu.row(9).tap()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(CouponListActivity::class.java.name, next.component!!.className)

        val coupons = Robolectric.buildActivity(CouponListActivity::class.java, next).setup().get()
        val list = coupons.getViewBinding().rvCoupons
        waitFor { list.adapter!!.itemCount > 0 }
        val row = list.row(0).texts()
        // The row's texts serve as the failure message; the coupon's name, its threshold of 100
        // and its saving of 12 from the grant must all appear.
        assertTrue(row.toString(), row.contains("Tea") && row.contains("满 ￥100 可用") && row.contains("12￥"))

        // the settings row opens the settings
        menu.row(3).tap()
        // The same menu is tapped again after the coupon page has been built, and the settings row
        // records its own start.
        assertEquals("com.velviria.almanac.settings.activity.ModeSettingActivity", shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theOrdersMenuListsTheUsersPaidOrders() {
        val userId = signIn(context, "13800000032").userInfo.userCenterId
        // The order is saved before the home is built, so the centre's first load already sees it.
        await { OkGo.post<String>("$host/pay/order/save?user_id=$userId&order_id=A1001&module=vip&services=vip_year").execute(it) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        home.selectTab("/user/service/main")
        val centre = home.supportFragmentManager.fragments.filterIsInstance<UserCenterFragment>().single()
        waitFor { !centre.viewBinding.statusView.isLoading() }
        centre.viewBinding.rvMenu.row(0).tap()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(OrderListActivity::class.java.name, next.component!!.className)

        val orders = Robolectric.buildActivity(OrderListActivity::class.java, next).setup().get()
        val list = orders.getViewBinding().rvOrders
        waitFor { list.adapter!!.itemCount > 0 }
        val row = list.row(0).texts()
        // The row shows the order's services and its number, formatted through the order-number
        // string resource.
        assertTrue(row.toString(), row.contains("vip_year") && row.contains(context.getString(R.string.user_order_sn, "A1001")))
        // a VIP order leads to the VIP page
        list.row(0).tap()
        // A tap on the VIP order records a start of a class whose name ends in VipIntroActivity.
        assertTrue(shadowOf(orders).nextStartedActivity.component!!.className.endsWith("VipIntroActivity"))
    }

    @Test
    fun aVipCouponTappedGoesToTheVipCheckoutWithIt() {
        val userId = signIn(context, "13800000033").userInfo.userCenterId
        // A discount coupon with a sub-module code; the checkout's params are expected to carry
        // that code as the coupon rule.
        await { OkGo.post<String>("$host/pay/coupon/grant?user_id=$userId&name=VIP&type=discount&discount=85&module_code=2094&sub_module_code=0722013&expired_at=${System.currentTimeMillis() / 1000 + 86400}").execute(it) }
        val coupons = Robolectric.buildActivity(CouponListActivity::class.java).setup().get()
        val list = coupons.getViewBinding().rvCoupons
        waitFor { list.adapter!!.itemCount > 0 }
        list.row(0).tap()
        val pay = shadowOf(coupons).nextStartedActivity
        // The pay page receives its parameters as a Serializable extra under this key.
        val params = pay.getSerializableExtra("com_velviria_pay_intent_params") as com.talvavan.pay.model.PayParams
        assertEquals("0722013", params.couponRule)
        assertTrue(params.productString, params.productString.contains("102420493"))
    }
}
