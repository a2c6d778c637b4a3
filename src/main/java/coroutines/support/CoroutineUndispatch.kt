/*
 * Starts coroutine blocks directly on the calling thread, without going through a dispatcher. The
 * public starter always reports its outcome to the completion. A thrown exception becomes a
 * failure, and a returned value becomes a success. The ScopeCoroutine variants return their result
 * to the caller instead. They first settle the coroutine's state with makeCompletingOnce and map
 * that state to a value, a suspension marker or a thrown cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] on the current thread without dispatching and resumes [completion]
 * with its result unless it suspends.
 */
public fun <R, T> startCoroutineUndispatched(
        block: suspend R.() -> T,
        receiver: R, completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = actualCompletion.context
        // The context's thread-local elements are installed only while the block runs up to its
        // first suspension, and the finally block restores them even when it throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // Once the block has suspended, the completion is resumed later by the coroutine machinery, so
    // only an immediate result is delivered here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}


internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    var result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    return when {
        // The block has finished but child coroutines are still running, so the caller suspends
        // until the scope completes.
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        state is CompletedExceptionally -> throw state.cause
        else -> state.unboxState()
    }
}

internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturnIgnoreTimeout(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    var result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    return when {
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        state is CompletedExceptionally -> {
            val cause = state.cause
            // A timeout raised by this same coroutine is ignored in favour of the block's own
            // outcome. For example, if the block returned 5 while the timeout fired, 5 is
            // returned. If the block itself threw, its own cause is rethrown. Timeouts from other
            // coroutines are rethrown unchanged.
            if (cause is TimeoutCancellationException && cause.coroutine === this) {
                if (result is CompletedExceptionally) throw result.cause
                result
            } else {
                throw cause
            }
        }
        else -> state.unboxState()
    }
}
