package oms.mmc.fast.livedata

import androidx.lifecycle.MutableLiveData

/**
 * The maker's live value whose observers hear only what is set after they start observing. Its one caller, the
 * login receiver, only sets it (no one observes), so it is a plain MutableLiveData.
 */
open class UnPeekLiveData<T> : MutableLiveData<T>()
