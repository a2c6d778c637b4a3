/*
 * Helpers that turn a Result2 into calls on androidx Consumer callbacks and wrap suspending work
 * into a Result2. doResult runs a block on a dispatcher and yields Success or Error. handleResult
 * or catchSuccess then route that value to the callbacks. onCheckSuccess and onCheckError build
 * those Consumers from lambdas.
 */
package com.velviria.almanac.coroutine.other

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result2

/**
 * 根据结果回调onSuccess或onError，onSuccess抛出的异常交给onError
 * */
inline fun <T> Result2<T>.handleResult(onSuccess: Consumer<T>, onError: Consumer<Throwable>) {
    // Only Exception is caught here, so an Error thrown by onSuccess propagates. When onSuccess
    // throws partway through, onError runs after part of the success handling has already
    // happened.
    when (this) {
        is Result2.Success -> try {
            onSuccess.accept(this.data)
        } catch (e: Exception) {
            onError.accept(e)
        }
        is Result2.Error -> onError.accept(this.exception)
    }
}

/** The same, with the result first: the form the view models call. */
@JvmName("handleResultOf")
inline fun <T> handleResult(result: Result2<T>, onSuccess: Consumer<T>, onError: Consumer<Throwable>) =
    result.handleResult(onSuccess, onError)

/**
 * 执行回调，切换线程，获取返回值，通过try-catch抓捕错误
 * */
suspend inline fun <T> doResult(context: CoroutineDispatcher = Dispatchers.IO, crossinline block: suspend () -> T): Result2<T> {
    // A CancellationException is rethrown so that cancellation reaches the caller; other
    // Exceptions come back as Result2.Error.
    return try {
        // withContext suspends until block finishes on the given dispatcher, and the value is then
        // wrapped back on the caller's context.
        val data = withContext(context) {
            block()
        }
        Result2.Success<T>(data)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result2.Error(e)
    }
}

/**
 * 异常不为空时回调onError
 */
inline fun Throwable?.notifyError(onError: Consumer<Throwable>) {
    // A null receiver returns before onError is called.
    onError.accept(this ?: return)
}

/**
 * 获取到Success回调的异常
 * */
inline infix fun <T> Result2<T>.catchSuccess(onSuccess: Consumer<T>): Throwable? {
    // Unlike handleResult, this catches every Throwable, and a null result means onSuccess
    // completed without throwing.
    return when (this) {
        is Result2.Success -> try {
            onSuccess.accept(this.data)
            null
        } catch (e: Throwable) {
            e
        }
        is Result2.Error -> this.exception
    }
}

/**
 * 把lambda包装成错误回调
 * */
inline fun <T> onCheckError(crossinline block: (Throwable) -> Unit): Consumer<Throwable> {
    return object : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            block(it)
        }
    }
}

/**
 * 把lambda包装成成功回调
 * */
inline fun <T : Any> onCheckSuccess(crossinline block: (T) -> Unit): Consumer<T> {
    return object : Consumer<T> {
        override fun accept(it: T) {
            block(it)
        }
    }
}
