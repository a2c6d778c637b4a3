package app.rx.scheduling

/**
 * The scheduler pair is fixed here, and an instance holds no other state.
 */
class IoMainSchedulerTransformer<T> : BaseSchedulerTransformer<T>(uh.a_2.b(), nh.a_2.a())
