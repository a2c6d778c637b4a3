/*
 * Single-method interface that lets a lambda take two arguments and return R.
 */
package app.func

fun interface TwoArgFunction<P1, P2, R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2): R
}
