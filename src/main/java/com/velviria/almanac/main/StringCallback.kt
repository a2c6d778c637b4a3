/*
 * String response callback that ignores success and leaves errors to the base ResponseCallback
 * handling.
 */
package com.velviria.almanac.main

import callback.ResponseCallback
import com.lzy.okgo.model.Response as HttpResponse

class StringCallback internal constructor() : ResponseCallback<String>() {
  override fun onSuccess(response: HttpResponse<String>?) {
  }

  override fun onError(response: HttpResponse<String>?) {
    super.onError(response)
  }
}
