/*
 * Runs a main screen whose buttons open other screens or helpers, whose two offering slots show
 * server images, and whose name label follows a stored preference. initView attaches listeners and
 * the record observer first, then initData fetches the offering images and creates the success
 * dialog. Offering launches in onClick use GONGPIN_CODE, so a result of 100 reaches
 * onActivityResult and fetches the images again. A GUIDE_CODE result with RESULT_OK only sets
 * isShow, and onResume then shows the success dialog once. The "key_qifu_name" preference is
 * written by the record observer and read both when the label is set up and when the label is
 * clicked.
 */
package com.velviria.almanac.qifu.fragment

import analytics2.EventTracker
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.observe
import callback.ResponseCallback as ResultCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.base.util.GongPinRequester
import com.velviria.almanac.ext.launchRequest
import com.velviria.almanac.ext.launchRequestForResult
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.QiFuDengActivity
import com.velviria.almanac.qifu.activity.QiFuLingFuActivity
import com.velviria.almanac.qifu.activity.QiFuShangxiangActivity
import com.velviria.almanac.qifu.activity.QiFuXuyuanActivity
import com.velviria.almanac.qifu.databinding.QifuFragmentMainBinding
import com.velviria.almanac.qifu.dialog.GongfengSucDialog
import com.velviria.almanac.qifu.dialog.QifuUserDialog
import com.velviria.almanac.util.res.PreferenceUtil
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.widget.TopViewListener
import com.velviria.user_lib.entity.GongPinData
import contact.ContactModel
import garratix.GarraTixHelper
import com.velviria.almanac.manager.AlmanacManager
import router.PageJumper
import com.lzy.okgo.model.Response
import oms.mmc.fortune.utils.LingFuNavigator
import account.RecordModelCache
import topview.PositionClickHelper

class QifuMainFragment : BaseFragment<QifuFragmentMainBinding>(),View.OnClickListener, TopViewListener {

    /**
     * Request codes compared in onActivityResult; GONGPIN_CODE is passed with every offering
     * launch in onClick.
     */
    val GUIDE_CODE = 10086
    val GONGPIN_CODE = 10087
    /**
     * Set in onActivityResult and cleared in onResume right after the dialog is shown, so each
     * accepted result shows the dialog once; showing waits for onResume because onActivityResult
     * runs before the fragment is resumed.
     */
    var isShow = false

    //供奉成功
    var gongfengSucDialog : GongfengSucDialog? = null

    override fun bindView(): QifuFragmentMainBinding= QifuFragmentMainBinding.inflate(layoutInflater)

    /**
     * 初始化控件
     */
    override fun initView() {
        ContactModel.init(activity)
        // Listeners and the observer are attached before initData starts the network request.
        initListener()
        initData()
        EventTracker.onEvent(context, "V535_qifu_main")
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        initGongPinData()

        // The default of true means the first read returns true; it is then written false, so
        // every later open reads false.
        val showGuide = PreferenceUtil.getBoolean(activity, "key_show_qifu_guide", true)
        if (showGuide)
        {
            //更改状态
            PreferenceUtil.putBoolean(activity, "key_show_qifu_guide", false)
        }

        //供奉成功提示框
        gongfengSucDialog = GongfengSucDialog()
    }

    /**
     * 初始化供品数据
     */
    private fun initGongPinData(){
        // The same drawable is used as placeholder and error image, so a slot shows its default
        // art while loading or when the load fails.
        val mFuGlideOptions = RequestOptions()
            .placeholder(R.drawable.qifu_gongfeng_fu)
            .error(R.drawable.qifu_gongfeng_fu)
        val mLampGlideOptions = RequestOptions()
            .placeholder(R.drawable.qifu_gongfeng_deng)
            .error(R.drawable.qifu_gongfeng_deng)

        // The callback may arrive after the fragment has left its activity, which the first line
        // of onSuccess checks for.
        GongPinRequester.requestGongPin(1, object : ResultCallback<GongPinData>(){
            override fun onSuccess(response: Response<GongPinData>?) {
                // Returns without touching views when the fragment is detached, since Glide.with
                // needs a live activity.
                val activity = activity ?: return
                val gongPinData = response?.body()?.data
                val fuGongPinData = gongPinData?.fu
                val lampGongPinData = gongPinData?.lamp

                viewBinding.apply {
                    // Each slot is handled separately: with an image URL it loads the image, shows
                    // the image view, hides the default view and swaps the glow background; with a
                    // null image or a null body that slot keeps its current state.
                    if(fuGongPinData?.image != null){
                        Glide.with(activity)
                            .load(response?.body()?.data?.fu?.image)
                            .apply(mFuGlideOptions)
                            .into(qifuGongpin01)
                        qifuGongpin01.visibility = View.VISIBLE
                        qifuGongfeng01.visibility = View.GONE
                        qifuGuangquan02.setBackgroundResource(R.drawable.qifu_gongpin_bg1)
                    }
                    if(lampGongPinData?.image != null){
                        Glide.with(activity)
                            .load(response?.body()?.data?.lamp?.image)
                            .apply(mLampGlideOptions)
                            .into(qifuGongpin02)

                        qifuGongpin02.visibility = View.VISIBLE
                        qifuGongfeng02.visibility = View.GONE
                        qifuGuangquan03.setBackgroundResource(R.drawable.qifu_gongpin_bg2)
                    }
                }

            }

            // Only delegates to the superclass, so a failed request leaves both slots as they
            // were.
            override fun onError(response: Response<GongPinData>?) {
                super.onError(response)
            }

        })

    }

    /**
     * 初始化事件监听
     */
    private fun initListener() {
        // moveAnim1 is one Animation object shared by two glow views, and blingFadeAnim by three
        // sparkle views, so views sharing an object share its timing.
        val moveAnim2 = AnimationUtils.loadAnimation(activity, R.anim.qifu_guangquan_anim2)
        val moveAnim1 = AnimationUtils.loadAnimation(activity, R.anim.qifu_guangquan_anim1)
        val blingFadeAnim = AnimationUtils.loadAnimation(activity,R.anim.qifu_bling_fade)
        viewBinding.apply {
            // Every view registered here goes to onClick, which picks its branch by comparing the
            // clicked view with each binding field.
            qifuButton01.setOnClickListener(this@QifuMainFragment)
            qifuButton02.setOnClickListener(this@QifuMainFragment)
            qifuButton03.setOnClickListener(this@QifuMainFragment)
            qifuButton04.setOnClickListener(this@QifuMainFragment)
            qifuButton05.setOnClickListener(this@QifuMainFragment)

            qifuGongpin01.setOnClickListener(this@QifuMainFragment)
            qifuGongpin02.setOnClickListener(this@QifuMainFragment)

            qifuGongfengName.setOnClickListener(this@QifuMainFragment)

            qifuGuangquan02.setOnClickListener(this@QifuMainFragment)
            qifuGuangquan03.setOnClickListener(this@QifuMainFragment)

            //动画处理
            qifuGuangquan01.animation = moveAnim2
            qifuGuangquan02.animation = moveAnim1
            qifuGuangquan03.animation = moveAnim1

            qifuTopview.setShowStartIv(false)
            qifuTopview.setTopViewListener(this@QifuMainFragment)

            // The stored name replaces the layout text only when it is not empty.
            if (""!= PreferenceUtil.getString(activity, "key_qifu_name")){
                qifuGongfengName.text = PreferenceUtil.getString(activity, "key_qifu_name")
            }

            //动画处理
            qifutaiBling1.animation = blingFadeAnim
            qifutaiBling2.animation = blingFadeAnim
            qifutaiBling3.animation = blingFadeAnim

            //供奉人姓名更改订阅
            RecordModelCache.instance.getRecordLiveData().observe(this@QifuMainFragment) {
                // Records with id "example" are skipped; any other record updates the label and
                // stores its name, which moves later label clicks from the first-time dialog to
                // the archives screen.
                if (RecordModelCache.instance.getRecordLiveData().value?.id != "example")
                {
                    viewBinding.qifuGongfengName.text = it.name
                    PreferenceUtil.putString(activity, "key_qifu_name", it.name)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK sets the flag; any other result code is ignored.
        if (requestCode == GUIDE_CODE) {
            //Activity.RESULT_OK
            if (resultCode == Activity.RESULT_OK) {
                isShow = true //供奉完成，记得要手动提示哦
            }
        } else if (requestCode == GONGPIN_CODE) {
            // Only result code 100 counts as an updated offering; for example RESULT_OK (-1) is
            // ignored here, while 100 logs an event, shows a toast and calls initGongPinData again
            // to reload both slots.
            if (100 == resultCode) {
                EventTracker.onEvent(context, "V540_qifu_pingpin_suc","貢品設置成功")
                ToastUtils.show(context,"貢品已更新")
                initGongPinData()
            }
        }
    }

    override fun onClick(view: View?) {
        viewBinding.apply {
            // Returns when detached; the non-null activity is needed by launchRequestForResult and
            // for its supportFragmentManager.
            val activity = activity ?: return

            // The glow views qifuGuangquan02 and qifuGuangquan03 repeat the branches of
            // qifuGongpin01 and qifuGongpin02, so tapping either the image or its glow opens the
            // same screen. Each branch launches first and then logs its event.
            if (view == qifuButton01) {
                //供奉
                context?.let { launchRequest(it, QiFuShangxiangActivity::class.java)?.launch() }
                EventTracker.onEvent(context, "V535_qifu_main_click", "shangxiang")
            } else if (view == qifuButton02) {
                //领签
                GarraTixHelper.show(context)
                EventTracker.onEvent(context, "V535_qifu_main_click", "garratix")
            } else if (view == qifuButton03) {
                //领符
                LingFuNavigator.navigate(context, 5)
                EventTracker.onEvent(context, "V535_qifu_main_click", "dade")
            }else if (view == qifuButton04) {
                //命灯
                PageJumper.jump(context, "0")
                EventTracker.onEvent(context, "V535_qifu_main_click", "galmerio")
            }else if (view == qifuButton05) {
                //许愿求签
                context?.let { launchRequest(it, QiFuXuyuanActivity::class.java)?.launch() }
                EventTracker.onEvent(context, "V535_qifu_main_click", "xuyuan")
            } else if (view == qifuGongpin01){
                //供品
                launchRequestForResult(activity,QiFuLingFuActivity::class.java,-1,GONGPIN_CODE)?.launch()
                EventTracker.onEvent(context, "V540_qifu_pingpin_click_fu", "符")
            }else if (view == qifuGongpin02){
                //供品
                launchRequestForResult(activity,QiFuDengActivity::class.java,-1,GONGPIN_CODE)?.launch()
                EventTracker.onEvent(context, "V540_qifu_pingpin_click_deng", "燈")
            }
            else if (view == qifuGuangquan02){
                //供品
                launchRequestForResult(activity,QiFuLingFuActivity::class.java,-1,GONGPIN_CODE)?.launch()
                EventTracker.onEvent(context, "V540_qifu_pingpin_click_fu", "符")
            }else if (view == qifuGuangquan03){
                //供品
                launchRequestForResult(activity,QiFuDengActivity::class.java,-1,GONGPIN_CODE)?.launch()
                EventTracker.onEvent(context, "V540_qifu_pingpin_click_deng", "燈")
            } else if (view == qifuGongfengName){
                //供奉人姓名变更
                EventTracker.onEvent(context, "V540_qifu_user_click")
                // An empty stored name opens the first-time user dialog; otherwise the archives
                // screen opens through the feature provider, and nothing opens if that provider is
                // null.
                if (""==PreferenceUtil.getString(activity, "key_qifu_name"))
                {
                    //首次设置用户
                    QifuUserDialog().show(activity.supportFragmentManager)
                }else{
                    //二次设置用户
                    AlmanacManager.instance().featureProvider()
                        ?.openArchivesMain(requireContext())
                }
            }

        }

    }

    override fun onClickEndOnePosition() {
        // Forwards the top view's end-position click together with the current activity, which may
        // be null.
        PositionClickHelper.onClickEndOne(activity)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after showing so that the next resume does not show the dialog
        // again.
        if (isShow) {
            showDialog() //显示供奉成功提示
            isShow = false
        }
    }

    fun showDialog(){
        // The null check keeps the !! below from throwing while the fragment is detached.
        if (activity != null ) {
            gongfengSucDialog?.show(activity!!.supportFragmentManager)
        }
    }

}
