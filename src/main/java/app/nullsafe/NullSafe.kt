/*
 * Runs a block only when every one of two, three or four arguments is non-null, and returns null
 * otherwise. A null result can therefore mean either a skipped block or a block that itself
 * returned null.
 */
package app.nullsafe

import app.func.FourArgFunction
import app.func.ThreeArgFunction
import app.func.TwoArgFunction

/**
 * 两参数的 空安全回调
 * @param block 函数主体
 */
fun <T1, T2, R> letBoth(arg1: T1?, arg2: T2?, block: TwoArgFunction<in T1, in T2, out R>): R? {
    // The null checks smart-cast the arguments, so the block receives non-null types.
    return if (arg1 != null && arg2 != null)
        block(arg1, arg2)
    else
        null
}

/**
 * 三参数的 空安全回调
 * @param block 函数主体
 */
fun <T1, T2, T3, R> letThree(arg1: T1?, arg2: T2?, arg3: T3?, block: ThreeArgFunction<in T1, in T2, in T3, out R>): R? {
    return if (arg1 != null && arg2 != null && arg3 != null)
        block(arg1, arg2, arg3)
    else
        null
}

/**
 * 四参数的 空安全回调
 * @param block 函数主体
 */
fun <T1, T2, T3, T4, R> letFour(
    arg1: T1?,
    arg2: T2?,
    arg3: T3?,
    arg4: T4?,
    block: FourArgFunction<in T1, in T2, in T3, in T4, out R>,
): R? {
    return if (arg1 != null && arg2 != null && arg3 != null && arg4 != null)
        block(arg1, arg2, arg3, arg4)
    else
        null
}
