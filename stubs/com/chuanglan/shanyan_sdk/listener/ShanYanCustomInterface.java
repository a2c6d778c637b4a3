/* Stand-in for the ShanYan one-tap sign-in SDK, which is on no registry here: its custom-view click listener. */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
