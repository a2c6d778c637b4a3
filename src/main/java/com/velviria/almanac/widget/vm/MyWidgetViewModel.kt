package com.velviria.almanac.widget.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.mvvm.LoadingViewModel

class MyWidgetViewModel : LoadingViewModel() {

    /**
     * This holds null until a value is first set.
     */
    var isEdit = MutableLiveData<Boolean>()
}
