/*
 * Adapts a plain function into a LiveData Observer that compares equal to other wrappers of the
 * same function.
 */
package com.velviria.almanac.luopan

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T>,
    FunctionAdapter {
    override val functionDelegate: Function<*> = function

    override fun onChanged(value: T) = function(value)

    /**
     * Equality by delegate lets a fresh wrapper of the same function match an earlier registered
     * one.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
