package app.rx.scheduling

import lh.o_2
import lh.r
import lh.s_2
import lh.u_2

abstract class BaseSchedulerTransformer<T> protected constructor(
    private val subscribeScheduler: u_2,
    private val observeScheduler: u_2,
) : s_2<T, T> {
    /**
     * Applies subscribeScheduler first, then observeScheduler, to every upstream passed in.
     */
    override fun a(upstream: o_2<T>): r<T> {
        return upstream
            .s(subscribeScheduler)
            .n(observeScheduler)
    }
}
