package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * The device's ids for requests (the system's Android id, and a serial made once and kept) and
 * whether a network is up.
 */
public final class DeviceUtils {
    private static final String PREFS = "mmc_device";

    private DeviceUtils() {
    }

    /** The system can restart the app's task in place (FLAG_ACTIVITY_CLEAR_TASK, API 11 on). */
    public static boolean supportsDirectRestart() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    /** The Android id, or the kept serial where the system gives none. */
    /** Whether views should draw without a hardware layer here: the old systems whose layers break animated drawing. */
    public static boolean shouldDisableLayer() {
        return android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? getDeviceSn(context) : id;
    }

    /** The device's id that stays the same across the app's runs (its id). */
    public static String getUniqueDeviceId(Context context) {
        return getDeviceId(context);
    }

    /** The device's token at the maker's services: its id. */
    public static String getDeviceToken(Context context) {
        return getDeviceId(context);
    }

    /** A random serial made on first use and kept for the life of the install. */
    public static synchronized String getDeviceSn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String sn = prefs.getString("device_sn", null);
        if (sn == null) {
            sn = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_sn", sn).apply();
        }
        return sn;
    }

    /** The time [millis] written in [pattern], such as "yyyyMMdd". */
    public static String formatDate(String pattern, long millis) {
        return com.velviria.almanac.expansion.AppExtKt.formatMillisOf(millis, pattern);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) return false;
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Whether shared storage is mounted for writing. */
    public static boolean isStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Null, empty or only spaces. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** The file's text (UTF-8). */
    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Writes the bitmap to the file in the format and quality; false when it can't (no bitmap, no file). */
    public static boolean saveBitmap(android.graphics.Bitmap bitmap, File file, android.graphics.Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) return false;
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
