package startup

import android.app.Application
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import app.util3.KvStore

/**
 * What the application starts first, before its HTTP and version set-up: the key-value store (KvStore's MMKV),
 * then the components it runs through androidx.startup: SplitInitializer (the activity-embedding rules; the
 * current-activity provider's ActivityProviderInitializer is not in the build).
 */
object AppStartup {
    private val components = listOf<Class<out Initializer<*>>>(oms.mmc.almanac.gm.SplitInitializer::class.java)

    @JvmStatic
    fun init(app: Application) {
        KvStore.initMmkv(app)
        val initializer = AppInitializer.getInstance(app)
        @Suppress("UNCHECKED_CAST")
        components.forEach { initializer.initializeComponent(it as Class<Initializer<Any>>) }
    }
}
