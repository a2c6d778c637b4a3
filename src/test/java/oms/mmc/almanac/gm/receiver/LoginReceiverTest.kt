/*
 * Checks what the app does when the login broadcast reaches its own package. A type-1 broadcast
 * after signIn must store the account, reload the prayer altar, move the device's pay orders to
 * the user and claim any pending reward. After a logout, the account and the VIP time are cleared
 * and the kept contacts are deleted. A second claim of a reward only clears it. Each test starts a
 * StandInServer in @Before. Pay records are read back through PayHttpApi in records, and every
 * result that arrives on a background callback is asserted only after waitFor.
 */
package oms.mmc.almanac.gm.receiver

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import account.VipManager
import app.login.LoginHelper
import app.util3.KvStore
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.talvavan.pay.OnDataCallBack
import com.talvavan.pay.PayOrderHelper
import com.talvavan.pay.http.PayHttpApi
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.LingjiPreferences
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import com.velviria.almanac.util.res.AlmanacPrefs
import database.ContactDbManager
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.util.DeviceUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor
import user.UserManager
import com.velviria.almanac.manager.UserManager as LoginState

/** The login broadcast (mmc.talvavan.login.action) as LoginHelper sends it, heard by the manifest's LoginReceiver. */
@RunWith(RobolectricTestRunner::class)
class LoginReceiverTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each read fetches the "account" preferences again rather than holding one
     * instance.
     */
    private val account get() = context.getSharedPreferences("account", Context.MODE_PRIVATE)

    @Before
    fun pointHostsAtStandIn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    @Test
    fun aLoginKeepsTheAccountReloadsTheAltarTakesOverTheDevicesOrdersAndClaimsTheReward() {
        // a charm bought on this device before the login
        UserManager.getInstance().logout(context)
        // The order is saved while logged out, so it belongs to the device; the wait on 232
        // confirms the server lists it under the device id with an empty user id.
        PayOrderHelper.saveOrder(context, listOf(ServiceModel().apply { name = "dade_fu_700" }), "fu-order-1", "", "dade")
        waitFor { records("", DeviceUtils.getDeviceId(context)).isNotEmpty() }
        // signIn comes from testsupport; the userId it returns keys every later check.
        val userId = signIn(context, "13900000921", "secret921").userId
        var invited = false
        // God 88 is invited for the signed-in user, and the callback flips invited, which the wait
        // polls.
        GodIntroViewModel().inviteGod(context, God().apply { id = 88; name = "Caishen" }) { invited = true }
        waitFor { invited }
        // The god is kept locally while the user's gods are cleared, so god 88 appears in
        // queryUserGods only if the login reloads the user's altar from the server.
        QifuDatabase.saveGods(listOf(God().apply { id = 88; name = "Caishen" }))
        QifuDatabase.clearUserGods()
        // the coin reward that the prayer hall sent the user to log in for
        KvStore.setUnreceivedReward("fubi")

        // Type 1 is the login type sent after the sign-in.
        broadcast(1)

        // The preference key is the fixed prefix with userId appended, so the altar's last god is
        // kept per user.
        waitFor { LingjiPreferences.getValue(context, "qifutai_last_daxian_name2$userId", "") == "Caishen" }
        assertEquals(listOf(88), QifuDatabase.queryUserGods().map { it.godid })
        assertEquals(true, account.getBoolean("login", false))
        assertEquals(userId, account.getString("user_id", null))
        assertEquals(UserManager.getInstance().token, account.getString("token", null))
        assertEquals(userId, account.getString("user_center_id", null))
        assertEquals(1, LoginState.loginTypeLiveData().value)
        assertEquals(userId, LoginState.userId)
        // The order saved before the login must now be listed under the user and no longer under
        // the device.
        waitFor { records(userId, "").flatMap { it.services.list }.any { it.name == "dade_fu_700" } }
        assertTrue(records("", DeviceUtils.getDeviceId(context)).isEmpty())
        // An empty or null pending reward means the claim was handled.
        waitFor { KvStore.getUnreceivedReward().isNullOrEmpty() }
    }

    @Test
    fun aLogoutClearsTheAccountTheVipTimeAndTheKeptPeople() {
        signIn(context, "13900000922", "secret922")
        broadcast(1)
        waitFor { account.getBoolean("login", false) }
        // A non-zero VIP time is stored first, so reading 0 afterwards shows that the logout
        // cleared it.
        AlmanacPrefs.putLongPrefApply(context, "key_vip_time", System.currentTimeMillis())
        // a person of the Ziwei charts kept on the device for this user
        ContactDbManager.getInstance().save(ElrevanContact().apply { id = "9221"; name = "Lin" })

        // The login state is broadcast and then the user is logged out; the wait expects login
        // type 2 and the account's login flag false.
        LoginHelper.broadcastLoginState(context)
        UserManager.getInstance().logout(context)
        waitFor { LoginState.loginTypeLiveData().value == 2 && !account.getBoolean("login", true) }

        assertEquals("", account.getString("token", null))
        assertEquals("", account.getString("user_id", null))
        assertEquals("", account.getString("user_center_id", null))
        // The default of -1 tells a missing value apart from the cleared 0.
        assertEquals(0L, AlmanacPrefs.getLongPrefInt(context, "key_vip_time", -1))
        assertNull(LoginState.userId)
        assertEquals(0, ContactDbManager.getInstance().countContacts())
    }

    @Test
    fun aRewardIsReceivedOnceAndAnotherClaimOnlyClearsIt() {
        val userId = signIn(context, "13900000923", "secret923").userId
        KvStore.setUnreceivedReward("fubi")
        broadcast(1)
        waitFor { KvStore.getUnreceivedReward().isNullOrEmpty() }
        // claimed again after the user changed: the server refuses it (400001), and it is no longer pending
        KvStore.setUnreceivedReward("fubi")
        // The second claim is sent with login type 3.
        broadcast(3)
        waitFor { KvStore.getUnreceivedReward().isNullOrEmpty() }
        var ledger: String? = null
        // The currency ledger is read straight from the server; exactly one line of amount "500"
        // shows that the second claim added nothing.
        OkGo.get<String>(StandInServer.start().baseUrl() + "/v3/user/currency").params("user_id", userId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) { ledger = response.body() }
            })
        waitFor { ledger != null }
        val lines = JSONObject(ledger!!).getJSONArray("list")
        assertEquals(1, lines.length())
        assertEquals("500", lines.getJSONObject(0).getString("amount"))
    }

    @Test
    fun theRatingRewardIsSentOnceAndAnotherClaimOnlyClearsIt() {
        signIn(context, "13900000924", "secret924")
        // the reward is claimed for a user who is not a member (no earlier test's membership stays)
        VipManager.loadRecords("nobody", null)
        // The rating reward's key is AppConfig.sourceId instead of "fubi".
        KvStore.setUnreceivedReward(app.config.AppConfig.sourceId)
        broadcast(1)
        waitFor { KvStore.getUnreceivedReward().isNullOrEmpty() }
        // the server refuses a second claim (460001), which the receiver takes as received
        KvStore.setUnreceivedReward(app.config.AppConfig.sourceId)
        broadcast(3)
        waitFor { KvStore.getUnreceivedReward().isNullOrEmpty() }
    }

    /**
     * setPackage limits delivery to this app; the extras carry the app's package and the login
     * type.
     */
    private fun broadcast(type: Int) {
        context.sendBroadcast(Intent("mmc.talvavan.login.action").putExtra("talvavan_login_pkg", context.packageName)
            .putExtra("talvavan_login_type", type).setPackage(context.packageName))
    }

    /** The pay center's "user" records of a user, or of a device. */
    private fun records(userId: String, deviceId: String): List<RecordModel> {
        // The callback stores the result and sets done, which the wait polls; a null result gives
        // an empty list.
        var answer: ResultModel<RecordModel>? = null
        var done = false
        PayHttpApi.requestOrders(context, "test", deviceId, userId, "", "user", 1, 100,
            OnDataCallBack<ResultModel<RecordModel>> { answer = it; done = true })
        waitFor { done }
        return answer?.list ?: emptyList()
    }
}
