/*
 * Fills the PayCenter singleton with the current login state, app constants and a PayRateHelper
 * callback before payment.
 */
package app.payrate

import android.content.Context
import account.VipManager
import com.velviria.almanac.utils.Utils
import app.config.AppConfig
import app.paycenter.PayCenter
import user.UserManager

/**
 * Configures the PayCenter with the current user and the app's pay constants.
 */
object PayConfigurator {

  fun configure(context: Context) {
    val userInfo = UserManager.getInstance().getUserInfo()

    val payCenter = PayCenter.getInstance(context)

    payCenter.setSandbox(false)

    // With no user info, the user fields are blanked and the channel is not set.
    if (userInfo == null) {
      payCenter.setLoggedIn(false)
      payCenter.setUserId("")
      payCenter.setUserName("")
      payCenter.setUserCenterId("")
      payCenter.setAutoRenew(false)
    } else {

      // The channel is set only for a logged-in user, tied to the user id.
      payCenter.setChannel(Utils.getChannel(), true, userInfo.userId)

      // The user id slot takes the login token, while the user name slot takes the user id.
      payCenter.setUserId(UserManager.getInstance().getToken())

      payCenter.setUserName(userInfo.userId)
      payCenter.setUserCenterId(userInfo.userCenterId)
      payCenter.setLoggedIn(true)
      payCenter.setAutoRenew(true)
    }

    payCenter.setDebugMode(true)

    payCenter.setVip(VipManager.isVip())

    // Constants for this app/product.
    payCenter.setAppKey("YOUR_APP_KEY")
    payCenter.setAppId("YOUR_APP_ID")
    payCenter.setGoodsId("10242")

    // This runs after both branches, so auto-renew always ends up true.
    payCenter.setAutoRenew(true)

    payCenter.setPageId("appzxcs_az_1002_hl_mrbc")
    payCenter.setPackageName("oms.mmc.fortunetelling.gmpay.almanac2")
    payCenter.setSignKey(AppConfig.Pay.signKey)
    payCenter.setProtocol("HTTP/1.1")

    // The pay centre's rating, login, navigation and toast callbacks are handled by a new
    // PayRateHelper.
    payCenter.setCallback(PayRateHelper())
  }
}
