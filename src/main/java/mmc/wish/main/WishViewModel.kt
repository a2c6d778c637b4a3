package mmc.wish.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import almanac.api.AlmanacApi
import app.ad.AdRepository
import app.config.AppConfig
import app.util3.KvStore
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.dialog.RateDialog
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.bean.FuDeBean
import com.velviria.almanac.qifu.util.QifuHelper
import http.HttpClient
import oms.mmc.bcpage.config.BCPageConfig
import user.UserManager

/**
 * The wish tab's data: the content blocks of its page (the content-block service's page 220), the signed-in user's
 * merit total (the merit server's /api/v1/user/fude/total, as the merit ledger reads it), which is asked again when
 * a lamp is lit (the lamps' "qifumingdeng_update" broadcast gives merit) or another user signs in; the user's altar
 * read ahead for the prayer table; and the review request once the user has scrolled the page to its end.
 */
class WishViewModel : BaseSuperXViewModel() {

    private var receiver: BroadcastReceiver? = null
    private var meritUserId: String? = null
    private var commentAsked = false

    /** The page's blocks, as the binding hands them to the list's adapter. */
    val mBlocks = MutableLiveData<List<Any>>()

    /** The user's merit total (0 when signed out). */
    val mFDNumber = MutableLiveData(0)

    /** Set when the merit total may have changed since it was read. */
    val mIsNeedUpdateQFNumber = MutableLiveData(false)

    fun setActivity(activity: FragmentActivity?) {
        this.activity = activity
    }

    /** Listens for lamps lit or renewed (each gives merit), so the tab asks for the total again. */
    fun configData() {
        val context = activity?.applicationContext ?: return
        if (receiver != null) return
        val r = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                mIsNeedUpdateQFNumber.value = true
            }
        }
        ContextCompat.registerReceiver(context, r, IntentFilter("qifumingdeng_update"), ContextCompat.RECEIVER_NOT_EXPORTED)
        receiver = r
    }

    /** The tab is shown again: a total read for another user (or none) is out of date. */
    fun onDealViewShow() {
        val userId = if (UserManager.getInstance().isLogin()) UserManager.getInstance().getUserId() else null
        if (userId != meritUserId) mIsNeedUpdateQFNumber.value = true
    }

    /** Reads the user's merit total; [callback] hears whether it was read and the total. */
    fun requestFDNumber(callback: ((success: Boolean, number: Int) -> Unit)? = null) {
        mIsNeedUpdateQFNumber.value = false
        if (!UserManager.getInstance().isLogin()) {
            meritUserId = null
            mFDNumber.value = 0
            callback?.invoke(false, 0)
            return
        }
        val userId = UserManager.getInstance().getUserId()
        doUILaunchX({
            val bean: FuDeBean? = doIOAsyncAndAwaitX {
                try {
                    val request = HttpClient.get<FuDeBean>("${AppConfig.fudeUrl}/api/v1/user/fude/total")
                    request.params("user_id", userId)
                    AlmanacApi.buildHeaders()?.let { request.headers(it) }
                    request.converter(GsonResponseConverter(object : TypeToken<FuDeBean>() {}.type))
                    request.adapt().execute()?.takeIf { it.isSuccessful }?.body()
                } catch (e: Exception) {
                    null
                }
            }
            val number = bean?.data?.fude?.toIntOrNull()
            if (number != null) {
                meritUserId = userId
                mFDNumber.value = number
            }
            callback?.invoke(number != null, number ?: (mFDNumber.value ?: 0))
        })
    }

    /** Reads the user's altar ahead, so the prayer table opens on it. */
    fun preloadQFTData() {
        val context = activity ?: return
        if (UserManager.getInstance().isLogin()) QifuHelper.getUserGodList(context)
    }

    /** Nothing on this tab shows prayer notices: the tab keeps none. */
    fun requestQFNotify() {
    }

    /** Loads the page's blocks (page 220) with the page's request parameters. */
    fun requestCSData(params: String?) {
        AdRepository.requestAd(BCPageConfig.isCsj, PAGE_ID, params, callback = { data ->
            mBlocks.value = data?.data?.filter { it.isEnableType }.orEmpty()
        })
    }

    /** Nothing on this tab shows festivals: the tab keeps none. */
    fun requestFestivalData() {
    }

    /** At the page's end, asks once for a review (the rating dialog), unless the review has been asked for already. */
    fun checkGoodComment() {
        val context = activity as? FragmentActivity ?: return
        if (commentAsked || KvStore.isCommentRequired()) return
        commentAsked = true
        RateDialog.newInstance(RateDialog.TYPE_QIFU, context.getString(R.string.base_rate_qifu_title))
            .showNow(context.supportFragmentManager)
    }

    override fun onCleared() {
        receiver?.let { activity?.applicationContext?.unregisterReceiver(it) }
        receiver = null
        super.onCleared()
    }

    companion object {
        const val PAGE_ID = "220"
    }
}
