/*
 * Single-method interface that lets a lambda take no arguments and return R.
 */
package app.func

/**
 * 0 参数函数
 */
fun interface ZeroArgFunction<R> : Function<R> {
    operator fun invoke(): R
}
