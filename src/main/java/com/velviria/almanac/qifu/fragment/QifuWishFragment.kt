/*
 * Drives a wish screen with two states held in isXuYuan. The network result sets the starting
 * state, the button opens one of two dialogs depending on that state, and a successful dialog
 * dismissal flips it. initView creates the three dialogs before it starts the request, so the
 * dialog that receives the data already exists when the response arrives. All three dialogs report
 * back through this fragment's DialogCallback methods, and only onDismiss acts. A successful
 * dismissal while isXuYuan is true plays an SVGA animation. When it ends, the animation either
 * finishes the activity with RESULT_OK or shows the buttons again.
 */
package com.velviria.almanac.qifu.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.base.util.XuYuanApi
import com.velviria.almanac.base.view.SvgaFixImageView
import image.loadSvga
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuFragmentXuyuanBinding
import com.velviria.almanac.qifu.dialog.HuanYuanDialog
import com.velviria.almanac.qifu.dialog.XuYuanDialog
import com.velviria.almanac.qifu.dialog.XuYuanSucDialog
import com.velviria.almanac.util.res.PreferenceUtil
import com.velviria.user_lib.entity.XuYuanData
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import analytics2.EventTracker
import oms.mmc.fortune.utils.WishUtils
import listener.DialogCallback
import callback.ResponseCallback as ResultCallback
import com.lzy.okgo.model.Response

class QifuWishFragment : BaseFragment<QifuFragmentXuyuanBinding>(), View.OnClickListener, DialogCallback {

    /**
     * Set from the parsed wish content on each response and flipped by successful dismissals; it
     * selects the dialog, the button text and the branch taken in onDismiss.
     */
    var isXuYuan = false
    var playing = false
    var huanYuanDialog: HuanYuanDialog? = null
    var xuYuanDialog: XuYuanDialog? = null
    var xuYuanSucDialog: XuYuanSucDialog? = null

    /**
     * Assigned only in onSuccess, so reading it before the first successful response throws
     * UninitializedPropertyAccessException.
     */
    lateinit var xuYuanData: XuYuanData

    /**
     * initListener must run first, because initData's callback writes to huanYuanDialog and may
     * show xuYuanDialog, and both are created there.
     */
    override fun initView() {
        initListener()
        initData()
        EventTracker.track(context, "V535_qifu_xuyuan")
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        XuYuanApi.instance
                .requestXuYuan(object : ResultCallback<XuYuanData>() {
                    override fun onSuccess(response: Response<XuYuanData>?) {
                        // Each step is null-safe, so a missing body or field passes null to
                        // parseWish.
                        val wish = response?.body()?.data?.result?.content
                        isXuYuan = WishUtils.parseWish(wish)
                        // Throws NullPointerException if the response or its body is null; by then
                        // isXuYuan has already been set from the parsed content.
                        xuYuanData = response?.body()!!
                        huanYuanDialog?.setWishData(xuYuanData)
                        updateView()
                        // When the parsed state allows a wish, the wish dialog opens without a
                        // tap.
                        if (isXuYuan) {
                            showXuYuanDialog()
                        }
                    }

                    // The previous isXuYuan and button text stay unchanged; only a toast is shown.
                    override fun onError(response: Response<XuYuanData>?) {
                        super.onError(response)
                        ToastUtils.show(
                                activity, getString(R.string.qifu_gongfeng_text9))
                    }

                })
    }

    private fun initListener() {
        viewBinding.apply {
            qifuXuyuanBtn.setOnClickListener(this@QifuWishFragment)
            qifuCardIv.setOnClickListener(this@QifuWishFragment)
        }

        xuYuanDialog = XuYuanDialog()
        // All three dialogs report to this fragment, so onDismiss cannot tell them apart and
        // branches only on isXuYuan.
        xuYuanDialog!!.setStatusListener(this)
        huanYuanDialog = HuanYuanDialog()
        huanYuanDialog!!.setStatusListener(this)
        xuYuanSucDialog = XuYuanSucDialog()
        xuYuanSucDialog!!.setStatusListener(this)
    }

    override fun bindView(): QifuFragmentXuyuanBinding {
        return QifuFragmentXuyuanBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressedSupport(): Boolean {
        // Marks the result as cancelled before the base class handles back, so backing out reports
        // cancelled unless a later setResult overrides it.
        getActivity()?.setResult(Activity.RESULT_CANCELED);
        return super.onBackPressedSupport()
    }

    override fun onClick(v: View?) {
        // Clicks after detachment are ignored because showing a dialog needs the activity's
        // FragmentManager.
        if (getActivity() == null) {
            return
        }
        viewBinding.apply {
            if (v == qifuXuyuanBtn) {
                showDialog()
            } else if (v == qifuCardIv) {
                showDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }



    fun playXuyuan() {
        viewBinding.apply {
            // Both entry points are hidden so no dialog can open while the animation plays;
            // onFinished shows them again unless it finishes the activity.
            qifuXuyuanBtn.visibility = View.INVISIBLE
            qifuCardIv.visibility = View.INVISIBLE

            var mSVGAImageView: SVGAImageView? = null
            context?.let {
                mSVGAImageView = SvgaFixImageView(it)
            }
            qifuXuanyuanLayout.addView(mSVGAImageView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            mSVGAImageView?.apply {
                loadSvga("xuyuan.svga")
                // With two loops, onFinished fires only after the animation has run twice.
                loops = 2
                callback = object : SVGACallback {
                    override fun onFinished() {
                        // The guide flag defaults to true, so unless it was stored as false the
                        // activity finishes with RESULT_OK once the animation ends.
                        val isShowQifuGuide = PreferenceUtil.getBoolean(activity, "key_show_qifu_guide", true)
                        if (isShowQifuGuide) {
                            // setResult finish
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        } else {
                            this@QifuWishFragment.viewBinding.qifuXuyuanBtn.visibility = View.VISIBLE
                            this@QifuWishFragment.viewBinding.qifuCardIv.visibility = View.VISIBLE
                        }
                        // Uses the application context because the activity may already be
                        // finishing at this point.
                        ToastUtils.show(AlmanacApplication.getInstance(), getString(R.string.qifu_gongfeng_text8))
                    }

                    override fun onPause() {
                    }

                    override fun onStep(frame: Int, percentage: Double) {
                    }

                    override fun onRepeat() {
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the current state: the wish dialog when isXuYuan is true, otherwise the fulfil
     * dialog. The tracked label records the same branch.
     */
    fun showDialog() {
        if (isXuYuan) {
            showXuYuanDialog()
            EventTracker.track(context, "V535_qifu_xuyuan_click", "未许愿");
        } else {
            showHuanYuanDialog()
            EventTracker.track(context, "V535_qifu_xuyuan_click", "已许愿");
        }
    }

    fun showHuanYuanDialog() {
        // Showing needs a live activity; when the fragment is detached, nothing is shown.
        activity?.let {
            huanYuanDialog?.show(it.supportFragmentManager);
        }
    }

    fun showHuanYuanSucDialog() {
        activity?.let {
            xuYuanSucDialog?.show(it.supportFragmentManager);
        }
    }

    fun showXuYuanDialog() {
        activity?.let {
            xuYuanDialog?.show(it.supportFragmentManager);
        }
    }


    override fun onShow(manager: FragmentManager, tag: String?, success: Boolean, e: Exception?) {
    }

    /**
     * Only successful dismissals change state. In the true branch it refetches, plays the
     * animation, then switches to false and relabels; in the false branch it shows the success
     * dialog and switches to true. Example: starting from true, a successful wish dialog leaves
     * false, so the next tap opens the fulfil dialog.
     */
    override fun onDismiss(success: Boolean, e: Exception?) {
        if (success) {
            if (isXuYuan) {
                initData()  // 许愿成功后，播放许愿特效，并更新数据
                playXuyuan()
                // This is set after initData starts its request, so the response may later
                // overwrite it with the parsed server value.
                isXuYuan = false
                updateView()
                EventTracker.track(context, "V535_qifu_xuyuan_state", "许愿成功");
            } else {
                showHuanYuanSucDialog()
                isXuYuan = true
                updateView()
                EventTracker.track(context, "V535_qifu_xuyuan_state", "还愿成功");
            }
        }
    }

    override fun onCancel(success: Boolean, e: Exception?) {
    }

    /**
     * Called after every state change and every successful response, so the button label always
     * follows isXuYuan.
     */
    fun updateView() {
        if (isXuYuan) {
            viewBinding.qifuXuyuanBtn.text = getString(R.string.qifu_button_text5)
        } else {
            viewBinding.qifuXuyuanBtn.text = getString(R.string.qifu_button_text7)
        }
    }

}
