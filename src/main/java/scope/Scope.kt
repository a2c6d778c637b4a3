package scope

/** The receiver-first forms of app.nullsafe's letBoth/letThree/letFour: the block runs when every value is non-null. */
fun <T1, T2, R> T1?.letBoth(arg2: T2?, block: (T1, T2) -> R): R? =
    app.nullsafe.letBoth(this, arg2, block)

fun <T1, T2, T3, R> T1?.letThree(arg2: T2?, arg3: T3?, block: (T1, T2, T3) -> R): R? =
    app.nullsafe.letThree(this, arg2, arg3, block)

fun <T1, T2, T3, T4, R> T1?.letFour(arg2: T2?, arg3: T3?, arg4: T4?, block: (T1, T2, T3, T4) -> R): R? =
    app.nullsafe.letFour(this, arg2, arg3, arg4, block)
