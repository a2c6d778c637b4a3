/*
 * Parcelable base for transition items whose createTransition hook yields no transition unless
 * overridden.
 */
package com.mivavik.fast.transition.item

import android.os.Parcelable
import android.transition.Transition

abstract class FastBaseItem : Parcelable {

    //自定义动画
    open fun createTransition(reverse: Boolean, onBreak: (() -> Float)?): Transition? = null

}
