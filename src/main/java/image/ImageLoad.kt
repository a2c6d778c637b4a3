/*
 * Extension functions that load pictures into ImageView and SVGAImageView through Glide or the
 * shared SVGA parser. Most Glide loaders return early when the hosting Activity is destroyed. They
 * then build a GIF request when the URL ends with ".gif" (ignoring case) and a general drawable
 * request otherwise, merge any placeholder, scaling or transform options, and finish with
 * into(view). The SVGA loaders initialise the shared parser with the view's context, decode from
 * assets or a URL, and on completion set an SVGADrawable and start the animation. No state is kept
 * here between calls; Glide and the parser hold their own.
 */
package image

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import blur.BlurTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.velviria.almanac.base.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.bumptech.glide.request.target.Target
import app.util3.ScreenUtils2
import java.net.URL

/**
 * 判断当前活动是否已销毁
 */
fun View.isActivityDestroyed(): Boolean {
    val context = context
    // Only an Activity context is checked, so a view whose context is not an Activity yields false
    // and loading goes ahead.
    if (context != null && context is Activity) {
        return context.isDestroyed
    }
    return false
}

/**
 * 加载图片to ImageView
 */
fun ImageView.loadImage(url: String?) {
    if (isActivityDestroyed()) {
        return
    }
    // The suffix test reads the raw string, so "a.gif?x=1" takes the static branch, and a null URL
    // also falls to the else branch.
    val requestBuilder: RequestBuilder<*> = if (url?.endsWith(".gif", true) == true) {
        // 使用 Glide 播放 GIF如果url是以gif结尾 直接当gif加载否则当作普通图片加载
        Glide.with(this).asGif().load(url)
    } else {
        Glide.with(this).load(url)
    }
    // into(this) replaces any earlier Glide request bound to this view, so repeated calls on a
    // recycled view show only the latest URL.
    requestBuilder.into(this)
}

/** The same as [ImageView.loadImage], with the view given first, as the fate pages call it. */
@JvmName("loadImageInto")
fun loadImage(view: ImageView, url: String?) = view.loadImage(url)


/**
 * 使用 Glide 加载图片并支持占位符和不使用动画
 */
fun ImageView.loadImageWithPlaceholder(
    url: String?,
    placeholder: Drawable? = null,
    dontAnimate: Boolean = false,
) {
    if (isActivityDestroyed()) {
        return
    }

    val glideUrl = when {
        url?.endsWith(".gif", true) == true -> {
            Glide.with(this).asGif().load(url)
        } // 使用 Glide 播放 GIF
        else -> Glide.with(this).load(url) // 加载静态图片
    }

    // dontAnimate is applied before the placeholder options, and apply only adds the placeholder,
    // so both settings reach the final request.
    val requestBuilder = (if (dontAnimate) glideUrl.dontAnimate() else glideUrl)
    if (placeholder != null) {
        requestBuilder.apply(RequestOptions().placeholder(placeholder)).into(this)
    } else {
        requestBuilder.into(this)
    }
}


/**
 * 使用 Glide 加载图片并支持占位符、动画和加载监听器
 */
fun ImageView.loadImageWithCallback(
    url: String?,
    placeholder: Drawable? = null,
    dontAnimate: Boolean = false,
    onSuccess: () -> Unit = {}, // 默认空行为
) {
    if (isActivityDestroyed()) {
        return
    }

    // 根据 URL 判断是否是 GIF 或者其他类型的图片来构建请求
    val glideUrl: BaseRequestOptions<*> = if (url?.endsWith(".gif", true) == true) {
        Glide.with(this).asGif().load(url)
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false lets Glide go on with its usual failure handling; onSuccess
                    // is not called on failure.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>?,
                    dataSource: com.bumptech.glide.load.DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    onSuccess.invoke()
                    // Returning false still lets Glide put the resource into the view; onSuccess
                    // runs just before that, not after it is shown.
                    return false
                }
            })
    } else {
        Glide.with(this).load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: com.bumptech.glide.load.DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    onSuccess.invoke()
                    return false
                }
            })
    }

    // 设置加载的占位符和是否使用动画
    val requestBuilder = (if (dontAnimate) glideUrl.dontAnimate() else glideUrl) as RequestBuilder<*>
    if (placeholder != null) {
        requestBuilder.apply(RequestOptions().placeholder(placeholder)).into(this)
    } else {
        requestBuilder.into(this)
    }
}


/**
 * 加载SVGA图片
 */
fun SVGAImageView.loadSvga(
    fileName: String,
    onError: () -> Unit = {},
) {
    val parser = SVGAParser.shareParser()
    // The parser is shared, so init must run with this view's context before each decode.
    parser.init(this.context)

    parser.decodeFromAssets(
        fileName,
        object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                // The scale type is set only when decoding succeeds, together with the drawable,
                // so a failed decode leaves the view's scale type unchanged.
                this@loadSvga.setScaleType(ImageView.ScaleType.FIT_CENTER)
                this@loadSvga.setImageDrawable(drawable)
                this@loadSvga.startAnimation()
            }

            override fun onError() {
                // 执行错误回调
                onError.invoke()
            }
        },
    )
}

/**
 * Loads a picture from a URL: an SVGA animation when the URL names a .svga file, else an image. A blank URL leaves
 * the view as it is.
 */
fun SVGAImageView.loadSvgaImage(url: String?) {
    // A null or blank URL returns without clearing the view, so the previous picture stays.
    if (url.isNullOrBlank()) return
    // The query part is stripped before the suffix test, so "a.svga?v=2" counts as SVGA. Any other
    // URL goes through loadImageWithPlaceholder, which has its own destroyed-Activity check.
    if (!url.substringBefore('?').endsWith(".svga", true)) {
        loadImageWithPlaceholder(url)
        return
    }
    val parser = SVGAParser.shareParser()
    parser.init(this.context)
    // URL(url) throws MalformedURLException when the string has no known protocol, so this path
    // needs an absolute URL.
    parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            this@loadSvgaImage.setImageDrawable(SVGADrawable(videoItem))
            this@loadSvgaImage.startAnimation()
        }

        // Decode errors are dropped, so the view keeps whatever it showed before.
        override fun onError() {}
    })
}

/**
 * 加载图片并应用 BlurTransformation 变换
 */
fun ImageView.loadRoundedImage(
    url: String?,
    radius: Int = 20,
    placeholder: Drawable? = null,
) {
    if (isActivityDestroyed()) {
        return
    }

    // Both branches apply BlurTransformation with radius as its first argument and 2 as its
    // second. Calling transform before load in the GIF branch makes no difference, because the
    // options belong to the builder, not to the model.
    val requestBuilder: RequestBuilder<*> = if (url?.endsWith(".gif", true) == true) {
        //  如果是gif格式
        Glide.with(this).asGif().transform(BlurTransformation(radius, 2)).load(url)
    } else {
        Glide.with(this).load(url) //加载静态图片
            .transform(BlurTransformation(radius, 2))
    }
    if (placeholder != null) {
        requestBuilder.apply(RequestOptions().placeholder(placeholder)).into(this)
    } else {
        requestBuilder.into(this)
    }
}

/**
 * 加载圆形头像
 */
fun ImageView.loadImageWithResId(url: String?, @DrawableRes resId: Int? = null) {
    val drawableId = resId
    // A resId of 0 is treated like null. For example, resId = 0 passes null, so loadCircleImage
    // falls back to default_image_circle; a nonzero id is resolved to a Drawable first.
    loadCircleImage(url, if (drawableId != null && drawableId == 0) null else drawableId?.let {
        ContextCompat.getDrawable(context, it)
    })
}

/**
 * 加载圆形头像
 */
fun ImageView.loadCircleImage(url: String?, placeholder: Drawable?) {

    if (isActivityDestroyed()) {
        return
    }

    // With no placeholder, default_image_circle is used. circleCrop applies to the loaded image.
    val options = RequestOptions()
        .placeholder(placeholder ?: ContextCompat.getDrawable(context, R.drawable.default_image_circle))
        .circleCrop()

    val requestBuilder = if (url?.endsWith(".gif", true) == true) {
        Glide.with(this).asGif().load(url)
    } else {
        Glide.with(this).load(url)
    }
    requestBuilder.apply(options).into(this)
}

/**
 * 使用 Glide 加载图片并设置占位符资源 R.drawable.default_image
 */
fun ImageView.loadImageWithPlaceholderRes(
    url: String?,
    @DrawableRes placeholderRes: Int? = null,
) {
    if (isActivityDestroyed()) {
        return
    }

    // A null placeholderRes falls back to R.drawable.default_image.
    val options = RequestOptions()
        .placeholder(placeholderRes ?: R.drawable.default_image)

    val requestBuilder: RequestBuilder<*> = if (url?.endsWith(".gif", true) == true) {
        Glide.with(this).asGif().load(url)
    } else {
        Glide.with(this).load(url)
    }
    // load(url) sets the same model again on a builder that already holds it, so one request is
    // still made.
    requestBuilder
        .load(url)
        .apply(options)
        .into(this)
}

/**
 * 使用 Glide 加载图片并设置占位符 Drawable
 */
fun ImageView.loadImageWithPlaceholderDrawable(
    url: String?,
    placeholder: Drawable?,
) {
    if (isActivityDestroyed()) {
        return
    }

    // Unlike the Res variant, this takes a Drawable and resolves the default itself through
    // ContextCompat.
    val options = RequestOptions()
        .placeholder(placeholder ?: ContextCompat.getDrawable(context, R.drawable.default_image))

    val requestBuilder: RequestBuilder<*> = if (url?.endsWith(".gif", true) == true) {
        Glide.with(this).asGif().load(url)
    } else {
        Glide.with(this).load(url) //加载静态图片
    }
    requestBuilder
        .load(url)
        .apply(options)
        .into(this)
}

/** The same with the default placeholder, as the callers that name no placeholder ask for it. */
fun ImageView.loadImageWithPlaceholderDrawable(url: String?) = loadImageWithPlaceholderDrawable(url, null)

/**
 * 加载图片资源
 */
fun ImageView.loadImageResource(@DrawableRes resId: Int) {
    if (isActivityDestroyed()) {
        return
    }

    // asDrawable lets a drawable resource go through Glide like a URL, so this call also replaces
    // any pending URL request on the view.
    Glide.with(this)
        .asDrawable()
        .load(resId)
        .into(this)
}

/**
 * 加载圆角图片的 ImageView，使用自定义矩形圆角
 */
@SuppressLint("CheckResult")
fun ImageView.loadRoundedCorners(
    url: String?,
    radius: Float = 5f,
    @DrawableRes placeholderRes: Int? = null,
) {
    if (isActivityDestroyed()) {
        return
    }

    // CenterCrop runs first and RoundedCorners second, so the corners are cut from the cropped
    // image. The radius goes through ScreenUtils2.dpToPx because RoundedCorners takes an int pixel
    // value.
    val options = RequestOptions()
        .placeholder(placeholderRes ?: R.drawable.default_image_round)
        .transforms(
            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            RoundedCorners(ScreenUtils2.dpToPx(radius)),
        )

    val requestBuilder: RequestBuilder<*> = if (url?.endsWith(".gif", true) == true) {
        Glide.with(this).asGif().load(url)
    } else {
        Glide.with(this).load(url)
    }
    requestBuilder.apply(options).into(this)
}


/**
 * 通过 Glide 加载图片并设置占位符 Drawable 支持度指定圆角背景背景
 *           根据 ImageView 的缩放类型动态应用缩放效果
 */
fun ImageView.loadScaledRoundedImage(
    url: String?,
    radius: Float,
    placeholder: Drawable?,
) {
    if (isActivityDestroyed()) {
        return
    }

    var options = RequestOptions()
        .placeholder(placeholder ?: ContextCompat.getDrawable(context, R.drawable.default_image_round))

    val scaleType = scaleType
    // Only FIT_CENTER maps to FitCenter; every other scale type, CENTER_INSIDE included, gets
    // CenterCrop.
    val scaleTransformation = when (scaleType) {
        ImageView.ScaleType.FIT_CENTER -> FitCenter() // 内切缩放
        else -> com.bumptech.glide.load.resource.bitmap.CenterCrop() // 其他缩放类型
    }

    // With a radius of 0 or less no transforms are added at all, so scaleTransformation goes
    // unused and only the placeholder is applied.
    if (radius > 0) {
        options = options.transforms(
            scaleTransformation,
            RoundedCorners(ScreenUtils2.dpToPx(radius)),
        )
    }

    val requestBuilder: RequestBuilder<*> = if (url?.endsWith(".gif", true) == true) {
        Glide.with(this).asGif().load(url)
    } else {
        Glide.with(this).load(url)
    }

    requestBuilder
        .apply(options)
        .into(this)
}


/**
 *  如果 URL 不为空，则加载图片说明: 这是一个扩展方法，会作用在 SVGAImageView，如果URL不为空则调用loadImageWithPlaceholder
 */
fun SVGAImageView.loadImageIfNotBlank(
    url: String?,
    placeholder: Drawable? = null,
    dontAnimate: Boolean = false,
) {
    // The placeholder and dontAnimate are passed through unchanged; a blank URL leaves the view
    // untouched.
    if (!url.isNullOrBlank()) {
        this.loadImageWithPlaceholder(url, placeholder, dontAnimate)
    }
}

/**
 *  加载图片并根据 ImageView 的缩放类型动态应用转换
 */
fun SVGAImageView.loadImageWithScaleType(
    url: String?,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
) {
    // The blank check comes before the destroyed check, so a blank URL returns at once whatever
    // the Activity state.
    if (!url.isNullOrBlank()) {
        if (isActivityDestroyed()) {
            return
        }

        val requestBuilder: RequestBuilder<*> = if (url.endsWith(".gif", true)) {
            Glide.with(this).asGif().load(url) // 使用 Glide 播放 GIF
        } else {
            Glide.with(this).load(url) // 加载静态图片
        }

        // 根据 ImageView 的缩放类型设置不同的缩放效果
        val requestWithScaleType = when (scaleType) {
            ImageView.ScaleType.CENTER_CROP -> {
                requestBuilder.centerCrop() // 居中裁剪缩放
            }

            ImageView.ScaleType.FIT_CENTER -> {
                requestBuilder.fitCenter() // 内切缩放
            }

            else -> {
                requestBuilder // 默认不做缩放
            }
        }

        // 设置图片到 ImageView
        requestWithScaleType.into(this)
    }
}
