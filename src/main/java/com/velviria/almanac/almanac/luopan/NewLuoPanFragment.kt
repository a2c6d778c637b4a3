/*
 * Runs a compass screen that turns sensor readings into a heading, a sector label, two tilt
 * readouts and a rotating dial, with a horizontal list of dials, an audio block and page blocks
 * below it. initViews creates the adapters and wires the observers through onDataObserver.
 * onLazyLoad starts loadLuoPan, and its results come back through pullState and luoPanLiveData.
 * Picking an unlocked dial loads its image through Glide into compassView; picking a locked one
 * opens the purchase screen. Call setIndex before the views are laid out and before the data
 * arrives, because the layout listener and the dial observer read the values it stores.
 */
package com.velviria.almanac.almanac.luopan

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.LuoPanAdapter
import com.velviria.almanac.almanac.adapter.LuoPanAudioAdapter
import com.velviria.almanac.almanac.databinding.AlcFmLuopanBinding
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.base.bean.LuoPanViewModel
import com.velviria.almanac.base.bean.createPageAdapter
import com.velviria.almanac.base.bean.getDefaultBlockView
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.createSelector
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.luopan.CompassSensorManager
import com.velviria.almanac.base.enum_.LoadingState

import java.util.Calendar

import kotlin.math.sin

import account.VipManager

import analytics2.AnalyticsEvents

import app.util3.DensityUtils

import app.textutil.appendColoredText

class NewLuoPanFragment : BaseBindingFragment<AlcFmLuopanBinding>() {

    val viewModel: LuoPanViewModel by viewModels()

    private lateinit var audioAdapter: LuoPanAudioAdapter

    /**
     * Built lazily, so the sensor manager is only created when onDataObserver registers its
     * listener.
     */
    private val compassSensorManager by lazy { CompassSensorManager(this) }

    private lateinit var luoPanAdapter: LuoPanAdapter

    /**
     * Feeds rvPageBlock only; the buttonPageData block gets its own adapter, created in
     * onDataObserver.
     */
    private val pageAdapter by lazy { requireActivity().createPageAdapter() }

    /**
     * Clamped to 0..5 when the measure helper is first laid out, so -1 selects 0 and 7 selects 5.
     */
    var index = -1
    /**
     * Passed to luoPanAdapter.resetNotify on every dial list update, not only the first one.
     */
    private var initLuoPan: String? = null

    /**
     * Loads the image with submit() rather than into a view, so the bitmap only reaches
     * compassView through the listener.
     */
    private fun bindLuoPanPicture(compass: Compass) {
        Glide.with(this).asBitmap()
            .load(compass.img)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.apply {
                        // The third argument is false only for the dial tagged "zhinanzhenpan";
                        // the mipmap goes along as the default picture.
                        viewBinding.compassView.setLuoPanBitmap(
                            this,
                            R.mipmap.almanac_luopan_default,
                            compass.tag != "zhinanzhenpan"
                        )
                    }
                    // Returning true marks the resource as handled, so Glide does not also deliver
                    // it to the target.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide's normal failure handling run; compassView keeps
                    // its previous picture.
                    return false
                }
            }).submit()
    }

    /**
     * Makes the five checkables act as one radio group; `which` follows their order, 0 to 4.
     */
    private fun checkDirection(v: Checkable, which: Int) {
        // Tapping the already-checked option returns early, so the same index is not sent to
        // compassView again.
        if (v.isChecked) return
        viewBinding.checkYing.isChecked = false
        viewBinding.checkYang.isChecked = false
        viewBinding.checkXi.isChecked = false
        viewBinding.checkSheng.isChecked = false
        viewBinding.checkCai.isChecked = false
        (v as? Checkable)?.isChecked = true
        viewBinding.compassView.setDirectionIndex(which)
    }

    /**
     * Replaces the text with the title, then appends a coloured status word.
     */
    private fun appendOrientation(
        minDegrees: Float,
        maxDegrees: Float,
        view: TextView,
        title: String,
        degrees: Float
    ) {
        view.text = title
        // The bounds are strict: 9.5 counts as level, while exactly 10 or -10 counts as tilted.
        if (degrees > minDegrees && degrees < maxDegrees) {
            view.appendColoredText("正常", Color.parseColor("#4C9F36"))
        } else {
            view.appendColoredText("倾斜", Color.parseColor("#ff3600"))
        }
    }

    /**
     * Uses the fragment itself as lifecycle owner. These callbacks read luoPanAdapter, which
     * initViews only assigns after this method returns, so they must not fire before that
     * assignment.
     */
    private fun onDataObserver() {
        viewModel.pullState.observe(this) {
            if (it.loadingState == LoadingState.SUCCESS) {
                // A successful load with no dials shows the empty message instead of an empty
                // list.
                if (luoPanAdapter.itemCount == 0) viewBinding.statusView.showEmpty("更多罗盘准备中...")
                else viewBinding.statusView.showContent()
            } else {
                // A null message becomes an empty string.
                viewBinding.statusView.showError(it.message ?: "")
            }
        }
        viewModel.audiosLiveData.observe(this) {
            viewBinding.blockFmData.isGone = it.isNullOrEmpty()
            audioAdapter.resetNotify(it)
        }

        viewModel.luoPanLiveData.observe(this) {
            luoPanAdapter.resetNotify(it, initLuoPan)
        }

        // While ivLock is selected, every reading is dropped, which freezes the text and the dial
        // at their last values.
        compassSensorManager.setOrientationListener { degrees, rotateHorizontal, rotateVertical ->
            if (viewBinding.ivLock.isSelected) return@setOrientationListener
            appendOrientation(
                -10f,
                10f,
                viewBinding.tvLevelHorizontal,
                "水平:",
                rotateHorizontal
            )
            appendOrientation(
                -10f,
                10f,
                viewBinding.tvLevelVertical,
                "垂直:",
                rotateVertical
            )
            viewBinding.tvCompassDirection.text = viewModel.getDirection(degrees)
            viewBinding.tvCompassPosition.text = viewModel.getFangWei(degrees)
            // Holds the sines of the vertical and then the horizontal tilt; for example, 30°
            // vertical gives 0.5.
            val level = doubleArrayOf(sin(Math.toRadians(rotateVertical.toDouble())),
                sin(Math.toRadians(rotateHorizontal.toDouble())))
            viewBinding.compassView.updateOrientation(degrees, level)
        }
        viewModel.pageListData.observe(this) {
            viewBinding.rvPageBlock.isGone = it.isNullOrEmpty()
            pageAdapter.swapData(it ?: emptyList<Any>())
        }
        // One adapter is shared by every buttonPageData emission.
        val adapter = requireActivity().createPageAdapter()
        viewModel.buttonPageData.observe(this) {
            // Clears the old block first, so the container never holds more than one view. The
            // `it!!` below throws if a null value is posted.
            viewBinding.blockPageData.removeAllViews()
            viewBinding.blockPageData.addView(
                requireActivity().getDefaultBlockView(
                    adapter,
                    viewBinding.blockPageData,
                    it!!
                ),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    private fun openLuoPanBuyDetailsUI() {
        AnalyticsEvents.onEvent(context, "V178_luopan_main_buy_click")
        // Opens the purchase screen with request code 100.
        startActivityForResult(
            Intent(this.context, LuoPanBuyActivity::class.java),
            100
        )
    }


    /**
     * Switches between full-screen and normal mode. In full screen, page scrolling is turned off
     * and compassView handles touches itself, so the two never compete for gestures.
     */
    private fun showAndExitFull(isFull: Boolean) {
        viewBinding.ivFullScreen.isGone = isFull
        viewBinding.blockBottom.isGone = isFull
        viewBinding.blockFullExit.isGone = !isFull
        viewBinding.ivCompassDirectionBg.isGone = !isFull
        // In full screen, the icon background follows the direction group's visibility; outside
        // full screen it is always hidden.
        viewBinding.ivDirectionIconBg.isGone = if (isFull) viewBinding.rgDirection.isGone else true
        viewBinding.scrollView.setScrollingEnabled(!isFull)
        viewBinding.compassView.setIsNeedHandleTouchEvent(isFull)

        // In full screen, the direction group is anchored above the exit block; otherwise it sits
        // below the measure helper. The params are assigned back at the end so the new constraints
        // take effect.
        val layoutParams = viewBinding.rgDirection.layoutParams as ConstraintLayout.LayoutParams
        if (isFull) {
            viewBinding.compassView.scale(0f)
            layoutParams.bottomToTop = viewBinding.blockFullExit.id
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        } else {
            viewBinding.compassView.resetScale()
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToBottom = viewBinding.vCompassMeasureHelper.id
        }
        viewBinding.rgDirection.layoutParams = layoutParams
    }

    override fun initViews() {
        // Starts in normal mode, so the views begin in a consistent visibility and constraint
        // state.
        showAndExitFull(false)
        audioAdapter = LuoPanAudioAdapter()
        // Runs after audioAdapter is created, because the audio observer calls it.
        onDataObserver()

        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(
            RootLayoutListener(
                viewBinding.root,
                viewBinding
            )
        )

        viewBinding.statusView.setOnRetryClickListener {
            onLazyLoad()
        }
        viewBinding.blockFmData.adapter = audioAdapter
        viewBinding.blockFmData.isGone = true
        // Hides the direction group for "zhinanzhenpan" and enables the sector display exactly
        // when the group is visible. `isUnLock!!` throws if the adapter passes null.
        luoPanAdapter = LuoPanAdapter { item, isUnLock ->
            viewBinding.rgDirection.isGone = item.tag == "zhinanzhenpan"
            viewBinding.compassView.setFangWeiEnable(!viewBinding.rgDirection.isGone)
            if (isUnLock!!) {
                bindLuoPanPicture(item)
            } else openLuoPanBuyDetailsUI()
        }
        viewBinding.rvLuoPan.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewBinding.rvLuoPan.addItemDecoration(
            LinearDecoration().setSizeDp(10f)
                .setBorder(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0)
        )
        viewBinding.rvLuoPan.adapter = luoPanAdapter

        val helper = viewBinding.vCompassMeasureHelper
        // A one-shot listener. It waits until the helper has a non-zero width, pushes the measure
        // area, today's sector array and the clamped index, then removes itself so later layouts
        // don't reset the dial.
        helper.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (helper.width > 0) {
                    viewBinding.compassView.setMeasureArea(
                        viewBinding.vCompassMeasureHelper.width,
                        viewBinding.vCompassMeasureHelper.height,
                        viewBinding.vCompassMeasureHelper.top,
                        viewBinding.vCompassMeasureHelper.bottom
                    )
                    viewBinding.compassView.setFangWeiArray(
                        viewModel.getFangWeiArray(requireContext(), Calendar.getInstance())
                    )
                    viewBinding.compassView.setDirectionIndex(Math.max(0, Math.min(index, 5)))
                    helper.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        viewBinding.rvPageBlock.adapter = pageAdapter
        // Hidden when the user already has access; the access observer further down keeps this up
        // to date.
        viewBinding.btnMoreCompass.isGone = VipManager.instance.hasFengshuiAccess()
        viewBinding.ivLock.setImageDrawable(
            requireContext().createSelector(
                R.mipmap.almanac_luopan_lock,
                R.mipmap.almanac_luopan_unlock
            )
        )
        // Each tap applies one zoom step: 1.1 enlarges the dial, 0.9 shrinks it.
        viewBinding.ivScaleBig.setOnClick { viewBinding.compassView.scale(1.1f) }
        viewBinding.ivScaleSmall.setOnClick { viewBinding.compassView.scale(0.9f) }
        viewBinding.ivFullScreen.setOnClick { showAndExitFull(true) }
        viewBinding.btnFullExit.setOnClick { showAndExitFull(false) }
        // Toggles the selected state that the sensor listener checks to freeze its updates.
        viewBinding.ivLock.setOnClick { viewBinding.ivLock.isSelected = !viewBinding.ivLock.isSelected }
        viewBinding.btnMoreCompass.setOnClick { openLuoPanBuyDetailsUI() }
        viewBinding.checkYing.setOnClick { checkDirection(viewBinding.checkYing, 0) }
        viewBinding.checkYang.setOnClick { checkDirection(viewBinding.checkYang, 1) }
        viewBinding.checkXi.setOnClick { checkDirection(viewBinding.checkXi, 2) }
        viewBinding.checkSheng.setOnClick { checkDirection(viewBinding.checkSheng, 3) }
        viewBinding.checkCai.setOnClick { checkDirection(viewBinding.checkCai, 4) }
        // Uses viewLifecycleOwner. A change in access refreshes the button and rebinds every dial
        // row.
        VipManager.instance.fengshuiAccess.observe(viewLifecycleOwner) {
            viewBinding.btnMoreCompass.isGone = VipManager.instance.hasFengshuiAccess()
            luoPanAdapter.notifyItemRangeChanged(0, luoPanAdapter.itemCount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so it relies on the activity rather than the binding.
        viewModel.showDialog(requireActivity())
    }

    /**
     * Also serves as the retry action. The guard keeps a second tap from starting another load
     * while one is still running.
     */
    override fun onLazyLoad() {
        if (viewBinding.statusView.isLoading()) {
            return
        }
        viewBinding.statusView.showLoading(
            getString(
                R.string.loading
            )
        )
        viewModel.loadLuoPan()
    }

    /**
     * Returns this so it can be chained onto construction. Both parameters default to the "nothing
     * preselected" values.
     */
    fun setIndex(index: Int = -1, initLuoPan: String? = null): NewLuoPanFragment {
        this.index = index
        this.initLuoPan = initLuoPan
        return this
    }

}
