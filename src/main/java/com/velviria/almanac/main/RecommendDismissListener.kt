/*
 * Dismiss listener for the home recommendation dialog that does nothing.
 */
package com.velviria.almanac.main

import com.velviria.almanac.main.dialog.HomeRecommendDialog

class RecommendDismissListener internal constructor() : HomeRecommendDialog.DismissListener {
  override fun onDismiss() {
  }
}
