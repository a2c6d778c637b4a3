/*
 * Checks and unwraps BaseBean responses, and runs coroutines tied to the view model's lifetime.
 * The consumers and decryptData turn a rejected response into a DataCheckException with code 1006
 * and the bean's msg. Every launcher starts work in uiScope. taskClear stops its running children,
 * and onCleared shuts the scope down for good.
 */
package com.velviria.almanac.mvvm

import android.util.SparseArray
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.mvp.exception.DataCheckException
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oms.mmc.util.CryptoUtil
import result.Result2

open class BaseViewModel : ViewModel() {

    /**
     * Parent of each coroutine started in uiScope; being a SupervisorJob, one failed child does
     * not cancel its siblings.
     */
    private val viewModelJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    private val cacheJob = SparseArray<WeakReference<Job>>()

    /**
     * Null data throws; anything else is cast and handed to next.
     */
    fun <B> dataConsumer(
        next: ((B) -> Unit)
    ) = Consumer<BaseBean<B>> {
        if (it.data == null) {
            throw DataCheckException(it.msg ?: "", 1006)
        } else {
            return@Consumer next(it.data as B)
        }
    }


    fun <B> httpCheckConsumer(
        autoUnwrap: Boolean = false,
        next: (B) -> Unit
    ) = Consumer<BaseBean<B>> {
        // A null code skips the check entirely; only a non-null code whose httpCheck fails throws.
        if (it.code != null && !it.httpCheck()) {
            throw DataCheckException(it.msg ?: "", 1006)
        } else {
            // With autoUnwrap, null data also throws via dataConsumer; without it, data reaches
            // next unchecked.
            if (autoUnwrap)
                dataConsumer<B> {
                    next(it)
                }.accept(it)
            else
                return@Consumer next(it.data as B)
            return@Consumer
        }
    }

    inline fun <reified T> decryptData(baseData: BaseBean<String>): T {
        val json = CryptoUtil.decrypt(baseData.data)
        var result: T? = null
        if (!json.isNullOrEmpty()) {
            try {
                // The anonymous TypeToken subclass captures T's full generic type, such as
                // List<Foo>, which the reified parameter makes available.
                result = Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
            } catch (e: Exception) {
                // a parse failure leaves the result empty and is reported below
            }
        }
        return result ?: throw DataCheckException(
            baseData.msg ?: "", 1006
        )
    }


    suspend fun <T> doChildIO(block: suspend CoroutineScope.() -> T): T {
        return withContext(Dispatchers.IO) {
            block()
        }
    }

    suspend fun <T> doIOResult(block: suspend CoroutineScope.() -> T): Result2<T> {
        return try {
            Result2.Success(doChildIO(block))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    suspend fun <T> doResult(function: suspend () -> T): Result2<T> {
        return try {
            Result2.Success(function())
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    suspend fun <T> doIOAwait(block: suspend CoroutineScope.() -> T): T {
        // Adding uiScope's context makes viewModelJob the block's parent, so taskClear and
        // onCleared cancel it.
        return withContext(uiScope.coroutineContext + Dispatchers.IO) {
            block()
        }
    }

    /**
     * Starts at once on IO; a failure is held in the Deferred until awaited.
     */
    suspend fun <T> doIOAsync(block: suspend CoroutineScope.() -> T): Deferred<T> = uiScope.async(Dispatchers.IO) { block() }

    fun doUILaunch(block: suspend CoroutineScope.(coroutineContext: CoroutineContext) -> Unit): Job {
        val coroutineContext = Dispatchers.Main
        return uiScope.launch(coroutineContext) { block(this.coroutineContext) }
    }

    fun <T> doIOLaunch(doIOBlock: suspend CoroutineScope.() -> T): Job {
        return uiScope.launch(Dispatchers.IO) { doIOBlock() }
    }

    override fun onCleared() {
        super.onCleared()
        // After this, coroutines launched into uiScope are cancelled before running.
        viewModelJob.cancel()
    }

    fun taskClear() {
        // Cancels the tasks still running; the scope stays open for the next launch.
        uiScope.coroutineContext.cancelChildren()
    }
}
