package oms.mmc.push;

import android.content.Context;
import android.net.Uri;

/** Stand-in for the maker's push library's app downloader (not served): it hands the file to the system's download manager. */
public class DownloadManager {
    private final Context mContext;

    public DownloadManager(Context context) {
        mContext = context;
    }

    public void addDownloadTask(String url, String name, String title, String version) {
        android.app.DownloadManager manager = (android.app.DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new android.app.DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription(name + " " + version));
    }
}
