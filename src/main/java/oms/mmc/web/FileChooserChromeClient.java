/*
 * Lets a WebView page's file input pick an image from either the camera or the gallery.
 * onShowFileChooser stores the WebView's callback and shows a two-item dialog. The chosen item
 * launches an intent through ActivityLauncher, with request code 1323 for the camera and 132 for
 * the gallery. The host must forward its onActivityResult here, where the result is turned into
 * URIs and handed to the stored callback, which is then cleared. It also answers database-quota
 * requests with a fixed 5 MiB quota.
 */
package oms.mmc.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.func.ZeroArgFunction;
import java.io.File;
import java.io.IOException;

import oms.mmc.util.ActivityUtil;

public class FileChooserChromeClient extends WebChromeClient {

    private ValueCallback<Uri> cameraFileCallback;
    /**
     * Pending WebView callback from onShowFileChooser. It is cleared after a result is delivered
     * in handleFilePathsResult.
     */
    private ValueCallback<Uri[]> filePathsCallback;
    private ActivityLauncher launcher;
    /**
     * Set just before the camera is launched, and reported as the result for request code 1323.
     */
    private Uri cameraImageUri;
    private Activity activity;

    public FileChooserChromeClient(Activity activity, ActivityLauncher launcher) {
        this.activity = activity;
        this.launcher = launcher;
    }

    /**
     * Lets the host decide which component starts the intent, so the result arrives in that
     * component's onActivityResult and must be passed on to this class.
     */
    public interface ActivityLauncher {
        void startActivityForResult(Intent intent, int requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two request codes this class uses are handled. A result with no pending
        // callback is dropped.
        if (requestCode != 132 && requestCode != 1323) {
            return;
        }
        if (cameraFileCallback == null && filePathsCallback == null) {
            return;
        }
        Uri selected = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            selected = data.getData();
        }

        // The multi-URI callback takes priority, and the single-URI callback is used only when no
        // multi-URI callback is pending.
        if (filePathsCallback != null) {
            handleFilePathsResult(requestCode, resultCode, data);

        } else if (cameraFileCallback != null) {
            cameraFileCallback.onReceiveValue(selected);
            cameraFileCallback = null;
        }
    }

    private void handleFilePathsResult(int requestCode, int resultCode, Intent intent) {
        if (filePathsCallback == null) {
            return;
        }

        Uri[] results = null;
        // Gallery result. The clip list is read first for multiple picks, then a non-null data
        // string replaces it with that single URI.
        if (resultCode == Activity.RESULT_OK && requestCode == 132) {
            if (intent != null) {
                // 单选
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // 多选
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        results[i] = uri;
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1323) {
            // The camera writes to the EXTRA_OUTPUT URI, so the stored URI is returned and the
            // result intent is not read.
            results = new Uri[]{cameraImageUri};
        } else {
            // Cancelled or failed results answer null, so the WebView is not left waiting.
            filePathsCallback.onReceiveValue(null);
        }
        if (results != null) {
            filePathsCallback.onReceiveValue(results);
        }
        filePathsCallback = null;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants 5 * 1024 * 1024 = 5,242,880 bytes, whatever quota was requested.
        quotaUpdater.updateQuota(5 * 1024 * 1024);
    }

    /**
     * 支持上传文件
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Without a launcher, false is returned so the WebView falls back to its default handling,
        // and no callback is kept.
        if (launcher == null) {
            return false;
        }
        this.filePathsCallback = filePathCallback;
        showFileChooser();
        return true;
    }

    /**
     * 文件选择
     */
    protected void showFileChooser() {
        if (launcher == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String[] items = {"相机", "图库"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) { //相机
                    // 检查相机权限
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // 先说明用途，确认后再请求相机权限
                        showPermissionDialog(() -> {
                            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, 0x006E);
                            return null;
                        });
                        // The current chooser is answered with null straight away, so after
                        // granting the permission the user has to open the file input again.
                        if (filePathsCallback != null) {
                            filePathsCallback.onReceiveValue(null);
                        }
                        if (cameraFileCallback != null) {
                            cameraFileCallback = null;
                        }
                        return;
                    }
                    //先拍照
                    File outImage = new File(activity.getExternalCacheDir(), "output_image.jpg");
                    try {
                        if (outImage.exists()) {
                            outImage.delete();
                            outImage.createNewFile();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cameraImageUri = ActivityUtil.getUriForFile(activity, outImage);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    launcher.startActivityForResult(intent, 1323);
                } else {  //图库
                    // Asks for openable images and wraps the request in a system chooser titled
                    // with the prompt text.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    launcher.startActivityForResult(Intent.createChooser(intent, "请选择需要上传的文件"),
                        132);
                }
            }
        });
        // Dismissing the dialog answers the pending callback with null so the page's file input is
        // released.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(null);
                }
                if (cameraFileCallback != null) {
                    cameraFileCallback = null;
                }
            }
        });
        builder.show();

    }

    /**
     * The confirm button runs grantedCallback and then dismisses the dialog. Cancel only dismisses
     * it.
     */
    private void showPermissionDialog(ZeroArgFunction<Void> grantedCallback) {
        new AlertDialog.Builder(activity)
            .setTitle("温馨提醒")
            .setMessage("具体功能：拍照\n权限：摄像头权限\n用途：获取用户的拍照图片，展示出来。")
            .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which))
            .setPositiveButton("确定", (dialog, which) -> confirmPermissionDialog(grantedCallback, dialog, which))
            .create().show();
    }

    private static void confirmPermissionDialog(ZeroArgFunction<Void> grantedCallback, DialogInterface dialog, int which) {
        grantedCallback.invoke();
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
