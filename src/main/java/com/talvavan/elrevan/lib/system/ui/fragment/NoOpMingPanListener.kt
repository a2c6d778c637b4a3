/*
 * An empty implementation of the chart's scale callbacks, in which both start and end do nothing.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView

/**
 * 命盘缩放回调的空实现。
 */
class NoOpMingPanListener : MingPanView.OnHappenScaleListener {
    override fun onScaleStart() {}

    override fun onScaleEnd() {}
}
