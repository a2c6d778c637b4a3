package com.velviria.almanac.widget.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.mvvm.LoadingViewModel

class MyWidgetViewModel : LoadingViewModel() {

    /**
     * This holds null until a value is first set.
     */
    var isEdit = MutableLiveData<Boolean>()

    /** [isEdit] in the call form the saved-widgets page reads it by. */
    @JvmName("isEditValue")
    fun isEdit(): MutableLiveData<Boolean> = isEdit
}
