/*
 * Stand-in for the maker's statistics SDK (StatAgent), which is not served: an event is built with its name, title
 * and extras as the callers do, and sending drops it.
 */
package ld;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StatAgent {
    private static final StatAgent INSTANCE = new StatAgent();
    private final EventFactory eventFactory = new EventFactory();

    public static StatAgent getInstance() {
        return INSTANCE;
    }

    public EventFactory getEventFactory() {
        return eventFactory;
    }

    public static final class EventFactory {
        public EventBuilder newEvent(String name) {
            return new EventBuilder(name);
        }
    }

    public static final class EventBuilder {
        private final String name;
        private String title;
        private final Map<String, String> extras = new LinkedHashMap<>();

        EventBuilder(String name) {
            this.name = name;
        }

        public EventBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public EventBuilder putExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Event build() {
            return new Event();
        }
    }

    public static final class Event {
        /** Nothing is sent: the statistics service is not part of this build. */
        public void send() {
        }
    }
}
