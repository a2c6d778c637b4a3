/*
 * Callback that receives a created page view together with its page index.
 */
package oms.mmc.viewpaper.viewpager;

import android.view.View;

public interface ViewCreateListener {

    public void onCreateItemView(View view, int index);
}
