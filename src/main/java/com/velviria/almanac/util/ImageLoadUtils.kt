/*
 * Loads images with Glide into ImageViews, FrameLayouts and Bitmap callbacks, and hands .svga
 * files to SvgaLoader. The layout and SVGA entry points first size the target through resizeLayout
 * or resizeView, then pick a player by the .svga suffix. Plain ImageViews go through
 * loadImageInto, which strips backslashes, skips destroyed hosts and switches to GIF decoding by
 * extension. The Bitmap loaders report through BitmapCallback, calling onSuccess with the decoded
 * Bitmap or onFail when Glide reports a failure. Nothing is kept between calls.
 */
package com.velviria.almanac.util

import com.velviria.almanac.utils.Utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGAImageView
import com.velviria.almanac.base.ext.findFragment
import com.velviria.almanac.base.ext.getActivity
import com.velviria.almanac.base.util.SvgaLoader
import image.loadImage
import image.loadImageIfNotBlank
import callback.BitmapCallback
import scope.letBoth
import scope.letFour
import scope.letThree
import kotlin.jvm.internal.Ref
import mmc.image.GlideImageLoader

object ImageLoadUtils {

    /**
     * 创建图片加载选项
     */
    fun createOptions(): RequestOptions {
        // Returns a new instance on every call, so a placeholder that loadImageInto sets on it
        // cannot carry over into a later request.
        return RequestOptions()
    }

    /**
     * 判断是否为 GIF 格式
     *
     * @param url 图片链接
     * @return 是 GIF 格式返回 true
     */
    private fun isGifUrl(url: String?): Boolean = url?.endsWith(".gif") ?: false

    /**
     * 移除路径中的转义字符
     *
     * @param url 原始链接
     * @return 处理后的链接
     */
    private fun unescapePath(url: String?): String? = url.takeIf { !TextUtils.isEmpty(it) }?.replace("\\\\".toRegex(), "") ?: url

    /**
     * 清理路径中的转义字符（别名方法）
     *
     * @param url 原始链接
     * @return 处理后的链接
     */
    private fun sanitizePath(url: String?): String? = unescapePath(url)

    /**
     * 检查 View 所属的 Fragment 或 Activity 是否已销毁
     *
     * @param view 目标 ImageView
     * @return 已销毁返回 true
     */
    private fun isViewDestroyed(view: ImageView): Boolean {
        // A view inside a Fragment is judged by that Fragment's lifecycle; otherwise its Activity
        // is used.
        val component = view.findFragment() ?: view.getActivity()
        // A host that is null or not a LifecycleOwner compares unequal to DESTROYED, so the load
        // goes ahead.
        return (component as? LifecycleOwner)?.lifecycle?.currentState == Lifecycle.State.DESTROYED
    }

    /**
     * 使用 Glide 加载图片到 ImageView
     *
     * @param imageUrl 图片链接
     * @param imageView 目标 ImageView
     * @param placeholderId 占位图资源 ID
     */
    @JvmStatic
    fun loadImageInto(
        imageUrl: String?,
        imageView: ImageView?,
        placeholderId: Int? = 0
    ) {
        // A null view makes the whole call a no-op.
        imageView?.let { view ->
            if (isViewDestroyed(view)) return

            // 创建包含占位图的加载选项
            val options = createOptions().apply {
                // A null, zero or negative id (0 is the default) leaves the options empty, so no
                // placeholder or error image is set.
                if (placeholderId != null && placeholderId > 0) {
                    // The same drawable serves as the image shown while loading and the image
                    // shown when the load fails.
                    placeholder(placeholderId).error(placeholderId)
                }
            }

            val normalizedUrl = sanitizePath(imageUrl)

            // Only a link whose text ends in lower-case .gif counts, so a query string after the
            // extension sends it down the plain path.
            if (isGifUrl(normalizedUrl)) {
                // asGif makes Glide decode an animated GifDrawable instead of one still frame.
                Glide.with(view).asGif()
                    .load(normalizedUrl)
                    .apply(options)
                    .into(view)
            } else {
                Glide.with(view).load(normalizedUrl)
                    .apply(options)
                    .into(view)
            }
        }
    }

    /**
     * 使用 Glide 加载资源（本地或网络）到 ImageView
     *
     * @param resource 资源对象（可以是 URL 字符串、Uri、资源 ID 等）
     * @param imageView 目标 ImageView
     */
    fun loadResourceInto(resource: Any?, imageView: ImageView) {
        // Uses the context from Utils.getContext() rather than the view, and skips the backslash
        // stripping and destroyed-host check done in loadImageInto.
        Glide.with(Utils.getContext())
            .load(resource)
            .into(imageView)
    }

    /**
     * 加载图片到 FrameLayout，自动创建 ImageView 或 SVGAImageView，并根据传入尺寸调整 FrameLayout 大小
     *
     * @param context 上下文
     * @param imageUrl 图片链接
     * @param targetLayout 目标 FrameLayout
     * @param scaleType ImageView 缩放类型
     */
    fun loadImageInLayout(
        context: Context?,
        imageUrl: String?,
        targetLayout: FrameLayout,
        placeholderId: Int,
        scaleType: ImageView.ScaleType?,
        defaultWidth: Float?,
        defaultHeight: Float?,
        maxWidth: Float?
    ) {
        (context as? Activity).letBoth(targetLayout) { activity, layout ->
            fillLayoutWithImage(defaultWidth, defaultHeight, maxWidth, imageUrl, placeholderId, scaleType, activity, layout)
        }
    }

    /**
     * 填充布局并加载图片的内部方法
     *
     * @param imageUrl 图片链接
     * @param placeholderId shown while loading and on failure when positive
     * @param scaleType ImageView 缩放类型
     * @param activity 宿主 Activity
     * @param targetLayout 目标 FrameLayout
     */
    private fun fillLayoutWithImage(
        defaultWidth: Float?,
        defaultHeight: Float?,
        maxWidth: Float?,
        imageUrl: String?,
        placeholderId: Int,
        scaleType: ImageView.ScaleType?,
        activity: Activity,
        targetLayout: FrameLayout
    ) {
        // The same params object is changed by resizeLayout and written back there, and is read
        // here to set the starting flags.
        val layoutParams = targetLayout.layoutParams
        // BooleanRef lets resizeLayout switch these flags on for the code below; a flag is true
        // when that side of the layout is not WRAP_CONTENT.
        val widthChanged = Ref.BooleanRef()
        val heightChanged = Ref.BooleanRef()

        // Any explicit pixel size or MATCH_PARENT counts as fixed; only WRAP_CONTENT leaves the
        // flag false.
        widthChanged.element = layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT
        heightChanged.element = layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT

        // Sizes from the caller may turn the flags on, for example a width of 300 makes the width
        // count as fixed even if the XML said WRAP_CONTENT.
        defaultWidth.letThree(defaultHeight, maxWidth) { width, height, max ->
            resizeLayout(layoutParams, widthChanged, heightChanged, targetLayout, width, height, max)
        }

        // Only a link ending in .svga goes to the SVGA player; null and every other link go to a
        // plain ImageView.
        if (imageUrl != null && imageUrl.endsWith(".svga")) {
            // Clearing first means repeated calls replace the previous child instead of stacking
            // views.
            targetLayout.removeAllViews()
            val svgaImageView = SVGAImageView(activity)
            // When either side still wraps, adjustViewBounds lets the wrapping side follow the
            // image's aspect ratio.
            if (!widthChanged.element || !heightChanged.element) {
                svgaImageView.adjustViewBounds = true
            }

            scaleType?.let { svgaImageView.scaleType = it }
            // The child fills each side the layout fixes and wraps the rest; with width fixed at
            // 300 px and height wrapping, it gets MATCH_PARENT by WRAP_CONTENT.
            targetLayout.addView(svgaImageView, ViewGroup.LayoutParams(
                if (widthChanged.element) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (heightChanged.element) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            // The placeholder is shown as a still image until the SVGA file is ready.
            if (placeholderId > 0) svgaImageView.setImageResource(placeholderId)
            // A null listener means no playback callbacks are sent for this view.
            SvgaLoader(activity).loadSvga(imageUrl, svgaImageView, null)
        } else {
            targetLayout.removeAllViews()
            val imageView = ImageView(activity)
            if (!widthChanged.element || !heightChanged.element) {
                imageView.adjustViewBounds = true
            }
            scaleType?.let { imageView.scaleType = it }
            targetLayout.addView(imageView, ViewGroup.LayoutParams(
                if (widthChanged.element) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (heightChanged.element) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            // A positive placeholder goes through loadImageInto so it also serves as the error
            // image; otherwise the loadImage extension is used.
            if (placeholderId > 0) loadImageInto(imageUrl, imageView, placeholderId) else imageView.loadImage(imageUrl)
        }
    }

    private fun resizeLayout(
        layoutParams: ViewGroup.LayoutParams,
        widthChanged: Ref.BooleanRef,
        heightChanged: Ref.BooleanRef,
        targetLayout: FrameLayout,
        defaultWidth: Float,
        defaultHeight: Float,
        maxWidth: Float
    ) {
        // The width is used as a pixel value without dp conversion, and a value under 1 such as
        // 0.5 truncates to 0 and is ignored.
        if (defaultWidth.toInt() > 0) {
            layoutParams.width = defaultWidth.toInt()
            widthChanged.element = true
        }

        // 根据原始比例计算最终高度
        if (defaultWidth > 0 && defaultHeight > 0 && maxWidth > 0) {
            // Height is defaultWidth divided by defaultHeight times maxWidth: 300, 600 and 400
            // give 300 / 600 * 400 = 200, which keeps the ratio when the last two are the source
            // width and height, as the loadSvgImage parameter docs describe.
            val finalHeight = (defaultWidth / defaultHeight * maxWidth).toInt()
            // A result that truncates to 0 leaves the height and its flag unchanged.
            if (finalHeight > 0) {
                layoutParams.height = finalHeight
                heightChanged.element = true
            }
        }

        // Setting the params again makes the view request a new layout with the new size.
        targetLayout.layoutParams = layoutParams
    }

    /**
     * 加载 SVG 图片（支持 .svga 格式和普通图片）
     *
     * @param context 上下文
     * @param imageUrl 图片链接
     * @param svgImageView SVG 图片控件
     * @param callback 播放回调
     * @param defaultWidth 目标宽度
     * @param defaultHeight 原始宽度
     * @param maxWidth 原始高度
     * @param displayMetrics 无原始宽高时是否将高度设为 WRAP_CONTENT
     */
    @JvmStatic
    fun loadSvgImage(
        context: Context?,
        imageUrl: String?,
        svgImageView: SVGAImageView,
        loopCount: Int = 0,
        callback: SvgaLoader.SvgaPlayListener? = null,
        defaultWidth: Float? = 0.0f,
        defaultHeight: Float? = 0.0f,
        maxWidth: Float? = 0.0f,
        displayMetrics: Boolean = false
    ) {
        (context as? Activity).letBoth(svgImageView) { activity, imageView ->
            imageView.loops = loopCount
            // loops is set before loading so the count is in place when playback starts.
            loadSvgIntoView(defaultWidth, defaultHeight, maxWidth, displayMetrics, imageUrl, context, callback, activity, imageView)
        }
    }

    private fun loadSvgIntoView(
        defaultWidth: Float?,
        defaultHeight: Float?,
        maxWidth: Float?,
        displayMetrics: Boolean,
        imageUrl: String?,
        context: Context?,
        callback: SvgaLoader.SvgaPlayListener?,
        activity: Activity,
        imageView: SVGAImageView
    ) {
        // The view is resized before either branch, so a static image and an SVGA animation get
        // the same box.
        resizeViewTo(imageView, defaultWidth, defaultHeight, maxWidth, displayMetrics)
        if (imageUrl != null && imageUrl.endsWith(".svga")) {
            // A link ending in .svga plays as an animation, with callback getting the player
            // events.
            SvgaLoader(context).loadSvga(imageUrl, imageView, callback)
        } else {
            // Any other link loads as a still image into the same view, which is an ImageView
            // subclass.
            imageView.loadImageIfNotBlank(imageUrl)
        }
    }

    /**
     * 根据图片原始宽高计算缩放后的尺寸
     */
    fun resizeViewTo(
        imageView: View?,
        defaultWidth: Float?,
        defaultHeight: Float?,
        maxWidth: Float?,
        displayMetrics: Boolean
    ) {
        // All four values are handed on to resizeView, which changes nothing unless the width is
        // at least 1.
        imageView.letFour(defaultWidth, defaultHeight, maxWidth) { view, width, height, maxW ->
            resizeView(displayMetrics, view, width, height, maxW)
        }
    }

    /**
     * Unlike resizeLayout, the height is only touched when the width is valid, and displayMetrics
     * chooses WRAP_CONTENT when the ratio values are missing: width 300, height 0 and
     * displayMetrics true give 300 by WRAP_CONTENT.
     */
    private fun resizeView(displayMetrics: Boolean, view: View, width: Float, height: Float, maxWidth: Float) {
        val layoutParams = view.layoutParams
        if (width.toInt() > 0) {
            layoutParams.width = width.toInt()
            if (height > 0 && maxWidth > 0) {
                val computed = (width / height * maxWidth).toInt()
                if (computed > 0) {
                    layoutParams.height = computed
                }
            } else if (displayMetrics) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // The params are reassigned even when unchanged, so a layout pass is still requested.
        view.layoutParams = layoutParams
    }

    /**
     * 加载图片为 Bitmap
     *
     * @param context 上下文
     * @param imageUrl 图片链接
     * @param enableRounded 是否应用图片变换
     * @param callback Bitmap 回调
     */
    @JvmStatic
    fun loadBitmap(
        context: Context?,
        imageUrl: String?,
        enableRounded: Boolean,
        callback: BitmapCallback?
    ) {
        // With no context neither onSuccess nor onFail is called, so the caller gets no answer.
        if (context == null) {
            return
        }

        // The link is stripped of backslashes as in loadImageInto, but no GIF check is made
        // because the result is always a Bitmap.
        val normalizedUrl = unescapePath(imageUrl)
        val requestManager = Glide.with(context)
            .asBitmap()
            .load(normalizedUrl)

        // GlideImageLoader.ImageTransform is applied only when enableRounded is true; otherwise
        // the bitmap is left as decoded.
        if (enableRounded) {
            requestManager.transform(GlideImageLoader.ImageTransform(context))
        }

        // The no-argument SimpleTarget asks for Target.SIZE_ORIGINAL, so the bitmap is decoded at
        // its full size.
        requestManager.into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback?.onSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // onFail runs after Glide's own failure handling, and a null callback drops the
                // result silently.
                super.onLoadFailed(errorDrawable)
                callback?.onFail()
            }
        })
    }

    /**
     * 加载图片为 Bitmap 并缩放到指定大小
     *
     * @param context 上下文
     * @param imageUrl 图片链接
     * @param targetSize 目标尺寸（宽高相等）
     * @param callback Bitmap 回调
     */
    @JvmStatic
    fun loadBitmapSized(
        context: Context?,
        imageUrl: String?,
        targetSize: Int,
        callback: BitmapCallback?
    ) {
        // A null context returns without calling back, as in loadBitmap.
        if (context == null) {
            return
        }

        val normalizedUrl = unescapePath(imageUrl)
        // override bounds the decode to targetSize on each side instead of the original size a
        // SimpleTarget would ask for.
        Glide.with(context)
            .asBitmap()
            .load(normalizedUrl)
            .override(targetSize, targetSize)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback?.onSuccess(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback?.onFail()
                }
            })
    }

    /**
     * 加载圆角图片为 Bitmap
     *
     * @param context 上下文
     * @param imageUrl 图片链接
     * @param radius 圆角半径
     * @param callback Bitmap 回调
     */
    fun loadRoundedBitmap(
        context: Context,
        imageUrl: String?,
        radius: Float,
        callback: BitmapCallback?
    ) {
        // The corner flags match loadRoundedResource, so both loaders round the same corners.
        val roundedTransform = RoundedTransform(context, radius)
        roundedTransform.setCorners(true, true, false, false)

        // The context is not null-checked and the link is loaded as given, without the backslash
        // stripping the other Bitmap loaders do.
        Glide.with(context)
            .asBitmap()
            .transform(roundedTransform)
            .load(imageUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback?.onSuccess(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback?.onFail()
                }
            })
    }

    /**
     * 加载本地资源图片为圆角 Bitmap
     *
     * @param context 上下文
     * @param resId 本地资源 ID
     * @param radius 圆角半径
     * @param callback Bitmap 回调
     */
    fun loadRoundedResource(
        context: Context,
        resId: Int,
        radius: Float,
        callback: BitmapCallback?
    ) {
        val roundedTransform = RoundedTransform(context, radius)
        roundedTransform.setCorners(true, true, false, false)

        // Loads a local drawable by resource id instead of a link, with fitCenter set before the
        // rounding transform.
        Glide.with(context)
            .asBitmap()
            .fitCenter()
            .transform(roundedTransform)
            .load(resId)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback?.onSuccess(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback?.onFail()
                }
            })
    }

    /**
     * 预加载图片到缓存
     *
     * @param context 上下文
     * @param imageUrl 图片链接
     */
    fun preloadImage(context: Context?, imageUrl: String?) {
        // Null context, null link or an empty link does nothing.
        if (context == null || imageUrl == null || imageUrl.isEmpty()) {
            return
        }

        // preload with no size fills Glide's cache at the original size, and the link is used
        // without backslash stripping.
        Glide.with(context)
            .load(imageUrl)
            .apply(createOptions())
            .preload()
    }
}
