/*
 * Supplies the CreationExtras used when a ViewModel is created. It asks the optional producer
 * first and falls back to the activity's default extras.
 */
package com.velviria.almanac.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.func.ZeroArgFunction
import kotlin.jvm.internal.Lambda

class DefaultExtrasLambda(
  private val extrasProducer: ZeroArgFunction<CreationExtras?>?, private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), ZeroArgFunction<CreationExtras> {
  override fun invoke(): CreationExtras {
    val producer = extrasProducer
    val creationExtras: CreationExtras?
    creationExtras = if (producer != null) {
      producer.invoke()
    } else {
      null
    }
    // The Elvis covers two cases: no producer at all, and a producer that returns null.
    return creationExtras ?: activity.defaultViewModelCreationExtras
  }
}
