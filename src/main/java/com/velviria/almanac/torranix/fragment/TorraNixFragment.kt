/*
 * Builds a horizontally scrollable scene of floating icons, plus a bottom ad strip, a merit
 * counter and a reward badge; tapping an icon logs an analytics event and opens another screen or
 * service. initViews wires the clicks and animations, then subscribes to two view models:
 * TorraNixVm supplies the bottom list and the merit value, and TaskViewModel supplies
 * finished-task details, the task list and the welfare list. A change to the finished-task details
 * triggers a task-list reload, and each welfare-list update recomputes the badge through
 * judgeReward. After each bottom-list update a guide overlay is drawn over the laid-out icons
 * until the user dismisses it. onResume refreshes the merit value and, after the first lazy load,
 * the finished tasks.
 */
package com.velviria.almanac.torranix.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.Extend
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.activity.FangShengActivity
import com.velviria.almanac.torranix.activity.TorraNixActivity
import com.velviria.almanac.torranix.adapter.SlgBottomAdapter
import com.velviria.almanac.torranix.databinding.SlgMainFragmentBinding
import com.velviria.almanac.torranix.view.GuideOverlayDrawable
import com.velviria.almanac.torranix.vm.TorraNixVm
import com.velviria.almanac.torranix.vm.TaskViewModel
import com.velviria.almanac.util.MissionManager
import oms.mmc.repository.dto.model.AdContentModel
import analytics2.AnalyticsEvents
import app.util3.KvStore
import app.util3.ScreenUtils2
import bridge.router.Navigator
import account.VipManager
import image.loadImage
import q.rorbin.badgeview.QBadgeView
import user.UserManager
import service.ServiceLocator
import com.velviria.almanac.base.ext.showToastString

class TorraNixFragment : BaseBindingFragment<SlgMainFragmentBinding>() {

    /**
     * Badge attached to ivJieFu in initViews. It is also passed to doResAnim so it floats with its
     * icon, and the welfare observer either shows it as a dot or hides it.
     */
    private var mQBadgeViewJieFu: QBadgeView? = null
    /**
     * Fragment-scoped task state that judgeReward reads and onResume refreshes.
     */
    private val taskViewModel by viewModels<TaskViewModel>()

    // Width of the scrollable background in pixels
    private val BG_WIDTH = 2130

    // Endless up-and-down floating animation with a random delay and duration
    private fun doResAnim(view: View, view2: View? = null){
        // Only the main view gets a hardware layer; the badge passed as view2 is animated without
        // one.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The start delay is 0 to 999 ms and the duration 2000 to 11999 ms, so the icons drift out
        // of step; for example, a random value of 0.5 gives a 500 ms delay, and a separate draw of
        // 0.3 gives a 5000 ms duration.
        val delay = ((Math.random() * 1000).toLong() + 0).toLong()
        val duration: Long = 2000L + (Math.random() * 10000).toLong()
        // The keyframes move 20 px up, back, 20 px down and back again, so each cycle ends where
        // it started and RESTART shows no jump.
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0.0f, -20f, 0f, 20f, 0f)
        if (view2 != null){
            // The badge reuses the icon's delay and duration so the two move together.
            val animator2: ObjectAnimator = ObjectAnimator.ofFloat(view2, View.TRANSLATION_Y, 0.0f, -20f, 0f, 20f, 0f)
            animator2.setDuration(duration)
            animator2.repeatMode = ValueAnimator.RESTART
            // The float never stops.
            animator2.repeatCount = ValueAnimator.INFINITE
            animator2.interpolator = LinearInterpolator()
            animator2.startDelay = delay
            animator2.start()
        }
        animator.setDuration(duration)
        animator.repeatMode = ValueAnimator.RESTART
        // -1 is the same value as ValueAnimator.INFINITE.
        animator.repeatCount = -1
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delay
        animator.start()
    }

    /**
     * Values up to 99999 are shown as plain integers. Larger ones are divided by 10000 and shown
     * to one decimal with a "w" suffix, so 123456 becomes "12.3w". String.format uses the default
     * locale, so the decimal separator can vary.
     */
    private fun formatFuDe(fude: Int) = if (fude > 99999) String.format("%.1f", (fude * 1.0 / 10000).toFloat()) + "w" else "" + fude

    private fun initScroll() {
        val screenWidth = ScreenUtils2.getScreenWidth()
        // Posted so the scroll runs after the container has been laid out.
        viewBinding.hvContainer.post {
            // Centres the background: a 1080 px screen scrolls to (2130 - 1080) / 2 = 525 px, and
            // screens at least 2130 px wide stay at 0.
            if (screenWidth < BG_WIDTH) {
                viewBinding.hvContainer.scrollTo((BG_WIDTH - ScreenUtils2.getScreenWidth()) / 2, 0)
            }
        }
    }

    // Whether any completed task or welfare still has a reward left to claim
    private fun judgeReward(): Boolean {
        // The finished-task details hold the claimed entries that are matched below by
        // mission_sign.
        val taskBean = taskViewModel.finishTaskDetail.value?.task ?: null
        taskViewModel.taskList.value?.let { list ->
            list.forEach { table ->

                val sign = if (table.layout_type == 1) {
                    val extend = table.extend
                    var extendBean: Extend? = null
                    if(!TextUtils.isEmpty(extend)){
                        try {
                            extendBean = Gson().fromJson(extend, object : TypeToken<Extend>() {}.type)
                        } catch (e: Exception){
                        }
                    }
                    extendBean?.sign
                } else {
                    table.sign
                }

                // Only done missions can owe a reward.
                if(MissionManager.isMissionDone(sign)){
                    var flagPublic = false
                    var flagVip = false
                    // The claim check repeats once per welfare entry of the table; with no welfare
                    // entries both flags stay false, so a done mission counts as unclaimed.
                    table?.welfare?.forEach { reward ->
                        taskBean?.forEach { bean ->
                            if(bean.is_vip != null && bean.is_vip == 1 && table.sign == bean.mission_sign){
                                flagVip = true
                            }
                            if(bean.is_vip != null && bean.is_vip == 0 && table.sign == bean.mission_sign){
                                flagPublic = true
                            }
                        }
                    }
                    // A VIP is owed a reward when the table offers a VIP reward that has no VIP
                    // claim, or when the public reward has no claim; other users only need the
                    // public claim.
                    if(VipManager.isVip()){
                        if((table.is_has_vip != null && table.is_has_vip == 1 && !flagVip) || !flagPublic){
                            return true
                        }
                    } else {
                        if(!flagPublic){
                            return true
                        }
                    }
                }
            }
        }

        // Welfare tables are checked the same way, but only for a public claim among the finished
        // welfare entries.
        taskViewModel.welfareList.value?.let { list ->
            val reward = taskViewModel.finishTaskDetail.value?.welfare
            list.forEach { table ->
                val sign = if (table.layout_type == 1) {
                    val extend = table.extend
                    var extendBean: Extend? = null
                    if(!TextUtils.isEmpty(extend)){
                        try {
                            extendBean = Gson().fromJson(extend, object : TypeToken<Extend>() {}.type)
                        } catch (e: Exception){
                        }
                    }
                    extendBean?.sign
                } else {
                    table.sign
                }

                if(MissionManager.isMissionDone(sign)){
                    var flagPublic = false
                    table.welfare?.forEach {
                        reward?.forEach {
                            if(table.sign == it.mission_sign){
                                flagPublic = true
                            }
                        }
                    }
                    if(!flagPublic){
                        return true
                    }
                }
            }
        }

        // Reached when both lists are missing or every done mission has its claims.
        return false
    }

    private fun setViewMarginTop(view: View, marginTop: Int){
        // The view must sit in a ConstraintLayout or this cast throws; reassigning the params
        // requests a new layout.
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = marginTop
        view.layoutParams = layoutParams
    }

    private fun showGuide(){
        // Defaults to true, so the guide appears on every page-data update until the overlay is
        // tapped.
        val guideFlag = KvStore.getBoolean("torranix_guide", true)
        if(!guideFlag) return
        viewBinding.ivGuide.visibility = if(guideFlag) View.VISIBLE else View.GONE

        val qftRect = Rect()
        val fudeRect = Rect()
        val fsRect = Rect()
        val bottomRect = Rect()
        // These are the screen-space bounds of the four views to highlight; they are read after
        // the 500 ms delay so the views have already been laid out.
        viewBinding.ivQiFuDian.getGlobalVisibleRect(qftRect)
        viewBinding.tvFuDe.getGlobalVisibleRect(fudeRect)
        viewBinding.ivFangShengChi.getGlobalVisibleRect(fsRect)
        viewBinding.rvBottom.getGlobalVisibleRect(bottomRect)
        val overlayDrawable = GuideOverlayDrawable(requireActivity())
        viewBinding.ivGuide.setImageDrawable(overlayDrawable)
        overlayDrawable.setHighlightRects(qftRect, fudeRect, fsRect, bottomRect)
        viewBinding.ivGuide.visibility = if(guideFlag) View.VISIBLE else View.GONE
        // Tapping hides the overlay and stores false, so later calls return at once.
        viewBinding.ivGuide.setOnClick {
            viewBinding.ivGuide.visibility = View.GONE
            KvStore.putValue("torranix_guide", false)
        }
    }

    override fun initViews() {
        AnalyticsEvents.onEvent(activity, "V574_slg_show")
        initScroll()
        mQBadgeViewJieFu = QBadgeView(activity)
        // Places the badge at the top-end corner of the icon with a white 1-unit stroke, a dark
        // red fill, and dp-based padding and offset.
        mQBadgeViewJieFu?.bindTarget(viewBinding.ivJieFu)?.setBadgeGravity(Gravity.END or Gravity.TOP)?.setBadgePadding(4f, true)?.setBadgeStroke(Color.WHITE, 1f, true)?.setBadgeBackgroundColor(Color.parseColor("#B0230F"))?.setGravityOffset(8f, 8f, true)
        viewBinding.ivBack.setOnClick { activity?.finish() }
        viewBinding.ivTop.loadImage("https://images.example/image/0779cc5a77665074fbe205c7ee8e8d62-2078x200.gif")

        viewBinding.ivYingCaiShen.setOnClick {
            AnalyticsEvents.onEvent(activity, "V574_slg_caishen_click")
            ServiceLocator.getInstance().fortuneService().openCaiShen(activity)
        }
        viewBinding.ivDianDengGe.setOnClick {
            AnalyticsEvents.onEvent(activity, "V574_slg_deng_click")
            ServiceLocator.getInstance().fubiService().openWithUrl(requireActivity(), "")
        }
        viewBinding.ivCangBaoGe.setOnClick {
            AnalyticsEvents.onEvent(activity, "V574_slg_cbg_click")
            ServiceLocator.getInstance().fubiService().openWithId(requireActivity(), 0)
        }
        viewBinding.ivFangShengChi.setOnClick {
            AnalyticsEvents.onEvent(activity, "V574_slg_fsc_click")
            val intent = Intent(activity, FangShengActivity::class.java)
            intent.putExtra("FROM", 1)
            activity?.startActivity(intent)
            activity?.overridePendingTransition(R.anim.activity_fangsheng_enter, R.anim.activity_fangsheng_exit)
        }
        viewBinding.ivQiFuDian.setOnClick {
            AnalyticsEvents.onEvent(activity, "V574_slg_qft_click")
            ServiceLocator.getInstance().fubiService().openFubiPage(requireActivity(), 9, null)
        }

        viewBinding.ivGarraTixGe.setOnClick {
            ServiceLocator.getInstance().getGarratixService().openGarraTixGe(activity)
        }

        viewBinding.ivQingFuGe.setOnClick {
            AnalyticsEvents.onEvent(activity, "V574_slg_fu_click")
            activity?.let { ServiceLocator.getInstance().getLingfuService().openToday(it) }
        }
        viewBinding.ivJieFu.setOnClick {
            // A logged-out user gets a toast and the login screen instead of the daily task page.
            if(!UserManager.getInstance().isLogin()){
                showToastString("請先登錄")
                UserManager.getInstance().getLoginService().goLogin(activity)
                return@setOnClick
            }
            ServiceLocator.getInstance().fortuneService().openDayTask(activity)
        }
        viewBinding.tvFuDe.setOnClick {
            Navigator.openFuDeDetail(activity)
        }

        // Every icon floats with its own random timing; the JieFu badge shares the timing of its
        // icon.
        doResAnim(viewBinding.ivYingCaiShen)
        doResAnim(viewBinding.ivDianDengGe)
        doResAnim(viewBinding.ivCangBaoGe)
        doResAnim(viewBinding.ivFangShengChi)
        doResAnim(viewBinding.ivQiFuDian)
        doResAnim(viewBinding.ivQingFuGe)
        doResAnim(viewBinding.ivGarraTixGe)
        doResAnim(viewBinding.ivJieFu, mQBadgeViewJieFu)
        viewBinding.rvBottom.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val mAdapter = SlgBottomAdapter()
        viewBinding.rvBottom.adapter = mAdapter
        // The observers are registered after the load call, and LiveData still hands them the
        // latest value once the fragment is active.
        viewModel.loadPageData()

        viewModel.pageBottomData.observe(this) {
            // Copies the ads into a fresh list, so a null page or a null adList resets the adapter
            // to empty.
            val list = arrayListOf<AdContentModel>()
            it?.adList?.forEach {
                list.add(it)
            }
            mAdapter.resetNotify(list)
            // The guide waits 500 ms so the new items are on screen before their bounds are
            // measured.
            viewBinding.rvBottom.postDelayed({
                showGuide()
            }, 500)
        }
        viewModel.userFude.observe(this){
            // A null response or a null fude shows 0.
            viewBinding.tvFuDe.text = "福德值 " + formatFuDe(it?.fude?:0)
        }

        // Inside TorraNixActivity the three icons sit 100 px lower and the back button is shown.
        // In any other host the back button is hidden.
        if(activity is TorraNixActivity){
            setViewMarginTop(viewBinding.ivQingFuGe, 1030)
            setViewMarginTop(viewBinding.ivDianDengGe, 1000)
            setViewMarginTop(viewBinding.ivYingCaiShen, 1150)
            viewBinding.ivBack.visibility = View.VISIBLE
        } else {
            setViewMarginTop(viewBinding.ivQingFuGe, 930)
            setViewMarginTop(viewBinding.ivDianDengGe, 900)
            setViewMarginTop(viewBinding.ivYingCaiShen, 1050)
            viewBinding.ivBack.visibility = View.GONE
        }

        // A finished-task update reloads the task list; the badge itself is recomputed only when
        // welfareList changes.
        taskViewModel.finishTaskDetail.observe(this){
            taskViewModel.loadTaskList()
        }
        taskViewModel.welfareList.observe(this){
            // In QBadgeView, -1 draws a plain dot with no number and 0 hides the badge.
            mQBadgeViewJieFu?.setBadgeNumber(if(judgeReward()) -1 else 0)
        }
    }

    /**
     * Declared after initViews but created lazily on first access, so it is ready when initViews
     * uses it.
     */
    private val viewModel by viewModels<TorraNixVm>()

    override fun onResume() {
        super.onResume()
        // Merit is reloaded on every resume, for example after returning from one of the opened
        // pages.
        viewModel.loadFuDe()
        // Finished tasks are reloaded only when isFirstLazyFlag is false; that reload feeds the
        // finishTaskDetail observer above.
        if(!isFirstLazyFlag){
            taskViewModel.loadFinishTaskList()
        }
    }
}
