/*
 * Runs a release screen: the user picks an animal from a bottom list, pays for it, and then
 * watches a release animation followed by a success animation. Control passes from an adapter
 * click to showAnimalDialog, and from the dialog's selection to viewModel.payAnimal with a
 * PayResultCallback. On payment success, showBeginDialog opens, and its button calls
 * showFangShengAnim. There, AnimalLayoutListener starts the spawn and AnimalFinishListener calls
 * showFinishDialog, whose button calls showSuccess. isAniming is set by the payment callback and
 * cleared when the success animation ends or the payment is cancelled or fails; while it is true,
 * animal picks, the records screen and back are ignored.
 */
package com.velviria.almanac.torranix.activity

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.BottomAnimalAdapter
import com.velviria.almanac.torranix.bean.AnimalConfig
import com.velviria.almanac.torranix.bean.AnimalPay
import com.velviria.almanac.torranix.databinding.SlgActivityFangshengBinding
import com.velviria.almanac.torranix.dialog.BeginFangShengDialog
import com.velviria.almanac.torranix.dialog.FangShengDialog
import com.velviria.almanac.torranix.dialog.FangShengFinishDialog
import com.velviria.almanac.torranix.view.FangshengGuideDrawable
import com.velviria.almanac.torranix.vm.FangShengViewModel
import com.velviria.almanac.util.MediaPlayerUtil
import com.velviria.almanac.util.MissionManager
import com.opensource.svgaplayer.SVGACallback
import analytics2.AnalyticsEvents
import app.util3.KvStore
import app.util3.ScreenUtils2
import image.loadSvga

class FangShengActivity : BindingBaseUI<SlgActivityFangshengBinding>() {
    private val viewModel by viewModels<FangShengViewModel>()
    /**
     * This is set when an animal is tapped, and AnimalLayoutListener reads it later for the spawn
     * icon.
     */
    var currentAnimal: AnimalConfig? = null
    /**
     * This is shared with PayResultCallback, which sets it on success and clears it on cancel or
     * failure.
     */
    var isAniming = false
    private var mediaUtil: MediaPlayerUtil? = null
    private val musicUrl = "https://media.example/file/d5e07a7b-fda8-4030-b27e-4cb621624821.MP3"
    /**
     * Holds the FROM extra, defaulting to 0, which finish() checks to choose its exit transition.
     */
    private var from = 0
    /**
     * location carries the tapped item's x and y, which become the starting point of the spawn
     * animation.
     */
    private val adapter = BottomAnimalAdapter { config, location ->
        if (!isAniming) {
            showAnimalDialog(config, location[0], location[1])
        }
    }

    override fun initBinding(binding: SlgActivityFangshengBinding) {

    }

    override fun initViews() {
        from = intent.getIntExtra("FROM", 0)
        viewModel.asyncRecords()
        AnalyticsEvents.onEvent(this, "V574_fsc_show")
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        val screenHeight = ScreenUtils2.getScreenHeight(this)
        val lp = viewBinding.sivFish.layoutParams as ConstraintLayout.LayoutParams
        // The fish sits 40dp above the screen's vertical middle. For example, with a 1920px height
        // and 40dp as 120px, topMargin is 840. A width of 1080 gives a height of 6480 / 7 = 925
        // after integer division.
        lp.topMargin = screenHeight / 2 - ScreenUtils2.dpToPx(40F)
        lp.height = ScreenUtils2.getScreenWidth() * 6 / 7
        viewBinding.sivFish.layoutParams = lp
        viewBinding.sivFish.loadSvga("fangsheng_fish.svga")
        viewBinding.rvBottom.adapter = adapter
        loadData()
        viewBinding.tvRecords.setOnClick {
            if (!isAniming) {
                startActivity(Intent(this@FangShengActivity, FangShengRecordActivity::class.java))
            }
        }
        // The player is released in onDestroy and paused and resumed with the activity.
        mediaUtil = MediaPlayerUtil().apply {
            this.prepareSource(this@FangShengActivity, musicUrl, 0, true)
        }
    }

    private fun loadData() {
        viewModel.loadAnimalData()
        // Every update of the list rebinds the adapter and, one second later, tries to show the
        // guide.
        viewModel.animalList.observe(this, {
            adapter.resetNotify(it)
            // The delay lets the list lay out first, because showGuide measures the on-screen
            // bounds of the views.
            viewBinding.rvBottom.postDelayed({
                showGuide()
            }, 1000)
        })
    }

    /**
     * 选择动物弹窗
     */
    private fun showAnimalDialog(animal: AnimalConfig, x: Int, y: Int) {
        currentAnimal = animal
        val dialog = FangShengDialog.newInstance(animal)
        dialog.onAnimSelectListener = (object : FangShengDialog.AnimalSelectListener {
            override fun onAnimalSelected(pay: AnimalPay?) {
                AnalyticsEvents.onEvent(
                    this@FangShengActivity,
                    "V574_fsc_animal_go_click"
                )
                // The payment outcome reaches the activity only through PayResultCallback, which
                // carries the tap position and the animal forward.
                viewModel.payAnimal(
                    this@FangShengActivity,
                    animal,
                    pay,
                    PayResultCallback(this@FangShengActivity, pay, x, y, animal)
                )
            }

        })
        dialog.showNow(supportFragmentManager)
    }

    /**
     * 放生开始弹窗
     */
    fun showBeginDialog(animalNum: Int, x: Int, y: Int, level: String) {
        BeginFangShengDialog().apply {
            onFinishClickListener = View.OnClickListener {
                showFangShengAnim(animalNum, x, y, level)
            }
        }.showNow(supportFragmentManager)

    }

    private fun showFangShengAnim(animalNum: Int, x: Int, y: Int, level: String) {
        // The view is made visible first so it gets laid out, which fires the listener added next.
        viewBinding.avAnimal.visibility = View.VISIBLE
        viewBinding.avAnimal.apply {
            this.viewTreeObserver.addOnGlobalLayoutListener(AnimalLayoutListener(this, this@FangShengActivity, animalNum, x, y, level))
        }
    }

    /**
     * 放生结束弹窗
     */
    fun showFinishDialog() {
        FangShengFinishDialog().apply {
            onFinishClickListener = View.OnClickListener {
                showSuccess()
            }
        }.showNow(supportFragmentManager)
    }

    private fun showGuide() {
        // The stored flag defaults to true, so the guide appears until the user taps it once.
        var showGuide = KvStore.getBoolean("fangsheng_guide", true)
        if (!showGuide) {
            return
        }
        viewBinding.ivGuide.visibility = if (showGuide) View.VISIBLE else View.GONE
        val recordRect = Rect()
        val bottomRect = Rect()
        viewBinding.tvRecords.getGlobalVisibleRect(recordRect)
        viewBinding.rvBottom.getGlobalVisibleRect(bottomRect)
        val drawable = FangshengGuideDrawable(this)
        viewBinding.ivGuide.setImageDrawable(drawable)
        // The drawable highlights the records button and the bottom list, using their global
        // screen rectangles.
        drawable.setHighlightRects(recordRect, bottomRect)
        viewBinding.ivGuide.visibility = if (showGuide) View.VISIBLE else View.GONE
        viewBinding.ivGuide.setOnClick {
            viewBinding.ivGuide.visibility = View.GONE
            // Saving false means later calls return early.
            KvStore.putValue("fangsheng_guide", false)
        }
    }

    private fun showSuccess() {
        viewBinding.sivSuccess.visibility = View.VISIBLE
        // The animation plays once, so onFinished ends the whole flow.
        viewBinding.sivSuccess.loops = 1
        viewBinding.sivSuccess.loadSvga("fangsheng_success.svga")
        viewBinding.sivSuccess.callback = object : SVGACallback {
            override fun onFinished() {
                viewBinding.sivSuccess.stopAnimation()
                viewBinding.sivSuccess.visibility = View.GONE
                // Clearing the flag here re-enables animal picks, the records screen and back.
                isAniming = false
                // The toast is shown only when finishMission returns false for the mission fetched
                // with that key.
                if (!MissionManager.finishMission(MissionManager.getMission("fsjd"))) {
                    showToast(this@FangShengActivity, "放生積德 已完成")
                }
            }

            override fun onStep(frame: Int, percentage: Double) {}
            override fun onRepeat() {}
            override fun onPause() {}

        }
    }




    override fun onBackPressed() {
        // Back is swallowed while any part of the payment-to-success flow is running.
        if (isAniming) {
            return
        }
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        // The custom transition applies only when the screen was opened with FROM equal to 1.
        if (from == 1) {
            overridePendingTransition(
                R.anim.slg_torranix_enter,
                R.anim.slg_torranix_exit
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaUtil?.release()
    }

    override fun onPause() {
        super.onPause()
        mediaUtil?.pause()
    }

    override fun onResume() {
        super.onResume()
        mediaUtil?.resume()
    }


}
