/*
 * Gives a do-nothing attach-state listener, so subclasses override only the attach or detach
 * callback they need.
 */
package oms.mmc.android.fast.framwork.adapter;

import android.view.View;

public class EmptyAttachStateListener implements View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(View view) {
        /** 默认 空实现 */
    }

    @Override
    public void onViewDetachedFromWindow(View view) {

    }

}
