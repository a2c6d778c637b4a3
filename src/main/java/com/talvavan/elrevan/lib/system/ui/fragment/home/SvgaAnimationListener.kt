/*
 * Callback handed to the SVGA loader for the menu animation, in which start, stop and completion
 * all do nothing.
 */
package com.talvavan.elrevan.lib.system.ui.fragment.home

import com.talvavan.elrevan.lib.system.utils.SvgaLoader

class SvgaAnimationListener : SvgaLoader.LoadCallback {
    override fun onComplete() {
        //播放完成
    }

    override fun onStop() {
        //动画Stop
    }

    override fun onStart() {
        //动画开始
    }
}
