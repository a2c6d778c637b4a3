/*
 * Binds a fixed scheduler pair to any Observable passed through compose: subscription runs on the
 * first scheduler and emissions arrive on the second.
 */
package app.rx.scheduling

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler

abstract class BaseSchedulerTransformer<T> protected constructor(
    private val subscribeScheduler: Scheduler,
    private val observeScheduler: Scheduler,
) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }
}
