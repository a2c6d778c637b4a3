/*
 * Shows the progress log of one wish made to a deity: a list header with the deity's local record
 * and a list of log entries loaded from the server a page at a time. initViews sets up the list
 * and calls initData, which reads the intent extras and fills godId and wishId through setGodInfo.
 * Only then does it request the first page at row 0. WishProgressHandler merges entries that share
 * a day into one item, hands them to the adapter and stores the next row, which the load-more
 * handler uses to ask for more. A scroll listener toggles a pinned strip. A returned result with
 * request code 101 and result code 100 marks the wish complete and opens the finish dialog.
 */
package mmc.fortunetelling.pray.qifutai.activity

import com.velviria.almanac.qifu.util.QifuDatabase

import user.UserManager as AccountManager
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AbsListView
import android.widget.Toast
import api.ApiResultParser
import api.HttpCallback
import api.QifuRepository
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuActivityMyWishBinding
import com.velviria.almanac.qifu.databinding.QifuActivityMyWishHeadBinding
import com.velviria.almanac.widget.TopBarListener
import http.HttpError
import mmc.fortunetelling.pray.qifutai.adapter.WishProgressAdapter
import com.velviria.almanac.qifu.dao.God
import mmc.fortunetelling.pray.qifutai.dialog.WishFinishDialog
import mmc.fortunetelling.pray.qifutai.modul.WishPrayProgress
import mmc.fortunetelling.pray.qifutai.modul.WishPrayProgressData
import mmc.fortunetelling.pray.qifutai.util.BuddhaDateUtils
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils
import mmc.fortunetelling.pray.qifutai.util.JsonUtil
import mmc.fortunetelling.pray.qifutai.widget.loadmore.LoadMoreContainerBase
import mmc.fortunetelling.pray.qifutai.widget.loadmore.LoadMoreListViewContainer
import oms.mmc.util.NetworkUtil
import org.json.JSONObject
import response.ApiResult
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

public class WishProgressActivity : BindingBaseUI<QifuActivityMyWishBinding>(), View.OnClickListener {
    /**
     * Assigned in initViews before initData reads it, so initData must not run any earlier.
     */
    private lateinit var mMoreListViewContainer: LoadMoreListViewContainer
    private var mAdapter: WishProgressAdapter? = null
    private val wishPrayProgressDataList: MutableList<WishPrayProgressData> = ArrayList()
    private var godId = 0
    private var wishId = 0
    /**
     * Comes from the "usergodId" extra, which defaults to 0L. It is never null after initData, so
     * the !! in setGodInfo holds.
     */
    private var mUsergodid: Long? = null
    private var complete = false
    private lateinit var simpleDateFormat: SimpleDateFormat
    private var mRequestManager: QifuRepository? = null
    private var userId: String? = null
    /**
     * Row offset of the last page requested. The load-more handler only fires a request when the
     * server's nextRow is larger than this.
     */
    private var mRow = 0
    /**
     * Row offset returned by the server in "row". A value of 0 means there are no further pages.
     */
    private var nextRow = 0
    private var wishPrayProgressList: List<WishPrayProgress>? = null


    /**
     * Lazy so that the header is inflated on first use, in initViews or setGodInfo, after the
     * activity has its layoutInflater.
     */
    private val headerBinding: QifuActivityMyWishHeadBinding by lazy {
        QifuActivityMyWishHeadBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBinding.vBaseTopView.setTopViewListener(object : TopBarListener {
            public override fun onRightClick() {
            }

            public override fun onTitleClick() {
            }

            public override fun onLeftClick() {
                this@WishProgressActivity.onBackPressed()
            }
        })

        mMoreListViewContainer = findViewById<View>(R.id.load_more_list_view_container) as LoadMoreListViewContainer
        mAdapter = WishProgressAdapter(this, R.layout.qifu_item_wish_progress)
        // The header is added before the adapter is set, which older ListView versions require.
        viewBinding.qifuWishProgressList.addHeaderView(headerBinding.root)
        viewBinding.qifuWishProgressList.adapter = mAdapter
        initData()
    }

    private fun initData() {
        if (NetworkUtil.isNetworkAvailable(this, false)) {
            mMoreListViewContainer.useDefaultFooter()
            mMoreListViewContainer.setShowLoadingForFirstPage(true)
            // Example: the first response gives row=20. 20 is non-zero and greater than mRow 0, so
            // mRow becomes 20 and row 20 is requested. A later row=0 stops further requests.
            mMoreListViewContainer.setLoadMoreHandler { container ->
                if ((nextRow != 0) and (nextRow > mRow)) {
                    mRow = nextRow
                    this@WishProgressActivity.requestData(nextRow)
                }
            }
        } else {
            Toast.makeText(
                this@WishProgressActivity,
                getString(R.string.qifu_netwrok_unavailable_2),
                Toast.LENGTH_LONG
            ).show()
        }

        // Must be created before setGodInfo below, which formats the record's creation date with
        // it.
        simpleDateFormat =
            SimpleDateFormat(getString(R.string.qifu_date_format), Locale.CHINA)
        mUsergodid = intent.getLongExtra("usergodId", 0L)
        complete = intent.getBooleanExtra("complete", false)
        // userId stays null when no user info is present.
        if (AccountManager.getInstance().getUserInfo() != null) {
            userId = AccountManager.getInstance().getUserId()
        }
        mRequestManager = QifuRepository.getInstance()
        mMoreListViewContainer.setOnScrollListener(scrollListener)
        // setGodInfo must run before initLiCheng, because requestData sends the wishId that
        // setGodInfo fills in.
        setGodInfo()
        initLiCheng()
    }

    private fun initLiCheng() {
        requestData(mRow)
    }

    private fun requestData(i: Int) {
        // The user id is concatenated into a string, and i is the row offset to start from.
        mRequestManager!!.requestWishProgress("" + userId, wishId, i, WishProgressHandler(1))
    }

    /**
     * Handles one page response. Responses that are not successful are ignored, and parse
     * exceptions are only printed.
     */
    private inner class WishProgressHandler(private val page: Int) : HttpCallback() {
        public override fun onSuccess(result: String) {
            val data: ApiResult = ApiResultParser.parse(result)
            if (data.isSuccess()) {
                try {
                    val contents = data.getContent()
                    "content==$contents"
                    val content = JSONObject(data.getContent())
                    // Stored before parsing so that the load-more handler and the footer logic
                    // below see this page's next row.
                    this@WishProgressActivity.nextRow = content.optInt("row")
                    val contentStr = content.optString("log")
                    this@WishProgressActivity.wishPrayProgressList = JsonUtil.getInstance().parseList(
                        WishPrayProgress::class.java, contentStr
                    )
                    val size = this@WishProgressActivity.wishPrayProgressList!!.size
                    var i = 0
                    // Each pass builds one WishPrayProgressData starting at entry i and then
                    // absorbs the following entries while they fall on the same day. Example:
                    // entries 0 and 1 are on one day and entry 2 is on the next. Item A gets entry
                    // 0 and, in content1, entry 1. Item B gets entry 2.
                    while (i < size) {
                        val wishPrayProgressData = WishPrayProgressData()
                        wishPrayProgressData.create_time =
                            this@WishProgressActivity.wishPrayProgressList!![i].create_time
                        wishPrayProgressData.type0 =
                            this@WishProgressActivity.wishPrayProgressList!![i].type
                        wishPrayProgressData.content0 =
                            this@WishProgressActivity.wishPrayProgressList!![i].content
                        // Merge following entries of the same day (up to three) into this item
                        while (true) {
                            if (i >= size) {
                                break
                            } else {
                                if ((i + 1) < size) {

                                    // create_time is in seconds, so it is multiplied by 1000 for
                                    // Date. Only neighbouring entries i and i+1 are compared, so a
                                    // chain continues only while consecutive entries share the
                                    // day.
                                    if (BuddhaDateUtils.formatDate(Date(this@WishProgressActivity.wishPrayProgressList!![i].create_time * 1000)) == BuddhaDateUtils.formatDate(
                                            Date(
                                                this@WishProgressActivity.wishPrayProgressList!![i + 1].create_time * 1000
                                            )
                                        )
                                    ) {
                                        // The slots are filled in order content1, content2,
                                        // content3, and the first null content decides which slot
                                        // is used.
                                        if (wishPrayProgressData.content1 == null) {
                                            wishPrayProgressData.type1 =
                                                this@WishProgressActivity.wishPrayProgressList!![i + 1].type
                                            wishPrayProgressData.content1 =
                                                this@WishProgressActivity.wishPrayProgressList!![i + 1].content
                                        } else if (wishPrayProgressData.content2 == null) {
                                            wishPrayProgressData.type2 =
                                                this@WishProgressActivity.wishPrayProgressList!![i + 1].type
                                            wishPrayProgressData.content2 =
                                                this@WishProgressActivity.wishPrayProgressList!![i + 1].content
                                        } else if (wishPrayProgressData.content3 == null) {
                                            wishPrayProgressData.type3 =
                                                this@WishProgressActivity.wishPrayProgressList!![i + 1].type
                                            wishPrayProgressData.content3 =
                                                this@WishProgressActivity.wishPrayProgressList!![i + 1].content
                                        }
                                        // i moves to the entry just merged, so the next comparison
                                        // is between that entry and the one after it.
                                        i += 1
                                        continue
                                    }
                                }
                                // Reached when there is no next entry or the day changes. i then
                                // points at the first entry of the next item.
                                i += 1
                                break
                            }
                        }
                        wishPrayProgressDataList.add(wishPrayProgressData)
                    }
                    this@WishProgressActivity.setListData(wishPrayProgressDataList)
                    // Without a next row the footer is hidden and the container is told that no
                    // more data follows. The empty flag depends on whether the "log" string was
                    // empty.
                    if (nextRow == 0) {
                        mMoreListViewContainer.loadMoreFinish(
                            TextUtils.isEmpty(contentStr),
                            false
                        )
                        mMoreListViewContainer.footView.setVisibility(
                            View.GONE
                        )
                    } else {
                        mMoreListViewContainer.loadMoreFinish(
                            TextUtils.isEmpty(contentStr),
                            true
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        public override fun onError(httpError: HttpError) {
            // Reports a non-empty result with more data available, so the container leaves
            // load-more enabled.
            mMoreListViewContainer.loadMoreFinish(false, true)
        }
    }

    private fun rewish() {
        val intent = Intent(this, MakeWishActivity::class.java)
        intent.putExtra("godId", godId)
        intent.putExtra("usergodId", mUsergodid)
        intent.putExtra("wishType", 0)
        this.startActivity(intent)
    }

    private fun setGodInfo() {
        // godId and wishId fall back to 0 when no local record matches the id.
        val userGod: UserGod? = BuddhaGodUtils.queryUserGod(mUsergodid!!)
        godId = userGod?.godid ?: 0
        wishId = userGod?.wishid ?: 0
        val god: God? = BuddhaGodUtils.queryGod(godId)
        if (god != null) {
            val name: String? = god.name
            // The deity name goes into qifuGodDate, but the date below replaces it in the same
            // view whenever userGod exists.
            headerBinding.qifuGodDate.text = name
        }
        if (userGod != null) {
            // create_time is stored in seconds and is converted to milliseconds for Date.
            val time: Long = userGod.create_time.toLong() * 1000
            val date: String = simpleDateFormat.format(Date(time))
            headerBinding.qifuGodDate.text = date
            headerBinding.qifuDaysTotal.text = userGod.total_days.toString()
            headerBinding.qifuDaysLast.setText(userGod.continue_days.toString())
            headerBinding.qifuHearts.setText(userGod.hearts.toString())
        }
    }

    private fun setListData(list: List<WishPrayProgressData>) {
        // An empty list makes the header strip INVISIBLE rather than GONE, so the header keeps its
        // height.
        if (list.isNotEmpty()) {
            mAdapter?.addData(list)
            mAdapter?.notifyDataSetChanged()
            headerBinding.layoutStable.setVisibility(View.VISIBLE)
        } else {
            headerBinding.layoutStable.setVisibility(View.INVISIBLE)
        }
    }

    private fun showFinisDialog() {
        // Runs when no usergodId extra was passed. The id is then taken from the local records
        // with the same godId.
        if ((null != mUsergodid) and (mUsergodid == 0L)) {
            val userGodList: List<UserGod> = QifuDatabase.queryUserGods()
            // The loop does not stop at the first match, so the last matching record's id wins.
            for (userGod in userGodList) {
                if (userGod.godid == godId) {
                    mUsergodid = userGod.id
                }
            }
        }

        val finishDialog = WishFinishDialog(this, godId)
        finishDialog.setContentView(R.layout.qifu_wish_finish_dialog)
        finishDialog.show()
        // Rewish opens MakeWishActivity for the same deity with wishType 0. Close dismisses the
        // dialog and also finishes this activity.
        finishDialog.setOnRewishListener {
            rewish()
            finishDialog.dismiss()
        }
        finishDialog.setOnCloseListener {
            finishDialog.dismiss()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 101) and (resultCode == 100)) {
            // When data is null, usergodId is 0L and wishId is null.
            val usergodId: Long = data?.getLongExtra("usergodId", 0L) ?: 0L
            val wishId: Int? = data?.getIntExtra("wishId", 0)
            val userGod: UserGod? = BuddhaGodUtils.queryUserGod(usergodId)
            userGod?.let {
                // The returned wishId is written to the record, which is saved with is_complete
                // set to 1 before the dialog is shown.
                userGod.wishid = wishId
                userGod.is_complete = 1
                QifuDatabase.saveUserGod(userGod)
            }
            showFinisDialog()
        }
    }

    override fun onClick(v: View) {
    }

    /**
     * Shows the pinned layoutStableAvatar once the header's layoutStable scrolls to or above the
     * list's top edge.
     */
    private val scrollListener = object : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

        }

        override fun onScroll(
            view: AbsListView,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ) {
            // The same array is reused for both reads, so each y value is copied out before the
            // next call overwrites it.
            val location = IntArray(2)
            viewBinding.qifuWishProgressList.getLocationInWindow(location)
            val d = location[1]
            headerBinding.layoutStable.getLocationInWindow(location)
            val d2 = location[1]
            // Example: the list top is at y=200 and layoutStable is at y=150. 150-200 = -50, which
            // is ≤ 0, so the pinned strip becomes visible.
            if (d2 - d <= 0) {
                viewBinding.layoutStableAvatar.setVisibility(View.VISIBLE)
            } else {
                viewBinding.layoutStableAvatar.setVisibility(View.INVISIBLE)
            }
        }
    }
}
