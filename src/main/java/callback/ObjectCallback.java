package callback;

/** A request callback whose JSON body is parsed into the type its subclass names, as ResponseCallback does. */
public abstract class ObjectCallback<T> extends ResponseCallback<T> {
}
