/*
 * Stand-in for the maker's analytics SDK (AnalyticsAgent), which is not served: click and view events are built
 * with their properties as the callers do, and reporting drops them.
 */
package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AnalyticsAgent {
    private static final AnalyticsAgent INSTANCE = new AnalyticsAgent();

    public static AnalyticsAgent getInstance() {
        return INSTANCE;
    }

    public Builder clickEvent() {
        return new Builder();
    }

    public Builder viewEvent() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, Object> properties = new LinkedHashMap<>();

        public Builder put(String key, Object value) {
            properties.put(key, value);
            return this;
        }

        public Event build() {
            return new Event();
        }
    }

    public static final class Event {
        /** Nothing is sent: the analytics service is not part of this build. */
        public void report() {
        }
    }
}
