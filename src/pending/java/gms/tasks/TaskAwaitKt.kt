/*
 * Lets a coroutine suspend on a Play services Task and receive its result, its exception or a
 * cancellation. A task that has already completed is answered at once. Any other task resumes the
 * coroutine from a completion listener that runs on DirectExecutor.
 */
package gms.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * No cancellation source is passed, so cancelling the waiting coroutine leaves the task itself
 * running.
 */
suspend fun <T> Task<T>.await(): T = awaitTask(this, null)

private suspend fun <T> awaitTask(task: Task<T>, source: CancellationTokenSource?): T {
    // fast path
    return if (task.isComplete) {
        val e = task.exception
        if (e != null) {
            throw e
        } else if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        } else {
            @Suppress("UNCHECKED_CAST")
            task.result as T
        }
    } else {
        suspendCancellableCoroutine { cont ->
            task.addOnCompleteListener(DirectExecutor) {
                val e = it.exception
                if (e == null) {
                    // A cancelled task cancels the continuation, which the caller sees as a
                    // CancellationException.
                    if (it.isCanceled) cont.cancel() else cont.resume(it.result)
                } else {
                    cont.resumeWithException(e)
                }
            }
            if (source != null) cont.invokeOnCancellation { source.cancel() }
        }
    }
}
