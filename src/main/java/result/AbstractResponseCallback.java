package result;

/** A ResponseCallback for subclasses that keep state of their own. */
public abstract class AbstractResponseCallback<T> implements ResponseCallback<T> {
}
