/*
 * Declares the image-loading operations that app code calls without naming a particular library.
 * An implementation is stored in ImageLoaderRegistry.loader. Callers pass an Activity and a model
 * of any type, and most methods also take a target ImageView. Placeholder parameters default to 0,
 * and loadImageCallback is the only method with a body.
 */
package app.imageload

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * 图片加载封装
 */
interface ImageLoader {
    /**
     * 通过模型获取Drawable
     */
     fun loadDrawableCallback(activity: Activity, model: Any, callback: (Drawable) -> Unit)

    /**
     * 加载图片
     */
     fun loadImageCallback(activity: Activity, model: Any, callback: ((Boolean) -> Unit)?){
        // Without an override, nothing is loaded, and the callback, if one is given, receives true
        // at once.
        callback?.invoke(true)
    }

    /**
     * 带有占位资源的加载图片。
     * @param placeholder 占位资源
     */
     fun loadImageWithPlaceholder(
        activity: Activity,
        model: Any,
        view: ImageView,
        @DrawableRes placeholder: Int,
    )

    /**
     * 立即加载图片。
     * @param view 图片容器
     * @param layout 最外层的容器
     * @param placeholder 占位资源, 默认：0
     */
     fun loadImageImmediate(
        activity: Activity,
        model: Any,
        view: ImageView,
        layout: FrameLayout? = null,
        @DrawableRes placeholder: Int = 0,
    )

    /**
     * 清除图片
     */
     fun clearImage(activity: Activity, model: Any)

    /**
     * 加载图片GIF
     * @param placeholder 占位资源, 默认：0
     */
     fun loadImageOrGif(
        activity: Activity?,
        model: Any,
        view: ImageView,
        @DrawableRes placeholder: Int = 0,
    )
}
