/*
 * Downloads an APK through the system DownloadManager from a started service, then opens the
 * package installer when that download finishes. onStartCommand reads a display name and URL from
 * the intent extras, registers a receiver for download-complete broadcasts and calls downloadApk.
 * downloadApk enqueues the request into the public Downloads folder under a file name hashed from
 * the URL, then records the download id and file name in the "downloadfile" preferences. The
 * receiver acts only on ids recorded there: it starts the installer, then stops the service once
 * no download is pending, running or paused.
 */
package com.velviria.almanac.base.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.velviria.almanac.base.R;

import app.almanac.log.Logger;

/**
 * 后台下载apk方式
 */
public class AlcDowloadApkService extends Service {

    /**
     * Fetched lazily in downloadApk; the receiver uses it too, so a broadcast it acts on must
     * follow a downloadApk call.
     */
    private DownloadManager downloadManager;
    /**
     * Opened in onStartCommand; key "<id>" holds true and key "<id>_file" holds the stored file
     * name for each enqueued download.
     */
    private SharedPreferences prefs;
    /**
     * Lets onDestroy unregister only a receiver that was actually registered, since unregistering
     * an unknown receiver throws.
     */
    private boolean receiverRegistered;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, whose key "-1" is never written, so such broadcasts are
            // ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Filters out completions of downloads this service did not enqueue.
            boolean downloaded = prefs.getBoolean(String.valueOf(downloadId), false);
            if (downloaded) {
                Logger.info("[download] onReceive id:" + downloadId);
                try {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    String storepath = prefs.getString(String.valueOf(downloadId) + "_file", null);
                    if (storepath == null) {
                        Logger.error("[downlaod] path is null!");
                    } else {
                        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + storepath;
                        Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? downloadManager.getUriForDownloadedFile(downloadId) : Uri.parse("file://" + filePath);
                        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        // Needed because the activity is started from a receiver context, not an
                        // activity.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Lets the installer read the content URI.
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(install);
                        Cursor pending = downloadManager.query(new DownloadManager.Query().setFilterByStatus(
                                DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED));
                        // A null cursor counts as nothing left to download.
                        boolean nonePending = pending == null || pending.getCount() == 0;
                        if (pending != null) {
                            pending.close();
                        }
                        // The service stays alive while other downloads are active, so their
                        // completions still reach the receiver.
                        if (nonePending) {
                            stopSelf();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(downloadReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a system restart of the sticky service; no receiver is
        // registered and no download starts in that case.
        if (intent == null) {
            return START_REDELIVER_INTENT;
        }

        prefs = getSharedPreferences("downloadfile", Context.MODE_PRIVATE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, intentFilter);
        receiverRegistered = true;

        String name = intent.getStringExtra("ext_data");
        String url = intent.getStringExtra("ext_data_1");
        downloadApk(name, url);

        // Asks the system to recreate the service if it is killed, which delivers the null intent
        // handled above.
        return START_STICKY;
    }

    public void downloadApk(String name, String url) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        }

        // Without a URL there is nothing to download, so the service stops.
        if (TextUtils.isEmpty(url)) {
            stopSelf();
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedOverRoaming(false);
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            request.setTitle(getString(R.string.alc_download_tip_title));
            if (TextUtils.isEmpty(name)) {
                // Fallback label used only in the notification description.
                name = "应用";
            }
            request.setDescription(getString(R.string.alc_download_app_name, name));
            request.setMimeType("application/vnd.android.package-archive");

            // 设置下载目录
            // the public downloads folder ("/download" is none of the standard folders, which the download manager refuses)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, oms.mmc.crypto.HashUtils.hash(url) + ".apk");

            // The returned id is the key the receiver later reads from the broadcast extra.
            long downloadId = downloadManager.enqueue(request);

            // Stores the same hashed name given to setDestinationInExternalPublicDir, so the
            // receiver can rebuild the file path.
            prefs.edit().putString(String.valueOf(downloadId) + "_file", oms.mmc.crypto.HashUtils.hash(url) + ".apk").commit();
            prefs.edit().putBoolean(String.valueOf(downloadId), true).commit();
        }
    }
}
