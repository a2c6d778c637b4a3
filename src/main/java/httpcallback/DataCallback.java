package httpcallback;

import callback.ResponseCallback;

/** A request callback whose JSON body is parsed into the type its subclass names, as ResponseCallback does. */
public abstract class DataCallback<T> extends ResponseCallback<T> {
}
