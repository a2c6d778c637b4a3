/*
 * Checks that ServiceLocator hands a provider registered under PageService back for that interface
 * and for its parent Opener, and null for an interface nothing registered. The accessors
 * getInstance, get and instance are used in turn, all expected to reach one registry.
 */
package service

import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A registered provider is handed out for its own interface and for the ones that interface extends. */
@RunWith(RobolectricTestRunner::class)
class ServiceLocatorTest {

    interface Opener { fun open(page: String): String }
    interface PageService : Opener
    /**
     * Nothing registers this type, so its lookup must be null.
     */
    interface Unregistered

    @Test
    fun registeredProviderIsFoundByItsInterfaces() {
        val provider = object : PageService { override fun open(page: String) = "opened $page" }
        ServiceLocator.getInstance().register(PageService::class.java, provider)

        assertSame(provider, ServiceLocator.get().getService(PageService::class.java))
        assertSame(provider, ServiceLocator.instance.getService(Opener::class.java))
        assertNull(ServiceLocator.getInstance().getService(Unregistered::class.java))
    }
}
