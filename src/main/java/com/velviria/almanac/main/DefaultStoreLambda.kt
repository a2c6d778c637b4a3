/*
 * Returns the activity's ViewModelStore on each invoke, so the store is read when needed rather
 * than captured when the object is built.
 */
package com.velviria.almanac.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import app.func.ZeroArgFunction
import kotlin.jvm.internal.Lambda

class DefaultStoreLambda(private val activity: ComponentActivity) :
  Lambda<ViewModelStore>(0), ZeroArgFunction<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
