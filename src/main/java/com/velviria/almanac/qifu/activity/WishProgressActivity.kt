/*
 * Shows the progress log for one user-god record. The record's ids come from the intent and the
 * local database, the header shows its totals, and log pages are fetched from the server.
 * initViews attaches the header and adapter, then calls initData. initData runs setGodInfo before
 * the first request because the request needs the wishId set there. Each page is grouped by
 * calendar day into rows appended to a list kept across pages. The load-more container asks for
 * the next page only while the server's row cursor moves forward.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AbsListView
import android.widget.Toast
import almanac.api.NoopResponseCallback
import almanac.api.ResponseParser
import almanac.api.WishApiClient
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.adapter.WishPrayRecordAdapter
import com.velviria.almanac.qifu.bean.WishPrayProgress
import com.velviria.almanac.qifu.bean.WishPrayProgressData
import com.velviria.almanac.qifu.databinding.QifuActivityMyWishBinding
import com.velviria.almanac.qifu.databinding.QifuActivityMyWishHeadBinding
import com.velviria.almanac.qifu.dialog.WishFinishDialog
import com.velviria.almanac.qifu.util.DateUtils
import com.velviria.almanac.qifu.util.GongPingListParser
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.widget.loadmore.LoadMoreListViewContainer
import error.ErrorInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import oms.mmc.util.NetworkUtil
import org.json.JSONObject
import user.UserManager

class WishProgressActivity : BindingBaseUI<QifuActivityMyWishBinding>(), View.OnClickListener {

    /**
     * Cursor of the last page requested. The load-more handler compares it with nextRow so one
     * page is not requested twice, and onError resets it to 0.
     */
    private var mRow: Int = 0
    /**
     * Cursor returned by the server in "row". It is 0 when absent, which stops further paging.
     */
    private var nextRow: Int = 0
    private var wishPrayProgressList: List<WishPrayProgress>? = null
    /**
     * Collects rows from every page and is never cleared, so each page is appended and the adapter
     * always receives the whole list.
     */
    private val wishPrayProgressDataList = ArrayList<WishPrayProgressData>()
    private var userId: String? = null
    private var mAdapter: WishPrayRecordAdapter? = null
    private var mMoreListViewContainer: LoadMoreListViewContainer? = null
    private var wishId: Int = 0
    private var godId: Int = 0
    private var mRequestManager: WishApiClient? = null
    private var mUsergodid: Long? = null
    private var simpleDateFormat: SimpleDateFormat? = null
    private var complete: Boolean = false
    /**
     * Inflated on first access, which is the addHeaderView call in initViews, made before the
     * adapter is set.
     */
    private val headerBinding: QifuActivityMyWishHeadBinding by lazy {
        QifuActivityMyWishHeadBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        getViewBinding().vBaseTopView.setLeftIconClick { onBackPressed() }
        mMoreListViewContainer = findViewById(R.id.load_more_list_view_container)
        mAdapter = WishPrayRecordAdapter(this, R.layout.qifu_item_wish_progress)
        getViewBinding().qifuWishProgressList.addHeaderView(headerBinding.root)
        getViewBinding().qifuWishProgressList.adapter = mAdapter
        // initData uses the container and adapter assigned above, so it must come last.
        initData()
    }

    private fun initData() {
        // When offline only a toast is shown and no load-more handler is installed, but the rest
        // of initData still runs, including the first request.
        if (NetworkUtil.isNetworkAvailable(this, false)) {
            mMoreListViewContainer!!.useDefaultFooter()
            mMoreListViewContainer!!.setShowLoadingForFirstPage(true)
            mMoreListViewContainer!!.setLoadMoreHandler {
                // Example: after the first reply nextRow is 20 and mRow is 0, so page 20 is
                // requested and mRow becomes 20. A second scroll before the reply sees 20 > 20 as
                // false and does nothing.
                if (nextRow != 0 && nextRow > mRow) {
                    mRow = nextRow
                    requestData(nextRow)
                }
            }
        } else {
            Toast.makeText(this@WishProgressActivity, getString(R.string.qifu_netwrok_unavailable_2), Toast.LENGTH_LONG).show()
        }
        // Formats the record's creation time in setGodInfo.
        simpleDateFormat = SimpleDateFormat(getString(R.string.qifu_date_format), Locale.CHINA)
        val intent = intent
        // Defaults to 0 when the extra is missing. showFinisDialog treats 0 as unknown and
        // searches the local records instead.
        mUsergodid = intent.getLongExtra("usergodId", 0L)
        complete = intent.getBooleanExtra("complete", false)

        // With no user info userId stays null, and requestData sends an empty string.
        if (UserManager.getInstance().getUserInfo() != null) {
            userId = UserManager.getInstance().getUserId()
        }
        mRequestManager = WishApiClient.getInstance()
        mMoreListViewContainer!!.setOnScrollListener(scrollListener)

        // Must run before initLiCheng, because setGodInfo fills wishId, which requestData sends.
        setGodInfo()
        initLiCheng()
    }

    private val scrollListener = object : AbsListView.OnScrollListener {
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            // One array is reused for two reads: first the list's window position, then the header
            // section's.
            val listLocation = IntArray(2)
            getViewBinding().qifuWishProgressList.getLocationInWindow(listLocation)
            val listTop = listLocation[1]
            headerBinding.layoutStable.getLocationInWindow(listLocation)
            // Offset of the header's stable section from the list top. Example: list top 200 and
            // section at 150 gives y = -50, so the pinned avatar bar is shown.
            val y = listLocation[1] - listTop
            if (y <= 0) {
                getViewBinding().layoutStableAvatar.visibility = View.VISIBLE
            } else {
                getViewBinding().layoutStableAvatar.visibility = View.INVISIBLE
            }
        }

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        }
    }

    private fun initLiCheng() {
        requestData(mRow)
    }

    override fun onClick(v: View) {
    }

    private fun requestData(row: Int) {
        // Every page, first or later, is handled by the same callback class, which appends to the
        // shared row list.
        mRequestManager!!.fetchWishProcess(userId ?: "", wishId, row, PrayProgressCallback(1))
    }

    /**
     * 再许一个愿望
     */
    private fun rewish() {
        // Reuses this record's godId and mUsergodid so the new wish is tied to the same god.
        val intent = Intent(this@WishProgressActivity, MakeWishActivity::class.java)
        intent.putExtra("godId", godId)
        intent.putExtra("usergodId", mUsergodid)
        intent.putExtra("wishType", 0)
        startActivity(intent)
    }

    private fun setGodInfo() {
        // mUsergodid is non-null here because getLongExtra returns a primitive value.
        val queryUserGodById = QifuDatabase.queryUserGodById(mUsergodid!!)
        godId = queryUserGodById?.godid ?: 0
        wishId = queryUserGodById?.wishid ?: 0
        val god = QifuDatabase.queryGodById(godId)
        god?.let { headerBinding.qifuGodDate.text = it.name }
        queryUserGodById?.let {
            // create_time holds seconds, so it is multiplied by 1000 to get milliseconds; for
            // example 1700000000 becomes 1700000000000.
            val dateString = simpleDateFormat!!.format(Date(it.create_time.toLong() * 1000))
            headerBinding.qifuGodDate.text = dateString
            headerBinding.qifuDaysTotal.text = it.total_days.toString()
            headerBinding.qifuDaysLast.text = it.continue_days.toString()
            headerBinding.qifuHearts.text = it.hearts.toString()
        }
    }

    private fun setListData(items: List<WishPrayProgressData>) {
        // Because rows accumulate, the list is empty only if no page has produced any row. In that
        // case the stable section is hidden and the adapter is left untouched.
        if (!items.isEmpty()) {
            mAdapter?.setItems(items)
            mAdapter?.notifyDataSetChanged()
            headerBinding.layoutStable.visibility = View.VISIBLE
        } else {
            headerBinding.layoutStable.visibility = View.INVISIBLE
        }
    }

    /**
     * 显示完成弹窗
     */
    private fun showFinisDialog() {
        // If several local records share godId, the loop keeps the last match.
        if (mUsergodid == 0L) {
            val userGods = QifuDatabase.queryUserGods()
            for (userGod in userGods) {
                if (userGod.godid == godId) {
                    mUsergodid = userGod.id
                }
            }
        }
        val dialog = WishFinishDialog(this, godId)
        dialog.setContentView(R.layout.qifu_wish_finish_dialog)
        dialog.show()
        // The not-continue button starts a new wish for the same god, and the continue button
        // closes this screen.
        dialog.setNotContinueListener {
            rewish()
            dialog.dismiss()
        }
        dialog.setContinueListener {
            dialog.dismiss()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 with result code 100 updates the record.
        if (requestCode == 101) {
            if (resultCode == 100) {
                val usergodId = data?.getLongExtra("usergodId", 0L)
                // This local wishId shadows the field, so the field keeps its earlier value.
                val wishId = data?.getIntExtra("wishId", 0)
                val userGod = QifuDatabase.queryUserGodById(usergodId ?: 0L)
                if (userGod != null) {
                    userGod.wishid = wishId
                    userGod.is_complete = 1
                    QifuDatabase.saveUserGod(userGod)
                }
                // The dialog is shown even when no matching record was found in the database.
                showFinisDialog()
            }
        }
    }

    /**
     * 祈愿进度回调函数
     */
    private inner class PrayProgressCallback(private val mIndex: Int) : NoopResponseCallback() {
        override fun onError(httpError: ErrorInfo) {
            // Reports a non-empty result with more pages still available, and lets the
            // failed page be requested again.
            mRow = 0
            mMoreListViewContainer!!.loadMoreFinish(false, true)
        }

        override fun onSuccess(result: String) {
            val response = ResponseParser.parseDataResponse(result)
            if (response.isSuccess()) {
                try {
                    val content = response.getData()
                    StringBuilder().append("content==").append(content)
                    val dataJson = JSONObject(response.getData())
                    // optInt yields 0 when "row" is missing, so paging ends.
                    nextRow = dataJson.optInt("row")
                    val wishProgressArray = dataJson.optString("log")
                    // The "log" value is a JSON array string parsed into records.
                    wishPrayProgressList = GongPingListParser.getInstance().parseJsonList(WishPrayProgress::class.java, wishProgressArray)
                    // i is advanced only by the inner loop, which always moves it at least one
                    // step, so the outer loop ends.
                    var i = 0
                    while (i < wishPrayProgressList!!.size) {
                        val item = WishPrayProgressData()
                        item.create_time = wishPrayProgressList!![i].create_time
                        item.type0 = wishPrayProgressList!![i].type
                        item.content0 = wishPrayProgressList!![i].content
                        // Merge following records of the same day into this item
                        while (i < wishPrayProgressList!!.size) {
                            val j = i + 1
                            // Only adjacent records on the same date merge. Example: dates A, A,
                            // A, A, A, B give one row holding the first record plus three more in
                            // slots 1 to 3. The fifth A is consumed but dropped because all slots
                            // are full, and B starts a new row.
                            if (j < wishPrayProgressList!!.size &&
                                DateUtils.formatDate(Date(wishPrayProgressList!![i].create_time * 1000)) == DateUtils.formatDate(Date(wishPrayProgressList!![j].create_time * 1000))
                            ) {
                                if (item.content1 == null) {
                                    item.type1 = wishPrayProgressList!![j].type
                                    item.content1 = wishPrayProgressList!![j].content
                                } else if (item.content2 == null) {
                                    item.type2 = wishPrayProgressList!![j].type
                                    item.content2 = wishPrayProgressList!![j].content
                                } else if (item.content3 == null) {
                                    item.type3 = wishPrayProgressList!![j].type
                                    item.content3 = wishPrayProgressList!![j].content
                                }
                                i = j
                                continue
                            }
                            i = j
                            break
                        }
                        item.let { wishPrayProgressDataList.add(it) }
                    }
                    // Passes the full accumulated list, not just this page.
                    setListData(wishPrayProgressDataList)
                    if (nextRow == 0) {
                        // The first argument tells whether the "log" string was empty, and the
                        // second tells whether more pages exist.
                        mMoreListViewContainer!!.loadMoreFinish(TextUtils.isEmpty(wishProgressArray), false)
                        mMoreListViewContainer!!.footView.visibility = View.GONE
                    } else {
                        mMoreListViewContainer!!.loadMoreFinish(TextUtils.isEmpty(wishProgressArray), true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A parse failure is reported like a network error, but mRow is not reset, so
                    // that cursor stays blocked until nextRow changes.
                    mMoreListViewContainer!!.loadMoreFinish(false, true)
                }

            }
        }

    }
}
