/*
 * Renders each row of a prayer altar list. convertData copies an Item's image URLs and flags into
 * a data-bound layout and decides which halos, stars, smoke views and corner slots are visible,
 * using bundled drawables as fallback resources. When a row's view is attached, dealAnim reads
 * those visibilities to build one AnimatorSet of looping alpha, scale and rotation animations. It
 * also starts the flow, flicker and fire views, and stores the set in mAnimMap under the adapter
 * position. Detach, lifecycle start and lifecycle destroy cancel or refresh those sets, so binding
 * has to run before attach for the visibility checks to pick the right views.
 */
package com.velviria.almanac.qifu.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import imageloader.FlowerLoader
import app.nav.AdClickHandler
import density.toPx
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvBindingAdapter
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.setViewsVisibility
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfAdapterBuddhaBinding
import com.velviria.almanac.qifu.util.AnimatorEventListener
import com.velviria.almanac.qifu.util.AnimatorHelper
import com.velviria.almanac.qifu.widget.FallingDot
import com.velviria.almanac.util.ImageLoadUtils
import image.loadSvgaWithOptions
import oms.mmc.repository.dto.model.AdContentModel
import com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item

/**
 * Adapter over Item rows. clickCallback receives a view id and the row's Item each time clickUI is
 * invoked, and nothing else in this class calls it.
 */
class BuddhaAdapter constructor(
    val clickCallback: (Int, Item) -> Unit
) :

    BaseXRvBindingAdapter<Item, LjPlugQfAdapterBuddhaBinding>() {
    /**
     * Set by dealLifeStart just before it asks for a rebind of mCurrentAttachedPosition. It is
     * cleared by the next detach at that same position, and that detach then skips cancelling the
     * row's stored AnimatorSet.
     */
    private var isStarNotify = false
    /**
     * Running AnimatorSet per adapter position. dealAnim cancels and replaces the entry for its
     * position, a detach cancels one entry, and dealLifeDestroy cancels every entry and empties
     * the map.
     */
    private val mAnimMap = mutableMapOf<Int, AnimatorSet>()

    /**
     * Because convertData stores this adapter in the binding, layout expressions can reach this
     * method with a view id and the bound Item; both are handed unchanged to clickCallback.
     */
    fun clickUI(vId: Int, item: Item) {
        clickCallback.invoke(vId, item)
    }

    override fun getLayoutViewId(): Int {
        return R.layout.lj_plug_qf_adapter_buddha
    }

    /**
     * Binds one row's static content; no looping animator is started here except the vIvDade frame
     * animation, the rest waits for dealAnim on attach. Every direct view access goes through ?.,
     * so a null dataBinding skips all of those view updates.
     */
    override fun convertData(
        helper: BaseRvViewHolder?,
        dataBinding: LjPlugQfAdapterBuddhaBinding?,
        item: Item,
        position: Int
    ) {
        val context = helper?.context
        // activity is null when the holder's context is not an Activity; this value is what the
        // flower loader and the ad click handler below receive.
        var activity = context as? Activity
        // Putting the item and the adapter on the binding lets layout expressions read row fields
        // and call clickUI; the screen image loaded next falls back to gp_151 for buddhaType 2 and
        // gp_149 otherwise.
        dataBinding?.item = item
        dataBinding?.adapter = this

        //屏幕

        ImageLoadUtils.loadImageInto(
            item.screenImg, dataBinding?.vACIVScreen,
            if (item.buddhaType == 2) R.drawable.gp_151 else R.drawable.gp_149
        )
        //人物：左、中、右、桌子
        //圣灵
        ImageLoadUtils.loadImageInto(
            item.leftBuddhaImg,
            dataBinding?.vACIVLeftBuddha,
            R.drawable.qifu_qingxian
        )
        // The three figure slots all pass the same fallback drawable; whether the left and right
        // figure URLs are empty also decides, in setUpBuddhaHeadBg, whether their halos appear.
        ImageLoadUtils.loadImageInto(
            item.rightBuddhaImg,
            dataBinding?.vACIVRightBuddha,
            R.drawable.qifu_qingxian
        )
        ImageLoadUtils.loadImageInto(
            item.centerBuddhaImg,
            dataBinding?.vACIVCenterBuddha,
            R.drawable.qifu_qingxian
        )
        //桌子
        val stoolImg =
            if (item.buddhaType == 2) R.drawable.qifu_shentai_2 else R.drawable.qifu_shentai_1
        // The three stands always get a local drawable, never a URL, and buddhaType 2 switches all
        // three to the second stand image at once.
        dataBinding?.vACIVLeftBuddhaStool?.setImageResource(stoolImg)
        dataBinding?.vACIVRightBuddhaStool?.setImageResource(stoolImg)
        dataBinding?.vACIVCenterBuddhaStool?.setImageResource(stoolImg)
        //图片集合
        //蜡烛
        ImageLoadUtils.loadImageInto(
            item.leftCandleImg,
            dataBinding?.vACIVCandleLeft,
            R.drawable.lingji_qifutai_lazhu
        )
        ImageLoadUtils.loadImageInto(
            item.rightCandleImg,
            dataBinding?.vACIVCandleRight,
            R.drawable.lingji_qifutai_lazhu
        )
        //花
        FlowerLoader.getInstance().load(
            activity,
            item.flowerImg,
            dataBinding?.vACIVFlowerLeft,
            R.drawable.lingji_qifutai_vase,
            dataBinding?.vACIVFlowerRight
        )

        //香：普通图片、燃香图片、烟雾型号
        dataBinding?.vViewIncense?.visibility =
            if (item.incenseImg.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        // The two incense views are exclusive. With no incenseImg the static vViewIncense shows
        // and vSIVIncense is GONE; with a URL the static view turns INVISIBLE, keeping its layout
        // space, and the SVG view shows. The SVG itself is only loaded later in dealAnim.
        dataBinding?.vSIVIncense?.visibility =
            if (!item.incenseImg.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The smoke layout is picked by showYanIncenseType. Value 1 gives each of the three smoke
        // views the parameters 3 and 8 dp, values 2 and 3 give 1 and 20 dp, and any other value,
        // including the default -1, hides all three. showCustomAnim later starts flicker only on
        // the ones left visible.
        when (item.showYanIncenseType) {
            1 -> {
                dataBinding?.vYanAnimView?.setIncenseParams(3, dp2px(8f))
                dataBinding?.vYanAnimView1?.setIncenseParams(3, dp2px(8f))
                dataBinding?.vYanAnimView2?.setIncenseParams(3, dp2px(8f))
                setViewsVisibility(
                    listOf(
                        dataBinding?.vYanAnimView,
                        dataBinding?.vYanAnimView1,
                        dataBinding?.vYanAnimView2
                    ),
                    View.VISIBLE
                )
            }

            2, 3 -> {
                dataBinding?.vYanAnimView?.setIncenseParams(1, dp2px(20f))
                dataBinding?.vYanAnimView1?.setIncenseParams(1, dp2px(20f))
                dataBinding?.vYanAnimView2?.setIncenseParams(1, dp2px(20f))
                setViewsVisibility(
                    listOf(
                        dataBinding?.vYanAnimView,
                        dataBinding?.vYanAnimView1,
                        dataBinding?.vYanAnimView2
                    ),
                    View.VISIBLE
                )
            }

            else -> {
                // Hidden smoke views are not given new parameters, so whatever setIncenseParams
                // set during an earlier bind of this recycled view stays on them.
                setViewsVisibility(
                    listOf(
                        dataBinding?.vYanAnimView,
                        dataBinding?.vYanAnimView1,
                        dataBinding?.vYanAnimView2
                    ),
                    View.GONE
                )
            }
        }


        //香火星光
        if (!item.incenseImg.isNullOrEmpty()) {
            //中间显示
            dataBinding?.vFlCenterBuddhaStar?.visibility = VISIBLE
            // Star frames are shown only while an incense URL is set. The third centre star
            // appears only on lunar days 1 and 15, so lunarDay 15 gives the centre three blinking
            // stars and lunarDay 8 gives two. getAnimForIncenseBuddhaGod reads exactly these
            // visibilities when the row is attached.
            dataBinding?.vAIvCenterBuddhaStar3?.visibility =
                if (item.lunarDay == 1 || item.lunarDay == 15) VISIBLE else GONE

            // The side star frames follow the candle slots: the left frame shows only when
            // leftCandleImg is non-empty, and the right frame only when rightCandleImg is.
            dataBinding?.vFlLeftBuddhaStar?.visibility =
                if (item.leftCandleImg.isNullOrEmpty()) GONE else VISIBLE
            dataBinding?.vFlRightBuddhaStar?.visibility =
                if (item.rightCandleImg.isNullOrEmpty()) GONE else VISIBLE
        } else {
            // Without incense every star frame is hidden, which makes getAnimForIncenseBuddhaGod
            // return an empty list for this row.
            dataBinding?.vFlCenterBuddhaStar?.visibility = GONE
            dataBinding?.vFlLeftBuddhaStar?.visibility = GONE
            dataBinding?.vFlRightBuddhaStar?.visibility = GONE
        }

        // Each top corner slot is hidden when its URL is null or empty, yet the URL is still
        // passed to the loader with 0 as the fallback resource. getAnimForActiveBg scales both
        // containers whether they are visible or not.
        dataBinding?.vCLResTopLeft?.visibility =
            if (item.leftTopResImg.isNullOrEmpty()) GONE else VISIBLE

        ImageLoadUtils.loadImageInto(
            item.leftTopResImg,
            dataBinding?.vAIvLeftRes,
            0
        )
        dataBinding?.vCLResTopRight?.visibility =
            if (item.rightTopResImg.isNullOrEmpty()) GONE else VISIBLE

        ImageLoadUtils.loadImageInto(
            item.rightTopResImg,
            dataBinding?.vAIvRightRes,
            0
        )

        // For buddhaType 2 the food view becomes INVISIBLE and keeps its space, but its image is
        // still loaded on the next line.
        dataBinding?.vACIVFood?.visibility = if (item.buddhaType == 2) View.INVISIBLE else VISIBLE
        ImageLoadUtils.loadImageInto(
            item.foodImg,
            dataBinding?.vACIVFood,
            R.drawable.lj_plug_qf_shengli
        )
        ImageLoadUtils.loadImageInto(
            item.cakeImg,
            dataBinding?.vACIVCake,
            R.drawable.lj_plug_qf_gaoli
        )

        ImageLoadUtils.loadImageInto(
            item.fruitImg,
            dataBinding?.vACIVFruit,
            R.drawable.lingji_qifutai_plate_empty
        )
        ImageLoadUtils.loadImageInto(
            item.cupImg,
            dataBinding?.vACIVCup,
            R.drawable.qifu_cup
        )
        //藏宝阁和灯
        ImageLoadUtils.loadImageInto(item.cbgImg, dataBinding?.vACIVCbg, R.drawable.qifu_cangbaoge)

        // The lamp and the wish belt below use local fallbacks. The belt starts in its lit image
        // when isNeedWish is true, and the empty-slot blinker built in dealAnim then alternates
        // it.
        ImageLoadUtils.loadImageInto(item.lampImg, dataBinding?.vACIVLamp, R.drawable.lamp_default)

        //许愿
        dataBinding?.vACIVWish?.setImageResource(
            if (item.isNeedWish) R.drawable.qifu_wish_belt_lighting else R.drawable.qifu_wish_belt
        )

        // The cast requires vIvDade's background to be an AnimationDrawable or null; any other
        // drawable type makes this line throw ClassCastException.
        val ani: AnimationDrawable? = dataBinding?.vIvDade?.background as AnimationDrawable?
        ani?.start()
        // Halo visibilities have to be set here during binding, because getAnimForBuddhaHeadBg
        // only animates halos that are already visible when the row is attached.
        setUpBuddhaHeadBg(dataBinding, item)

        //左上角运营位信息
        dataBinding?.apply {
            // With an ad the corner slot becomes visible and takes the ad's width, converted with
            // toPx. Its constraints get a width:height ratio built from the ad's raw numbers; for
            // width 60 and height 30 the ratio string is "60:30". Without an ad the slot is hidden
            // and has no click handler set in this bind.
            item.leftTopAd?.let { adItem ->
                vCLResTopLeft1.isVisible = true
                val layoutParams = vCLResTopLeft1.layoutParams
                layoutParams.width = adItem.width.toPx()
                vCLResTopLeft1.layoutParams = layoutParams

                ConstraintSet().apply {
                    // Cloning clContent first copies its current constraints into the set, so that
                    // applyTo afterwards changes only the ratio on vCLResTopLeft1 and keeps the
                    // rest of the layout.
                    clone(clContent)
                    val ratio = "${adItem.width}:${adItem.height}"
                    setDimensionRatio(vCLResTopLeft1.id, ratio)
                }.applyTo(clContent)

                vAIvLeftRes1.loadSvgaWithOptions(adItem.img)
                // The click lambda captures this bind's activity and the ad's content type and
                // content, so a later rebind with a different ad replaces it with a new handler.
                vCLResTopLeft1.setOnClick {
                    AdClickHandler().handleClick(activity, adItem.contentType, adItem.content)
                }
            } ?: run { vCLResTopLeft1.isVisible = false }
        }
    }

    /**
     * Runs on every attach. It cancels the set stored for this adapter position and builds a new
     * AnimatorSet from several animator groups. Each playTogether call adds a group with no
     * ordering against the others, so every group starts together when start() runs. It then
     * starts the custom views and stores the set, and finally loads the incense SVG.
     */
    private fun dealAnim(
        helper: BaseRvViewHolder,
        dataBinding: LjPlugQfAdapterBuddhaBinding?,
        item: Item
    ) {

        // A null binding returns before anything is cancelled or stored, so any earlier set for
        // this position keeps running.
        dataBinding ?: return
        // Cancelling the previous set first means two sets never drive the same position's views
        // at once when a row is attached again.
        val animatorSet = mAnimMap[helper.getAdapterPosition()]
        animatorSet?.cancel()
        val currentAnimatorSet = AnimatorSet()
        currentAnimatorSet.apply {

            // The empty-slot blinker always joins the set; its listener decides per slot whether
            // to touch the view, based on which URLs are empty.
            playTogether(getAnimForLightEmpty(dataBinding, item))

            playTogether(getAnimForActiveBg(dataBinding, item).toList<Animator>())

            // The star blinkers depend on the star frame visibilities that convertData set from
            // the incense, candle and lunarDay values.
            playTogether(getAnimForIncenseBuddhaGod(dataBinding, item).toList<Animator>())

            // This group is skipped entirely when isShowGiftAnim is false, because
            // getAnimForGiftBg then returns an empty list.
            getAnimForGiftBg(dataBinding, item).takeIf { it.isNotEmpty() }?.let {
                playTogether(it.toList<Animator>())
            }
            // Each halo layer passes its centre, left and right views, and the layer number
            // selects the motion: layer 1 fades, and also scales for a positive
            // animBuddhaHeadType; layers 2 and 4 use one rotation and layers 3 and 5 the other.
            getAnimForBuddhaHeadBg(
                listOf(
                    dataBinding.vACIVCenterBuddhaLightHead1,
                    dataBinding.vACIVLeftBuddhaLightHead1,
                    dataBinding.vACIVRightBuddhaLightHead1
                ),
                item = item,
                buddahHeadType = 1
            ).takeIf { it.isNotEmpty() }?.let {
                playTogether(it.toList<Animator>())
            }
            getAnimForBuddhaHeadBg(
                listOf(
                    dataBinding.vACIVCenterBuddhaLightHead2,
                    dataBinding.vACIVLeftBuddhaLightHead2,
                    dataBinding.vACIVRightBuddhaLightHead2
                ),
                item = item,
                buddahHeadType = 2
            ).takeIf { it.isNotEmpty() }?.let {
                playTogether(it.toList<Animator>())
            }
            getAnimForBuddhaHeadBg(
                listOf(
                    dataBinding.vACIVCenterBuddhaLightHead3,
                    dataBinding.vACIVLeftBuddhaLightHead3,
                    dataBinding.vACIVRightBuddhaLightHead3
                ),
                item = item,
                buddahHeadType = 3
            ).takeIf { it.isNotEmpty() }?.let {
                playTogether(it.toList<Animator>())
            }
            // Layer 4 has visible views only for animBuddhaHeadType 4 and above, so for lower
            // types this call returns an empty list and adds nothing.
            getAnimForBuddhaHeadBg(
                listOf(
                    dataBinding.vACIVCenterBuddhaLightHead4,
                    dataBinding.vACIVLeftBuddhaLightHead4,
                    dataBinding.vACIVRightBuddhaLightHead4
                ),
                item = item,
                buddahHeadType = 4
            ).takeIf { it.isNotEmpty() }?.let {
                playTogether(it.toList<Animator>())
            }
            // Layer 5 is visible only for animBuddhaHeadType 5 and above; for example, type 4
            // shows layers 2 to 4 and leaves this group out.
            getAnimForBuddhaHeadBg(
                listOf(
                    dataBinding.vACIVCenterBuddhaLightHead5,
                    dataBinding.vACIVLeftBuddhaLightHead5,
                    dataBinding.vACIVRightBuddhaLightHead5
                ),
                item = item,
                buddahHeadType = 5
            ).takeIf { it.isNotEmpty() }?.let {
                playTogether(it.toList<Animator>())
            }
            start()
        }
        // The custom views run outside the AnimatorSet, so cancelling the set does not stop them;
        // detach stops the smoke flicker and the incense SVG separately.
        showCustomAnim(dataBinding, item)

        // The set is stored after start, so a later attach, detach or destroy at this position can
        // cancel it.
        mAnimMap[helper.getAdapterPosition()] = currentAnimatorSet
        // The incense SVG is loaded on every attach rather than in convertData. The call receives
        // 93 dp converted to pixels plus the item's incenseWidth and incenseHeight, which default
        // to 0f and are nullable.
        ImageLoadUtils.loadSvgImage(
            helper.context,
            item.incenseImg,
            dataBinding.vSIVIncense,
            0,
            null,
            dp2px(93f).toFloat(),
            item.incenseWidth,
            item.incenseHeight,
            true
        )
    }

    /**
     * Both flow views are seeded only once, with ten FallingDot objects each, and
     * startFlowAnimation runs on every call. The isEmpty check stops each reattach from adding
     * another ten dots. Smoke flicker starts only on visible smoke views, and fire only on sides
     * that have a candle URL.
     */
    private fun showCustomAnim(
        dataBinding: LjPlugQfAdapterBuddhaBinding,
        item: Item
    ) {
        dataBinding.vSuperShapeFlowViewCbg.let { flowView ->
            if (flowView.shapeEntity.isEmpty()) {
                val list: MutableList<FallingDot> = ArrayList()
                // The range 0..9 is inclusive, giving ten dots, each built from a random value in
                // [0, 70) and the fixed 0.3f.
                for (i in 0..9) {
                    list.add(
                        FallingDot(
                            Math.random() * 70,
                            0.3f,
                            flowView
                        )
                    )
                }
                flowView.setShapeEntity(list)
            }
            flowView.startFlowAnimation()

        }
        dataBinding.vSuperShapeFlowViewLamp.let { flowView ->
            if (flowView.shapeEntity.isEmpty()) {
                val list: MutableList<FallingDot> = ArrayList()
                for (i in 0..9) {
                    list.add(
                        FallingDot(
                            Math.random() * 70,
                            0.3f,
                            flowView
                        )
                    )
                }
                flowView.setShapeEntity(list)
            }
            flowView.startFlowAnimation()
        }
        // Smoke visibility was set from showYanIncenseType in convertData, so a hidden smoke view
        // never starts flickering.
        if (dataBinding.vYanAnimView.isVisible) {
            dataBinding.vYanAnimView.startFlicker()
        }
        if (dataBinding.vYanAnimView1.isVisible) {
            dataBinding.vYanAnimView1.startFlicker()
        }
        if (dataBinding.vYanAnimView2.isVisible) {
            dataBinding.vYanAnimView2.startFlicker()
        }

        // Fire runs only over real candle images; empty candle slots are instead handled by the
        // placeholder blinker in getAnimForLightEmpty.
        if (!item.leftCandleImg.isNullOrEmpty()) {
            dataBinding.vFireAnimViewCandleLeft.startAnimation()
        }
        if (!item.rightCandleImg.isNullOrEmpty()) {
            dataBinding.vFireAnimViewCandleRight.startAnimation()
        }
    }

    /**
     * Builds the animators for one halo layer across the centre, left and right figures. Each
     * non-null visible view gets its scale and alpha reset to 1, then one to three animators
     * chosen by buddahHeadType. The method returns an empty list when no view in the layer is
     * visible, and dealAnim then skips the group.
     */
    private fun getAnimForBuddhaHeadBg(
        lightBgUrlList: List<View?>,
        item: Item,
        buddahHeadType: Int
    ): MutableList<ObjectAnimator> {
        val list = mutableListOf<ObjectAnimator>()
        // The isVisible filter, true only for VISIBLE, ties this method to setUpBuddhaHeadBg: a
        // halo hidden there produces no animator here.
        lightBgUrlList.filterNotNull().filter { it.isVisible }.forEach {
            it.apply {
                // Cancelling an ObjectAnimator leaves the property at its current value. Without
                // this reset a reattached halo could begin faded or shrunken, and a rotate-only
                // layer would stay in that state.
                scaleX = 1.0f
                scaleY = 1.0f
                alpha = 1.0f
            }
            // Both rotation animators are built for every view, with a 10000 ms cycle and infinite
            // restart. They differ only in the order of the 360 and 0 angle arguments, and only
            // the one matching the layer is added to the list.
            val rotationAnim1 = AnimatorHelper.createFloatAnimator(
                it,
                View.ROTATION,
                10000,
                360f,
                0f,
                0,
                ValueAnimator.INFINITE,
                ValueAnimator.RESTART
            )
            val rotationAnim2 = AnimatorHelper.createFloatAnimator(
                it,
                View.ROTATION,
                10000,
                0f,
                360f,
                0,
                ValueAnimator.INFINITE,
                ValueAnimator.RESTART
            )
            // Example: animBuddhaHeadType 3 shows layers 1 to 3. Layer 1 gets alpha plus scale
            // because 3 > 0, layer 2 gets the first rotation and layer 3 the second.
            when (buddahHeadType) {
                1 -> {
                    //5秒一个周期
                    val valueAnim1 = AnimatorHelper.createValuesAnimator(
                        it,
                        View.ALPHA,
                        duration = 5000,
                        start = 0,
                        repeatCount = ValueAnimator.INFINITE,
                        repeatMode = ValueAnimator.RESTART,
                        keyframes = *floatArrayOf(1.0f, 1.0f, 1.0f, 1.0f, 0f)
                    )
                    // Layer 1 is visible only for types 0, 1 and 3, so type 0 gets the alpha fade
                    // alone, while 1 and 3 also scale from 0.2 to 1.2 on both axes over the same
                    // 5000 ms cycle.
                    if (item.animBuddhaHeadType > 0) {
                        val valueAnim2 = AnimatorHelper.createValuesAnimator(
                            it,
                            View.SCALE_X,
                            duration = 5000,
                            start = 0,
                            repeatCount = ValueAnimator.INFINITE,
                            repeatMode = ValueAnimator.RESTART,
                            keyframes = *floatArrayOf(0.2f, 1.2f)
                        )
                        val valueAnim3 = AnimatorHelper.createValuesAnimator(
                            it,
                            View.SCALE_Y,
                            duration = 5000,
                            start = 0,
                            repeatCount = ValueAnimator.INFINITE,
                            repeatMode = ValueAnimator.RESTART,
                            keyframes = *floatArrayOf(0.2f, 1.2f)
                        )
                        list.add(valueAnim1)
                        list.add(valueAnim2)
                        list.add(valueAnim3)
                    } else {
                        list.add(valueAnim1)
                    }
                }

                2, 4 -> list.add(rotationAnim1)
                3, 5 -> list.add(rotationAnim2)
            }
        }
        return list
    }

    /**
     * When isShowGiftAnim is true, the three gift views pulse alpha through 1, 0.3 and 1 over 3000
     * ms with identical timing, so they brighten and dim in step. Their visibility is not checked.
     * When the flag is false the list is empty.
     */
    private fun getAnimForGiftBg(
        binding: LjPlugQfAdapterBuddhaBinding,
        item: Item
    ): MutableList<ObjectAnimator> {

        val animators = mutableListOf<ObjectAnimator>()

        if (item.isShowGiftAnim) {
            val animator1 = AnimatorHelper.createValuesAnimator(
                binding.vACIVGiftAnim1,
                View.ALPHA,
                duration = 3000,
                start = 0,
                repeatCount = ValueAnimator.INFINITE,
                repeatMode = ValueAnimator.RESTART,
                keyframes = *floatArrayOf(1.0f, 0.3f, 1.0f)
            )
            val animator2 = AnimatorHelper.createValuesAnimator(
                binding.vACIVGiftAnim2,
                View.ALPHA,
                duration = 3000,
                start = 0,
                repeatCount = ValueAnimator.INFINITE,
                repeatMode = ValueAnimator.RESTART,
                keyframes = *floatArrayOf(1.0f, 0.3f, 1.0f)
            )
            val animator3 = AnimatorHelper.createValuesAnimator(
                binding.vACIVGiftAnim3,
                View.ALPHA,
                duration = 3000,
                start = 0,
                repeatCount = ValueAnimator.INFINITE,
                repeatMode = ValueAnimator.RESTART,
                keyframes = *floatArrayOf(1.0f, 0.3f, 1.0f)
            )
            animators.add(animator1)
            animators.add(animator2)
            animators.add(animator3)
        }
        return animators
    }

    /**
     * For each visible star frame, star 1 runs alpha 1, 0.2, 1 and star 2 runs the opposite, 0.2,
     * 1, 0.2, over 2000 ms, so the pair alternates; the centre's third star mirrors star 1.
     * Example: incense set, both candle URLs set and lunarDay 1 gives 3 + 2 + 2 = 7 animators.
     */
    private fun getAnimForIncenseBuddhaGod(
        binding: LjPlugQfAdapterBuddhaBinding,
        item: Item
    ):
            MutableList<ObjectAnimator> {

        val list = mutableListOf<ObjectAnimator>()

        if (binding.vFlCenterBuddhaStar.isVisible) {
            val animator1 = AnimatorHelper.createValuesAnimator(
                binding.vAIvCenterBuddhaStar1,
                View.ALPHA,
                duration = 2000,
                start = 0,
                repeatCount = ValueAnimator.INFINITE,
                repeatMode = ValueAnimator.RESTART,
                keyframes = *floatArrayOf(1.0f, 0.2f, 1.0f)
            )

            val animator2 = AnimatorHelper.createValuesAnimator(
                binding.vAIvCenterBuddhaStar2,
                View.ALPHA,
                duration = 2000,
                start = 0,
                repeatCount = ValueAnimator.INFINITE,
                repeatMode = ValueAnimator.RESTART,
                keyframes = *floatArrayOf(0.2f, 1.0f, 0.2f)
            )

            list.add(animator1)
            list.add(animator2)

            if (binding.vAIvCenterBuddhaStar3.isVisible) {
                val animator3 = AnimatorHelper.createValuesAnimator(
                    binding.vAIvCenterBuddhaStar3,
                    View.ALPHA,
                    duration = 2000,
                    start = 0,
                    repeatCount = ValueAnimator.INFINITE,
                    repeatMode = ValueAnimator.RESTART,
                    keyframes = *floatArrayOf(1.0f, 0.2f, 1.0f)
                )
                list.add(animator3)
            }
        }

        if (binding.vFlLeftBuddhaStar.isVisible) {
            val animator1 = AnimatorHelper.createValuesAnimator(
                binding.vAIvLeftBuddhaStar1,
                View.ALPHA,
                duration = 2000,
                start = 0,
                repeatCount = ValueAnimator.INFINITE,
                repeatMode = ValueAnimator.RESTART,
                keyframes = *floatArrayOf(1.0f, 0.2f, 1.0f)
            )

            val animator2 = AnimatorHelper.createValuesAnimator(
                binding.vAIvLeftBuddhaStar2,
                View.ALPHA,
                duration = 2000,
                start = 0,
                repeatCount = ValueAnimator.INFINITE,
                repeatMode = ValueAnimator.RESTART,
                keyframes = *floatArrayOf(0.2f, 1.0f, 0.2f)
            )

            list.add(animator1)
            list.add(animator2)
        }

        if (binding.vFlRightBuddhaStar.isVisible) {
            val animator1 = AnimatorHelper.createValuesAnimator(
                binding.vAIvRightBuddhaStar1,
                View.ALPHA,
                duration = 2000,
                start = 0,
                repeatCount = ValueAnimator.INFINITE,
                repeatMode = ValueAnimator.RESTART,
                keyframes = *floatArrayOf(1.0f, 0.2f, 1.0f)
            )

            val animator2 = AnimatorHelper.createValuesAnimator(
                binding.vAIvRightBuddhaStar2,
                View.ALPHA,
                duration = 2000,
                start = 0,
                repeatCount = ValueAnimator.INFINITE,
                repeatMode = ValueAnimator.RESTART,
                keyframes = *floatArrayOf(0.2f, 1.0f, 0.2f)
            )

            list.add(animator1)
            list.add(animator2)
        }
        return list
    }

    /**
     * Always returns four animators that scale both top corner containers on X and Y through 1,
     * 0.8 and 1 over 1500 ms. The right container passes 800 as start instead of 0, so the two
     * corners pulse out of step.
     */
    private fun getAnimForActiveBg(
        binding: LjPlugQfAdapterBuddhaBinding,
        item: Item
    ): MutableList<ObjectAnimator> {
        val animators = mutableListOf<ObjectAnimator>()

        val animator1 = AnimatorHelper.createValuesAnimator(
            binding.vCLResTopLeft,
            View.SCALE_X,
            duration = 1500,
            start = 0,
            repeatCount = ValueAnimator.INFINITE,
            repeatMode = ValueAnimator.RESTART,
            keyframes = *floatArrayOf(1f, 0.8f, 1f)
        )
        val animator2 = AnimatorHelper.createValuesAnimator(
            binding.vCLResTopLeft,
            View.SCALE_Y,
            duration = 1500,
            start = 0,
            repeatCount = ValueAnimator.INFINITE,
            repeatMode = ValueAnimator.RESTART,
            keyframes = *floatArrayOf(1f, 0.8f, 1f)
        )
        val animator3 = AnimatorHelper.createValuesAnimator(
            binding.vCLResTopRight,
            View.SCALE_X,
            duration = 1500,
            start = 800,
            repeatCount = ValueAnimator.INFINITE,
            repeatMode = ValueAnimator.RESTART,
            keyframes = *floatArrayOf(1f, 0.8f, 1f)
        )

        val animator4 = AnimatorHelper.createValuesAnimator(
            binding.vCLResTopRight,
            View.SCALE_Y,
            duration = 1500,
            start = 800,
            repeatCount = ValueAnimator.INFINITE,
            repeatMode = ValueAnimator.RESTART,
            keyframes = *floatArrayOf(1f, 0.8f, 1f)
        )
        animators.add(animator1)
        animators.add(animator2)
        animators.add(animator3)
        animators.add(animator4)


        return animators
    }

    /**
     * 供品在空图时的灯光闪烁，每次重复切换一次亮/暗图片
     */
    private fun getAnimForLightEmpty(binding: LjPlugQfAdapterBuddhaBinding, item: Item):
            ValueAnimator {
        // The listener never reads the animated value; the 500 ms repeat callback is what drives
        // the swaps.
        val animator = ValueAnimator.ofInt(1, 0).also {
            it.duration = 500
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.RESTART
        }
        animator.addListener(object : AnimatorEventListener {
            // Each row's animator keeps its own lit/dark phase.
            private var mIsShowLight = false
            // Trace: mIsShowLight starts false, so the first repeat at 500 ms writes the dark
            // images and flips the flag, and the repeat at 1000 ms writes the lit images. Each
            // affected slot therefore changes every 500 ms, for one full lit-dark cycle per
            // second.
            override fun onAnimationRepeat(animation: Animator) {
                //蜡烛
                if (item.leftCandleImg.isNullOrEmpty()) {
                    binding.vACIVCandleLeft.setImageResource(
                        if (mIsShowLight) R.drawable.lingji_qifutai_lazhulight else R.drawable.lingji_qifutai_lazhu
                    )
                    binding.vACIVCandleRight.setImageResource(
                        if (mIsShowLight) R.drawable.lingji_qifutai_lazhulight else R.drawable.lingji_qifutai_lazhu
                    )
                }
                //花瓶
                if (item.flowerImg.isNullOrEmpty()) {
                    binding.vACIVFlowerLeft.setImageResource(
                        if (mIsShowLight) R.drawable.lingji_qifutai_vase_light else R.drawable.lingji_qifutai_vase
                    )
                    binding.vACIVFlowerRight.setImageResource(
                        if (mIsShowLight) R.drawable.lingji_qifutai_vase_light else R.drawable.lingji_qifutai_vase
                    )
                }

                if (item.cupImg.isNullOrEmpty()) {
                    binding.vACIVCup.setImageResource(
                        if (mIsShowLight) R.drawable.lingji_qifutai_watercup1b else R.drawable.lingji_qifutai_watercup1
                    )
                }

                if (item.fruitImg.isNullOrEmpty()) {
                    binding.vACIVFruit.setImageResource(
                        if (mIsShowLight) {
                            // The lit plate image is chosen only when flowerImg is non-empty;
                            // otherwise both phases write the empty plate, so the plate looks
                            // static.
                            if (item.flowerImg.isNullOrEmpty())
                                R.drawable.lingji_qifutai_plate_empty
                            else R.drawable.lingji_qifutai_plate_light
                        } else {
                            R.drawable.lingji_qifutai_plate_empty
                        }
                    )
                }

                if (item.cakeImg.isNullOrEmpty()) {
                    binding.vACIVCake.setImageResource(
                        if (mIsShowLight) {
                            R.drawable.lj_plug_qf_gaoli_light
                        } else {
                            R.drawable.lj_plug_qf_gaoli
                        }
                    )
                }

                if (item.foodImg.isNullOrEmpty()) {
                    binding.vACIVFood.setImageResource(
                        if (mIsShowLight) {
                            R.drawable.lj_plug_qf_shengli_light
                        } else {
                            R.drawable.lj_plug_qf_shengli
                        }
                    )
                }

                if (item.incenseImg.isNullOrEmpty()) {


                    binding.vViewIncense.setBackgroundResource(
                        if (mIsShowLight) {
                            // Likewise the incense background gets its lit image only when
                            // fruitImg is non-empty; otherwise both phases write the empty incense
                            // image.
                            if (item.fruitImg.isNullOrEmpty())
                                R.drawable.lingji_qifutai_xiang_empty
                            else R.drawable.lingji_qifutai_xiang_light
                        } else {
                            R.drawable.lingji_qifutai_xiang_empty
                        }
                    )
                }

                //愿望
                if (item.isNeedWish) {
                    // The wish belt alternates only while isNeedWish is true; when it is false,
                    // the belt keeps the image convertData gave it.
                    binding.vACIVWish.setImageResource(
                        if (mIsShowLight) {
                            R.drawable.qifu_wish_belt_lighting
                        } else R.drawable.qifu_wish_belt
                    )
                }
                // The flag flips after all writes, so the next repeat takes the opposite branch in
                // every slot.
                mIsShowLight = !mIsShowLight
            }
        })
        return animator
    }

    /**
     * When the lifecycle starts and some row has been attached, this marks the refresh and asks
     * for a rebind of that position. The flag lets the detach that may follow for that position
     * skip cancelling its set.
     */
    override fun dealLifeStart() {
        super.dealLifeStart()
        if (mCurrentAttachedPosition >= 0) {
            isStarNotify = true
            notifyItemChanged(mCurrentAttachedPosition)
        }
    }

    /**
     * Cancels and forgets every stored AnimatorSet; the flow, flicker, fire and SVG views are not
     * stopped here.
     */
    override fun dealLifeDestroy() {
        for ((_, value) in mAnimMap.entries) {
            value.cancel()
        }
        mAnimMap.clear()
    }

    override fun dealViewDetachedFromWindow(
        helper: BaseRvViewHolder, dataBinding: LjPlugQfAdapterBuddhaBinding?
    ) {
        // The first detach at mCurrentAttachedPosition after dealLifeStart consumes the flag
        // without cancelling. That set stays in mAnimMap until dealAnim runs again for the
        // position or dealLifeDestroy runs.
        if (isStarNotify && mCurrentAttachedPosition == helper.adapterPosition) {
            isStarNotify = false
        } else {
            mAnimMap[helper.adapterPosition]?.cancel()
        }
        // These stops run on every detach whatever the flag says; the flow views and candle fire
        // are not stopped here.
        dataBinding?.vSIVIncense?.stopAnimation()
        dataBinding?.vYanAnimView?.stopFlicker()
        dataBinding?.vYanAnimView1?.stopFlicker()
        dataBinding?.vYanAnimView2?.stopFlicker()
    }


    /**
     * The most recently attached adapter position, -1 until the first attach. Each attach
     * overwrites it, so it names one row, not every visible row.
     */
    private var mCurrentAttachedPosition: Int = -1;
    /**
     * Records the position, then builds and starts the row's animations; nothing starts when
     * getListPositionBean returns null for the holder.
     */
    override fun dealViewAttachedToWindow(
        helper: BaseRvViewHolder, dataBinding: LjPlugQfAdapterBuddhaBinding?
    ) {
        mCurrentAttachedPosition = helper.adapterPosition
        val item = getListPositionBean(helper)
        item?.let {
            dealAnim(helper, dataBinding, it)
        }
    }

    /**
     * Hides all fifteen halos first, so a recycled view keeps none from its previous item, and
     * then shows the set for animBuddhaHeadType. The centre set always follows the type, while the
     * left and right sets appear only when their figure URL is non-empty. Images are then assigned
     * to every halo, hidden or not.
     */
    private fun setUpBuddhaHeadBg(
        dataBinding: LjPlugQfAdapterBuddhaBinding?,
        item: Item
    ) {
        setViewsVisibility(
            listOf(
                dataBinding?.vACIVCenterBuddhaLightHead1,
                dataBinding?.vACIVCenterBuddhaLightHead2,
                dataBinding?.vACIVCenterBuddhaLightHead3,
                dataBinding?.vACIVCenterBuddhaLightHead4,
                dataBinding?.vACIVCenterBuddhaLightHead5,
                dataBinding?.vACIVLeftBuddhaLightHead1,
                dataBinding?.vACIVLeftBuddhaLightHead2,
                dataBinding?.vACIVLeftBuddhaLightHead3,
                dataBinding?.vACIVLeftBuddhaLightHead4,
                dataBinding?.vACIVLeftBuddhaLightHead5,
                dataBinding?.vACIVRightBuddhaLightHead1,
                dataBinding?.vACIVRightBuddhaLightHead2,
                dataBinding?.vACIVRightBuddhaLightHead3,
                dataBinding?.vACIVRightBuddhaLightHead4,
                dataBinding?.vACIVRightBuddhaLightHead5
            ), View.GONE
        )
        val showLeft = !item.leftBuddhaImg.isNullOrEmpty()
        val showRight = !item.rightBuddhaImg.isNullOrEmpty()
        // Types 0 and 1 show the same single layer; they differ only in getAnimForBuddhaHeadBg,
        // where a positive type adds scaling.
        when (item.animBuddhaHeadType) {
            0 -> {
                setViewsVisibility(
                    listOf(dataBinding?.vACIVCenterBuddhaLightHead1), View.VISIBLE
                )
                if (showLeft) {
                    setViewsVisibility(
                        listOf(dataBinding?.vACIVLeftBuddhaLightHead1), View.VISIBLE
                    )
                }
                if (showRight) {
                    setViewsVisibility(
                        listOf(dataBinding?.vACIVRightBuddhaLightHead1), View.VISIBLE
                    )
                }
            }

            1 -> {
                setViewsVisibility(
                    listOf(dataBinding?.vACIVCenterBuddhaLightHead1), View.VISIBLE
                )
                if (showLeft) {
                    setViewsVisibility(
                        listOf(dataBinding?.vACIVLeftBuddhaLightHead1), View.VISIBLE
                    )
                }
                if (showRight) {
                    setViewsVisibility(
                        listOf(dataBinding?.vACIVRightBuddhaLightHead1), View.VISIBLE
                    )
                }
            }

            2 -> {
                setViewsVisibility(
                    listOf(
                        dataBinding?.vACIVCenterBuddhaLightHead2,
                        dataBinding?.vACIVCenterBuddhaLightHead3
                    ), View.VISIBLE
                )
                if (showLeft) {
                    setViewsVisibility(
                        listOf(
                            dataBinding?.vACIVLeftBuddhaLightHead2,
                            dataBinding?.vACIVLeftBuddhaLightHead3
                        ), View.VISIBLE
                    )
                }
                if (showRight) {
                    setViewsVisibility(
                        listOf(
                            dataBinding?.vACIVRightBuddhaLightHead2,
                            dataBinding?.vACIVRightBuddhaLightHead3
                        ), View.VISIBLE
                    )
                }
            }

            3 -> {
                setViewsVisibility(
                    listOf(
                        dataBinding?.vACIVCenterBuddhaLightHead1,
                        dataBinding?.vACIVCenterBuddhaLightHead2,
                        dataBinding?.vACIVCenterBuddhaLightHead3
                    ), View.VISIBLE
                )
                if (showLeft) {
                    setViewsVisibility(
                        listOf(
                            dataBinding?.vACIVLeftBuddhaLightHead1,
                            dataBinding?.vACIVLeftBuddhaLightHead2,
                            dataBinding?.vACIVLeftBuddhaLightHead3
                        ), View.VISIBLE
                    )
                }
                if (showRight) {
                    setViewsVisibility(
                        listOf(
                            dataBinding?.vACIVRightBuddhaLightHead1,
                            dataBinding?.vACIVRightBuddhaLightHead2,
                            dataBinding?.vACIVRightBuddhaLightHead3
                        ), View.VISIBLE
                    )
                }
            }

            4 -> {
                setViewsVisibility(
                    listOf(
                        dataBinding?.vACIVCenterBuddhaLightHead2,
                        dataBinding?.vACIVCenterBuddhaLightHead3,
                        dataBinding?.vACIVCenterBuddhaLightHead4
                    ), View.VISIBLE
                )
                if (showLeft) {
                    setViewsVisibility(
                        listOf(
                            dataBinding?.vACIVLeftBuddhaLightHead2,
                            dataBinding?.vACIVLeftBuddhaLightHead3,
                            dataBinding?.vACIVLeftBuddhaLightHead4
                        ), View.VISIBLE
                    )
                }
                if (showRight) {
                    setViewsVisibility(
                        listOf(
                            dataBinding?.vACIVRightBuddhaLightHead2,
                            dataBinding?.vACIVRightBuddhaLightHead3,
                            dataBinding?.vACIVRightBuddhaLightHead4
                        ), View.VISIBLE
                    )
                }
            }

            else -> {
                // The else branch covers negative values such as the default -1, which show no
                // halo at all, and 5 and above; type 7, for example, shows layers 2 to 5.
                if (item.animBuddhaHeadType >= 5) {
                    setViewsVisibility(
                        listOf(
                            dataBinding?.vACIVCenterBuddhaLightHead2,
                            dataBinding?.vACIVCenterBuddhaLightHead3,
                            dataBinding?.vACIVCenterBuddhaLightHead4,
                            dataBinding?.vACIVCenterBuddhaLightHead5
                        ), View.VISIBLE
                    )
                    if (showLeft) {
                        setViewsVisibility(
                            listOf(
                                dataBinding?.vACIVLeftBuddhaLightHead2,
                                dataBinding?.vACIVLeftBuddhaLightHead3,
                                dataBinding?.vACIVLeftBuddhaLightHead4,
                                dataBinding?.vACIVLeftBuddhaLightHead5
                            ), View.VISIBLE
                        )
                    }
                    if (showRight) {
                        setViewsVisibility(
                            listOf(
                                dataBinding?.vACIVRightBuddhaLightHead2,
                                dataBinding?.vACIVRightBuddhaLightHead3,
                                dataBinding?.vACIVRightBuddhaLightHead4,
                                dataBinding?.vACIVRightBuddhaLightHead5
                            ), View.VISIBLE
                        )
                    }
                }
            }
        }
        //设置图片：buddhaType为2时使用另一张第4层光圈
        val guangquan5Res =
            if (item.buddhaType == 2) R.drawable.lingji_qifu_guangquan5_1 else R.drawable.lingji_qifu_guangquan5
        /**
        动画头类型：
        0、1：单独显示第一个
        2：显示第2个和第3个
        3：显示第1个，第2个，第3个
        4：显示第2个，第3个，第4个
        5及以上：显示第2个，第3个，第4个，第5个
         */
        val guangquan7Res = if (item.animBuddhaHeadType <= 5)
            R.drawable.lingji_qifu_guangquan7
        else
            if (
                item.animBuddhaHeadType == 6
            )
                R.drawable.lingji_qifu_guangquan8 else R.drawable.lingji_qifu_guangquan6

        // Layer 5's image depends on animBuddhaHeadType: up to 5 it is guangquan7, exactly 6 gives
        // guangquan8, and above 6 gives guangquan6, so type 7 shows guangquan6. Layer 4 uses
        // guangquan5_1 when buddhaType is 2.
        dataBinding?.vACIVCenterBuddhaLightHead1?.setImageResource(R.drawable.lingji_qifu_guangquan3)//guangquan3
        dataBinding?.vACIVCenterBuddhaLightHead2?.setImageResource(R.drawable.lingji_qifu_guangquan4)//guangquan4
        dataBinding?.vACIVCenterBuddhaLightHead3?.setImageResource(R.drawable.lingji_qifu_guangquan4)//guangquan4
        dataBinding?.vACIVCenterBuddhaLightHead4?.setImageResource(guangquan5Res)//guangquan5
        dataBinding?.vACIVCenterBuddhaLightHead5?.setImageResource(guangquan7Res)//guangquan7

        dataBinding?.vACIVLeftBuddhaLightHead1?.setImageResource(R.drawable.lingji_qifu_guangquan3)
        dataBinding?.vACIVLeftBuddhaLightHead2?.setImageResource(R.drawable.lingji_qifu_guangquan4)
        dataBinding?.vACIVLeftBuddhaLightHead3?.setImageResource(R.drawable.lingji_qifu_guangquan4)
        dataBinding?.vACIVLeftBuddhaLightHead4?.setImageResource(guangquan5Res)
        dataBinding?.vACIVLeftBuddhaLightHead5?.setImageResource(guangquan7Res)

        dataBinding?.vACIVRightBuddhaLightHead1?.setImageResource(R.drawable.lingji_qifu_guangquan3)
        dataBinding?.vACIVRightBuddhaLightHead2?.setImageResource(R.drawable.lingji_qifu_guangquan4)
        dataBinding?.vACIVRightBuddhaLightHead3?.setImageResource(R.drawable.lingji_qifu_guangquan4)
        dataBinding?.vACIVRightBuddhaLightHead4?.setImageResource(guangquan5Res)
        dataBinding?.vACIVRightBuddhaLightHead5?.setImageResource(guangquan7Res)
    }

    /**
     * Mutable row model. convertData and the blinker treat a null or empty string URL as a missing
     * slot. Its defaults give a standard altar: buddhaType 1, showYanIncenseType -1 with no smoke,
     * animBuddhaHeadType -1 with no halo, isNeedWish true so the belt starts lit, and no ad. Being
     * a data class, equality compares every field, including userGod and leftTopAd.
     */
    data class Item(
        //日历的日计算农历日
        var lunarDay: Int = 0,
        var userGod: UserGod? = null,
        var isHasGod: Boolean = false,
        var godId: Int = -1,//神仙id
        var userGodId: Long = 0,//个人本地安置后保存的本地数据id
        //标记是否需显示安置/领取
        var isNeedWish: Boolean = true,
        var godName: String? = null,
        var godType: String? = null,
        var buddhaType: Int = 1,
        var screenImg: String? = null,
        var leftBuddhaImg: String? = null,
        var centerBuddhaImg: String? = null,
        var rightBuddhaImg: String? = null,
        var leftCandleImg: String? = null,
        var rightCandleImg: String? = null,
        var leftTopResImg: String? = null,
        var rightTopResImg: String? = null,
        var flowerImg: String? = null,
        var incenseImg: String? = null,
        var showYanIncenseType: Int = -1,
        var incenseWidth: Float? = 0f,
        var incenseHeight: Float? = 0f,
        var foodImg: String? = null,
        var cakeImg: String? = null,
        var fruitImg: String? = null,
        var cupImg: String? = null,
        var cbgImg: String? = null,//背景图_藏宝阁
        var lampImg: String? = null,
        var animBuddhaHeadType: Int = -1,//动画类型
        var continueDays: Int = 0,//连续天数
        var isShowGiftAnim: Boolean = false,//是否显示礼物品动画
        var qfNum: Long = 0,//祈福人数
        var leftTopAd: AdContentModel? = null,//左上角运营位信息
        var godAvatar: String? = null,
        var godTitle: String? = null,
        var offerDays: Int = 0,
        var isHasMark: Boolean = false,
        var status: Int = 0
    )
}
