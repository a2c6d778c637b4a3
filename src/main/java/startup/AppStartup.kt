package startup

import android.app.Application
import androidx.startup.AppInitializer
import androidx.startup.Initializer

/**
 * The start-up components that the application runs first, through androidx.startup, before its HTTP and
 * version set-up. (The app's initializers, SplitInitializer and ActivityProviderInitializer, are not in the build.)
 */
object AppStartup {
    private val components = listOf<Class<out Initializer<*>>>()

    @JvmStatic
    fun init(app: Application) {
        val initializer = AppInitializer.getInstance(app)
        @Suppress("UNCHECKED_CAST")
        components.forEach { initializer.initializeComponent(it as Class<Initializer<Any>>) }
    }
}
