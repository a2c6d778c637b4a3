/*
 * Shows a set of images full screen and animates them zooming out of, and back into, the thumbnail
 * they were opened from. The open function captures the source ImageView's screen position and
 * sizes in a PreviewList and passes it as an intent extra. Each page is a PhotoView loaded with
 * Glide. After the pager's first layout, ScreenLayoutListener fills screenRect and starts the
 * zoom-in. Tapping a page at normal zoom returns to the starting page and zooms back to the
 * thumbnail before finishing. Window transitions are turned off in both directions, so these
 * animations are the only visible transition.
 */
package com.velviria.almanac.almanac.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.DiscoverUiPreviewBinding
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.expansion.createIntent
import java.io.Serializable

class PreviewUI : FullUI() {

    /**
     * ScreenLayoutListener reads the pager's measured size through this binding.
     */
    lateinit var mainBinding : DiscoverUiPreviewBinding;
    private var bean: PreviewList? = null
    /**
     * It is set by ScreenLayoutListener on the first layout pass, and reading it earlier throws.
     * Both zoom animations and getImageViewScale use it.
     */
    lateinit var screenRect: RectF

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = DiscoverUiPreviewBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
        setDayStatus()
        // Casting a missing extra to this non-null type throws, so the activity has to be started
        // through open.
        bean = intent.getSerializableExtra(data) as PreviewList

        mainBinding.viewPager.adapter = pageAdapter
        mainBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The counter is one-based, so the third of five pages reads 3/5.
                mainBinding.tvNum.text = String.format("%s/%s", position + 1, mainBinding.viewPager.adapter?.count)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        bean?.also {
            if(it.imagePaths.size <= 1) {
                mainBinding.tvNum.visibility = View.GONE
            }
            mainBinding.viewPager.pageMargin = (resources.displayMetrics.density * 15).toInt()
            // The position is set after the adapter so the pager has items to select.
            mainBinding.viewPager.currentItem = it.position
            mainBinding.tvNum.text = String.format("%s/%s", mainBinding.viewPager.currentItem + 1, mainBinding.viewPager.adapter?.count)
            // The zoom-in waits for layout because the offsets and the scale need the pager's
            // measured size.
            mainBinding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(ScreenLayoutListener(mainBinding.viewPager, this, it))
        }
    }

    private val pageAdapter: PagerAdapter = object : PagerAdapter() {
        override fun getCount(): Int {
            return bean?.imagePaths?.size ?: 0
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // Each page object is the PhotoView itself, as returned by instantiateItem.
            return view === o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = PhotoView(container.context)
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(view.context).load(bean!!.imagePaths[position]).into(view)
            container.addView(view)
            view.setOnClickListener {
                // A tap at base zoom closes the preview, while a tap on a zoomed image only
                // animates it back to scale 1.
                if (view.getScale() == 1f) {
                    if (bean != null) {
                        // The pager jumps to the opening page without scrolling, because onScreen
                        // and the sizes describe only that page's thumbnail.
                        mainBinding.viewPager.setCurrentItem(bean!!.position, false)
                        startZoomOutAnim(bean!!)
                    } else {
                        finish()
                    }
                } else {
                    view.setScale(1f, true)
                }
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View?)
        }
    }


    /**
     * Moves the view between its resting state (no translation, scale 1, opaque black background)
     * and a shifted, scaled state over the thumbnail. isStart runs thumbnail to resting, and
     * otherwise the reverse. All five animations run together for 300 ms with deceleration.
     */
    private fun executeZoom(view: View, left: Int, top: Int, scale: Float, isStart: Boolean, listener: Animator.AnimatorListener?) {
        var translationX = 0f
        var translationY = 0f
        var fromX = 0f
        var toX = 0f
        var fromY = 0f
        var toY = 0f
        var fromScale = 0f
        var toScale = 0f
        var alpha = 0f
        var alphaTo = 0f
        if (isStart) {
            fromX = left.toFloat()
            toX = translationX
            fromY = top.toFloat()
            toY = translationY
            fromScale = scale
            toScale = 1f
            alpha = 0f
            alphaTo = 1f
        } else {
            fromX = translationX
            toX = left.toFloat()
            fromY = translationY
            toY = top.toFloat()
            fromScale = 1f
            toScale = scale
            alpha = 1f
            alphaTo = 0f
        }
        val animatorSet = AnimatorSet()
        animatorSet.play(ObjectAnimator.ofFloat(view, "translationX", fromX, toX))
            .with(ObjectAnimator.ofFloat(view, "translationY", fromY, toY))
            .with(ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale))
            .with(ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale))
            .with(ObjectAnimator.ofFloat(mainBinding.ivBlackBg, "alpha", alpha, alphaTo))
        animatorSet.setDuration(300)
        if (listener != null) {
            animatorSet.addListener(listener)
        }
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.start()
    }

    /**
     * Picks the scale at which the pager lines up with the thumbnail. When the pager's aspect
     * ratio is wider than the picture's, FIT_CENTER fills the height, so the scale is picture
     * height over pager height. Otherwise it is thumbnail width over screen width. For a 1080x1920
     * pager, a 400x300 picture and a 270-wide thumbnail, 0.5625 < 1.33 gives 270/1080 = 0.25.
     */
    private fun getImageViewScale(bean: PreviewList): Float {
        var scale = 1f
        val screenWidth = bean.viewWidth.toFloat() / screenRect.width()
        val heightScale = 1f * bean.pictureHeight / mainBinding.viewPager.height
        val imageScreenScale = 1f * bean.pictureWidth / bean.pictureHeight
        val screenScale = 1f * mainBinding.viewPager.width / mainBinding.viewPager.height
        if (screenScale > imageScreenScale) {
            scale = heightScale
        } else {
            scale = screenWidth
        }
        return scale
    }

    private fun otherViewVisible(isShow: Boolean) {
        // true hides the counter and false shows it.
        mainBinding.tvNum.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    fun startZoomInAnim(bean: PreviewList) {
        // A zero width means open had no ImageView, so there is nothing to zoom from and only the
        // background fades in.
        if (bean.viewWidth == 0) {
            mainBinding.ivBlackBg.animate().alpha(1f).start()
            otherViewVisible(bean.imagePaths.size <= 1)
            return
        }
        // This is the offset of the thumbnail's centre from the pager's centre. Scaling pivots on
        // the view centre by default, so this translation puts the shrunken pager over the
        // thumbnail. Example: x=100 with width 200 on a 1080-wide pager gives 100+100-540 = -340.
        val left =
            bean.onScreen[0] + bean.viewWidth / 2 - screenRect.width() / 2
        val top =
            bean.onScreen[1] + bean.viewHeight / 2 - screenRect.height() / 2
        val scale = getImageViewScale(bean)
        executeZoom(mainBinding.viewPager, left.toInt(), top.toInt(), scale, true, object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The counter appears only once the zoom-in has finished.
                    otherViewVisible(bean.imagePaths.size <= 1)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
    }

    private fun startZoomOutAnim(bean: PreviewList) {
        if (bean.viewWidth == 0) {
            finish()
            return
        }
        // The counter is hidden while the pager shrinks back.
        otherViewVisible(true)
        val left =
            bean.onScreen[0] + bean.viewWidth / 2 - screenRect.width() / 2
        val top =
            bean.onScreen[1] + bean.viewHeight / 2 - screenRect.height() / 2
        val scale = getImageViewScale(bean)
        executeZoom(mainBinding.viewPager, left.toInt(), top.toInt(), scale, false, object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    finish()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
    }

    /**
     * Removing the exit transition lets the zoom-out stand in for it.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun getFullTheme(): Int {
        return R.style.TransparentTheme
    }

    /**
     * Serializable so it can travel as an intent extra. onScreen holds the source view's on-screen
     * x and y, the picture sizes come from the drawable bounds and the view sizes from the
     * ImageView. All of these are zero when no view is given.
     */
    class PreviewList(
        val imagePaths: List<String>,
        val position: Int = 0,
        val onScreen: IntArray,
        val pictureWidth: Int = 0,
        val pictureHeight: Int = 0,
        val viewWidth: Int = 0,
        val viewHeight: Int = 0
    ) : Serializable

    companion object {
        private const val data = "data"
        fun open(
            context: Context,
            v: ImageView?,
            imagePaths: List<String>,
            position: Int
        ) {
            // The array stays at zeros when v is null.
            val location = IntArray(2)
            v?.getLocationOnScreen(location)
            val bean = PreviewList(imagePaths, position, location,
                v?.drawable?.bounds?.width() ?: 0, v?.drawable?.bounds?.height() ?: 0,
                v?.width ?: 0, v?.height ?: 0
            )
            val intent = context.createIntent(PreviewUI::class.java)
            intent.putExtra(data, bean)
            context.startActivity(intent)
            if (context is Activity) {
                // Only an Activity can override its transition, and this hides the opening
                // animation so the zoom-in shows instead.
                context.overridePendingTransition(0, 0)
            }
        }
    }
}
