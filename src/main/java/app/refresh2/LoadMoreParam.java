package app.refresh2;

/** The load-more request: how many times the list has asked for a further page. */
public class LoadMoreParam {
    public final int requestCount;

    public LoadMoreParam(int requestCount) {
        this.requestCount = requestCount;
    }
}
