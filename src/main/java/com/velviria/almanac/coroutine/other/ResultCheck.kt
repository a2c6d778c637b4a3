package com.velviria.almanac.coroutine.other

import androidx.core.util.Consumer
import result.Result2

/** Runs [block] with the data of a success; the result is handed on for onCheckError. */
inline infix fun <T> Result2<T>.onCheckSuccess(block: (T) -> Unit): Result2<T> {
    if (this is Result2.Success) block(data)
    return this
}

/** Runs [block] with the exception of an error; the result is handed on. */
inline infix fun <T> Result2<T>.onCheckError(block: (Exception) -> Unit): Result2<T> {
    if (this is Result2.Error) block(exception)
    return this
}

/** Hands the exception of an error to [onError]: the form that follows onCheckSuccess (`?.notifyError`). */
inline fun <T> Result2<T>?.notifyError(onError: Consumer<Throwable>) {
    if (this is Result2.Error) onError.accept(exception)
}

/** The forms of catchSuccess and notifyError that take the result (or error) as their first argument. */
fun <T> catchSuccess(result: Result2<T>, onSuccess: androidx.core.util.Consumer<T>): Throwable? = result.catchSuccess(onSuccess)

fun notifyError(error: Throwable?, onError: androidx.core.util.Consumer<Throwable>) = error.notifyError(onError)

/** Runs [onSuccess] with the data of a success, or [onError] with the exception of an error. */
inline fun <T> Result2<T>.onCheck(onSuccess: (T) -> Unit, onError: (Exception) -> Unit) {
    onCheckSuccess(onSuccess).onCheckError(onError)
}

/** The form of onCheckSuccess that takes the result as its first argument. */
@JvmName("onCheckSuccessOf")
inline fun <T> onCheckSuccess(result: Result2<T>, block: (T) -> Unit): Result2<T> = result.onCheckSuccess(block)
