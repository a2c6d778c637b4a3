package version;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's version helpers: a class registered under a key (an ad or pay version
 * handler) is made on first request, with the asking context where it takes one, and kept.
 */
public class ConfigStore {
    private final Map<String, Class<?>> classes = new HashMap<>();
    private final Map<String, Object> helpers = new HashMap<>();
    private Class<?> payCallbackClass;

    public void register(String key, Class<?> helperClass) {
        classes.put(key, helperClass);
        helpers.remove(key);
    }

    /** The helper registered under the key, or null when none is or it cannot be made. */
    public synchronized Object getHelper(Context context, String key) {
        Object helper = helpers.get(key);
        Class<?> cls = classes.get(key);
        if (helper == null && cls != null) {
            try {
                helper = cls.getConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                try {
                    helper = cls.getConstructor().newInstance();
                } catch (ReflectiveOperationException ignored) {
                    return null;
                }
            } catch (ReflectiveOperationException e) {
                return null;
            }
            helpers.put(key, helper);
        }
        return helper;
    }

    public void setPayCallbackClass(Class<?> payCallbackClass) {
        this.payCallbackClass = payCallbackClass;
    }

    public Class<?> getPayCallbackClass() {
        return payCallbackClass;
    }
}
