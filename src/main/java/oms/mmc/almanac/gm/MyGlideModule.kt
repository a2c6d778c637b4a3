/*
 * Marks the app's Glide module so Glide's annotation processor generates the app-level API.
 */
package oms.mmc.almanac.gm

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyGlideModule : AppGlideModule()
