package com.velviria.almanac.coroutine

// No-op callback used by safeResume.
object SafeResumeAction : () -> Unit {
    /**
     * A stateless singleton, so one instance serves every call.
     */
    override fun invoke() {}
}
