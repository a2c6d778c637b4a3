/*
 * Receives the pager items once loaded, through a single callback.
 */
package listener

import app.pager.FastPagerItem

interface Callback2 {
    fun onLoaded(items: List<FastPagerItem>)
}
