package httpcallback;

import com.lzy.okgo.callback.StringCallback;

/** A request callback that gets the body as text. */
public abstract class DataListener extends StringCallback {
}
