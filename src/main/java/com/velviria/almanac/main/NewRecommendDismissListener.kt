/*
 * Dismiss listener for the new home recommendation dialog that does nothing when the dialog
 * closes.
 */
package com.velviria.almanac.main

import com.velviria.almanac.main.dialog.NewHomeRecommendDialog

class NewRecommendDismissListener internal constructor() :
  NewHomeRecommendDialog.DismissListener {
  override fun onDismiss() {
  }
}
