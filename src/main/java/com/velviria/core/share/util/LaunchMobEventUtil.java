/*
 * Reports launch-page and pop-up image shows and clicks to UmengHelper, with every Event sent
 * under the one event id "mmc_launch_page" and told apart only by its label.
 */
package com.velviria.core.share.util;

import android.content.Context;

import app.promo.UmengHelper;

public class LaunchMobEventUtil {
    public enum Event {
        SHOW_LAUNCH_IMAGE("展示启动图"),
        ONCLICK_LAUNCH_IMAGE("点击启动图"),
        SHOW_DIALOG_IMAGE("展示弹窗"),
        ONCLICK_DIALOG_IMAGE("点击弹窗");

        private String mMsg;

        Event(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    /**
     * Any Context works, because only its application context is handed to UmengHelper.
     */
    public static void logLaunchEvent(Context context, Event event) {
        UmengHelper.onEventWithLabel(context.getApplicationContext(), "mmc_launch_page", event.getMsg());
    }
}
