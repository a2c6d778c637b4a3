package eventbus;

/**
 * The app's event bus (also known to callers as AppEventBus, EventDispatcher, EventCenter and
 * EventHub): greenrobot's EventBus, whose subscribers take events in onEvent... methods
 * (onEventMainThread on the main thread).
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus instance() {
        return INSTANCE;
    }

    /** getDefault() under the short name some callers use. */
    public static EventBus b() {
        return INSTANCE;
    }

    /** post(event) under the short name some callers use. */
    public void h(Object event) {
        post(event);
    }

    private static de.greenrobot.event.EventBus bus() {
        return de.greenrobot.event.EventBus.getDefault();
    }

    public void post(Object event) {
        bus().post(event);
    }

    public void register(Object subscriber) {
        bus().register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus().unregister(subscriber);
    }
}
