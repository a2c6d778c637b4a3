/*
 * Implements the surface lifecycle callbacks with empty bodies, so registering it reacts to no
 * surface event.
 */
package com.velviria.almanac.feature.player.vm

import android.view.SurfaceHolder

private class SurfaceCallback : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }
}
