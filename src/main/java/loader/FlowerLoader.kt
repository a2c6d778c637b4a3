package loader

import android.content.Context

/**
 * The app's image loader (Glide, through the image package's load helpers). The application hands it its
 * context at start.
 */
class FlowerLoader private constructor() {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        private val INSTANCE = FlowerLoader()

        @JvmStatic
        fun getInstance(): FlowerLoader = INSTANCE
    }
}
