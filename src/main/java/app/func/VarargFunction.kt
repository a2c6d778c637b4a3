/*
 * Function type whose invoke accepts any number of untyped arguments and returns R.
 */
package app.func

import kotlin.jvm.internal.FunctionBase

/**
 * 无限参数函数
 */
interface VarargFunction<R> : Function<R>, FunctionBase<R> {
    operator fun invoke(vararg args: Any?): R
}
