/*
 * Single-method interface that lets a lambda take six arguments and return R.
 */
package app.func

/**
 * 6 参数函数
 */
fun interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4, arg5: P5,arg6: P6): R
}
