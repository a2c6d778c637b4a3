package mmc.fortunetelling.pray.qifutai.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Reads the prayer table's cached JSON lists into their beans. */
public final class JsonCacheManager {
    private static final JsonCacheManager INSTANCE = new JsonCacheManager();

    private JsonCacheManager() {
    }

    public static JsonCacheManager getInstance() {
        return INSTANCE;
    }

    /** The JSON array {@code json} read as a list of {@code type}; null for no text. */
    public <T> List<T> parseList(Class<T> type, String json) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
