/*
 * Permission callback that ignores both outcomes, denied and granted.
 */
package com.velviria.almanac.main

import permission.PermissionListener as PermissionCallback

class PermissionListener2 internal constructor() : PermissionCallback {
  override fun onDenied(ss: Array<String>?) {
  }

  override fun onGranted() {
  }
}
