/*
 * Stand-in for OkGo (com.lzy.okgo), which is not served: one cached answer (its body text and when it was saved),
 * kept in memory and, once OkGo has a context, as a file under the app's cache folder.
 */
package com.lzy.okgo.cache;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheEntity<T> {
    private static final Map<String, CacheEntity<?>> MEMORY = new ConcurrentHashMap<>();

    private String key;
    private String body;
    private long localExpire;
    private T data;

    public String getKey() {
        return key;
    }

    public String getBody() {
        return body;
    }

    public long getLocalExpire() {
        return localExpire;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** Whether the entry is past use: cacheTime -1 never expires; VALID_FOR_TODAY ends at midnight. */
    public boolean checkExpire(CacheMode mode, long cacheTime, long now) {
        if (mode == CacheMode.VALID_FOR_TODAY) {
            Calendar saved = Calendar.getInstance(), today = Calendar.getInstance();
            saved.setTimeInMillis(localExpire);
            today.setTimeInMillis(now);
            return saved.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                    || saved.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR);
        }
        return cacheTime != -1 && localExpire + cacheTime < now;
    }

    public static <T> CacheEntity<T> get(String key) {
        if (key == null) return null;
        @SuppressWarnings("unchecked") CacheEntity<T> entity = (CacheEntity<T>) MEMORY.get(key);
        if (entity != null) return entity;
        File file = file(key);
        if (file == null || !file.isFile()) return null;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int nl = text.indexOf('\n');
            entity = new CacheEntity<>();
            entity.key = key;
            entity.localExpire = Long.parseLong(text.substring(0, nl));
            entity.body = text.substring(nl + 1);
            MEMORY.put(key, entity);
            return entity;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static void put(String key, String body) {
        if (key == null || body == null) return;
        CacheEntity<Object> entity = new CacheEntity<>();
        entity.key = key;
        entity.body = body;
        entity.localExpire = System.currentTimeMillis();
        MEMORY.put(key, entity);
        File file = file(key);
        if (file == null) return;
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), (entity.localExpire + "\n" + body).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the memory copy still serves
        }
    }

    /** Drops the answer kept under key, in memory and on disk. */
    public static void remove(String key) {
        if (key == null) return;
        MEMORY.remove(key);
        File file = file(key);
        if (file != null) file.delete();
    }

    /**
     * Each entry is a file holding the save time, a newline and the body, whereas OkGo keeps its
     * cache in a database; with no context set by init, nothing reaches disk.
     */
    private static File file(String key) {
        if (OkGo.getInstance().getContext() == null) return null;
        return new File(OkGo.getInstance().getContext().getCacheDir(), "okgo_cache/" + Integer.toHexString(key.hashCode()) + "_" + key.length());
    }
}
