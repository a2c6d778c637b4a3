package app.almanac

import com.velviria.almanac.almanac.mvvm.HuangLiViewModel

/** The page's view model, read as a property (as the almanac containers read it). */
val HuangLiContract.viewModel: HuangLiViewModel?
    get() = getViewModel()
