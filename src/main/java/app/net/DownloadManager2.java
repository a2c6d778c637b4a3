/*
 * Runs HTTP requests over HttpURLConnection through one shared instance. requestSync form-encodes
 * the request's parameters, sends them in the URL or as a POST body, and returns the reply as
 * UTF-8 text, or null on any failure. request runs requestSync on a new thread, reads the text
 * with Gson and posts the result to the main looper for the SuccessCallback. download streams a
 * URL's body into a file on its own thread and reports through the HttpCallback. Each call opens
 * its own connection and shares nothing but the singleton.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import com.velviria.almanac.modelnterface.module.http.HttpCallback;
import com.velviria.base.http.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Sends a request on the calling thread and hands back the reply's text. */
public final class DownloadManager2 {

    private static final String TAG = "DownloadManager2";
    /**
     * volatile lets a thread that sees a non-null instance in the unlocked check also see the
     * fully constructed object.
     */
    private static volatile DownloadManager2 instance;

    private DownloadManager2() {
    }

    /**
     * The context is not read; the first call creates the instance under the class lock, and later
     * calls return the same one.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) instance = new DownloadManager2();
            }
        }
        return instance;
    }

    public static DownloadManager2 get(Context context) {
        return getInstance(context);
    }

    /**
     * Sends the request off the main thread and hands the reply, read by {@code gson} as {@code type}, to the
     * callback on the main thread: null when the request fails or the reply is no such JSON.
     */
    public <T> void request(Gson gson, Class<T> type, HttpRequest request, SuccessCallback<T> callback, Object tag) {
        // Each call starts its own thread with no queue or cancelling; tag only labels log lines.
        new Thread(() -> {
            String text = requestSync(request, String.valueOf(tag));
            T body = null;
            try {
                // A failed request and an unparsable reply both reach the callback as null; Gson
                // reports bad JSON as RuntimeException, hence the catch.
                if (text != null) body = gson.fromJson(text, type);
            } catch (RuntimeException e) {
                Log.w(TAG, request.getUrl() + ": " + e);
            }
            // The posted lambda may capture only effectively final variables, and body is assigned
            // twice.
            T result = body;
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
        }, TAG).start();
    }

    /** The reply's text, or null when the request fails or the server answers an error status; {@code tag} names it in the log. */
    public String requestSync(HttpRequest request, String tag) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : request.getParams().entrySet()) {
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            // Method 1 is sent as POST; any other value sends a GET with the parameters in the
            // URL.
            boolean post = request.getMethod() == 1;
            String url = request.getUrl();
            // Example: "a/b?x=1" with k=v becomes "a/b?x=1&k=v"; "a/b" becomes "a/b?k=v".
            if (!post && query.length() > 0) url += (url.contains("?") ? "&" : "?") + query;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A zero or negative timeout falls back to 15000 ms, used for both connecting and
            // reading.
            int timeout = request.getTimeoutMs() > 0 ? request.getTimeoutMs() : 15000;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status of 400 or above gives null without reading the error body.
            if (connection.getResponseCode() >= 400) {
                Log.w(TAG, tag + ": status " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.w(TAG, tag + ": " + e);
            return null;
        }
    }

    /** Saves the file at the request's address to {@code target} off the main thread; the callback hears the saved path or the failure. */
    public void download(HttpRequest request, File target, HttpCallback callback) {
        // Only the URL is used here; the request's method, parameters and timeout are ignored.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() >= 400) throw new java.io.IOException("status " + connection.getResponseCode());
                File parent = target.getParentFile();
                if (parent != null) parent.mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                callback.deliverSuccess(target.getAbsolutePath());
            } catch (Exception e) {
                Log.w(TAG, "download " + request.getUrl() + ": " + e);
                // Deleting the target drops a partly written file, so a path is reported only for
                // a complete copy; both callbacks are called from this worker thread.
                target.delete();
                callback.deliverError(new error.ErrorInfo());
            }
        }, TAG).start();
    }
}
