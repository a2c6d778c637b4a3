/*
 * Plays a staged reveal animation for a chosen index on a stack of image views inflated into this
 * FrameLayout. setShengXiaoIndex hides the layers and starts the chain. First the inner group
 * scales up from nothing, and then ivRing turns half a turn. 400 ms after the call, a delayed
 * runnable bounces the outer layers up from 40% size. When that bounce ends, the highlight appears
 * and the pan group spins one full turn plus 30 degrees counter-clockwise per index. The two
 * ValueAnimators and the pending runnable are held in fields so that later calls can cancel or
 * replace them before new ones start.
 */
package com.velviria.almanac.main.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout

import com.velviria.almanac.main.databinding.MainLayoutYunshiGenerateBinding

class YunShiGenerateView(context: Context , attrs: AttributeSet?) : FrameLayout(context , attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's children are added straight into this view
     * during construction.
     */
    private val binding : MainLayoutYunshiGenerateBinding = MainLayoutYunshiGenerateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Exposes the same binding instance so callers can reach the child views.
     */
    val viewBinding: MainLayoutYunshiGenerateBinding
        get() = binding

    private var shengXiaoIndex = 0

    /**
     * Drives ivRing.rotation after the scale-in ends and is cancelled before each replacement, so
     * two animators never write the same rotation.
     */
    private var ringAnimator: ValueAnimator? = null
    /**
     * Drives the shared rotation of the pan group and is cancelled before each new spin starts.
     */
    private var panAnimator: ValueAnimator? = null
    /**
     * The pending bounce start, kept so a repeated call can remove it before it fires.
     */
    private var bounceRunnable: Runnable? = null

    /**
     *  各生肖依次转的角度，每个生肖逆时针多转 30 度
     */
    private fun getRotationForIndex(index: Int): Float {
        // Example: index 3 gives -90, so the pan ends at 270 degrees. No range check is made, so a
        // negative index turns clockwise.
        return when (index) {
            0 -> 0f      //鼠  未旋转
            else -> index * -30f    //其余生肖每个逆时针旋转 30 度
        }
    }

    /**
     * 执行每个生肖盘的动画，内容如下
     *
     * ivZhi、ivRing、ivDot 同心圆环从 0 加速放大到原尺寸 scaleAnimation
     *
     * 在scaleAnimation放大完成后，ivRing 旋转 0 到 -180 度
     *
     * 400 毫秒后开始主盘的弹跳放大动画
     */
    private fun startRingAnimation(index: Int) {
        // 同心圆环渐渐转大 scaleAnimation
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            // Runs for 600 ms. fillAfter keeps the views at full size once it ends, instead of
            // snapping back to the pre-animation scale of 0.
            duration = 600
            fillAfter = true
            repeatCount = 0
            interpolator = AccelerateDecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    ringAnimator?.cancel()
                    // From 0 to -180 over 3500 ms, which is half a turn counter-clockwise. It sets
                    // the View rotation property, which stacks with the finished scale transform.
                    ringAnimator = ValueAnimator.ofFloat(0f, -180f).apply {
                        duration = 3500
                        addUpdateListener { animator: ValueAnimator ->
                            val animatedValue = animator.animatedValue as Float
                            binding.ivRing.rotation = animatedValue
                        }
                        start()
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
        }

        // 设置所有圆环视图为可见
        binding.ivZhi.visibility = View.VISIBLE
        binding.ivRing.visibility = View.VISIBLE
        binding.ivDot.visibility = View.VISIBLE

        // One Animation instance is started on all three views, so they grow in step from the
        // centre pivot.
        binding.ivZhi.startAnimation(scaleAnimation)
        binding.ivRing.startAnimation(scaleAnimation)
        binding.ivDot.startAnimation(scaleAnimation)

        // 400 毫秒后开始主盘动画
        bounceRunnable?.let { binding.ivRing.removeCallbacks(it) }
        // The earlier pending runnable is removed first, so rapid calls queue only one bounce. The
        // 400 ms delay starts now, so the bounce overlaps the 600 ms ring scale-in.
        val runnable = Runnable {
            startBounceAnimation(index)
        }
        bounceRunnable = runnable
        binding.ivRing.postDelayed(runnable, 400)


    }

    /**
     * ivRing2、ivBg、ivPan、ivCircle 从 40% 弹跳放大到原尺寸 scaleAnimation
     *
     * 动画执行完毕后显示高亮图 ivHighlight，并旋转主盘
     */
    private fun startBounceAnimation(index: Int) {
        // 创建缩放动画
        val bounceAnimation = ScaleAnimation(0.4f, 1f, 0.4f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            // A 1000 ms BounceInterpolator pass from 0.4 to full scale, pivoting on each view's
            // centre.
            duration = 1000
            fillAfter = true
            repeatCount = 0
            interpolator = BounceInterpolator()

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Reached about 1400 ms after the call. The highlight shows, and only then
                    // does the pan spin begin.
                    binding.ivHighlight.visibility = View.VISIBLE
                    startPanRotation(index)
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
        }


        binding.ivRing2.visibility = View.VISIBLE
        binding.ivBg.visibility = View.VISIBLE
        binding.ivPan.visibility = View.VISIBLE
        binding.ivCircle.visibility = View.VISIBLE

        binding.ivRing2.startAnimation(bounceAnimation)
        binding.ivBg.startAnimation(bounceAnimation)
        binding.ivPan.startAnimation(bounceAnimation)
        binding.ivCircle.startAnimation(bounceAnimation)
    }

    /**
     * 主盘及生肖圆盘从 0 旋转到 360 度加上指定生肖的角度
     */
    private fun startPanRotation(index: Int) {
        panAnimator?.cancel()
        // It always starts from 0, whatever the current rotation. Example: index 2 gives -60 + 360
        // = 300 degrees over 2500 ms.
        panAnimator = ValueAnimator.ofFloat(0f, getRotationForIndex(index) + 360f).apply {
            duration = 2500
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Float
                // ivPan, ivCircle, ivDot and ivZhi share one angle. ivRing is left out because
                // ringAnimator owns its rotation.
                binding.ivPan.rotation = animatedValue
                binding.ivCircle.rotation = animatedValue
                binding.ivDot.rotation = animatedValue
                binding.ivZhi.rotation = animatedValue
            }
            repeatCount = 0
            start()
        }
    }


    /**
     * 跳转到指定的生肖运势
     */
    fun setShengXiaoIndex(_index : Int){
        // Layers are hidden here so each one appears only when its own animation begins. ivRing is
        // not hidden here, and startRingAnimation makes it visible anyway.
        binding.ivRing2.visibility = View.INVISIBLE
        binding.ivBg.visibility = View.INVISIBLE
        binding.ivPan.visibility = View.INVISIBLE
        binding.ivPan.visibility = View.INVISIBLE
        binding.ivCircle.visibility = View.INVISIBLE
        binding.ivHighlight.visibility = View.INVISIBLE


        binding.ivZhi.visibility = View.INVISIBLE
        binding.ivDot.visibility = View.INVISIBLE
        binding.ivCircle.visibility = View.INVISIBLE

        // The index is stored after the chain is started. The animation itself uses the argument,
        // not this field.
        startRingAnimation(_index)
        this.shengXiaoIndex  = _index


    }


}
