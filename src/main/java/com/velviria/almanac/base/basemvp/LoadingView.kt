/*
 * Contract for hosts that show and hide a loading indicator; cancelable defaults to true.
 */
package com.velviria.almanac.base.basemvp

interface LoadingView {
    fun showLoading(cancelable: Boolean = true)
    fun hideLoading()
}
