package loadview;

/** ILoadViewFactory under the name its other callers use. */
public interface LoadViewFactory extends ILoadViewFactory {
}
