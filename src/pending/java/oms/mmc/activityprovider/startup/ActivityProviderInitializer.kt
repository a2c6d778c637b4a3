/*
 * App Startup initializer that provides the instance returned by ActivityProvider.get(). Because
 * it lists ContextInitializer as a dependency, App Startup runs that initializer first.
 */
package oms.mmc.activityprovider.startup

import android.content.Context
import androidx.startup.Initializer
import provider.ActivityProvider
import oms.mmc.fast.base.startup.ContextInitializer

class ActivityProviderInitializer : Initializer<ActivityProvider> {
    override fun create(context: Context): ActivityProvider {
        return ActivityProvider.get()
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            ContextInitializer::class.java
        )
    }
}
