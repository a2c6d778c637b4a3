/*
 * Shows a compass pointing at today's wealth direction and runs an animated sequence that raises a
 * stored percentage by 25. The percentage and the daily use count live in KvStore. Both are
 * treated as zero once the stored timestamp is no longer today. startYing compares the day's count
 * with usableYingCount, which onResume sets from VIP state, and either saves at once or asks for
 * payment first. After that the doors close, and a second later the gold and couplet animations
 * start. The gold view's progress triggers a count-up number, which then flies to the label and
 * resets every flag. isAniming, isNumAniming and isPayYing tie these stages together.
 */
package com.velviria.almanac.torranix.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import payment.PayCallback
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.luopan.CompassSensorManager
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.BottomAdAdapter
import com.velviria.almanac.torranix.databinding.SlgActivityDapaiBinding
import com.velviria.almanac.torranix.view.PictureScrollView
import com.velviria.almanac.torranix.view.gold.GoldBloomView
import com.velviria.almanac.torranix.vm.CaiShenViewModel
import com.velviria.almanac.torranix.vm.DaPaiViewModel
import com.velviria.almanac.util.res.AlmanacPrefs
import oms.mmc.repository.dto.model.AdContentModel
import app.almanac.display.DateUtils
import app.util3.KvStore
import app.util3.ScreenUtils2
import account.VipManager
import analytics2.AnalyticsEvents
import graphics.BitmapMirror

class DaPaiActivity : BindingBaseUI<SlgActivityDapaiBinding>() {

    /**
     * Main-looper handler for the delayed gold and couplet start in startYing; onDestroy clears
     * its pending callbacks.
     */
    private val handler = MainThreadHandler(Looper.getMainLooper())

    private val caiShenViewModel: CaiShenViewModel by viewModels()

    private val viewModel: DaPaiViewModel by viewModels()

    /**
     * Created on first access, which happens in initViews when the orientation listener is set.
     */
    private val compassSensorManager: CompassSensorManager by lazy {
        CompassSensorManager(this)
    }

    /**
     * Percentage shown in tvAddCaiYun, mirrored in KvStore under key_caiyun_num; each saveYing
     * adds 25, so two saves on one day give 50.
     */
    private var caiYunNum: Int = 0

    /**
     * True from the start of an animated round until the number's exit animation ends; it blocks a
     * second startYing while a round runs.
     */
    private var isAniming: Boolean = false
    /**
     * Guards setTextNumAnim, because the gold view reports progress above 70 many times per round.
     */
    private var isNumAniming: Boolean = false
    /**
     * Set after a successful payment so the repeated startYing call saves instead of asking again;
     * cleared when the round ends.
     */
    private var isPayYing: Boolean = false

    /**
     * Position of tvNum before it flies, restored by resetAnim so the next round starts from the
     * same spot.
     */
    private var numX: Float = 0f
    private var numY: Float = 0f

    //赢财神次数
    private var yingCount: Int = 0
    /**
     * Number of free rounds per day: 3 when key_vip_time is today, 2 for a VIP, otherwise 1. It
     * stays 1 until onResume first runs.
     */
    private var usableYingCount: Int = 1

    override fun initBinding(binding: SlgActivityDapaiBinding) {

    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V573_caiwei_show")
        // Loads today's value before the label is first filled, so a value saved on an earlier day
        // shows as 0%.
        resetCaiYunNum()
        //放到onGlobalLayout里,是因为要获取到界面的宽度
        viewBinding.let { binding ->
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //调整界面的指南针宽高
                    val layoutParams = binding.compassView.layoutParams
                    // The compass is made square, with both sides equal to the root width.
                    layoutParams.width = binding.root.width
                    layoutParams.height = binding.root.width
                    binding.compassView.layoutParams = layoutParams

                    //屏幕宽减去44dp
                    val width = ScreenUtils2.getScreenWidth().minus(
                        ScreenUtils2.dpToPx(44f)
                    )
                    // Waits until compassView has a nonzero width, then lays the compass out at
                    // screen width minus 44dp with a 25dp value, and removes itself so this runs
                    // once.
                    binding.compassView.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (binding.compassView.width > 0) {
                                binding.compassView.setCompassLayout(
                                    width, width, dp2px(25f), 0
                                )
                                binding.compassView.viewTreeObserver.removeOnGlobalLayoutListener(
                                    this
                                )
                            }
                        }
                    })
                    // Removed after the first callback so the sizing is not repeated on later
                    // layouts.
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

            binding.compassView.setIsNeedHandleTouchEvent(false)
            binding.compassView.setOpenBaseLine(false)

            binding.ivBack.setOnClickListener {
                onBackPressed()
            }
            binding.tvAddCaiYun.setText(getString(R.string.slg_add_caiyun, "$caiYunNum%"))
            binding.ivRightDoor.setImageBitmap(
                BitmapMirror.loadMirroredBitmap(resources, R.drawable.slg_icon_door)
            )

            // Each almanac emission recomputes the direction and enables it on the compass; the
            // observer is registered before getCurrentDate so it receives that result.
            viewModel.almanacData.observe(this) { data ->
                val fangwei = viewModel.getFangWei(data)
                binding.compassView.setFangWei(fangwei)
                binding.compassView.setFangWeiEnable(true)
                binding.compassView.setDirection(4)
                binding.tvTodayCaiWei.text = getString(R.string.slg_today_caiwei, data.caishenfwStr)
            }
            viewModel.getCurrentDate()
            binding.tvAddCaiYun.setText(getString(R.string.slg_add_caiyun, "$caiYunNum%"))
            // Dims the four caishen images to 0.6 until the door animation restores them.
            setViewAlpha(true)

            binding.ivYing.setOnClickListener {
                startYing()
            }

            // Roll and pitch in degrees become sines for the inclination pair; for example, a roll
            // of 30 gives 0.5.
            compassSensorManager.setOrientationListener { azimuth, pitch, roll ->
                val inclination = doubleArrayOf(
                    Math.sin(Math.toRadians(roll.toDouble())),
                    Math.sin(Math.toRadians(pitch.toDouble()))
                )
                binding.compassView.setOrientation(
                    azimuth, inclination
                )
            }

            // The MaJiang tab starts selected; each tab click swaps the selection, the compass
            // artwork and the title image.
            binding.btnMaJiang.isSelected = true
            binding.btnDaPai.isSelected = false

            binding.btnDaPai.setOnClickListener {
                AnalyticsEvents.onEventWithSource(this, "V573_caiwei_tab_click", "1")
                binding.btnMaJiang.isSelected = false
                binding.btnDaPai.isSelected = true
                binding.compassView.setCompassBitmap(null, R.drawable.slg_img_dapai, false)
                binding.ivTitle.setImageResource(R.drawable.slg_icon_dapai_title)
            }

            binding.btnMaJiang.setOnClickListener {
                AnalyticsEvents.onEventWithSource(this, "V573_caiwei_tab_click", "0")
                binding.btnMaJiang.isSelected = true
                binding.btnDaPai.isSelected = false
                binding.compassView.setCompassBitmap(null, R.drawable.slg_img_majiang, false)
                binding.ivTitle.setImageResource(R.drawable.slg_icon_majiang_title)
            }


            binding.rvBottom.addItemDecoration(GridDecoration().setSizeDp(0f, 10f))
            val bottomAdAdapter = BottomAdAdapter() //底部广告适配器
            binding.rvBottom.adapter = bottomAdAdapter;
            caiShenViewModel.loadPageData()
            caiShenViewModel.pageBottomData.observe(this) {

                // Copies adList into a new list; null data or a null adList gives an empty list,
                // which clears the adapter.
                val list = mutableListOf<AdContentModel>()

                it?.adList?.let {
                    for (ad in it) {
                        list.add(ad)
                    }
                }

                bottomAdAdapter.resetNotify(list)
            }
        }
    }

    /**
     * true dims the images to 0.6 alpha, false restores full opacity.
     */
    private fun setViewAlpha(value: Boolean) {
        val alpha = if (value) 0.6f else 1.0f
        viewBinding.ivLeft.alpha = alpha
        viewBinding.ivRight.alpha = alpha
        viewBinding.ivCaiShen.alpha = alpha
        viewBinding.ivGold.alpha = alpha
    }

    override fun onBackPressed() {
        // Back is blocked only while both flags are set, that is during the count-up and the
        // number's flight; earlier in a round it still works.
        if (isNumAniming && isAniming) {
            return
        }
        super.onBackPressed()
    }

    /*
     第一步 关闭大门
     第二步 金元宝,财神烛
     第三步 开始对联切换,对联切换完成后开始金币流动
     第四步 开始金币从下到上的流动
     第五步 财运+X%消失
     用户赢,财运+25%
     */
    private fun startYing() {
        if (isAniming) return
        AnalyticsEvents.onEvent(this, "V573_caishen_click")//开始财运
        // Clears the stored value if the last save was not today; the read just below then gets
        // the possibly reset value.
        resetCaiYunNum()

        val key_yingcaishen_time = KvStore.getLong("key_yingcaishen_time", 0)
        val key_caiyun_num = KvStore.getInt("key_caiyun_num", 0)
        caiYunNum = key_caiyun_num
        // The day's count is used only when the last save was today, so it starts again from 0
        // each day.
        val key_yingcaishen_count = if (DateUtils.isTodayMillis(key_yingcaishen_time)) {
            KvStore.getInt("key_yingcaishen_count", 0)
        } else {
            0
        }
        yingCount = key_yingcaishen_count

        //赢,保存财运值
        if (yingCount >= usableYingCount) { //赢的次数 >= 可以用的次数,开通支付界面

            // With the allowance used up, a payment already made lets this run save. Otherwise
            // payment starts and the method returns. On success startYing runs again, re-reads the
            // counts and reaches saveYing through isPayYing. Failure or cancel leaves everything
            // unchanged and plays nothing. Example: an ordinary user with count 1 and allowance 1
            // goes to payment.
            if (isPayYing) {
                saveYing()
            } else {
                caiShenViewModel.payCaiShen(this, object : PayCallback {
                    override fun onSuccess(
                        productId: String,
                        purchase: Purchase?,
                        details: GmProductDetails
                    ) {
                        showToast(this@DaPaiActivity, "支付成功")
                        isPayYing = true
                        startYing()
                    }

                    override fun onFail(msg: String?) {
                    }

                    override fun onCancel() {
                    }
                })
                return
            }
        } else {
            saveYing()
        }

        // Set only after the save or payment branch, so a pending payment does not lock the
        // button.
        isAniming = true
        //隐藏财运
        viewBinding.ivTitle.visibility = View.INVISIBLE
        viewBinding.tvAddCaiYun.visibility = View.INVISIBLE
        viewBinding.tvTodayCaiWei.visibility = View.INVISIBLE

        //开始动画
        val buttone = AnimationUtils.loadAnimation(this, R.anim.slg_btn_click_anim)
        viewBinding.ivYing.startAnimation(buttone)

        viewBinding.clCaiShen.visibility = View.VISIBLE
        viewBinding.clCompass.visibility = View.INVISIBLE

        viewBinding.ivLeftDoor.visibility = View.VISIBLE
        viewBinding.ivRightDoor.visibility = View.VISIBLE
        val iv = viewBinding.ivLeft
        // The couplet views get progress 100 only once ivLeft has a height, and the listener then
        // removes itself.
        iv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (iv.height > 0) {
                    viewBinding.ivLeft.setProgress(100f); viewBinding.ivRight.setProgress(100f)
                    iv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        val ivLeftDoor = viewBinding.ivLeftDoor
        val ivRightDoor = viewBinding.ivRightDoor
        // Once the door animation reports a value above 70, the dimmed images go back to full
        // opacity.
        caiShenViewModel.doDoorAnim(ivLeftDoor, ivRightDoor) {
            if (it > 70) {
                setViewAlpha(false)
            }
        }

        //大门关闭后,执行元宝动画
        handler.postDelayed({
            // Runs one second after the door animation starts; the gold drop and the couplet
            // scroll start together.
            doGoldAnim()
            duilianAnim()
        }, 1000)
    }

    /**
     * Adds 25, stores it, then bumps and clamps the count. Non-VIP: 0 becomes 1; a paid run takes
     * 1 to 2, which is clamped back to 1, so every later press asks for payment. VIP: 2 becomes 3,
     * which is clamped to 2 unless key_vip_time is today, in which case it stays at 3. The
     * timestamp is saved last, so the day check uses this save.
     */
    private fun saveYing() {
        caiYunNum += 25
        //赢,修改财运
        KvStore.putValue("key_caiyun_num", caiYunNum)
        yingCount += 1
        if (yingCount > 2) {
            if (DateUtils.isTodayMillis(
                    AlmanacPrefs.getLongPrefInt(AlmanacApplication.context, "key_vip_time", 0).toLong()
                )
            ) {
                yingCount = 3
            } else if (VipManager.isVip()) {
                yingCount = 2
            }
        }
        if (yingCount == 2 && !VipManager.isVip()) {
            yingCount = 1
        }
        KvStore.putValue("key_yingcaishen_count", yingCount)
        KvStore.putValue("key_yingcaishen_time", System.currentTimeMillis())
    }

    /**
     * Zeroes the stored percentage when the last save was not today, then reads it into caiYunNum.
     */
    private fun resetCaiYunNum() {
        val key_yingcaishen_time = KvStore.getLong("key_yingcaishen_time", 0)
        if (!DateUtils.isTodayMillis(key_yingcaishen_time)) {
            KvStore.putValue("key_caiyun_num", 0)
        }
        caiYunNum = KvStore.getInt("key_caiyun_num", 0)
    }

    private fun doGoldAnim() {
        // Cleared so that setTextNumAnim can start once in this round.
        isNumAniming = false
        //开始元宝,飘落的动画
        viewBinding.gbvGold.setVisibility(View.VISIBLE)
        viewBinding.gbvGold.start(object : GoldBloomView.ProgressListener {
            override fun onFinish() {
                viewBinding.gbvGold.stop()
            }

            override fun onProgress(progress: Int) {
                // Only the first progress report above 70 starts the count-up; later reports
                // return at the isNumAniming check.
                if (progress > 70) { //元宝进度超过70的时候，显示+x%的动画
                    setTextNumAnim()
                }
            }
        })
    }

    private fun setTextNumAnim() {
        if (isNumAniming) return

        isNumAniming = true

        viewBinding.tvNum.setVisibility(View.VISIBLE)

        // Counts 1 to 25 over 2000 ms, speeding up; at the end the text is set to +25%, the hidden
        // labels return and the exit animation starts.
        val animator: ValueAnimator = ValueAnimator.ofInt(1, 25)
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val value = animation.animatedValue as Int
            viewBinding.tvNum.text = "+$value%"
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                viewBinding.tvNum.text = "+25%"

                viewBinding.ivTitle.visibility = View.VISIBLE
                viewBinding.tvAddCaiYun.visibility = View.VISIBLE
                viewBinding.tvTodayCaiWei.visibility = View.VISIBLE

                doNumExitAnim()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.repeatCount = 0
        animator.interpolator = AccelerateInterpolator()
        animator.setDuration(2000).start()
    }

    /**
     * Target x is tvAddCaiYun's x minus the width of the number text, and target y is two label
     * heights above it. For example, x 200 with a text width of 60 gives 140.
     */
    private fun doNumExitAnim() {
        numX = viewBinding.tvNum.x
        numY = viewBinding.tvNum.y
        val dstX =
            viewBinding.tvAddCaiYun.x - viewBinding.tvAddCaiYun.paint.measureText(viewBinding.tvNum.text.toString())
        val dstY = viewBinding.tvAddCaiYun.y - (viewBinding.tvAddCaiYun.height) * 2

        // With a single value, x and y animate from their current positions to the targets while
        // the scale shrinks from 1 to 0.1 over 800 ms.
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(viewBinding.tvNum,
                "x",
                *floatArrayOf(dstX))
        val animator2: ObjectAnimator =
            ObjectAnimator.ofFloat(viewBinding.tvNum,
                "y",
                *floatArrayOf(dstY))
        val animator3: ObjectAnimator =
            ObjectAnimator.ofFloat(viewBinding.tvNum,
                "scaleX",
                *floatArrayOf(1.0f, 0.1f))
        val animator4: ObjectAnimator =
            ObjectAnimator.ofFloat(viewBinding.tvNum,
                "scaleY",
                *floatArrayOf(1.0f, 0.1f))
        animator.interpolator = AccelerateInterpolator(2.0f)
        animator2.interpolator = AccelerateInterpolator(2.0f)
        val animatorSet = AnimatorSet()
        animatorSet.setDuration(800)
        animatorSet.playTogether(animator, animator2, animator3, animator4)
        // At the end every flag is cleared, the caishen layer gives way to the compass, tvNum is
        // restored, and the label shows the new caiYunNum.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isNumAniming = false
                isAniming = false
                //重置支付状态
                isPayYing = false
                viewBinding.tvNum.setVisibility(View.GONE)
                viewBinding.clCaiShen.setVisibility(View.GONE)
                viewBinding.clCompass.setVisibility(View.VISIBLE)
                //重置状态
                resetAnim()
                viewBinding.tvAddCaiYun.text = getString(R.string.slg_add_caiyun, "$caiYunNum%")
            }
        })
        animatorSet.start()
    }

    /**
     * Undoes the flight and the 0.1 scale so the next count-up appears in place.
     */
    private fun resetAnim() {
        viewBinding.tvNum.x = numX
        viewBinding.tvNum.y = numY
        viewBinding.tvNum.scaleX = 1.0f
        viewBinding.tvNum.scaleY = 1.0f
    }

    /**
     * Only ivLeft's listener is set, so the end of its scroll alone starts the gold flow.
     */
    private fun duilianAnim() {
        viewBinding.ivLeft.startScroll()
        viewBinding.ivRight.startScroll()
        viewBinding.ivLeft.setObserver(object : PictureScrollView.PictureScrollListener {
            override fun onScrollEnd() {
                showGoldFlowAnim()
            }

            override fun onScroll(progress: Float) {
            }
        })
    }

    /**
     * The flow views keep refreshing until onDestroy stops them.
     */
    private fun showGoldFlowAnim() {
        //显示左右金钱动画
        viewBinding.ivLeftFlow.setVisibility(View.VISIBLE)
        viewBinding.ivRightFlow.setVisibility(View.VISIBLE)
        viewBinding.ivLeftFlow.startRefresh()
        viewBinding.ivRightFlow.startRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the delayed gold and couplet start, so it cannot run after the views are
        // destroyed.
        handler.removeCallbacksAndMessages(null)

        viewBinding.ivLeftFlow.stopRefresh()
        viewBinding.ivRightFlow.stopRefresh()
        viewBinding.gbvGold.stop()
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so a VIP change made on another screen applies when the user
        // returns.
        usableYingCount = if (DateUtils.isTodayMillis(
                AlmanacPrefs.getLongPrefInt(AlmanacApplication.context, "key_vip_time", 0).toLong()
            )) {
            3
        } else if (VipManager.isVip()) {
            2
        } else { //普通用户
            1
        }
    }

    /**
     * Plain Handler bound to the looper it is given.
     */
    private class MainThreadHandler(looper: Looper) : Handler(looper)
}
