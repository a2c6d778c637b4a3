/*
 * Subscribes on RxJava's io scheduler and delivers results on the Android main thread.
 */
package app.rx.scheduling

class IoMainSchedulerTransformer<T> : BaseSchedulerTransformer<T>(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
