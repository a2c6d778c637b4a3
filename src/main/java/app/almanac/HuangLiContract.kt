/*
 * Extends the almanac click callback with a refresh call and nullable view-model access.
 */
package app.almanac

import com.velviria.almanac.almanac.mvvm.HuangLiViewModel

import callback.AlmanacClickCallback

interface HuangLiContract : AlmanacClickCallback {

    fun refresh()
    fun getViewModel(): HuangLiViewModel?
}
