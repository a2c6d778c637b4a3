/*
 * Downloads the holiday list for the current locale style and writes it, one entry per line, to a
 * cache file named after that style. requestHolidays skips the download when the last request is
 * under a day old and the file exists. When a non-empty list arrives, the success callback records
 * the request time, then compares the server's last_time with the stored update time for this
 * style before rewriting the file. The write runs on AsyncTask's thread pool, and HolidayReqBean
 * holds the decoded JSON.
 */
package com.velviria.almanac.base.algorithmic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velviria.almanac.util.res.AlmanacPrefs;
import com.velviria.almanac.util.res.GsonUtils;
import com.velviria.almanac.util.res.IoUtils;
import com.velviria.base.http.HttpRequest;
import app.net.DownloadManager2;
import app.net.SuccessCallback;
import locale.widget.LocaleHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.List;

public class HolidayApiManager {

    /**
     * Maps locale styles 0 to 6 to the lang query value; any other style keeps the zh_cn default.
     */
    private static String languageCode(int localeStyle) {
        String c = "zh_cn";
        switch (localeStyle) {
            case 0:
                c = "zh_cn";
                break;
            case 1:
                c = "zh_hk";
                break;
            case 2:
                c = "zh_tw";
                break;
            case 3:
                c = "ms_my";
                break;
            case 4:
                c = "zh_sg";
                break;
            case 5:
                c = "in_id";
                break;
            case 6:
                c = "other";
                break;
        }
        return c;
    }

    public static void requestHolidays(final Context context, Object tag) {
        // The last-request time is a single key for all locale styles, while the cache file and
        // the update time are per style. Switching to a style that has no file therefore still
        // triggers a request.
        long lastTime = AlmanacPrefs.getLongPrefOrZero(context, "last_holiday_request_key");
        final File cacheFile = new File(context.getCacheDir(), "holiday_" + LocaleHelper.localeStyle + ".txt");
        final String updateKey = "last_holiday_update_key_" + LocaleHelper.localeStyle;
        // 86400000 ms is one day. Taking the absolute value also refetches when the stored time is
        // more than a day in the future, such as after the clock was set back. With a request 23
        // hours ago and an existing file, nothing is sent.
        long abs = Math.abs(System.currentTimeMillis() - lastTime);
        if (abs > 86400000 || !cacheFile.exists()) {
            HttpRequest.Builder builder = new HttpRequest.Builder("https://api.almanac.example/api/v3/festivals/holiday.json?lang=" + languageCode(LocaleHelper.localeStyle));
            builder.setRetryPolicy(6000, 0, 1.0f);
            DownloadManager2.get(context).request(
                    GsonUtils.getGson(),
                    HolidayReqBean.class,
                    builder.build(),
                    new SuccessCallback<HolidayReqBean>() {

                        @Override
                        public void onSuccess(HolidayReqBean body) {
                            // Only a non-empty list counts. Failed or empty responses leave the
                            // request time unchanged, so the next call tries again.
                            if (body != null && body.getHolidays() != null && body.getHolidays().size() > 0) {
                                long lastUpdateTime = AlmanacPrefs.getLongPrefOrZero(context, updateKey);
                                AlmanacPrefs.putLongPrefApply(context, "last_holiday_request_key", System.currentTimeMillis());
                                // A last_time that is not newer than the stored one, with the file
                                // present, means there is nothing to write; the request time has
                                // still been recorded above.
                                if (body.getLastTime() <= lastUpdateTime && cacheFile.exists()) {
                                    return;
                                }

                                // The update time is saved before the file is written. If writing
                                // fails, the file is deleted, so the missing-file check forces a
                                // refetch on the next call.
                                AlmanacPrefs.putLongPrefApply(context, updateKey, body.getLastTime());
                                try {
                                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            FileOutputStream fos = null;
                                            BufferedWriter bufferedWriter = null;
                                            try {
                                                fos = new FileOutputStream(cacheFile);
                                                bufferedWriter = new BufferedWriter(
                                                        new OutputStreamWriter(fos));

                                                for (int i = 0; i < body.getHolidays().size(); i++) {
                                                    String holiday = body.getHolidays().get(i);
                                                    // Blank entries are skipped. A newline follows every
                                                    // written entry except the one at the last index.
                                                    if (!TextUtils.isEmpty(holiday.trim())) {
                                                        bufferedWriter.write(holiday);
                                                        if (i != body.getHolidays().size() - 1) {
                                                            bufferedWriter.newLine();
                                                        }
                                                        bufferedWriter.flush();
                                                    }
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                // Removes the partly written file so that a
                                                // truncated list is not left in the cache.
                                                cacheFile.delete();
                                            } finally {
                                                IoUtils.closeWriter(bufferedWriter);
                                                IoUtils.closeStream(fos);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }
                    },
                    null);
        }
    }

    private static class HolidayReqBean implements Serializable {

        private static final long serialVersionUID = -4568864021287647272L;

        /**
         * last_time is the server's update stamp, compared with the stored per-style value. list
         * holds the holiday lines written to the cache file.
         */
        @Expose
        @SerializedName("last_time")
        private long lastTime;

        @Expose
        @SerializedName("list")
        private List<String> holidays;

        public HolidayReqBean(long lastTime, List<String> holidays) {
            this.lastTime = lastTime;
            this.holidays = holidays;
        }

        public List<String> getHolidays() {
            return holidays;
        }

        public long getLastTime() {
            return lastTime;
        }

        public void setHolidays(List<String> holidays) {
            this.holidays = holidays;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

    }
}
