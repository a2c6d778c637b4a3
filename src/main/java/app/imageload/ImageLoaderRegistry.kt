/*
 * Holds one shared ImageLoader slot, which stays null until something assigns loader.
 */
package app.imageload

/**
 * 图片加载注册器
 */
class ImageLoaderRegistry {
    var loader: ImageLoader? = null

    companion object {
        @JvmStatic
        val instance = ImageLoaderRegistry()
    }
}
