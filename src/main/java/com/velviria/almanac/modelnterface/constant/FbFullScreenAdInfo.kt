package com.velviria.almanac.modelnterface.constant

/**
 * The app's ad slots with their unit ids on each network. Stand-in ids: the ad networks are not rebuilt
 * (oms.mmc.gmad asks none of them for real), so the ids only name the slot.
 */
enum class FbFullScreenAdInfo(val facebookId: String, val googleId: String) {
    NEW_FULL_SPLASH("fb_full_splash", "google_full_splash"),
    MATIVE_BAISUI_BOTTOM("fb_native_baisui_bottom", "google_native_baisui_bottom"),
    NATIVE_HOME_DIALOG("fb_native_home_dialog", "google_native_home_dialog"),
}
