/*
 * Loads the signed-in user's coupons from the server into one shared list held by this object,
 * then formats or looks up entries in it. fetchCoupons builds the coupon-list request and hands it
 * a CouponFetchCallback. That callback refills the shared list and reports the outcome to the
 * caller's lambda. findCouponByKey reads the same list, so it finds nothing until a fetch has
 * succeeded. formatCouponValue and getExpiredText work on a single model and touch no shared
 * state.
 */
package account

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.http.JsonCallback
import com.talvavan.pay.model.CouponModel
import com.velviria.almanac.base.ext.getListItem
import com.velviria.almanac.util.DateFormatter
import com.velviria.almanac.utils.Utils
import com.lzy.okgo.model.Response as HttpResponse
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.min
import user.UserManager

object CouponManager {
    val instance: CouponManager get() = this

    /**
     * Null before any fetch and after a fetch with no signed-in user; emptied, not nulled, when a
     * response carries no list.
     */
    private var coupons: MutableList<CouponModel>? = null

    /**
     * Subclassing TypeToken keeps the generic List<CouponModel> type at runtime, so the JSON
     * callback can parse the whole list.
     */
    class CouponListType : TypeToken<List<CouponModel>>()

    fun fetchCoupons(callback: ((Boolean, List<CouponModel>?) -> Unit)?) {
        val userInfo = UserManager.getInstance().getUserInfo()
        if (userInfo != null) {
            //优惠券列表
            val type = CouponListType().type
            val postForm =
                HeaderBuilder.getCouponList(Utils.getApp(), "prize", userInfo.userId, "4", "", "", "")
            postForm.execute(CouponFetchCallback(type, callback))
        } else {
            // With no user the cache is dropped, so findCouponByKey returns null until the next
            // successful fetch.
            coupons = null
            callback?.invoke(false, null)
        }
    }

    fun getExpiredText(model: CouponModel?): Int {
        return DateFormatter.parseInt(model?.expiredAt, "")
    }

    fun formatCouponValue(coupon: CouponModel): String {
        try {
            val type = coupon.type
            val nf: NumberFormat = DecimalFormat("0.##")
            // random and save both show the lesser of save and maxSave in yuan, e.g. save 20 and
            // maxSave 15 give 15元. discount 85 gives 8.5折, and 0 gives 0折. Other types, or any
            // exception, give an empty string.
            if ("random" == type) {
                return nf.format(min(coupon.save.toFloat(), coupon.maxSave.toFloat())
                    .toDouble()) + "元"
            } else if ("discount" == type) {
                val discount = coupon.discount.toFloat()
                return nf.format((if (discount != 0F) discount / 10f else 0f).toDouble()) + "折"
            } else if ("save" == type) {
                return nf.format(min(coupon.save.toFloat(), coupon.maxSave.toFloat()).toDouble()) + "元"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun findCouponByKey(couponKey: String): CouponModel? {
        try {
            if (coupons != null) {
                for (coupon in coupons!!) {
                    val moduleScope = coupon.moduleScopes.getListItem(0)
                    if (moduleScope != null) {
                        val moduleCode = moduleScope.moduleCode
                        // Only the first scope's module code is tested, and the first coupon in
                        // list order that matches is returned.
                        if (couponKey.contains(moduleCode)) {
                            return coupon
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    class CouponFetchCallback(
        type: Type,
        private val callback: ((Boolean, List<CouponModel>?) -> Unit)?
    ) : JsonCallback(type) {

        override fun onSuccess(response: HttpResponse<Any?>?) {
            // The list is cleared before the response is read, so a response without data leaves
            // it empty and the caller gets false.
            if (coupons == null) {
                coupons = ArrayList()
            } else {
                coupons?.clear()
            }
            if (response != null) {
                val couponList = response.getData() as List<CouponModel>?
                if (couponList != null) {
                    coupons?.addAll(couponList)
                    callback?.invoke(true, coupons)
                    return
                }
            }
            callback?.invoke(false, null)
        }

        override fun onFailure(response: HttpResponse<Any?>?) {
            super.onFailure(response)
            callback?.invoke(false, null)
        }
    }
}
