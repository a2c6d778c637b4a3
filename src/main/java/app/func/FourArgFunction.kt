/*
 * Single-method interface that lets a lambda take four arguments and return R.
 */
package app.func

/**
 * 4 参数函数
 */
fun interface FourArgFunction<P1, P2, P3, P4, R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4): R
}
