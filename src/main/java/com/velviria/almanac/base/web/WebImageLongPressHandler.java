/*
 * Lets a user save an image from a WebView by long-pressing it. bindTouchListeners must be called
 * first. A touch listener records the last touch point, and the long-press listener uses that
 * point to place a small popup when the hit test reports an image, storing that image's URL.
 * Tapping the popup calls saveImage, which requests media or storage permissions through the
 * launcher. On grant, the URL is stripped of surrounding quotes and Glide downloads it as a file,
 * which ImageSaveListener writes to the media store.
 */
package com.velviria.almanac.base.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velviria.almanac.base.R;
import com.velviria.almanac.expansion.AppExtKt;
import com.velviria.almanac.system.CityResultLauncher;
import com.velviria.almanac.system.MultiplePermissionsCheck;
import com.velviria.almanac.utils.Utils;

import app.util3.ScreenUtils2;

public class WebImageLongPressHandler {
    private WebView webView;
    private Activity activity;
    private CityResultLauncher permissionLauncher;
    private Context context;
    /**
     * Last touch coordinates in the WebView's own pixel space. They are written on every touch
     * event and read when a long press places the popup.
     */
    private int lastX;
    private int lastY;
    /**
     * URL from the most recent image hit. It is read when the popup button is tapped, so it holds
     * the value set by the press that opened the popup.
     */
    private String imageUrl;

    public WebImageLongPressHandler(Activity activity, WebView webView, CityResultLauncher permissionLauncher) {
        this.webView = webView;
        this.activity = activity;
        this.permissionLauncher = permissionLauncher;
        this.context = webView.getContext();
    }

    /**
     * Package-private so ImageSaveListener can use the WebView's context for its toasts and the
     * media insert.
     */
    Context getContext() {
        return context;
    }

    public void bindTouchListeners() {
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // still detects long presses.
                return false;
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView webView = (WebView) v;
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result == null) {
                    return false;
                }
                int type = result.getType();
                // With no recognised hit, the press is left to the WebView's default handling.
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }
                // Setup the popup window for saving the image.
                View popView = View.inflate(context, R.layout.alc_web_popwindow, null);
                // The popup is 120 by 45 dp, converted to pixels for the current screen density.
                int width = ScreenUtils2.dpToPx(120.0F);
                int height = ScreenUtils2.dpToPx(45.0F);
                final PopupWindow popup = new PopupWindow(popView, width, height);
                popup.setOutsideTouchable(true);
                popup.getContentView().findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        new StringBuilder().append("longSaveImage():").append(imageUrl);
                        // A null or empty URL shows the failure toast instead of starting a
                        // download.
                        if (TextUtils.isEmpty(imageUrl)) {
                            Toast.makeText(context, R.string.lingji_web_photo_fail, Toast.LENGTH_SHORT).show();
                        } else {
                            saveImage(imageUrl);
                        }
                    }
                });

                // Check out popup window type for show it after all configured.
                switch (type) {
                    // Links and edit fields show no popup. Only an image hit stores the URL and
                    // shows the popup, 10 px below the touch point.
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        break;
                    case WebView.HitTestResult.EDIT_TEXT_TYPE:
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE:
                        imageUrl = result.getExtra();
                        popup.showAtLocation(v, Gravity.LEFT | Gravity.TOP, lastX, lastY+ 10);
                    default:
                        break;
                }

                // Always returns false, so the WebView's default long-press handling still runs,
                // even when the popup is shown.
                return false;
            }
        });
    }

    /**
     * Runs once the permission request returns. A null result does nothing. A missing activity
     * shows the storage message as a toast. A denial shows it as a rationale when the result says
     * one should be shown, and as a toast otherwise.
     */
    private void saveImageWithPermission(String url, MultiplePermissionsCheck.PermissionResult result) {
        Activity context = activity;
        String message = Utils.getContext().getString(R.string.base_permission_store);
        if (context == null) {
            AppExtKt.showAppToast(message);
            return;
        }
        if (result == null) return;
        if (!result.isGranted()) {
            if (result.shouldShowRationale(context)) {
                result.showRationale(context, message);
            } else {
                AppExtKt.showAppToast(message);
            }
            return;
        }
        // Strips one leading and one trailing double quote, e.g. "img.png" in quotes becomes
        // img.png; a URL without quotes passes through unchanged.
        url = url.replaceAll("^\"|\"$", "");
        // submit() starts the download with no view target; the file arrives in ImageSaveListener.
        Glide.with(context).asFile().load(url).listener(new ImageSaveListener(this)).submit();
    }

    public void saveImage(String imageUrl) {
        String[] permissions;
        // From API 33 (TIRAMISU), the single media-image read permission is requested instead of
        // the two external-storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        // The URL passed to this call is captured by the lambda, so the callback uses it even if
        // the field changes later.
        permissionLauncher.request(permissions, result -> {
            saveImageWithPermission(imageUrl, result);
        });
    }


}
