/*
 * Starts coroutines through their context's interceptor in cancellable mode, resuming them with
 * Unit. Both starters run inside runSafely. If creating or starting the coroutine throws, the
 * completion is resumed with that failure and the exception is then rethrown to the caller, so
 * both see it.
 */
@file:OptIn(InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

private fun resumeWithException(completion: Continuation<*>, exception: Throwable): Unit {
    Result.failure<Nothing>(exception).also {
        completion.resumeWith(it)
        throw exception
    }
}

/** Runs [block]; a failure is reported to [completion] and then rethrown. */
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>): Unit =
    runSafely(completion) {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Unlike the receiver form, this one does not create a coroutine; it intercepts the continuation
 * it is called on and resumes that with Unit.
 */
public fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>): Unit =
    runSafely(completion) {
        intercepted().resumeCancellableWith(Result.success(Unit))
    }
