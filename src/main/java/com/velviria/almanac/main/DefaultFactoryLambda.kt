/*
 * Supplies the activity's default ViewModelProvider.Factory. The factory is read from the activity
 * each time invoke runs, not when this object is built.
 */
package com.velviria.almanac.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.func.ZeroArgFunction
import kotlin.jvm.internal.Lambda

class DefaultFactoryLambda(private val activity: ComponentActivity) :
  Lambda<ViewModelProvider.Factory>(0), ZeroArgFunction<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
