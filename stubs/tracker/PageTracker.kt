/* Stand-in for the analytics SDK's page tracker, which is not served: page views are reported nowhere. */
package tracker

import androidx.fragment.app.Fragment

class PageTracker private constructor() {
    fun trackPage(fragment: Fragment, name: String) {}

    companion object {
        private val INSTANCE = PageTracker()

        @JvmStatic
        fun getInstance(): PageTracker = INSTANCE
    }
}
