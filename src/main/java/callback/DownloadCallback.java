/*
 * Streams a request's body into a named file inside a folder that is created when needed, and
 * reports progress while copying. convertResponse does the copy and returns the file as the
 * request's result. Subclasses override onProgress, which is posted to the main thread's Handler
 * rather than called on the reading thread.
 */
package callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** A request's answer written to a file in a folder (the download's progress told on the main thread as it goes). */
public abstract class DownloadCallback extends AbsCallback<File> {
    private final String folder;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadCallback(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    public void onProgress(Progress progress) {
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, fileName);
        long total = response.body().contentLength();
        Progress progress = new Progress();
        progress.totalSize = total;
        progress.filePath = file.getPath();
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                // When the length is unknown (contentLength is -1), no progress is posted.
                // Otherwise the fraction is bytes read over the total; for example, 4096 of 16384
                // gives 0.25.
                if (total > 0) {
                    progress.fraction = progress.currentSize / (float) total;
                    main.post(() -> onProgress(progress));
                }
            }
        }
        return file;
    }
}
